package com.sc;

import com.sc.settle.SettleNetSC;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.SettlementRegistrySC;
import com.sc.settle.client.TradeClientSC;
import com.sc.settle.npc.EntityTunerSC;

import cpw.mods.fml.common.Loader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import standin.Launcher;

/** Test helper: the mod started as the launcher starts it, and a world to trade in. */
public class Game {

    private static boolean started;

    public World world;
    public EntityPlayerMP player;
    /** Bound to settlement 0; the elder and the second trader are unbound. */
    public EntityTunerSC trader, elder, unboundTrader;

    public static File newFolder() throws Exception {
        return Files.createTempDirectory("sc-test").toFile();
    }

    /** A fresh biome array, then the mod loaded into dir beside the other mod ids. */
    public static void load(File dir, String... otherMods) throws Exception {
        Arrays.fill(BiomeGenBase.func_150565_n(), null);
        Loader.loadMods(dir, otherMods);
    }

    public static File config(File dir) {
        return new File(dir, "config/siliconage.cfg");
    }

    /** The mod loaded once; a new world saved with settlements 0 (at 0, 0) and 1 (at 300, 400); a player and tuners. */
    public Game() throws Exception {
        if (!started) {
            load(newFolder());
            started = true;
        }
        world = Launcher.world(Launcher.settlement(0, 1414L, 0, 14, 0, 0), Launcher.settlement(1, 7L, 1, 31, 300, 400));
        player = new EntityPlayerMP(world, "Player");
        world.func_72838_d(player);
        new Minecraft(player, world);
        trader = (EntityTunerSC) Launcher.summon(world, Launcher.tuner(0, "TRADER", 1007), 1, 0, 0);
        elder = (EntityTunerSC) Launcher.summon(world, Launcher.tuner(-1, "ELDER", 3042), -1, 0, 0);
        unboundTrader = (EntityTunerSC) Launcher.summon(world, Launcher.tuner(-1, "TRADER", 2001), 0, 0, 1);
    }

    public SettlementRegistrySC.PlayerRec rec() {
        return SettlementRegistrySC.get(world).player(player.func_110124_au());
    }

    public void give(Item item, int n, int meta) {
        player.field_71071_by.func_70441_a(new ItemStack(item, n, meta));
    }

    public void chips(int n) {
        give(SettlementItemsSC.chip, n, 0);
    }

    public int count(Item item) {
        int n = 0;
        for (ItemStack s : player.field_71071_by.field_70462_a) {
            n += s != null && s.func_77973_b() == item ? s.field_77994_a : 0;
        }
        return n;
    }

    /** Sends a message from the client as the screen does; returns the result's {code, done}. */
    public int[] send(int msg, String key, int times) {
        NBTTagCompound n = new NBTTagCompound();
        n.func_74778_a("key", key);
        n.func_74768_a("times", times);
        SettleNetSC.sendToServer(msg, n);
        NBTTagCompound r = TradeClientSC.result();
        return new int[] {r.func_74762_e("code"), r.func_74762_e("done")};
    }

    /** Asks for the state, as the screen does. */
    public void ask() {
        SettleNetSC.sendToServer(5, new NBTTagCompound());
    }

    public int code(String key) {
        return send(1, key, 1)[0];
    }

    /** The offer's row in the last state at the client. */
    public NBTTagCompound row(String key) {
        for (int i = 0; i < TradeClientSC.state().func_150295_c("offers", 10).func_74745_c(); i++) {
            NBTTagCompound e = TradeClientSC.state().func_150295_c("offers", 10).func_150305_b(i);
            if (e.func_74779_i("k").equals(key)) {
                return e;
            }
        }
        return null;
    }
}
