package com.sc.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** A settlement's dock: the frame, the clamp and the beacon. One name a meta. */
public class BlockDockSC extends Block {

    public static final String[] NAMES = {"frame", "clamp", "beacon"};

    public BlockDockSC() {
        super(Material.field_151573_f);
    }
}
