package com.sc.settle.trade;

import com.sc.settle.ReputationSC;

import java.util.Random;

/** Prices, limits and the daily chips cap. */
public final class TradeRulesSC {

    /** Chips a player can earn a day, from sells, contracts and the anchor together. */
    public static final int CHIPS_A_DAY = 64;

    private TradeRulesSC() {}

    /** A settlement's price drift for an offer, -5..5 percent, fixed by its seed and the key. */
    public static int seedPct(long seed, String key) {
        return new Random(seed * 31L + key.hashCode()).nextInt(11) - 5;
    }

    public static boolean available(TradeOfferSC o, int level) {
        return level >= o.minLevel;
    }

    public static int remaining(TradeOfferSC o, int used) {
        return o.unlimited() ? Integer.MAX_VALUE : Math.max(0, o.limit - used);
    }

    /** The output count; a sell pays more chips at better levels. */
    public static int outCount(TradeOfferSC o, int level, int pct) {
        if (o.out == null) {
            return 0;
        }
        return !o.sell() ? o.out.count
                : Math.max(1, Math.round(o.out.count * (100 + pct) / 100F / ReputationSC.priceMultiplier(level)));
    }

    /** What the player gives: a sell's counts are fixed, the rest scale with level and drift (at least 1). */
    public static int[] playerCounts(TradeOfferSC o, int level, int pct) {
        int[] n = new int[o.in.length];
        for (int k = 0; k < n.length; k++) {
            n[k] = o.service() && k == 0 ? 1 : o.sell() ? o.in[k].count
                    : Math.max(1, Math.round(o.in[k].count * ReputationSC.priceMultiplier(level) * (100 + pct) / 100F));
        }
        return n;
    }

    /** How many of want chips the daily cap still allows. */
    public static int chipsAllowed(int chipsToday, int want) {
        return Math.max(0, Math.min(want, CHIPS_A_DAY - chipsToday));
    }

    public static long period(long day, int periodDays) {
        return day / Math.max(1, periodDays);
    }
}
