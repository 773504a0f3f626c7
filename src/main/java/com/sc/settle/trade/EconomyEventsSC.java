package com.sc.settle.trade;

import com.sc.settle.SettlementRegistrySC;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Events of the settlements' economy. */
public final class EconomyEventsSC {

    /** How near an anchor its taker must stand, in blocks. */
    public static final double ANCHOR_RANGE = 6.0;

    private EconomyEventsSC() {}

    /**
     * An anchor was set up at x, y, z: the nearest player within ANCHOR_RANGE takes it when nobody has
     * yet. Integer.MIN_VALUE coordinates name no anchor and record nothing.
     */
    public static void anchorTaken(World w, SettlementRegistrySC reg, int x, int y, int z) {
        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE || z == Integer.MIN_VALUE
                || reg.anchorBy != null && !reg.anchorBy.isEmpty()) {
            return;
        }
        EntityPlayer p = w.func_72977_a(x + 0.5, y + 0.5, z + 0.5, ANCHOR_RANGE);
        if (p != null) {
            reg.anchorBy = p.func_110124_au().toString();
            reg.func_76185_a();
        }
    }
}
