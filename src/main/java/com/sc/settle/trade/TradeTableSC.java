/*
 * Builds one static table of every tuner offer, keyed by offer key and kept in the order it was
 * added. byKey looks up one offer, and offers lists those of one NPC kind in that order. The
 * static block reads the mod's item fields, so those items must exist before the class first
 * loads.
 */
package com.sc.settle.trade;

import static com.sc.settle.NpcKindSC.ELDER;
import static com.sc.settle.NpcKindSC.TRADER;

import com.sc.emp.EmpModule;
import com.sc.init.ModItems;
import com.sc.settle.NpcKindSC;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.trade.TradeOfferSC.Ingredient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.Item;

/** The tuners' offers, built once the mod's items exist. */
public final class TradeTableSC {

    private static final Map<String, TradeOfferSC> OFFERS = new LinkedHashMap<String, TradeOfferSC>();

    static {
        // Read once, when the class loads.
        Item chip = SettlementItemsSC.chip;
        // key, kind, min level, limit (0: none), period in days, global, out kind, out amount, out, in...
        add(new TradeOfferSC("buyBread", TRADER, 1, 16, 1, false, 0, 0, of(Items.field_151025_P, 3), of(chip, 2)));
        add(new TradeOfferSC("buyPaper", TRADER, 1, 0, 1, false, 0, 0, of(Items.field_151121_aF, 4), of(chip, 1)));
        // The output is chips, so this is a sell: its four iron stay fixed while the chip count
        // varies with level and drift.
        add(new TradeOfferSC("sellIron", TRADER, 1, 8, 1, false, 0, 0, of(chip, 3), new Ingredient("ingotIron", 4)));
        // Global over a seven-day period: counted per player, per week.
        add(new TradeOfferSC("buyRedstone", TRADER, 1, 16, 7, true, 0, 0, of(Items.field_151137_ax, 8), of(chip, 3)));
        add(new TradeOfferSC("buyDiamond", TRADER, 3, 2, 1, false, 0, 0, of(Items.field_151045_i, 1), of(chip, 16)));
        // Out kind 4 is the restore service with no output item; the first ingredient is the tool
        // to restore, any of four items, and the chips come second.
        add(new TradeOfferSC("restoreTool", TRADER, 1, 4, 1, false, 4, 0, null, new Ingredient(1, Items.field_151035_b,
                Items.field_151036_c, Items.field_151037_a, Items.field_151040_l), of(chip, 4)));
        // Out kind 1 grants 3 reputation and has no output item.
        add(new TradeOfferSC("giftGold", TRADER, 1, 3, 1, false, 1, 3, null, of(Items.field_151043_k, 2)));
        add(new TradeOfferSC("settlementMap", TRADER, 1, 1, 1, false, 2, 0, of(SettlementItemsSC.map, 1), of(chip, 6), of(Items.field_151121_aF, 1)));
        add(new TradeOfferSC("armModWide", TRADER, 2, 1, 1, false, 0, 0,
                new Ingredient(ModItems.empModule, EmpModule.WIDE.ordinal(), 1), of(chip, 24)));
        add(new TradeOfferSC("elderCrumb", ELDER, 2, 2, 7, true, 0, 0, of(SettlementItemsSC.crumb, 1), of(chip, 8)));
        add(new TradeOfferSC("elderPenance", ELDER, 1, 1, 1, false, 1, 10, null, of(chip, 16)));
    }

    private TradeTableSC() {}

    /**
     * Meta 0, which matches only undamaged, plain stacks.
     */
    private static Ingredient of(Item item, int count) {
        return new Ingredient(item, 0, count);
    }

    private static void add(TradeOfferSC o) {
        // A repeated key replaces the earlier offer but keeps its place in the order.
        OFFERS.put(o.key, o);
    }

    public static TradeOfferSC byKey(String key) {
        return OFFERS.get(key);
    }

    public static List<TradeOfferSC> offers(NpcKindSC kind) {
        List<TradeOfferSC> l = new ArrayList<TradeOfferSC>();
        for (TradeOfferSC o : OFFERS.values()) {
            if (o.kind == kind) {
                l.add(o);
            }
        }
        return l;
    }
}
