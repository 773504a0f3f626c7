/*
 * Checks the server side of trading at tuners. g.send(action, key, count) runs an offer for
 * g.player at the open tuner and returns the result code and the number of trades done.
 * g.code(key) gives a code for such an offer, g.row(key) reads that offer's row from the state
 * sent to the client, and g.rec() is the player's record. The tests cover the state sent on
 * opening, refusal of a player who hit a tuner, batches of up to 64 trades, each kind of offer,
 * daily and weekly limits, the order of refusals, the one-time caravan deal, calls made without a
 * screen, and saving then reloading the registry.
 */
package com.sc.settle.trade;

import static com.sc.settle.trade.TradeServerSC.OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sc.Game;
import com.sc.init.ModItems;
import com.sc.inventory.ContainerTradeSC;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.SettlementRegistrySC;
import com.sc.settle.client.TradeClientSC;
import com.sc.settle.npc.NpcNamesSC;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;

import org.junit.Before;
import org.junit.Test;

public class TradeServerTest {

    /**
     * Ticks in one day; setting the world time to a multiple of it starts that day.
     */
    private static final long DAY = 24000L;

    private Game g;

    @Before
    public void start() throws Exception {
        g = new Game();
    }

    private int cost(String key) {
        // The first entry of the row's "n" array is the chips one trade of key costs, as the use
        // of buyBread below shows.
        return g.row(key).func_74759_k("n")[0];
    }

    @Test
    public void rightClickOpensTheTradeAndSendsTheState() {
        g.player.func_70998_m(g.trader);
        assertTrue(g.player.field_71070_bA instanceof ContainerTradeSC);
        NBTTagCompound s = TradeClientSC.state();
        assertEquals(g.trader.func_145782_y(), s.func_74762_e("tuner"));
        // The trader is bound to settlement 0, named code(0, 14), at level 2; a locked row carries
        // its reason in "why".
        assertEquals(0, s.func_74762_e("sid"));
        assertEquals(NpcNamesSC.code(0, 14), s.func_74762_e("sname"));
        assertEquals(2, s.func_74771_c("level"));
        assertEquals(TradeTableSC.offers(g.trader.kind()).size(), s.func_150295_c("offers", 10).func_74745_c());
        assertEquals(TradeServerSC.R_LEVEL, g.row("buyDiamond").func_74771_c("why"));

        g.player.func_70998_m(g.elder);
        // The elder's state has sid -1 and carries the contract board.
        assertEquals(-1, TradeClientSC.state().func_74762_e("sid"));
        assertTrue(TradeClientSC.state().func_74764_b("board"));
    }

    @Test
    public void aPlayerWhoHitATunerIsRefusedWithTheMinutesLeft() {
        g.trader.func_70097_a(DamageSource.func_76365_a(g.player), 1F);
        // The hit makes the player an enemy for 12000 ticks. After func_82738_a(1200L), 10800
        // ticks are left, which is 9 minutes at 1200 ticks a minute.
        g.world.func_82738_a(1200L);
        g.player.func_70998_m(g.trader);
        assertFalse(g.player.field_71070_bA instanceof ContainerTradeSC);
        IChatComponent m = g.player.chat.get(0);
        assertEquals(EnumChatFormatting.RED, m.func_150256_b().func_150215_a());
        assertEquals("Silicon-14 won't trade with you: you are its enemy for 9 more minutes.", m.func_150260_c());
        // another settlement's tuner still trades
        g.player.func_70998_m(g.unboundTrader);
        assertTrue(g.player.field_71070_bA instanceof ContainerTradeSC);
    }

    @Test
    public void oneMessageTradesUpTo64Times() {
        g.chips(64);
        g.player.func_70998_m(g.trader);
        // 100 trades are asked for, but one message does at most 64: 64 chips buy 64 × 4 = 256
        // paper. A "left" of Integer.MAX_VALUE means the offer has no limit.
        assertArrayEquals(new int[] {OK, 64}, g.send(1, "buyPaper", 100));
        assertEquals(256, g.count(Items.field_151121_aF));
        assertEquals(0, g.count(SettlementItemsSC.chip));
        assertEquals(Integer.MAX_VALUE, g.row("buyPaper").func_74762_e("left"));
    }

