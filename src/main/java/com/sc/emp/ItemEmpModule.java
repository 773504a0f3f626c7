/*
 * An item whose damage value picks an EmpModule by ordinal, both when stackOf builds a stack and
 * when the unlocalized name is formed.
 */
package com.sc.emp;

import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** A PE-1 module, one meta a module. */
public class ItemEmpModule extends Item {

    public ItemEmpModule() {
        func_77627_a(true);
    }

    public ItemStack stackOf(EmpModule m) {
        return new ItemStack(this, 1, m.ordinal());
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        EmpModule[] all = EmpModule.values();
        // Out-of-range metas clamp: 9 names WIDE, -1 POINT.
        return func_77658_a() + "." + all[Math.max(0, Math.min(all.length - 1, stack.func_77960_j()))].name().toLowerCase(Locale.ROOT);
    }
}
