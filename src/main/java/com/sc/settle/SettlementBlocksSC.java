/*
 * Builds the six settlement blocks once at preInit and keeps each in a static field, null until
 * register runs. Core and glass are plain Blocks that differ only in material; the other four use
 * their own classes, each of which names its metas.
 */
package com.sc.settle;

import com.sc.block.BlockDockSC;
import com.sc.block.BlockSettlementDecorSC;
import com.sc.block.BlockShowcase2SC;
import com.sc.block.BlockShowcaseSC;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** The blocks of the Si-14 settlements, made and registered at preInit. */
public final class SettlementBlocksSC {

    public static Block core, showcase, dock, decor, glass, showcase2;

    private SettlementBlocksSC() {}

    public static void register() {
        // An empty anonymous subclass, since Block's constructor is protected.
        core = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}.func_149663_c("sc.settleCore"), "settleCore");
        showcase = GameRegistry.registerBlock(new BlockShowcaseSC().func_149663_c("sc.showcase"), "showcase");
        dock = GameRegistry.registerBlock(new BlockDockSC().func_149663_c("sc.dock"), "dock");
        decor = GameRegistry.registerBlock(new BlockSettlementDecorSC().func_149663_c("sc.settleDecor"), "settleDecor");
        glass = GameRegistry.registerBlock(new Block(Material.field_151592_s) {}.func_149663_c("sc.settleGlass"), "settleGlass");
        showcase2 = GameRegistry.registerBlock(new BlockShowcase2SC().func_149663_c("sc.showcase2"), "showcase2");
    }
}
