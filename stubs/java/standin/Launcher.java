// Stand-in for the game's launcher (the host's part only): loads the mod into a game folder, makes a
// world from saved NBT holding one settlement and a player with a few stacks, spawns a trader bound to
// the settlement and an unbound elder as /summon would, and lets the player right-click the trader;
// then prints the trade screen, clicks the first row the player can afford and Trade, and prints it again.
// Usage: Launcher [--game DIR] [--ae2]   (--ae2: the AE2 mod id counts as loaded)
package standin;

import com.sc.settle.client.TradeClientSC;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;

import org.lwjgl.input.Mouse;

public class Launcher {

    public static void main(String[] args) throws Exception {
        File game = null;
        boolean ae2 = false;
        for (int i = 0; i < args.length; i++) {
            if ("--game".equals(args[i])) {
                game = new File(args[++i]);
            } else if ("--ae2".equals(args[i])) {
                ae2 = true;
            }
        }
        if (game == null) {
            game = Files.createTempDirectory("siliconage-game").toFile();
        }
        Loader.loadMods(game, ae2 ? new String[] {"appliedenergistics2"} : new String[0]);
        System.out.println("Config: " + new File(game, "config/siliconage.cfg"));
        for (FMLInterModComms.IMCMessage m : FMLInterModComms.fetchRuntimeMessages("appliedenergistics2")) {
            System.out.println("IMC to appliedenergistics2 from " + m.getSender() + ": " + m.key + " " + m.getItemStackValue());
        }

        World world = world(settlement(0, 1414L, 0, 14, 0, 0));
        EntityPlayerMP player = new EntityPlayerMP(world, "Player");
        player.func_70107_b(0, 64, 0);
        world.func_72838_d(player);
        new Minecraft(player, world);
        player.field_71071_by.func_70441_a(new ItemStack(GameRegistry.findItem("siliconage", "chip"), 40));
        player.field_71071_by.func_70441_a(new ItemStack(Items.field_151042_j, 8));
        player.field_71071_by.func_70441_a(new ItemStack(Items.field_151035_b, 1, 120));
        Entity trader = summon(world, tuner(0, "TRADER", 1007), 1, 64, 0);
        summon(world, tuner(-1, "ELDER", 3042), -1, 64, 0);

        player.func_70998_m(trader);
        for (IChatComponent c : player.chat) {
            System.out.println("Chat: " + c);
        }
        System.out.println("State at the client: " + TradeClientSC.state());

        Minecraft mc = Minecraft.func_71410_x();
        mc.func_71407_l();
        print(mc);
        // the trade screen's rows are 18 pixels apart from y 29; its Trade button is at 252, 119
        for (int row = 0; row < 6 && !frame(mc).contains("[Trade]"); row++) {
            click(mc, 110, 30 + row * 18);
        }
        click(mc, 260, 122);
        mc.func_71407_l();
        print(mc);
    }

    /** A left click at x, y on the current screen. */
    public static void click(Minecraft mc, int x, int y) {
        Mouse.feed(x, y, 0, 0);
        mc.field_71462_r.func_146274_d();
        Mouse.feed(x, y, -1, 0);
    }

    /** The text of a frame drawn with the mouse in a corner. */
    public static String frame(Minecraft mc) {
        mc.render(0, 0);
        return String.join("\n", mc.field_71466_p.drawn);
    }

    private static void print(Minecraft mc) {
        System.out.println("--- screen ---\n" + frame(mc) + "\n--------------");
    }

    /** A world whose save holds these settlements. */
    public static World world(NBTTagCompound... settlements) {
        NBTTagList l = new NBTTagList();
        for (NBTTagCompound s : settlements) {
            l.func_74742_a(s);
        }
        NBTTagCompound data = new NBTTagCompound();
        data.func_74782_a("settlements", l);
        NBTTagCompound file = new NBTTagCompound();
        file.func_74782_a("data", data);
        Map<String, NBTTagCompound> files = new HashMap<String, NBTTagCompound>();
        files.put("sc_settlements", file);
        return new World(false, new MapStorage(files));
    }

    public static NBTTagCompound settlement(int id, long seed, int element, int number, int x, int z) {
        NBTTagCompound s = new NBTTagCompound();
        s.func_74768_a("id", id);
        s.func_74772_a("seed", seed);
        s.func_74768_a("element", element);
        s.func_74768_a("number", number);
        s.func_74768_a("x", x);
        s.func_74768_a("z", z);
        return s;
    }

    public static NBTTagCompound tuner(int settlement, String kind, int name) {
        NBTTagCompound t = new NBTTagCompound();
        t.func_74778_a("id", "siliconage.Tuner");
        t.func_74768_a("Settlement", settlement);
        t.func_74778_a("Kind", kind);
        t.func_74768_a("Name", name);
        return t;
    }

    /** As /summon: the entity made from its tag, placed and spawned. */
    public static Entity summon(World world, NBTTagCompound tag, double x, double y, double z) {
        Entity e = EntityList.func_75615_a(tag, world);
        e.func_70107_b(x, y, z);
        world.func_72838_d(e);
        return e;
    }
}
