package com.sc.settle.caravan;

import com.sc.settle.SettlementRegistrySC;

import net.minecraft.entity.player.EntityPlayer;

/** The rare deal a player wins by beating off a caravan's ambush (the caravans are not in this code). */
public final class CaravanSC {

    private static final String DEAL = "caravanDeal";

    private CaravanSC() {}

    public static boolean dealOpen(EntityPlayer p) {
        return SettlementRegistrySC.get(p.field_70170_p).player(p.func_110124_au()).extra.func_74767_n(DEAL);
    }

    public static void useDeal(EntityPlayer p) {
        SettlementRegistrySC reg = SettlementRegistrySC.get(p.field_70170_p);
        reg.player(p.func_110124_au()).extra.func_82580_o(DEAL);
        reg.func_76185_a();
    }
}
