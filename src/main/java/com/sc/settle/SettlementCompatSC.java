package com.sc.settle;

import com.sc.arena.ArenaBlocksSC;
import com.sc.block.BlockDockSC;
import com.sc.block.BlockSettlementDecorSC;
import com.sc.block.BlockShowcase2SC;
import com.sc.block.BlockShowcaseSC;
import com.sc.ruin.CampBlocksSC;

import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInterModComms;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

/**
 * Sends Applied Energistics 2 an IMC message for every Si-14 settlement, camp
 * and arena block, asking it to keep them out of its spatial storage
 * ("blacklist-block-spatial"). The stack counts are logged only when AE2 is
 * loaded.
 */
public final class SettlementCompatSC
{
    public static final String AE2 = "appliedenergistics2";
    // AE2's IMC key for the spatial IO blacklist.
    public static final String AE2_SPATIAL_BLACKLIST = "blacklist-block-spatial";

    private SettlementCompatSC() {}

    /**
     * Every message is sent before the mod check below, so the check limits only the log lines,
     * not the sending.
     */
    public static void sendImc()
    {
        // the core, the showcases, the dock, the trim and the glass
        int settlement =
               blacklist(SettlementBlocksSC.core,      1)
             + blacklist(SettlementBlocksSC.showcase,  BlockShowcaseSC.NAMES.length)
             + blacklist(SettlementBlocksSC.dock,      BlockDockSC.NAMES.length)
             + blacklist(SettlementBlocksSC.decor,     BlockSettlementDecorSC.NAMES.length)
             + blacklist(SettlementBlocksSC.glass,     1)
             + blacklist(SettlementBlocksSC.showcase2, BlockShowcase2SC.NAMES.length);
        // the Renegades' safe, panels, pad and Stolen Field Generator
        int camp =
               blacklist(CampBlocksSC.camp,         CampBlocksSC.CAMP_NAMES.length)
             + blacklist(CampBlocksSC.stolenField,  1);
        // the Breakdown Epicentre's blocks
        int arena =
               blacklist(ArenaBlocksSC.arena,       ArenaBlocksSC.NAMES.length);

        // Returns without logging when AE2 is absent; the three counts are then discarded.
        if (!Loader.isModLoaded(AE2))
        {
            return;
        }

        FMLLog.info("[Silicon Age] Si-14 settlements: %d stacks of the core, showcases, dock and "
                + "trim sent to AE2's spatial IO blacklist (%s)", settlement, AE2_SPATIAL_BLACKLIST);
        FMLLog.info("[Silicon Age] Si-14 camps: %d stacks of the Renegades' safe, panels, pad and "
                + "Stolen Field Generator sent to it too", camp);
        FMLLog.info("[Silicon Age] Si-14 arenas: %d stacks of the Breakdown Epicentre's blocks (the "
                + "Console, pedestals, plating) sent to it too", arena);
    }

    /** Sends the message for each meta below {@code metas} (at least one) and returns how many were accepted. */
    private static int blacklist(Block b, int metas)
    {
        // An unregistered block sends nothing and adds zero to the logged totals.
        if (b == null)
        {
            return 0;
        }

        int sent = 0;

        // For example, metas 3 sends stacks with meta 0, 1 and 2, while metas 0 or a negative
        // value still sends meta 0.
        for (int m = 0; m < Math.max(1, metas); m++)
        {
            // Only messages that sendMessage returns true for are counted.
            if (FMLInterModComms.sendMessage(AE2, AE2_SPATIAL_BLACKLIST, new ItemStack(b, 1, m)))
            {
                sent++;
            }
        }

        return sent;
    }
}
