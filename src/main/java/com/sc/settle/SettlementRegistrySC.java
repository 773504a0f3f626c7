/*
 * One WorldSavedData per world storage under NAME, fetched or created by get, holding the
 * settlements by id, one PlayerRec per player UUID and the anchor contract's state. Callers change
 * the public records in place and must then mark the registry dirty, as CrumbLimitSC.take does, or
 * the change is not saved. Reading rebuilds everything from the tag and writing mirrors it key by
 * key, so a field added to one side must be added to the other. Day and week counters reset
 * lazily, through the roll methods, only when a caller passes a new period.
 */
package com.sc.settle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

/**
 * The settlements of a world save and what each player has done with them. Settlements come from
 * world generation (not in this code); the registry only loads, keeps and saves them.
 */
public class SettlementRegistrySC extends WorldSavedData {

    public static final String NAME = "sc_settlements";

    /**
     * Insertion order is kept, so settlements are written back in the order they were read or
     * added.
     */
    public final Map<Integer, Settlement> settlements = new LinkedHashMap<Integer, Settlement>();
    private final Map<UUID, PlayerRec> players = new HashMap<UUID, PlayerRec>();
    /** The UUID of the player who took the anchor contract's anchor, or "". */
    public String anchorBy = "";
    public boolean anchorPaid;

    /**
     * MapStorage builds a saved registry through this one-String constructor, passing the name it
     * was stored under.
     */
    public SettlementRegistrySC(String name) {
        super(name);
    }

    public static SettlementRegistrySC get(World w) {
        MapStorage st = w.field_72988_C;
        SettlementRegistrySC r = (SettlementRegistrySC) st.func_75742_a(SettlementRegistrySC.class, NAME);
        // Not stored yet: a new empty registry is put into storage so later calls get this same
        // instance.
        if (r == null) {
            r = new SettlementRegistrySC(NAME);
            st.func_75745_a(NAME, r);
        }
        return r;
    }

    public Settlement byId(int id) {
        return settlements.get(id);
    }

    public PlayerRec player(UUID id) {
        // Creates and keeps a blank record on first use, even for a read such as
        // CrumbLimitSC.left; that alone does not mark the registry dirty.
        return players.computeIfAbsent(id, k -> new PlayerRec());
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        // Cleared first so a second read replaces the data instead of merging with it.
        settlements.clear();
        players.clear();
        // 10 is NBT's compound type; a list stored with another type reads as empty.
        NBTTagList l = tag.func_150295_c("settlements", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            Settlement s = new Settlement(l.func_150305_b(i));
            // Duplicate ids in the save collapse to one entry, the later one winning.
            settlements.put(s.id, s);
        }
        l = tag.func_150295_c("players", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound p = l.func_150305_b(i);
            // A missing "uuid" reads as an empty string, which UUID.fromString rejects with an
            // exception.
            players.put(UUID.fromString(p.func_74779_i("uuid")), new PlayerRec(p));
        }
        // A save without these keys gives anchorBy "" and anchorPaid false, the state of no anchor
        // taken.
        anchorBy = tag.func_74779_i("anchorBy");
        anchorPaid = tag.func_74767_n("anchorPaid");
    }

    @Override
    public void func_76187_b(NBTTagCompound tag) {
        NBTTagList l = new NBTTagList();
        for (Settlement s : settlements.values()) {
            l.func_74742_a(s.write());
        }
        tag.func_74782_a("settlements", l);
        l = new NBTTagList();
        for (Map.Entry<UUID, PlayerRec> e : players.entrySet()) {
            NBTTagCompound p = e.getValue().write();
            p.func_74778_a("uuid", e.getKey().toString());
            l.func_74742_a(p);
        }
        tag.func_74782_a("players", l);
        // A null anchorBy is saved as "", the same value a missing key reads back as.
        tag.func_74778_a("anchorBy", anchorBy == null ? "" : anchorBy);
        tag.func_74757_a("anchorPaid", anchorPaid);
    }

    public static class Settlement {
        public int id, nameElement, nameNumber, x, z;
        public long seed, raidUntil;
        private final Map<UUID, LocalRec> locals = new HashMap<UUID, LocalRec>();

