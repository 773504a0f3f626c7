/*
 * Runs the server side of trading with a tuner NPC and of the elder's contract board for one
 * player. Every entry point first builds a Ctx snapshot (registry, settlement, player record, day,
 * tick time, enemy flag, level) and then works only through it. Trades go run → refusal →
 * affordable → perform → count, looping once per repetition. Contracts are taken, turned in or
 * dropped against the player's contract records. Each change marks the registry as changed, and
 * state() packs offers, limits, refusal reasons and the board into NBT for the client. Result
 * codes are indexes into RESULT_KEYS.
 */
package com.sc.settle.trade;

import com.sc.SCMod;
import com.sc.emp.EmpModule;
import com.sc.hazard.RaidSC;
import com.sc.init.ModItems;
import com.sc.inventory.ContainerTradeSC;
import com.sc.settle.CrumbLimitSC;
import com.sc.settle.NpcKindSC;
import com.sc.settle.ReputationSC;
import com.sc.settle.SettleNetSC;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.SettlementRegistrySC;
import com.sc.settle.SettlementSC;
import com.sc.settle.caravan.CaravanSC;
import com.sc.settle.npc.EntityTunerSC;
import com.sc.settle.npc.NpcNamesSC;
import com.sc.settle.travel.ItemSettlementMapSC;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.common.util.FakePlayer;

public final class TradeServerSC {

    private TradeServerSC() {}

    /**
     * Result codes returned to callers and sent to the client; each value is the index of its key
     * in RESULT_KEYS, so adding a code means appending a key at the same position.
     */
    public static final int OK = 0, R_UNKNOWN = 1, R_ENEMY = 2, R_LEVEL = 3,
            R_LIMIT = 4, R_CHIPS_CAP = 5, R_MISSING = 6, R_NO_SETTLEMENT = 7,
            R_NOT_HERE = 8,
            R_CONTRACTS_CAP = 9,
            R_TAKEN = 10,
            R_NOT_ON_BOARD = 11,
            R_NOT_DONE = 12,
            R_NO_CONTRACT = 13,
            R_ANCHOR = 14,
            R_PARTIAL = 15,
            R_NO_ITEM = 16,
            R_RAID = 17,
            R_CRUMBS = 18,
            R_CARAVAN_DEAL = 19;

    public static final String[] RESULT_KEYS =
            {"ok", "unknown", "enemy", "level", "limit", "chipsCap", "missing",
                    "noSettlement", "notHere", "contractsCap", "taken",
                    "notOnBoard", "notDone", "noContract", "anchor", "partial",
                    "noItem", "raid", "crumbs", "caravanDeal"};

    /**
     * Anchor contract status sent in state(): nobody has claimed it, this player claimed it but is
     * unpaid, this player has been paid, or another player claimed it.
     */
    public static final int ANCHOR_OPEN = 0, ANCHOR_YOURS = 1, ANCHOR_PAID = 2,
            ANCHOR_OTHER = 3;

    /**
     * Per-entry board status in state(): not taken, taken and still open, or finished on the
     * current day.
     */
    public static final int C_FREE = 0, C_OPEN = 1, C_DONE = 2;

    /**
     * Passed to pruneContracts after a turn-in to decide how long finished contracts are kept.
     */
    private static final int KEEP_DONE_DAYS = 1;

    /**
     * Key of the sub-tag in the player record's extra data that holds daily trade counts when the
     * tuner has no settlement.
     */
    private static final String EXTRA = "T";

