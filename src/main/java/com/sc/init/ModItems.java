package com.sc.init;

import com.sc.emp.ItemEmpModule;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

/** The mod's items outside the settlements. The PE-1 itself is not in this code: empGun stays null. */
public final class ModItems {

    public static ItemEmpModule empModule;
    public static Item empGun;

    private ModItems() {}

    public static void register() {
        GameRegistry.registerItem(empModule = (ItemEmpModule) new ItemEmpModule().func_77655_b("sc.empModule"), "empModule");
    }
}