        Settlement(NBTTagCompound t) {
            id = t.func_74762_e("id");
            seed = t.func_74763_f("seed");
            nameElement = t.func_74762_e("element");
            nameNumber = t.func_74762_e("number");
            x = t.func_74762_e("x");
            z = t.func_74762_e("z");
            raidUntil = t.func_74763_f("raidUntil");
            NBTTagList l = t.func_150295_c("locals", 10);
            for (int i = 0; i < l.func_74745_c(); i++) {
                NBTTagCompound r = l.func_150305_b(i);
                // local creates the record, so two entries with the same UUID merge into one, the
                // later values winning.
                LocalRec rec = local(UUID.fromString(r.func_74779_i("uuid")));
                rec.enemyUntil = r.func_74763_f("enemyUntil");
                rec.day = r.func_74763_f("day");
                rec.counts = r.func_74775_l("counts");
            }
        }

        NBTTagCompound write() {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74768_a("id", id);
            t.func_74772_a("seed", seed);
            t.func_74768_a("element", nameElement);
            t.func_74768_a("number", nameNumber);
            t.func_74768_a("x", x);
            t.func_74768_a("z", z);
            t.func_74772_a("raidUntil", raidUntil);
            NBTTagList l = new NBTTagList();
            for (Map.Entry<UUID, LocalRec> e : locals.entrySet()) {
                NBTTagCompound r = new NBTTagCompound();
                r.func_74778_a("uuid", e.getKey().toString());
                r.func_74772_a("enemyUntil", e.getValue().enemyUntil);
                r.func_74772_a("day", e.getValue().day);
                r.func_74782_a("counts", e.getValue().counts);
                l.func_74742_a(r);
            }
            t.func_74782_a("locals", l);
            return t;
        }

        /**
         * Unlike local, returns null for a player never seen here and adds nothing.
         */
        public LocalRec localIfAny(UUID id) {
            return locals.get(id);
        }

        public LocalRec local(UUID id) {
            return locals.computeIfAbsent(id, k -> new LocalRec());
        }
    }

    /** One player at one settlement: the enemy mark and today's trade counts. */
    public static class LocalRec {
        /**
         * day starts at -1 so the first rollDay with any real day resets counts; with enemyUntil
         * 24000, enemy(23999) is true and enemy(24000) false.
         */
        public long enemyUntil, day = -1L;
        private NBTTagCompound counts = new NBTTagCompound();

        public boolean enemy(long now) {
            return now < enemyUntil;
        }

        public void rollDay(long d) {
            // Counts reset only on a change of day; a caller that skips rollDay keeps yesterday's
            // counts.
            if (d != day) {
                day = d;
                counts = new NBTTagCompound();
            }
        }

        public int count(String counter) {
            // A counter never set reads as 0.
            return counts.func_74762_e(counter);
        }

        public void addCount(String counter, int n) {
            // Adds to today's value: addCount("buy", 2) twice leaves 4.
            counts.func_74768_a(counter, count(counter) + n);
        }
    }

    /** One player: reputation, today's chips and contracts, counts per period, crumbs this week. */
    public static class PlayerRec {
        /**
         * chips and contractsTaken count today, crumbs this week.
         */
        public int reputation, chips, contractsTaken, crumbs;
        /**
         * -1 means no period yet, so the first roll always counts as new.
         */
        public long day = -1L, week = -1L, penanceDay = -1L;
        /**
         * Free-form keys shared by other classes, e.g. "tradeRep" in ReputationSC and "crumbsEver"
         * in CrumbLimitSC.
         */
        public NBTTagCompound extra = new NBTTagCompound();
        /**
         * One compound per counter holding its count n and the period it belongs to.
         */
        private NBTTagCompound global = new NBTTagCompound();
        public final List<ContractRec> contracts = new ArrayList<ContractRec>();

        PlayerRec() {
        }