    @Test
    public void buySellServiceMapReputationAndPenance() {
        g.chips(40);
        g.give(Items.field_151042_j, 4, 0);
        g.give(Items.field_151035_b, 1, 120);
        g.give(Items.field_151043_k, 2, 0);
        g.give(Items.field_151121_aF, 1, 0);
        g.player.func_70998_m(g.trader);
        // Holds the starting chips, the bread price and the iron payout, so the chip count after
        // both trades is chips - bread + pay.
        int chips = g.count(SettlementItemsSC.chip), bread = cost("buyBread"), pay = g.row("sellIron").func_74762_e("o");

        assertEquals(OK, g.code("buyBread"));
        assertEquals(3, g.count(Items.field_151025_P));
        assertEquals(OK, g.code("sellIron"));
        // sellIron takes all 4 iron, and the payout is also added to the record's earned chips.
        assertEquals(0, g.count(Items.field_151042_j));
        assertEquals(chips - bread + pay, g.count(SettlementItemsSC.chip));
        assertEquals(pay, g.rec().chips);

        assertEquals(OK, g.code("restoreTool"));
        // The pickaxe given with damage 120 sits in slot 2 and comes back with damage 0.
        ItemStack pick = g.player.field_71071_by.field_70462_a[2];
        assertEquals(Items.field_151035_b, pick.func_77973_b());
        assertEquals(0, pick.func_77960_j());

        assertEquals(OK, g.code("settlementMap"));
        ItemStack map = null;
        for (ItemStack s : g.player.field_71071_by.field_70462_a) {
            // Keeps the last map stack found in the inventory.
            map = s != null && s.func_77973_b() == SettlementItemsSC.map ? s : map;
        }
        // The map points to settlement 1, whose x is 300.
        assertEquals(300, map.func_77978_p().func_74762_e("x"));
        assertEquals(NpcNamesSC.code(1, 31), map.func_77978_p().func_74762_e("sname"));

        int rep = g.rec().reputation;
        assertEquals(OK, g.code("giftGold"));
        assertEquals(rep + 3, g.rec().reputation);

        g.player.func_70998_m(g.elder);
        g.chips(16);
        // Penance at the elder adds 10 on top of the gift's 3, and penanceDay records day 0.
        assertEquals(OK, g.code("elderPenance"));
        assertEquals(rep + 13, g.rec().reputation);
        assertEquals(0L, g.rec().penanceDay);
    }

    @Test
    public void dailyLimitsResetAtDawnAndWeeklyOnesEachWeek() {
        g.chips(64);
        g.chips(64);
        g.player.func_70998_m(g.trader);
        // Bread and redstone both stop after 16 of the 64 asked for, which leaves 0 of each.
        assertArrayEquals(new int[] {TradeServerSC.R_LIMIT, 16}, g.send(1, "buyBread", 64));
        assertEquals(0, g.row("buyBread").func_74762_e("left"));
        assertArrayEquals(new int[] {TradeServerSC.R_LIMIT, 16}, g.send(1, "buyRedstone", 64));
        g.player.func_70998_m(g.unboundTrader);
        // bread counts at each settlement, redstone for the player everywhere
        assertEquals(OK, g.code("buyBread"));
        assertEquals(TradeServerSC.R_LIMIT, g.code("buyRedstone"));

        // Day 1 frees bread again but not redstone; day 7 frees redstone.
        g.world.func_72877_b(DAY);
        g.player.func_70998_m(g.trader);
        assertEquals(OK, g.code("buyBread"));
        assertEquals(TradeServerSC.R_LIMIT, g.code("buyRedstone"));
        g.world.func_72877_b(7 * DAY);
        assertEquals(OK, g.code("buyRedstone"));
    }

