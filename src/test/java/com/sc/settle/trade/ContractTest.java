/*
 * Exercises the elder's contract board on the server. board lists the day's contract keys for the
 * player, where the day is the world time divided by 24000. g.send(action, key, count) returns the
 * result code first and, for a hand-in, the number of items taken. As the results show, action 2
 * takes a contract, 3 turns one in and 4 drops it. Each test starts at reputation 20 with the
 * elder's screen open, so TradeClientSC.state() holds the board and the anchor state.
 */
package com.sc.settle.trade;

import static com.sc.settle.trade.TradeServerSC.OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sc.Game;
import com.sc.init.ModItems;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.SettlementRegistrySC;
import com.sc.settle.client.TradeClientSC;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;

import org.junit.Before;
import org.junit.Test;

public class ContractTest {

    private Game g;

    @Before
    public void start() throws Exception {
        g = new Game();
        g.rec().reputation = 20;
        g.player.func_70998_m(g.elder);
    }

    private List<String> board() {
        // World time 24000 gives day 1, and every tick within one day gives the same board.
        return ContractTableSC.board(g.player.func_110124_au(), g.world.func_72820_D() / 24000L);
    }

    /** Gives the hand-in items of key, n of them. */
    private void handIn(String key, int n) {
        g.player.field_71071_by.func_70441_a(ContractTableSC.byKey(key).handIn().display());
        // This overwrites slot 0's count, so it relies on the added stack landing in slot 0.
        g.player.field_71071_by.field_70462_a[0].field_77994_a = n;
    }

    private NBTTagCompound boardEntry(int i) {
        // Reads entry i of the client state's "board" compound list (tag type 10).
        return TradeClientSC.state().func_150295_c("board", 10).func_150305_b(i);
    }

    @Test
    public void takingNeedsAnElderTheLevelTheBoardAndAFreeSlot() {
        List<String> b = board();
        String off = null;
        // off ends up as the last of these five keys that is missing from today's board; the test
        // needs at least one of them to be missing.
        for (String k : new String[] {"coalRun", "breadDrive", "ironQuota", "redstoneCache", "paperTrail"}) {
            off = b.contains(k) ? off : k;
        }
        // Neither a made-up key nor "anchor" can be taken.
        assertEquals(TradeServerSC.R_UNKNOWN, g.send(2, "nothing", 1)[0]);
        assertEquals(TradeServerSC.R_UNKNOWN, g.send(2, "anchor", 1)[0]);
        assertEquals(TradeServerSC.R_NOT_ON_BOARD, g.send(2, off, 1)[0]);
        // One point below 20 is refused with R_LEVEL.
        g.rec().reputation = 19;
        assertEquals(TradeServerSC.R_LEVEL, g.send(2, b.get(0), 1)[0]);
        g.rec().reputation = 20;
        assertEquals(OK, g.send(2, b.get(0), 1)[0]);
        assertEquals(TradeServerSC.C_OPEN, boardEntry(0).func_74771_c("st"));
        assertEquals(TradeServerSC.R_TAKEN, g.send(2, b.get(0), 1)[0]);
        assertEquals(OK, g.send(2, b.get(1), 1)[0]);
        assertEquals(OK, g.send(2, b.get(2), 1)[0]);
        // Dropping b2 succeeds once. Taking it again then hits R_CONTRACTS_CAP because "taken"
        // stays at 3 for the day, even after the drop.
        assertEquals(OK, g.send(4, b.get(2), 1)[0]);
        assertEquals(TradeServerSC.R_NO_CONTRACT, g.send(4, b.get(2), 1)[0]);
        assertEquals(TradeServerSC.R_CONTRACTS_CAP, g.send(2, b.get(2), 1)[0]);
        assertEquals(3, TradeClientSC.state().func_74762_e("taken"));

        // At a trader, the contract actions are refused as unknown.
        g.player.func_70998_m(g.trader);
        assertEquals(TradeServerSC.R_UNKNOWN, g.send(2, b.get(2), 1)[0]);
        // Time 24000 starts day 1, which brings a new board, and the day's taken count no longer
        // blocks.
        g.world.func_72877_b(24000L);
        g.player.func_70998_m(g.elder);
        String next = null;
        for (String k : board()) {
            next = k.equals(b.get(0)) || k.equals(b.get(1)) ? next : k;
        }
        assertEquals(OK, g.send(2, next, 1)[0]);
    }

