/*
 * Registers the three settlement items at preInit into static fields; chips(n) builds a stack of n
 * chips and needs register to have run, or its item is null.
 */
package com.sc.settle;

import com.sc.settle.travel.ItemSettlementMapSC;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** The settlements' items: chips (their currency), elder crumbs and settlement maps. */
public final class SettlementItemsSC {

    public static Item chip, crumb, map;

    private SettlementItemsSC() {}

    public static void register() {
        GameRegistry.registerItem(chip = new Item().func_77655_b("sc.chip"), "chip");
        GameRegistry.registerItem(crumb = new Item().func_77655_b("sc.crumb"), "crumb");
        // Limits settlement maps to one per stack.
        GameRegistry.registerItem(map = new ItemSettlementMapSC().func_77655_b("sc.settleMap").func_77625_d(1), "settleMap");
    }

    public static ItemStack chips(int n) {
        return new ItemStack(chip, n);
    }
}