        PlayerRec(NBTTagCompound t) {
            // Missing keys read as 0, so day, week and penanceDay load as 0 rather than the -1 of
            // a new record.
            reputation = t.func_74762_e("rep");
            chips = t.func_74762_e("chips");
            contractsTaken = t.func_74762_e("taken");
            crumbs = t.func_74762_e("crumbs");
            day = t.func_74763_f("day");
            week = t.func_74763_f("week");
            penanceDay = t.func_74763_f("penanceDay");
            extra = t.func_74775_l("extra");
            global = t.func_74775_l("global");
            NBTTagList l = t.func_150295_c("contracts", 10);
            for (int i = 0; i < l.func_74745_c(); i++) {
                NBTTagCompound c = l.func_150305_b(i);
                ContractRec r = new ContractRec();
                r.key = c.func_74779_i("key");
                r.target = c.func_74762_e("target");
                r.progress = c.func_74762_e("progress");
                r.settlement = c.func_74762_e("settlement");
                r.takenDay = c.func_74763_f("takenDay");
                r.done = c.func_74767_n("done");
                contracts.add(r);
            }
        }

        NBTTagCompound write() {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74768_a("rep", reputation);
            t.func_74768_a("chips", chips);
            t.func_74768_a("taken", contractsTaken);
            t.func_74768_a("crumbs", crumbs);
            t.func_74772_a("day", day);
            t.func_74772_a("week", week);
            t.func_74772_a("penanceDay", penanceDay);
            t.func_74782_a("extra", extra);
            t.func_74782_a("global", global);
            NBTTagList l = new NBTTagList();
            for (ContractRec r : contracts) {
                NBTTagCompound c = new NBTTagCompound();
                c.func_74778_a("key", r.key);
                c.func_74768_a("target", r.target);
                c.func_74768_a("progress", r.progress);
                c.func_74768_a("settlement", r.settlement);
                c.func_74772_a("takenDay", r.takenDay);
                c.func_74757_a("done", r.done);
                l.func_74742_a(c);
            }
            t.func_74782_a("contracts", l);
            return t;
        }

        /** True on a new day, which resets today's chips and contracts taken. */
        public boolean rollDay(long d) {
            // Same day: nothing resets; e.g. day 5 then rollDay(5) is false, rollDay(6) zeroes
            // chips and contractsTaken and is true.
            if (d == day) {
                return false;
            }
            day = d;
            chips = 0;
            contractsTaken = 0;
            return true;
        }

        /**
         * A count from another period reads as 0: with n 3 stored for period 7, asking for period
         * 8 gives 0.
         */
        public int globalCount(String counter, long period) {
            NBTTagCompound g = global.func_74775_l(counter);
            return g.func_74763_f("period") == period ? g.func_74762_e("n") : 0;
        }

        public void addGlobalCount(String counter, long period, int n) {
            // A fresh compound each time, so a counter from an older period restarts: adding 1 in
            // period 8 over n 3 of period 7 stores n 1, period 8.
            NBTTagCompound g = new NBTTagCompound();
            g.func_74768_a("n", globalCount(counter, period) + n);
            g.func_74772_a("period", period);
            global.func_74782_a(counter, g);
        }

        /**
         * Only crumbs reset on a new week; the day counters are left to rollDay.
         */
        public void rollWeek(long w) {
            if (w != week) {
                week = w;
                crumbs = 0;
            }
        }

        /** Drops the done records taken more than keepDays before day. */
        public void pruneContracts(long d, int keepDays) {
            // Removed through the iterator so the list can shrink while it is walked.
            for (Iterator<ContractRec> it = contracts.iterator(); it.hasNext(); ) {
                ContractRec r = it.next();
                // Records not done are never dropped; with takenDay 10 and keepDays 3 a done
                // record goes on day 14 (14 - 10 = 4 > 3) but stays on day 13.
                if (r.done && d - r.takenDay > keepDays) {
                    it.remove();
                }
            }
        }
    }

    /**
     * One contract a player took: its key, progress toward target, the settlement id, the day
     * taken and whether it is finished.
     */
    public static class ContractRec {
        public String key;
        public int target, progress, settlement;
        public long takenDay;
        public boolean done;
    }
}
