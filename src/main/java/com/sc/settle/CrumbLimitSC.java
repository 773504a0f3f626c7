/*
 * Both methods work on one count kept under "crumbsEver" in the player's record: left returns
 * LIFETIME minus it, e.g. 12 - 5 = 7, and take adds n to it.
 */
package com.sc.settle;

import net.minecraft.entity.player.EntityPlayer;

/** The elder crumbs a player can get in a lifetime, counted in the player's record. */
public final class CrumbLimitSC {

    public static final int LIFETIME = 12;

    private CrumbLimitSC() {}

    public static int left(EntityPlayer p) {
        return LIFETIME - rec(p).extra.func_74762_e("crumbsEver");
    }

    public static void take(EntityPlayer p, int n) {
        SettlementRegistrySC reg = SettlementRegistrySC.get(p.field_70170_p);
        SettlementRegistrySC.PlayerRec r = reg.player(p.func_110124_au());
        r.extra.func_74768_a("crumbsEver", r.extra.func_74762_e("crumbsEver") + n);
        // Marks the registry dirty, or the new count would not be saved.
        reg.func_76185_a();
    }

    private static SettlementRegistrySC.PlayerRec rec(EntityPlayer p) {
        return SettlementRegistrySC.get(p.field_70170_p).player(p.func_110124_au());
    }
}