    @Test
    public void refusalsComeInTheirOrder() {
        g.player.func_70998_m(g.trader);
        // Each assert expects the first check that fails: an unknown key, an elder key at a
        // trader, the level, the caravan deal, no item to restore, and then the missing payment.
        assertEquals(TradeServerSC.R_UNKNOWN, g.code("nothing"));
        assertEquals(TradeServerSC.R_UNKNOWN, g.code("elderCrumb"));
        assertEquals(TradeServerSC.R_LEVEL, g.code("buyDiamond"));
        assertEquals(TradeServerSC.R_CARAVAN_DEAL, g.code("armModWide"));
        assertEquals(TradeServerSC.R_NO_ITEM, g.code("restoreTool"));
        assertEquals(TradeServerSC.R_MISSING, g.code("buyBread"));
        g.chips(3 * cost("buyBread"));
        // There are chips for 3 breads and 5 are asked for, so 3 are done and then R_MISSING is
        // returned.
        assertArrayEquals(new int[] {TradeServerSC.R_MISSING, 3}, g.send(1, "buyBread", 5));

        g.give(Items.field_151042_j, 8, 0);
        // With 60 chips already earned today, one iron sale still fits and the next one passes the
        // daily cap.
        g.rec().chips = 60;
        assertEquals(OK, g.code("sellIron"));
        assertEquals(TradeServerSC.R_CHIPS_CAP, g.code("sellIron"));

        SettlementRegistrySC.Settlement s = SettlementRegistrySC.get(g.world).byId(0);
        s.raidUntil = 100L;
        // A raid gives R_RAID ahead of buyDiamond's level refusal. After the hit, R_ENEMY wins
        // even though the raid is still on.
        assertEquals(TradeServerSC.R_RAID, g.code("buyDiamond"));
        g.trader.func_70097_a(DamageSource.func_76365_a(g.player), 1F);
        assertEquals(TradeServerSC.R_ENEMY, g.code("buyPaper"));

        g.player.func_70998_m(g.unboundTrader);
        g.chips(10);
        // The map needs a bound settlement; at the elder, 12 crumbs ever gives R_CRUMBS.
        assertEquals(TradeServerSC.R_NO_SETTLEMENT, g.code("settlementMap"));
        g.player.func_70998_m(g.elder);
        g.rec().extra.func_74768_a("crumbsEver", 12);
        assertEquals(TradeServerSC.R_CRUMBS, g.code("elderCrumb"));
    }

    @Test
    public void theCaravanDealIsUsedOnce() {
        g.chips(64);
        // The caravanDeal flag unlocks armModWide. The next day it is refused again, so the deal
        // is used up rather than renewed daily.
        g.rec().extra.func_74757_a("caravanDeal", true);
        g.player.func_70998_m(g.trader);
        assertEquals(OK, g.code("armModWide"));
        assertEquals(1, g.count(ModItems.empModule));
        g.world.func_72877_b(24000L);
        assertEquals(TradeServerSC.R_CARAVAN_DEAL, g.code("armModWide"));
    }

    @Test
    public void publicCallsWorkWithoutTheScreen() {
        // execute with no player is refused with R_NOT_HERE. With a player it runs 2 trades, which
        // usedNow then reports; usedNow gives -1 for an unknown key.
        assertEquals(TradeServerSC.R_NOT_HERE, TradeServerSC.execute(null, g.trader, "buyBread", 1));
        g.chips(10);
        assertEquals(OK, TradeServerSC.execute(g.player, g.trader, "buyBread", 2));
        assertEquals(2, TradeServerSC.usedNow(g.player, g.trader, "buyBread"));
        assertEquals(-1, TradeServerSC.usedNow(g.player, g.trader, "nothing"));
        // contract refuses contract actions at a trader, and it refuses dropping a contract that
        // was never taken.
        assertEquals(TradeServerSC.R_UNKNOWN, TradeServerSC.contract(g.player, g.trader, 2, "coalRun"));
        assertEquals(TradeServerSC.R_NO_CONTRACT, TradeServerSC.contract(g.player, g.elder, 4, "coalRun"));
    }

    @Test
    public void whatATradeChangesIsSavedAndReadBack() {
        g.chips(10);
        g.player.func_70998_m(g.trader);
        g.code("buyBread");
        g.trader.func_70097_a(DamageSource.func_76365_a(g.player), 1F);
        g.rec().extra.func_74757_a("caravanDeal", true);
        MapStorage st = g.world.field_72988_C;
        // Writes the storage's data, so a new World over the same files reads it back through
        // SettlementRegistrySC.get.
        st.func_75744_a();

        World again = new World(false, new MapStorage(st.files));
        SettlementRegistrySC reg = SettlementRegistrySC.get(again);
        SettlementRegistrySC.PlayerRec rec = reg.player(g.player.func_110124_au());
        // One bread trade left reputation at 1, the hit set enemyUntil to 12000, and settlement
        // 1's x of 300 is kept.
        assertEquals(1, rec.reputation);
        assertTrue(rec.extra.func_74767_n("caravanDeal"));
        SettlementRegistrySC.LocalRec l = reg.byId(0).localIfAny(g.player.func_110124_au());
        assertNotNull(l);
        assertEquals(1, l.count("buyBread"));
        assertEquals(12000L, l.enemyUntil);
        assertEquals(300, reg.byId(1).x);
    }
}
