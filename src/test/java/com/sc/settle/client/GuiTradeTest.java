/*
 * Drives the trade screen from the client side. Interacting with a tuner through func_70998_m
 * opens GuiTradeSC, and mc.func_71407_l runs one client tick. frame renders through Launcher and
 * returns the strings drawn, while click clicks and then ticks. A button drawn in parentheses is
 * off, and one in square brackets can be pressed. The tests cover the wait for the first state,
 * the single state request, row selection and title tips, wheel scrolling with cut labels,
 * closing, and the elder's Contracts tab.
 */
package com.sc.settle.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sc.Game;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import standin.Launcher;

public class GuiTradeTest {

    // the screen's frame is at 89, 4: rows from y 30, 18 apart; Trade (or Take / Turn in) at 260, 122,
    // Drop at 300, 122; the Contracts tab at 300, 26
    private Game g;
    private Minecraft mc;

    @Before
    public void start() throws Exception {
        g = new Game();
        mc = Minecraft.func_71410_x();
    }

    /**
     * Returns the strings the latest frame drew; the assertFalse checks rely on the list holding
     * only that frame.
     */
    private List<String> frame() {
        Launcher.frame(mc);
        return mc.field_71466_p.drawn;
    }

    private void click(int x, int y) {
        Launcher.click(mc, x, y);
        // The tick after the click lets its effect reach the screen before the next frame or item
        // count.
        mc.func_71407_l();
    }

    @Test
    public void rightClickOpensTheScreenAndATradeShowsItsResult() {
        g.chips(10);
        g.player.func_70998_m(g.trader);
        assertTrue(mc.field_71462_r instanceof GuiTradeSC);
        // Before the first tick no state has arrived, so only the waiting text shows.
        assertTrue(frame().contains("Waiting for the tuner..."));
        mc.func_71407_l();
        assertTrue(frame().contains("Silicon-7 \u00b7 Trader"));
        assertTrue(frame().contains("Paper"));
        // The row at y 48 is the second row; with 10 chips, one trade turns 1 chip into 4 paper.
        click(110, 48);
        click(260, 122);
        assertEquals(4, g.count(Items.field_151121_aF));
        assertTrue(frame().contains("Trade done x1"));
        // With key 42 held, the same click keeps trading until the chips run out: 4 + 9 × 4 = 40
        // paper.
        Keyboard.hold(42, true);
        click(260, 122);
        Keyboard.hold(42, false);
        assertEquals(40, g.count(Items.field_151121_aF));
    }

    @Test
    public void theScreenAsksForTheStateOnceAfter20Ticks() {
        g.player.func_70998_m(g.trader);
        // Forgetting the cached state makes the open screen ask again. stateSeq counts those asks:
        // none during ticks 1 to 19, one at tick 20, and none after.
        TradeClientSC.forget(g.trader.func_145782_y());
        int seq = TradeClientSC.stateSeq();
        for (int i = 0; i < 19; i++) {
            mc.func_71407_l();
        }
        assertEquals(seq, TradeClientSC.stateSeq());
        mc.func_71407_l();
        assertEquals(seq + 1, TradeClientSC.stateSeq());
        mc.func_71407_l();
        mc.func_71407_l();
        assertEquals(seq + 1, TradeClientSC.stateSeq());
        assertTrue(frame().contains("Bread"));
    }

