package com.sc.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** A settlement's trim: the plain trim, the panel, the lamp and the grate. One name a meta. */
public class BlockSettlementDecorSC extends Block {

    public static final String[] NAMES = {"trim", "panel", "lamp", "grate"};

    public BlockSettlementDecorSC() {
        super(Material.field_151576_e);
    }
}
