package com.sc.settle;

import net.minecraft.nbt.NBTTagCompound;

/** Reputation with the settlements, its levels and what they do to prices. */
public final class ReputationSC {

    /** Level 2 is the neutral start; contracts need 3, "acquaintance". */
    public static final String[] LEVEL_KEYS = {"hostile", "unfriendly", "neutral", "acquaintance",
            "friend", "trusted", "honoured"};

    /** The least reputation of levels 1 to 6; below the first is level 0. */
    private static final int[] FLOORS = {-100, -20, 20, 60, 150, 300};

    private static final float[] PRICES = {2.0F, 1.5F, 1.0F, 0.95F, 0.9F, 0.85F, 0.75F};

    /** The point each trade adds (source 0) counts this many times a day. */
    public static final int TRADE_POINTS_A_DAY = 5;

    private ReputationSC() {}

    /** An enemy of the settlement is level 0 whatever the reputation. */
    public static int localLevel(int rep, boolean enemy) {
        int level = 0;
        while (!enemy && level < FLOORS.length && rep >= FLOORS[level]) {
            level++;
        }
        return level;
    }

    public static float priceMultiplier(int level) {
        return PRICES[Math.max(0, Math.min(PRICES.length - 1, level))];
    }

    /**
     * Adds reputation. Source 0 (the point of a trade) counts TRADE_POINTS_A_DAY times a day, kept in
     * the record's extra tag; the other sources (3 contract, 4 offer, 6 penance, 7 anchor) are not capped.
     */
    public static void give(SettlementRegistrySC.PlayerRec rec, int amount, int source, long day) {
        if (source == 0) {
            NBTTagCompound t = rec.extra.func_74775_l("tradeRep");
            int n = t.func_74763_f("day") == day ? t.func_74762_e("n") : 0;
            if (n >= TRADE_POINTS_A_DAY) {
                return;
            }
            t.func_74772_a("day", day);
            t.func_74768_a("n", n + 1);
            rec.extra.func_74782_a("tradeRep", t);
        }
        rec.reputation += amount;
    }
}
