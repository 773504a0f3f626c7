package com.sc.arena;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** The Breakdown Epicentre's blocks, made and registered at preInit. */
public final class ArenaBlocksSC {

    /** The metas of {@link #arena}: the Console, the pedestals and the plating. */
    public static final String[] NAMES = {"console", "pedestal", "plating"};

    public static Block arena;

    private ArenaBlocksSC() {}

    public static void register() {
        arena = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}.func_149663_c("sc.arena"), "arena");
    }
}
