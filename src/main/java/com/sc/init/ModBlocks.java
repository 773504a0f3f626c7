package com.sc.init;

import net.minecraft.block.Block;

/** The mod's machine blocks. The Space Bridge is not in this code: bridge stays null. */
public final class ModBlocks {

    public static Block bridge;

    private ModBlocks() {}
}
