package com.sc.settle.trade;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** Services done to an item the player carries. Only restoring is offered: nothing here can be charged. */
public final class TradeServicesSC {

    private TradeServicesSC() {}

    public static int slot(EntityPlayer p, TradeOfferSC o) {
        return slot(p.field_71071_by.field_70462_a, p.field_71071_by.field_70461_c, o);
    }

    /** The held item when it needs the service, else the first slot that does; -1 for none. */
    public static int slot(ItemStack[] inv, int held, TradeOfferSC o) {
        if (inv == null) {
            return -1;
        }
        if (held >= 0 && held < inv.length && needs(inv[held], o)) {
            return held;
        }
        for (int i = 0; i < inv.length; i++) {
            if (needs(inv[i], o)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean needs(ItemStack s, TradeOfferSC o) {
        return o.outKind == 4 && o.in[0].matches(s) && s.func_77951_h();
    }

    public static void apply(EntityPlayer p, TradeOfferSC o, int slot) {
        ItemStack[] inv = p.field_71071_by.field_70462_a;
        inv[slot] = result(o, inv[slot]);
    }

    /** The item after the service: a restored copy. */
    public static ItemStack result(TradeOfferSC o, ItemStack s) {
        if (s == null) {
            return null;
        }
        ItemStack r = s.func_77946_l();
        if (o.outKind == 4) {
            r.func_77964_b(0);
        }
        return r;
    }
}
