package com.sc.ruin;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** The Renegades' camp blocks, made and registered at preInit. */
public final class CampBlocksSC {

    /** The metas of {@link #camp}: the safe, the panels and the pad. */
    public static final String[] CAMP_NAMES = {"safe", "panel", "pad"};

    public static Block camp, stolenField;

    private CampBlocksSC() {}

    public static void register() {
        camp = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}.func_149663_c("sc.camp"), "camp");
        stolenField = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}.func_149663_c("sc.stolenField"), "stolenField");
    }
}
