package com.sc.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** A settlement showcase: the chips, modules and parts stands. One name a meta. */
public class BlockShowcaseSC extends Block {

    public static final String[] NAMES = {"chips", "modules", "parts"};

    public BlockShowcaseSC() {
        super(Material.field_151573_f);
    }
}
