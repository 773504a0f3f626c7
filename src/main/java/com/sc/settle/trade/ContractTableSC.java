package com.sc.settle.trade;

import com.sc.settle.trade.TradeOfferSC.Ingredient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.init.Items;

/**
 * The elders' contracts. Goal 1 hands items in; goal 4 is the anchor. Goals 0 (kills) and 2 (the
 * PE-1) need trackers that are not in this code, so the table has none.
 */
public final class ContractTableSC {

    public static class Contract {
        public final String key;
        public final int goal, target, chips, reputation, modulePct;
        private final Ingredient handIn;

        Contract(String key, int goal, int chips, int reputation, int modulePct, Ingredient handIn) {
            this.key = key;
            this.goal = goal;
            this.target = handIn == null ? 1 : handIn.count;
            this.chips = chips;
            this.reputation = reputation;
            this.modulePct = modulePct;
            this.handIn = handIn;
        }

        /** What is handed in, or null when the contract is not a hand-in. */
        public Ingredient handIn() {
            return goal == 1 ? handIn : null;
        }

        public String langKey() {
            return "sc.contract." + key;
        }
    }

    public static final Contract ANCHOR_CONTRACT = new Contract("anchor", 4, 32, 20, 0, null);

    /** Contracts on a player's board each day. */
    public static final int BOARD_SIZE = 3;

    private static final Map<String, Contract> CONTRACTS = new LinkedHashMap<String, Contract>();

    static {
        add(new Contract("coalRun", 1, 8, 3, 0, new Ingredient(Items.field_151044_h, 0, 32)));
        add(new Contract("breadDrive", 1, 6, 2, 0, new Ingredient(Items.field_151025_P, 0, 16)));
        add(new Contract("ironQuota", 1, 12, 4, 25, new Ingredient("ingotIron", 24)));
        add(new Contract("redstoneCache", 1, 10, 3, 0, new Ingredient(Items.field_151137_ax, 0, 16)));
        add(new Contract("paperTrail", 1, 5, 2, 0, new Ingredient(Items.field_151121_aF, 0, 24)));
        add(ANCHOR_CONTRACT);
    }

    private ContractTableSC() {}

    private static void add(Contract c) {
        CONTRACTS.put(c.key, c);
    }

    public static Contract byKey(String key) {
        return CONTRACTS.get(key);
    }

    /** Today's board for a player: BOARD_SIZE hand-in keys, fixed by the player's id and the day. */
    public static List<String> board(UUID id, long day) {
        List<String> keys = new ArrayList<String>();
        for (Contract c : CONTRACTS.values()) {
            if (c.goal == 1) {
                keys.add(c.key);
            }
        }
        Collections.shuffle(keys, new Random(id.getMostSignificantBits() ^ id.getLeastSignificantBits() * 31L + day));
        return new ArrayList<String>(keys.subList(0, BOARD_SIZE));
    }
}