    @Test
    public void tradeIsOffWhenTheRowCannotBeDoneAndTheTitleTipNamesTheSettlement() {
        g.player.func_70998_m(g.trader);
        mc.func_71407_l();
        // With no chips the Trade button is off; 2 chips turn it on.
        assertTrue(frame().contains("(Trade)"));
        // The point 100, 8 lies on the title inside the frame at 89, 4, so the title's tip is
        // drawn.
        mc.render(100, 8);
        assertTrue(mc.field_71466_p.drawn.contains("tip: Settlement Silicon-14"));
        g.chips(2);
        mc.func_71407_l();
        assertTrue(frame().contains("[Trade]"));

        // This selects row 4 (y 102) and then row 5 (y 120). Row 4's Trade stays off although
        // chips are there, and row 5's text is cut to fit.
        click(110, 30 + 4 * 18);
        assertTrue(frame().contains("(Trade)"));
        assertTrue(frame().contains("Acquaintance"));
        click(110, 30 + 5 * 18);
        assertTrue(frame().contains("Nothing to \u2026"));

        g.player.func_70998_m(g.unboundTrader);
        mc.func_71407_l();
        mc.render(100, 8);
        assertTrue(mc.field_71466_p.drawn.contains("tip: Not bound to a settlement"));

        // A tuner summoned here shows "Nameless" in its title.
        g.player.func_70998_m(Launcher.summon(g.world, Launcher.tuner(0, "TRADER", 5), 2, 0, 0));
        mc.func_71407_l();
        assertTrue(frame().contains("Nameless \u00b7 Trader"));
    }

    @Test
    public void theWheelScrollsAndClosingForgetsTheState() {
        g.player.func_70998_m(g.trader);
        mc.func_71407_l();
        assertTrue(frame().contains("Bread"));
        for (int i = 0; i < 5; i++) {
            // Five wheel steps down push the Bread row out of view; long names are cut and end
            // with an ellipsis.
            Mouse.feed(0, 0, -1, -1);
            mc.field_71462_r.func_146274_d();
        }
        assertFalse(frame().contains("Bread"));
        assertTrue(frame().contains("Caravan dea\u2026"));
        assertTrue(frame().contains("<1xSettlement Map>"));
        Locale was = Locale.getDefault();
        // Under the Turkish default locale, whose case rules for the letter i differ, the label
        // must come out the same. The finally block restores the locale so later tests are not
        // affected.
        Locale.setDefault(new Locale("tr"));
        try {
            assertTrue(frame().contains("<1xPE-1 Module: Wide@3>"));
        } finally {
            Locale.setDefault(was);
        }
        // Closing the container closes the screen and drops the cached state.
        g.player.func_71053_j();
        assertNull(mc.field_71462_r);
        assertNull(TradeClientSC.state());
        // a reply that arrives after closing is not shown as new when the screen opens again
        NBTTagCompound late = new NBTTagCompound();
        late.func_74768_a("tuner", g.trader.func_145782_y());
        late.func_74768_a("kind", 1);
        late.func_74768_a("done", 1);
        // The reply names this trader's id, so it would match the screen if it were kept.
        TradeClientSC.receive(2, late);
        g.player.func_70998_m(g.trader);
        mc.func_71407_l();
        assertFalse(frame().contains("Trade done x1"));
    }

    @Test
    public void anEldersContractButtonsFollowTheRules() {
        g.player.func_70998_m(g.elder);
        mc.func_71407_l();
        assertTrue(frame().contains("<1xSettlement Chips>") && frame().contains("<1xPaper>"));
        // This opens the Contracts tab; at the default reputation Take is off and the reason is
        // shown.
        click(300, 26);
        assertTrue(frame().contains("(Take)"));
        assertTrue(frame().contains("Nobody has set it up"));
        // Reputation 20 meets the contract level; g.ask requests a new state, which the tick
        // delivers.
        g.rec().reputation = 20;
        g.ask();
        mc.func_71407_l();
        assertTrue(frame().contains("[Take]"));
        // After taking, Turn in is off and Drop is on; after dropping, Drop turns off too.
        click(260, 122);
        assertTrue(frame().contains("Contract taken."));
        assertTrue(frame().contains("(Turn\u2026)"));
        assertTrue(frame().contains("[Drop]"));
        click(300, 122);
        assertTrue(frame().contains("Contract dropped."));
        assertTrue(frame().contains("(Drop)"));
    }
}