    /**
     * Opens the trade screen on the server side. Fake players, client worlds and dead tuners are
     * ignored. A player marked as an enemy of the tuner's settlement gets a red chat refusal
     * instead of the screen.
     */
    public static void open(EntityPlayerMP p, EntityTunerSC tuner) {
        if (p == null || tuner == null || p instanceof FakePlayer
                || p.field_70170_p.field_72995_K || !tuner.func_70089_S()) {
            return;
        }
        Ctx c = Ctx.of(p, tuner);
        if (c == null) {
            return;
        }
        if (c.enemy) {
            SettlementRegistrySC.LocalRec l = c.s.localIfAny(c.id);
            // minutes left on the enemy mark, rounded up (1200 ticks per minute)
            long minutes = l == null ? 0L : Math.max(1L, (l.enemyUntil - c.now + 1199L) / 1200L);
            ChatComponentTranslation m = new ChatComponentTranslation("sc.trade.refuse.enemy",
                    SettlementSC.displayName(c.s), String.valueOf(minutes));
            m.func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.RED));
            p.func_146105_b(m);
            return;
        }
        p.openGui(SCMod.instance, SCMod.GUI_TRADE, p.field_70170_p, tuner.func_145782_y(), 0, 0);
        // State is sent only if the container that actually opened belongs to this tuner, so a
        // failed or different GUI gets no trade data.
        if (p.field_71070_bA instanceof ContainerTradeSC
                && ((ContainerTradeSC) p.field_71070_bA).getTuner() == tuner) {
            SettleNetSC.send(p, 1, state(c));
        }
    }

    /**
     * Handles a client packet for the open trade screen: 1 runs a trade, 2 takes a contract, 3
     * turns one in, 4 drops one, and 5 only asks for fresh state. Any other id is ignored with no
     * reply. The tuner is taken from the player's open container, never from the packet.
     */
    public static void onMessage(EntityPlayerMP p, int msg, NBTTagCompound n) {
        if (p == null || p instanceof FakePlayer || n == null) {
            return;
        }
        EntityTunerSC tuner = openTuner(p);
        if (tuner == null) {
            return;
        }
        Ctx c = Ctx.of(p, tuner);
        if (c == null) {
            return;
        }
        String key = n.func_74779_i("key");

        int code = 0, done = 0;
        boolean acted = true;
        switch (msg) {
            case 1:
                // The repeat count from the packet is clamped to 1..64. Example: 0 becomes 1 and
                // 100 becomes 64.
                int[] r = run(c, key, Math.max(1, Math.min(64, n.func_74762_e("times"))));
                code = r[0];
                done = r[1];
                break;
            case 2:
                code = take(c, key);
                break;
            case 3:
                int[] t = turnIn(c, key);
                code = t[0];
                done = t[1];
                break;
            case 4:
                code = drop(c, key);
                break;
            case 5:
                acted = false;
                break;
            default:
                return;
        }

        // For an action, a result packet (id 2) carries the kind, key, code and done count, and
        // container changes are pushed. The state packet (id 1) is always sent.
        if (acted) {
            NBTTagCompound res = new NBTTagCompound();
            res.func_74768_a("kind", msg);
            res.func_74778_a("key", key);
            res.func_74768_a("code", code);
            res.func_74768_a("done", done);
            res.func_74768_a("tuner", tuner.func_145782_y());
            SettleNetSC.send(p, 2, res);
            p.field_71070_bA.func_75142_b();
        }
        // A new Ctx is built so level, enemy flag and day reflect what the action just changed.
        SettleNetSC.send(p, 1, state(Ctx.of(p, tuner)));
    }

    /**
     * Runs a trade for callers outside the packet path. Any completed repetition counts as OK even
     * if later ones were refused. No Ctx, for example on a client world, gives R_NOT_HERE.
     */
    public static int execute(EntityPlayer p, EntityTunerSC tuner, String key, int times) {
        Ctx c = p == null || tuner == null ? null : Ctx.of(p, tuner);
        if (c == null) {
            return R_NOT_HERE;
        }
        int[] r = run(c, key, Math.max(1, times));
        return r[1] > 0 ? OK : r[0];
    }

    /**
     * Message ids match onMessage: 2 takes, 4 drops, and anything else is treated as a turn-in,
     * returning only its code.
     */
    public static int contract(EntityPlayer p, EntityTunerSC tuner, int msg, String key) {
        Ctx c = p == null || tuner == null ? null : Ctx.of(p, tuner);
        if (c == null) {
            return R_NOT_HERE;
        }
        if (msg == 2) {
            return take(c, key);
        }
        if (msg == 4) {
            return drop(c, key);
        }
        return turnIn(c, key)[0];
    }

    /**
     * Returns how many uses of an offer count against its limit right now, or -1 when there is no
     * context or the key is unknown.
     */
    public static int usedNow(EntityPlayer p, EntityTunerSC tuner, String key) {
        Ctx c = p == null || tuner == null ? null : Ctx.of(p, tuner);
        TradeOfferSC o = TradeTableSC.byKey(key);
        return c == null || o == null ? -1 : used(c, o);
    }

    public static void clearAll() {
    }


    /**
     * Returns the tuner only when the open container is a trade container owned by this player and
     * still usable by them. Otherwise it returns null, and the packet is dropped.
     */
    private static EntityTunerSC openTuner(EntityPlayerMP p) {
        if (!(p.field_71070_bA instanceof ContainerTradeSC)) {
            return null;
        }
        ContainerTradeSC box = (ContainerTradeSC) p.field_71070_bA;
        EntityTunerSC t = box.getTuner();
        return box.getPlayer() == p && t != null && box.func_75145_c(p) ? t : null;
    }

    /**
     * Snapshot of everything one request needs. Only level is mutable; it is recomputed after
     * reputation changes so later checks in the same request use the new value.
     */
    static final class Ctx {
        final EntityPlayer p;
        final EntityTunerSC t;
        final UUID id;
        final SettlementRegistrySC reg;
        final SettlementRegistrySC.Settlement s;
        final SettlementRegistrySC.PlayerRec rec;
        final long day, now;
        final boolean enemy;
        int level;

        private Ctx(EntityPlayer p, EntityTunerSC t, SettlementRegistrySC reg) {
            this.p = p;
            this.t = t;
            this.id = p.func_110124_au();
            this.reg = reg;
            // A negative settlement id means the tuner belongs to no settlement, and s stays null.
            this.s = t.settlementId() >= 0 ? reg.byId(t.settlementId()) : null;
            this.rec = reg.player(id);
            this.day = SettlementSC.day(p.field_70170_p);
            this.now = p.field_70170_p.func_82737_E();
            // Moving the player record to the current day is itself a change, so the registry is
            // marked changed even when no trade follows.
            if (rec.rollDay(day)) {
                reg.func_76185_a();
            }
            SettlementRegistrySC.LocalRec l =
                    s == null ? null : s.localIfAny(id);
            this.enemy = l != null && l.enemy(now);
            refreshLevel();
        }

        /**
         * Returns null on the client side, where there is no registry; every caller treats that as
         * "not here".
         */
        static Ctx of(EntityPlayer p, EntityTunerSC t) {
            SettlementRegistrySC reg = p.field_70170_p.field_72995_K ? null
                    : SettlementRegistrySC.get(p.field_70170_p);
            return reg == null ? null : new Ctx(p, t, reg);
        }

        void refreshLevel() {
            this.level = ReputationSC.localLevel(rec.reputation, enemy);
        }

        /**
         * Per-offer percentage seeded from the settlement seed and offer key; it is 0 without a
         * settlement, so counts are then computed with no seed adjustment.
         */
        int pct(TradeOfferSC o) {
            return s == null ? 0 : TradeRulesSC.seedPct(s.seed, o.key);
        }
    }


    /**
     * Repeats the trade until times is reached or a check fails. All checks run again before each
     * repetition because level, limits and inventory change after every perform. Example: times 5
     * with items for 3 returns {R_MISSING, 3}; only a full run returns OK.
     */
    private static int[] run(Ctx c, String key, int times) {
        TradeOfferSC o = TradeTableSC.byKey(key);
        int done = 0, why = 0;
        while (done < times) {
            why = refusal(c, o);
            // A service also needs a suitable item in the player's inventory; slot() returning a
            // negative index means there is none.
            if (why == OK && o.service() && TradeServicesSC.slot(c.p, o) < 0) {
                why = R_NO_ITEM;
            }
            if (why == OK && !affordable(c, o)) {
                why = R_MISSING;
            }
            if (why != OK) {
                break;
            }
            perform(c, o);
            done++;
        }
        // Inventory and registry are flagged as changed once at the end, and only if something
        // happened.
        if (done > 0) {
            c.p.field_71071_by.func_70296_d();
            c.reg.func_76185_a();
        }
        return new int[]{done >= times ? OK : why, done};
    }

    /**
     * Returns the first reason the offer is refused, checked in a fixed order, or OK. state() also
     * calls this per offer, so the client sees the same reason the server would give. It does not
     * check the player's inventory; run does that afterwards through affordable.
     */
    static int refusal(Ctx c, TradeOfferSC o) {
        if (o == null || o.kind != c.t.kind()) {
            return R_UNKNOWN;
        }
        if (c.enemy) {
            return R_ENEMY;
        }
        if (RaidSC.tradeClosed(c.p.field_70170_p, c.s)) {
            return R_RAID;
        }
        if (!TradeRulesSC.available(o, c.level)) {
            return R_LEVEL;
        }
        if ("armModWide".equals(o.key) && !CaravanSC.dealOpen(c.p)) {
            return R_CARAVAN_DEAL;
        }
        if (TradeRulesSC.remaining(o, used(c, o)) <= 0) {
            return R_LIMIT;
        }
        if ("elderCrumb".equals(o.key) && CrumbLimitSC.left(c.p) <= 0) {
            return R_CRUMBS;
        }
        // Selling is refused when the chip cap would let through fewer chips than this trade pays
        // out.
        int out = o.sell() ? TradeRulesSC.outCount(o, c.level, c.pct(o)) : 0;
        if (o.sell() && TradeRulesSC.chipsAllowed(c.rec.chips, out) < out) {
            return R_CHIPS_CAP;
        }
        if (o.outKind == 2 && c.s == null) {
            return R_NO_SETTLEMENT;
        }
        return OK;
    }

    /**
     * Compares each ingredient's required count, scaled by level and seed percentage, with what
     * the main inventory holds.
     */
    private static boolean affordable(Ctx c, TradeOfferSC o) {
        int[] n = TradeRulesSC.playerCounts(o, c.level, c.pct(o));
        for (int k = o.service() ? 1 : 0; k < o.in.length; k++) {
            if (o.in[k].countIn(c.p.field_71071_by.field_70462_a) < n[k]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the ingredients and then grants the result. Items go through give, a settlement map is
     * made for outKind 2, and reputation is given for any other outKind. Afterwards the use is
     * counted, and reputation is added for non-reputation offers.
     */
    private static void perform(Ctx c, TradeOfferSC o) {
        int[] n = TradeRulesSC.playerCounts(o, c.level, c.pct(o));
        int slot = o.service() ? TradeServicesSC.slot(c.p, o) : -1;
        // the first ingredient of a service is not taken from the inventory
        for (int k = o.service() ? 1 : 0; k < o.in.length; k++) {
            TradeOfferSC.Ingredient t = o.in[k];
            // Ingredients that accept any item are also given the selected hotbar index; other
            // ingredients pass -1.
            t.takeFrom(c.p.field_71071_by.field_70462_a, n[k],
                    t.any() ? c.p.field_71071_by.field_70461_c : -1);
        }
        if (o.service()) {
            // The service acts on the slot found before the ingredients were taken.
            TradeServicesSC.apply(c.p, o, slot);
        } else if (o.outKind == 0) {
            ItemStack out = o.out.display();
            if ("elderCrumb".equals(o.key)) {
                CrumbLimitSC.take(c.p, 1);
            }
            if (o.sell()) {
                // A sell pays out chips; the stack size is set from outCount and the same amount
                // is added to the player's chip total, which feeds the cap check.
                out.field_77994_a = TradeRulesSC.outCount(o, c.level, c.pct(o));
                c.rec.chips += out.field_77994_a;
            }
            give(c.p, out);
            if ("armModWide".equals(o.key)) {
                CaravanSC.useDeal(c.p);
            }
        } else if (o.outKind == 2) {
            give(c.p, ItemSettlementMapSC.make(c.reg, c.s));
        } else {
            boolean penance = "elderPenance".equals(o.key);
            // Penance passes 6 as the third argument instead of 4 and also records the day of the
            // penance.
            ReputationSC.give(c.rec, o.outAmount, penance ? 6 : 4, c.day);
            if (penance) {
                c.rec.penanceDay = c.day;
            }
        }
        count(c, o);
        if (o.outKind != 1) {
            ReputationSC.give(c.rec, 1, 0, c.day);
        }
        // Level is refreshed so the next repetition in run is checked and priced at the new level.
        c.refreshLevel();
    }


    /**
     * Returns the uses counted against the limit. Global offers count per period of periodDays
     * across settlements. Local offers count per settlement for today only. With no settlement,
     * the count comes from the EXTRA tag for today only. Counts stored for another day read as 0.
     */
    static int used(Ctx c, TradeOfferSC o) {
        if (o.unlimited()) {
            return 0;
        }
        if (o.global) {
            int u = c.rec.globalCount(o.counter,
                    TradeRulesSC.period(c.day, o.periodDays));
            // The crumb offer also has a weekly counter. Example: global count 2 and weekly crumbs
            // 5 returns 5, so the stricter of the two applies.
            if ("elderCrumb".equals(o.key)) {
                c.rec.rollWeek(SettlementSC.week(c.p.field_70170_p));
                return Math.max(u, c.rec.crumbs);
            }
            return u;
        }
        if (c.s != null) {
            SettlementRegistrySC.LocalRec l = c.s.localIfAny(c.id);
            return l == null || l.day != c.day ? 0 : l.count(o.counter);
        }
        // without a settlement the daily counts live in the player's extra tag
        NBTTagCompound u = c.rec.extra.func_74775_l(EXTRA);
        return u.func_74763_f("uDay") != c.day ? 0
                : u.func_74775_l("uCounts").func_74762_e(o.counter);
    }

    /**
     * Adds one use in the same place that used() reads, so the two stay consistent.
     */
    private static void count(Ctx c, TradeOfferSC o) {
        if (o.unlimited()) {
            return;
        }
        if (o.global) {
            c.rec.addGlobalCount(o.counter,
                    TradeRulesSC.period(c.day, o.periodDays), 1);
            if ("elderCrumb".equals(o.key)) {
                c.rec.rollWeek(SettlementSC.week(c.p.field_70170_p));
                c.rec.crumbs++;
            }
        } else if (c.s != null) {
            // local() is used here, not localIfAny(), so the player's local record exists before
            // it is rolled to today and counted.
            SettlementRegistrySC.LocalRec l = c.s.local(c.id);
            l.rollDay(c.day);
            l.addCount(o.counter, 1);
        } else {
            NBTTagCompound u = c.rec.extra.func_74775_l(EXTRA);
            // A count stored for another day is discarded by starting a new tag, so only today's
            // counts are kept.
            NBTTagCompound counts = u.func_74763_f("uDay") == c.day
                    ? u.func_74775_l("uCounts") : new NBTTagCompound();
            counts.func_74768_a(o.counter, counts.func_74762_e(o.counter) + 1);
            u.func_74772_a("uDay", c.day);
            u.func_74782_a("uCounts", counts);
            c.rec.extra.func_74782_a(EXTRA, u);
        }
    }

    /**
     * Puts the stack into the inventory and drops any leftover at the player, half a block up,
     * with no pickup delay. The stack passed in is used up: its size ends at 0 on either path, so
     * callers must not reuse it.
     */
    static void give(EntityPlayer p, ItemStack s) {
        if (s == null || s.field_77994_a <= 0) {
            return;
        }
        if (p.field_71071_by.func_70441_a(s) && s.field_77994_a <= 0) {
            return;
        }
        if (s.field_77994_a > 0) {
            EntityItem e = new EntityItem(p.field_70170_p, p.field_70165_t, p.field_70163_u + 0.5,
                    p.field_70161_v, s.func_77946_l());
            e.field_145804_b = 0;
            p.field_70170_p.func_72838_d(e);
            s.field_77994_a = 0;
        }
    }


    /**
     * Takes a contract from today's board. It needs the elder, no enemy mark and level 3 or more.
     * The same key cannot be taken twice while one is open or one was finished today. At most 3
     * can be taken; drop does not lower contractsTaken here.
     */
    private static int take(Ctx c, String key) {
        int open = contractGate(c);
        if (open != OK) {
            return open;
        }
        ContractTableSC.Contract k = ContractTableSC.byKey(key);
        // A contract with goal 4 cannot be taken from the board and is refused as unknown.
        if (k == null || k.goal == 4) {
            return R_UNKNOWN;
        }
        if (c.level < 3) {
            return R_LEVEL;
        }
        if (!ContractTableSC.board(c.id, c.day).contains(key)) {
            return R_NOT_ON_BOARD;
        }
        for (SettlementRegistrySC.ContractRec r : c.rec.contracts) {
            if (r.key.equals(key) && (!r.done || r.takenDay == c.day)) {
                return R_TAKEN;
            }
        }
        if (c.rec.contractsTaken >= 3) {
            return R_CONTRACTS_CAP;
        }
        SettlementRegistrySC.ContractRec r = new SettlementRegistrySC.ContractRec();
        r.key = key;
        r.target = k.target;
        // -1 records that the contract was taken from a tuner with no settlement.
        r.settlement = c.s == null ? -1 : c.s.id;
        r.takenDay = c.day;
        c.rec.contracts.add(r);
        c.rec.contractsTaken++;
        c.reg.func_76185_a();
        return OK;
    }

    /**
     * Contracts are only handled by an elder, and never for an enemy.
     */
    private static int contractGate(Ctx c) {
        if (c.t.kind() != NpcKindSC.ELDER) {
            return R_UNKNOWN;
        }
        return c.enemy ? R_ENEMY : OK;
    }

    /**
     * Returns the first unfinished record with this key, or null; finished records are skipped.
     */
    private static SettlementRegistrySC.ContractRec openContract(Ctx c, String key) {
        for (SettlementRegistrySC.ContractRec r : c.rec.contracts) {
            if (!r.done && r.key.equals(key)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns {code, items handed in}. The key "anchor" is routed to the anchor reward. Other
     * contracts either need items handed in or need their progress already at target. Example:
     * target 10, progress 4 and 3 items held gives need 6 and handed 3; 7 < 10, so the items are
     * taken and R_PARTIAL is returned. With 8 items held, handed is 6 and the contract completes.
     */
    private static int[] turnIn(Ctx c, String key) {
        int open = contractGate(c);
        if (open != OK) {
            return new int[]{open, 0};
        }
        if ("anchor".equals(key)) {
            return new int[]{anchor(c), 0};
        }
        SettlementRegistrySC.ContractRec r = openContract(c, key);
        ContractTableSC.Contract k = r == null ? null : ContractTableSC.byKey(r.key);
        if (k == null) {
            return new int[]{R_NO_CONTRACT, 0};
        }

        int handed = 0;
        TradeOfferSC.Ingredient in = k.handIn();
        if (in != null) {
            int need = Math.max(0, r.target - r.progress);
            handed = Math.min(need, in.countIn(c.p.field_71071_by.field_70462_a));
            // Nothing held while items are still needed is refused; when need is already 0, it
            // goes on to completion.
            if (handed <= 0 && need > 0) {
                return new int[]{R_MISSING, 0};
            }
            if (r.progress + handed < r.target) {
                in.takeFrom(c.p.field_71071_by.field_70462_a, handed);
                r.progress += handed;
                c.p.field_71071_by.func_70296_d();
                c.reg.func_76185_a();
                return new int[]{R_PARTIAL, handed};
            }
        } else if (r.progress < r.target) {
            return new int[]{R_NOT_DONE, 0};
        }

        // The chip cap is checked before the final hand-in items are taken, so a refused
        // completion leaves them in the inventory and the contract open.
        if (TradeRulesSC.chipsAllowed(c.rec.chips, k.chips) < k.chips) {
            return new int[]{R_CHIPS_CAP, 0};
        }
        if (in != null && handed > 0) {
            in.takeFrom(c.p.field_71071_by.field_70462_a, handed);
            r.progress += handed;
        }
        r.done = true;
        reward(c, k);
        // Finished contracts older than the retention setting are pruned from the record.
        c.rec.pruneContracts(c.day, KEEP_DONE_DAYS);
        c.p.field_71071_by.func_70296_d();
        c.reg.func_76185_a();
        return new int[]{OK, handed};
    }

    /**
     * Pays the world-wide anchor contract once. Only the player whose id string is stored in
     * anchorBy can collect it, and anchorPaid blocks any second payment. No claim yet returns
     * R_NOT_DONE.
     */
    private static int anchor(Ctx c) {
        String by = c.reg.anchorBy == null ? "" : c.reg.anchorBy;
        if (by.isEmpty()) {
            return R_NOT_DONE;
        }
        if (c.reg.anchorPaid || !by.equals(c.id.toString())) {
            return R_ANCHOR;
        }
        ContractTableSC.Contract k = ContractTableSC.ANCHOR_CONTRACT;
        if (TradeRulesSC.chipsAllowed(c.rec.chips, k.chips) < k.chips) {
            return R_CHIPS_CAP;
        }
        c.reg.anchorPaid = true;
        give(c.p, SettlementItemsSC.chips(k.chips));
        c.rec.chips += k.chips;
        ReputationSC.give(c.rec, k.reputation, 7, c.day);
        c.p.field_71071_by.func_70296_d();
        c.reg.func_76185_a();
        return OK;
    }

    /**
     * Removes the first unfinished contract with this key. Finished records are left, so the
     * "taken today" block in take still applies.
     */
    private static int drop(Ctx c, String key) {
        int open = contractGate(c);
        if (open != OK) {
            return open;
        }
        for (Iterator<SettlementRegistrySC.ContractRec> it =
                c.rec.contracts.iterator(); it.hasNext(); ) {
            SettlementRegistrySC.ContractRec r = it.next();
            if (!r.done && r.key.equals(key)) {
                it.remove();
                c.reg.func_76185_a();
                return OK;
            }
        }
        return R_NO_CONTRACT;
    }

    /**
     * Gives chips (also added to the chip total), reputation, and with a chance of modulePct in
     * 100 one random module of any kind, announced in aqua chat.
     */
    private static void reward(Ctx c, ContractTableSC.Contract k) {
        if (k.chips > 0) {
            give(c.p, SettlementItemsSC.chips(k.chips));
            c.rec.chips += k.chips;
        }
        ReputationSC.give(c.rec, k.reputation, 3, c.day);

        if (k.modulePct > 0 && ModItems.empModule != null
                && c.p.field_70170_p.field_73012_v.nextInt(100) < k.modulePct) {
            EmpModule[] all = EmpModule.values();
            give(c.p, ModItems.empModule.stackOf(
                    all[c.p.field_70170_p.field_73012_v.nextInt(all.length)]));
            c.p.func_146105_b(new ChatComponentTranslation("sc.contract.module")
                    .func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.AQUA)));
        }
        c.refreshLevel();
    }


    /**
     * Builds the client view. For each offer of the tuner's kind it sends scaled input counts,
     * output count, uses left and the refusal reason. For an elder it also sends the board, open
     * contracts not on today's board, the taken count and the anchor status. A null Ctx gives an
     * empty tag.
     */
    private static NBTTagCompound state(Ctx c) {
        NBTTagCompound n = new NBTTagCompound();
        if (c == null) {
            return n;
        }
        n.func_74768_a("tuner", c.t.func_145782_y());
        n.func_74774_a("kind", (byte) c.t.kind().ordinal());
        n.func_74768_a("sid", c.s == null ? -1 : c.s.id);
        n.func_74768_a("sname", c.s == null ? 0
                : NpcNamesSC.code(c.s.nameElement, c.s.nameNumber));
        n.func_74768_a("rep", c.rec.reputation);
        n.func_74774_a("level", (byte) c.level);
        n.func_74757_a("enemy", c.enemy);
        n.func_74768_a("chips", c.rec.chips);

        NBTTagList offers = new NBTTagList();
        for (TradeOfferSC o : TradeTableSC.offers(c.t.kind())) {
            NBTTagCompound e = new NBTTagCompound();
            e.func_74778_a("k", o.key);
            e.func_74783_a("n", TradeRulesSC.playerCounts(o, c.level, c.pct(o)));
            e.func_74768_a("o", TradeRulesSC.outCount(o, c.level, c.pct(o)));
            e.func_74768_a("left",
                    TradeRulesSC.remaining(o, used(c, o)));
            e.func_74774_a("why", (byte) refusal(c, o));
            offers.func_74742_a(e);
        }
        n.func_74782_a("offers", offers);

        if (c.t.kind() == NpcKindSC.ELDER) {
            NBTTagList board = new NBTTagList();
            List<String> keys = ContractTableSC.board(c.id, c.day);
            for (String key : keys) {
                NBTTagCompound e = new NBTTagCompound();
                e.func_74778_a("k", key);
                int st = C_FREE, p = 0;
                // An open record wins over one finished today. Example: a key finished earlier
                // today and then open again shows C_OPEN with its current progress.
                for (SettlementRegistrySC.ContractRec r : c.rec.contracts) {
                    if (r.key.equals(key) && !r.done) {
                        st = C_OPEN;
                        p = r.progress;
                    } else if (r.key.equals(key) && r.takenDay == c.day && st == C_FREE) {
                        st = C_DONE;
                        p = r.target;
                    }
                }
                e.func_74774_a("st", (byte) st);
                e.func_74768_a("p", p);
                board.func_74742_a(e);
            }
            n.func_74782_a("board", board);
            NBTTagList open = new NBTTagList();
            for (SettlementRegistrySC.ContractRec r : c.rec.contracts) {
                if (!r.done && !keys.contains(r.key)) {
                    NBTTagCompound e = new NBTTagCompound();
                    e.func_74778_a("k", r.key);
                    e.func_74774_a("st", (byte) C_OPEN);
                    e.func_74768_a("p", r.progress);
                    open.func_74742_a(e);
                }
            }
            n.func_74782_a("open", open);
            n.func_74768_a("taken", c.rec.contractsTaken);
            // Called with Integer.MIN_VALUE for all three int arguments before anchorBy and
            // anchorPaid are read for the status below.
            EconomyEventsSC.anchorTaken(c.p.field_70170_p, c.reg, Integer.MIN_VALUE,
                    Integer.MIN_VALUE, Integer.MIN_VALUE);
            String by = c.reg.anchorBy == null ? "" : c.reg.anchorBy;
            // Example: anchorBy empty gives ANCHOR_OPEN. Another player's id gives ANCHOR_OTHER.
            // This player's id gives ANCHOR_PAID if paid, otherwise ANCHOR_YOURS.
            int status = by.isEmpty() ? ANCHOR_OPEN
                    : !by.equals(c.id.toString()) ? ANCHOR_OTHER
                    : c.reg.anchorPaid ? ANCHOR_PAID : ANCHOR_YOURS;
            n.func_74774_a("anchor", (byte) status);
        }
        return n;
    }
}
