// Stand-in for Minecraft 1.7.10's InventoryPlayer: 36 slots (0-8 the hotbar) and the held slot.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {

    public ItemStack[] field_70462_a = new ItemStack[36];
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        field_70458_d = player;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        // Slots 36 and up throw here, while Minecraft's InventoryPlayer reads them from its four
        // armour slots.
        return field_70462_a[slot];
    }

    /** Merges the stack into like stacks, then empty slots; true when any of it went in. */
    public boolean func_70441_a(ItemStack s) {
        if (s == null || s.field_77994_a <= 0) {
            return false;
        }
        int before = s.field_77994_a;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < field_70462_a.length && s.field_77994_a > 0; i++) {
                ItemStack t = field_70462_a[i];
                if (pass == 0 ? t == null || !t.func_77969_a(s) || !ItemStack.func_77989_b(t, s) : t != null) {
                    continue;
                }
                if (t == null) {
                    t = s.func_77946_l();
                    t.field_77994_a = 0;
                    field_70462_a[i] = t;
                }
                int n = Math.min(s.field_77994_a, t.func_77976_d() - t.field_77994_a);
                t.field_77994_a += n;
                s.field_77994_a -= n;
            }
        }
        return s.field_77994_a < before;
    }

    /**
     * This is empty here, while Minecraft's version sets the inventory-changed flag.
     */
    public void func_70296_d() {
    }
}