    @Test
    public void turningInTakesPartsAtOnceAndPaysOnCompletion() {
        String key = board().get(0);
        ContractTableSC.Contract k = ContractTableSC.byKey(key);
        // Turning in needs a taken contract, and then at least one hand-in item.
        assertEquals(TradeServerSC.R_NO_CONTRACT, g.send(3, key, 1)[0]);
        g.send(2, key, 1);
        assertEquals(TradeServerSC.R_MISSING, g.send(3, key, 1)[0]);
        handIn(key, k.target - 5);
        // All target - 5 items are taken at once and stored as the progress "p".
        assertArrayEquals(new int[] {TradeServerSC.R_PARTIAL, k.target - 5}, g.send(3, key, 1));
        assertEquals(k.target - 5, boardEntry(0).func_74762_e("p"));

        handIn(key, 7);
        // Completion would pay k.chips, one more than the daily room left, so it is refused before
        // any items are taken and all 7 stay.
        g.rec().chips = TradeRulesSC.CHIPS_A_DAY - k.chips + 1;
        assertEquals(TradeServerSC.R_CHIPS_CAP, g.send(3, key, 1)[0]);
        assertEquals(7, g.player.field_71071_by.field_70462_a[0].field_77994_a);

        g.rec().chips = 0;
        int rep = g.rec().reputation;
        // With room, 5 of the 7 items complete the target; the chips are paid and recorded,
        // reputation rises and the entry becomes done.
        assertArrayEquals(new int[] {OK, 5}, g.send(3, key, 1));
        assertEquals(2, g.player.field_71071_by.field_70462_a[0].field_77994_a);
        assertEquals(k.chips, g.count(SettlementItemsSC.chip));
        assertEquals(k.chips, g.rec().chips);
        assertEquals(rep + k.reputation, g.rec().reputation);
        assertEquals(TradeServerSC.C_DONE, boardEntry(0).func_74771_c("st"));
        assertEquals(TradeServerSC.R_TAKEN, g.send(2, key, 1)[0]);
    }

    @Test
    public void aContractWithAModuleChanceCanAddAModule() {
        long day = 0;
        // Walks the days from 0 until the board holds ironQuota, then moves the world clock to
        // that day.
        while (!ContractTableSC.board(g.player.func_110124_au(), day).contains("ironQuota")) {
            day++;
        }
        g.world.func_72877_b(day * 24000L);
        long seed = 0;
        // Finds a seed whose first nextInt(100) is below 25; the world's Random is reseeded with
        // it before the turn-in, which then adds a module.
        while (new Random(seed).nextInt(100) >= 25) {
            seed++;
        }
        g.world.field_73012_v.setSeed(seed);
        g.send(2, "ironQuota", 1);
        handIn("ironQuota", 24);
        assertEquals(OK, g.send(3, "ironQuota", 1)[0]);
        assertEquals(1, g.count(ModItems.empModule));
        // The reward is announced in aqua chat.
        assertEquals(EnumChatFormatting.AQUA, g.player.chat.get(0).func_150256_b().func_150215_a());
    }

    @Test
    public void theAnchorPaysItsTakerOnce() {
        SettlementRegistrySC reg = SettlementRegistrySC.get(g.world);
        // Before anyone has earned the anchor, it shows as open and cannot be turned in.
        assertEquals(TradeServerSC.ANCHOR_OPEN, TradeClientSC.state().func_74771_c("anchor"));
        assertEquals(TradeServerSC.R_NOT_DONE, g.send(3, "anchor", 1)[0]);

        // Calls at Integer.MIN_VALUE coordinates or at 20, 0, 0 credit nobody and leave anchorBy
        // empty.
        EconomyEventsSC.anchorTaken(g.world, reg, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        EconomyEventsSC.anchorTaken(g.world, reg, 20, 0, 0);
        assertEquals("", reg.anchorBy);
        EntityPlayerMP other = new EntityPlayerMP(g.world, "Other");
        other.func_70107_b(5, 0, 0);
        g.world.func_72838_d(other);
        // With Other at 5, 0, 0, a call at 1, 0, 0 credits g.player, and a later call at 5, 0, 0
        // does not move the credit.
        EconomyEventsSC.anchorTaken(g.world, reg, 1, 0, 0);
        assertEquals(g.player.func_110124_au().toString(), reg.anchorBy);
        EconomyEventsSC.anchorTaken(g.world, reg, 5, 0, 0);
        assertEquals(g.player.func_110124_au().toString(), reg.anchorBy);

        // The state is requested again, so it now shows the anchor as the player's.
        g.ask();
        assertEquals(TradeServerSC.ANCHOR_YOURS, TradeClientSC.state().func_74771_c("anchor"));
        int rep = g.rec().reputation;
        assertEquals(OK, g.send(3, "anchor", 1)[0]);
        assertEquals(ContractTableSC.ANCHOR_CONTRACT.chips, g.count(SettlementItemsSC.chip));
        assertEquals(rep + ContractTableSC.ANCHOR_CONTRACT.reputation, g.rec().reputation);
        // A second turn-in is refused, and the state shows the anchor as paid.
        assertEquals(TradeServerSC.R_ANCHOR, g.send(3, "anchor", 1)[0]);
        assertEquals(TradeServerSC.ANCHOR_PAID, TradeClientSC.state().func_74771_c("anchor"));

        // Giving the anchor to Other and clearing the paid flag still refuses g.player, and the
        // state shows another taker.
        reg.anchorBy = other.func_110124_au().toString();
        reg.anchorPaid = false;
        assertEquals(TradeServerSC.R_ANCHOR, g.send(3, "anchor", 1)[0]);
        assertEquals(TradeServerSC.ANCHOR_OTHER, TradeClientSC.state().func_74771_c("anchor"));
        assertTrue(reg.func_76188_b());
    }
}
