package com.sc.hazard;

import com.sc.settle.SettlementRegistrySC;

import net.minecraft.world.World;

/** The Renegades' raids on settlements (the raids themselves are not in this code). */
public final class RaidSC {

    private RaidSC() {}

    /** Trade is closed while the settlement's raid runs. */
    public static boolean tradeClosed(World w, SettlementRegistrySC.Settlement s) {
        return s != null && w.func_82737_E() < s.raidUntil;
    }
}
