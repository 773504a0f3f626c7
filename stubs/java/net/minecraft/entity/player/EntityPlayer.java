// Stand-in for Minecraft 1.7.10's EntityPlayer: name and offline UUID, inventory, open container,
// the chat it was sent, and openGui through the mod's registered GUI handler (both sides).
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {

    public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public final Container field_71069_bz = new Container() {
        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    };
    public Container field_71070_bA = field_71069_bz;
    /** The chat messages this player was sent, oldest first. */
    public final List<IChatComponent> chat = new ArrayList<IChatComponent>();

    public EntityPlayer(World world, String name) {
        super(world);
        field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void func_146105_b(IChatComponent message) {
        chat.add(message);
    }

    /** Right-clicks an entity. */
    public boolean func_70998_m(Entity e) {
        return e.func_130002_c(this);
    }

    /** The server's element becomes the open container; the client's, where this is the client's player, its screen. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Container c = NetworkRegistry.INSTANCE.getRemoteGuiContainer(mod, this, id, world, x, y, z);
        if (c == null) {
            return;
        }
        field_71070_bA = c;
        Minecraft mc = Minecraft.func_71410_x();
        Object gui = mc == null || mc.field_71439_g != this ? null
                : NetworkRegistry.INSTANCE.getLocalGuiContainer(mod, this, id, world, x, y, z);
        if (gui instanceof GuiScreen) {
            mc.func_147108_a((GuiScreen) gui);
        }
    }

    public void func_71053_j() {
        field_71070_bA = field_71069_bz;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71439_g == this) {
            mc.func_147108_a(null);
        }
    }
}
