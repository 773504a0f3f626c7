// Stand-in for Minecraft 1.7.10's Container: the slots a screen shows.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {

    public final List<Slot> field_75151_b = new ArrayList<Slot>();

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** A shift-click on a slot; the host repeats it while this gives the slot's own item back. */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return field_75151_b.get(index).func_75211_c();
    }

    /** The stand-in's client shares the server's inventory, so there is nothing to send. */
    public void func_75142_b() {
    }
}
