// Stand-in for Minecraft 1.7.10's IInventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {

    ItemStack func_70301_a(int slot);
}
