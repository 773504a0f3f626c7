/*
 * An offer's fixed data, plus the ingredient type that matches, counts and takes items from an
 * inventory array. An Ingredient is one of three forms: an item with exact meta, an ore dictionary
 * name, or a list of items of any meta. matches checks the ore form first, then the list form,
 * then item and meta, and countIn and takeFrom build on it. The small checks on the offer sort it
 * into service, sell and unlimited cases for the trade code.
 */
package com.sc.settle.trade;

import com.sc.settle.NpcKindSC;
import com.sc.settle.SettlementItemsSC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * One offer of a tuner. outKind: 0 an item, 1 reputation (outAmount), 2 a settlement map, 3 a charge
 * service, 4 a restore service. limit 0 is unlimited; otherwise at most limit a period of periodDays,
 * counted per settlement or, when global, per player.
 */
public class TradeOfferSC {

    public final String key;
    public final NpcKindSC kind;
    public final Ingredient[] in;
    public final Ingredient out;
    public final int outKind, outAmount, minLevel, periodDays, limit;
    public final boolean global;
    public final String counter;

    public TradeOfferSC(String key, NpcKindSC kind, int minLevel, int limit, int periodDays, boolean global,
            int outKind, int outAmount, Ingredient out, Ingredient... in) {
        this.key = key;
        this.kind = kind;
        this.minLevel = minLevel;
        this.limit = limit;
        this.periodDays = periodDays;
        this.global = global;
        // The counter is always the key, so limits are counted per offer key.
        this.counter = key;
        this.outKind = outKind;
        this.outAmount = outAmount;
        this.out = out;
        this.in = in;
    }

    public boolean service() {
        return outKind == 3 || outKind == 4;
    }

    /** The output is chips. */
    public boolean sell() {
        return outKind == 0 && out != null && out.item != null && out.item == SettlementItemsSC.chip;
    }

    public boolean unlimited() {
        // A limit of 0 or below means no limit.
        return limit <= 0;
    }

    public String langKey() {
        return "sc.offer." + key;
    }

    /** The name of this offer's "any" ingredient, or null when it has none. */
    public String anyLangKey() {
        // The first list ingredient is enough; an offer has one "any" name.
        for (Ingredient i : in) {
            if (i.any()) {
                return langKey() + ".any";
            }
        }
        return null;
    }

    public ItemStack outStack() {
        return out == null ? null : out.display();
    }

    /** An item with its meta, an ore dictionary name, or any of several items; and a count. */
    public static class Ingredient {
        public final Item item;
        public final int meta;
        public final String ore;
        private final Item[] choices;
        public final int count;

        public Ingredient(Item item, int meta, int count) {
            this(item, meta, null, null, count);
        }

        public Ingredient(String ore, int count) {
            this(null, 0, ore, null, count);
        }

        public Ingredient(int count, Item... choices) {
            this(null, 0, null, choices, count);
        }

        /**
         * The public constructors set exactly one of item, ore or choices.
         */
        private Ingredient(Item item, int meta, String ore, Item[] choices, int count) {
            this.item = item;
            this.meta = meta;
            this.ore = ore;
            this.choices = choices;
            this.count = count;
        }

        public boolean any() {
            return choices != null;
        }

        public List<ItemStack> choices() {
            List<ItemStack> l = new ArrayList<ItemStack>();
            // Each choice gets this ingredient's full count.
            for (Item i : choices == null ? new Item[0] : choices) {
                l.add(new ItemStack(i, count));
            }
            return l;
        }

        /** A new stack of count; null for an ore that nobody registered. */
        public ItemStack display() {
            if (ore != null) {
                List<ItemStack> ores = OreDictionary.getOres(ore);
                // Copies the first registered stack, so setting the count does not change the
                // dictionary's own stack.
                ItemStack s = ores.isEmpty() ? null : ores.get(0).func_77946_l();
                if (s != null) {
                    s.field_77994_a = count;
                }
                return s;
            }
            // A list ingredient is shown as its first choice.
            return any() ? new ItemStack(choices[0], count) : new ItemStack(item, count, meta);
        }

        boolean matches(ItemStack s) {
            if (s == null) {
                return false;
            }
            if (ore != null) {
                for (ItemStack o : OreDictionary.getOres(ore)) {
                    // A dictionary entry with the wildcard meta matches that item at any damage.
                    if (o.func_77973_b() == s.func_77973_b() && (o.func_77960_j() == OreDictionary.WILDCARD_VALUE
                            || o.func_77960_j() == s.func_77960_j())) {
                        return true;
                    }
                }
                return false;
            }
            // The list form ignores meta, while the item form needs it exactly.
            return any() ? Arrays.asList(choices).contains(s.func_77973_b())
                    : s.func_77973_b() == item && s.func_77960_j() == meta;
        }

        public int countIn(ItemStack[] inv) {
            int n = 0;
            // A null inventory counts 0, and empty slots never match.
            for (ItemStack s : inv == null ? new ItemStack[0] : inv) {
                n += matches(s) ? s.field_77994_a : 0;
            }
            return n;
        }

        public void takeFrom(ItemStack[] inv, int n) {
            takeFrom(inv, n, -1);
        }

        /** Takes n matching items, from preferSlot first when it holds one. */
        public void takeFrom(ItemStack[] inv, int n, int preferSlot) {
            // Pass k = -1 visits preferSlot, and the scan from 0 skips it so it is not taken
            // twice. Example: preferSlot 5 holds 4, slot 2 holds 8, and n is 10; slot 5 gives 4,
            // slot 2 gives 6 and keeps 2. With too few matches it takes what there is and stops at
            // the array's end.
            for (int k = -1; k < inv.length && n > 0; k++) {
                int i = k < 0 ? preferSlot : k;
                if (i < 0 || i >= inv.length || (k >= 0 && i == preferSlot) || !matches(inv[i])) {
                    continue;
                }
                int t = Math.min(n, inv[i].field_77994_a);
                inv[i].field_77994_a -= t;
                n -= t;
                // A slot emptied by the take is set to null.
                if (inv[i].field_77994_a <= 0) {
                    inv[i] = null;
                }
            }
        }
    }
}
