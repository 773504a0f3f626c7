package com.sc.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** The second settlement showcase: the tools and maps stands. One name a meta. */
public class BlockShowcase2SC extends Block {

    public static final String[] NAMES = {"tools", "maps"};

    public BlockShowcase2SC() {
        super(Material.field_151573_f);
    }
}
