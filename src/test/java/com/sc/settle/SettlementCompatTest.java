/*
 * Checks that mod initialisation queues one "blacklist-block-spatial" message to the AE2 id for
 * each metadata of each settlement block, 21 in all (14 core, 4 camp and 3 arena stacks). It also
 * checks that the per-group counts are printed only when that mod id counts as loaded. load
 * captures standard output into log before it starts a game with the given extra mod ids, and
 * restore puts the original stream back after each test.
 */
package com.sc.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sc.Game;
import com.sc.SCMod;
import com.sc.ruin.CampBlocksSC;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLInterModComms.IMCMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.item.Item;

import org.junit.After;
import org.junit.Test;

public class SettlementCompatTest {

    private final PrintStream out = System.out;
    /**
     * JUnit makes a new instance for each test, so each test reads only the output captured during
     * that test.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private void load(String... mods) throws Exception {
        // The stream is redirected before Game.load so that lines printed during preInit and init
        // land in log; autoflush makes them readable at once.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        Game.load(Game.newFolder(), mods);
    }

    @After
    public void restore() {
        System.setOut(out);
    }

    @Test
    public void initBlacklistsEveryMetaOfEveryBlockAndLogsTheCounts() throws Exception {
        load(SettlementCompatSC.AE2);
        List<IMCMessage> sent = FMLInterModComms.fetchRuntimeMessages(SettlementCompatSC.AE2);
        assertEquals(14 + 4 + 3, sent.size());
        int decor = 0;
        for (IMCMessage m : sent) {
            assertEquals("blacklist-block-spatial", m.key);
            assertEquals(SCMod.MODID, m.getSender());
            // The asserted meta equals decor before its increment, so the decor messages must
            // arrive in meta order 0, 1, 2, 3.
            if (m.getItemStackValue().func_77973_b() == Item.func_150898_a(SettlementBlocksSC.decor)) {
                assertEquals(decor++, m.getItemStackValue().func_77960_j());
            }
        }
        assertEquals(4, decor);
        String text = log.toString("UTF-8");
        assertTrue(text.contains("14 stacks of the core"));
        assertTrue(text.contains("camps: 4 stacks"));
        assertTrue(text.contains("arenas: 3 stacks"));
    }

    @Test
    public void withoutAe2TheMessagesGoButNothingIsLogged() throws Exception {
        // With no extra ids the AE2 id is not loaded, so the 21 messages are still queued but no
        // count line is printed.
        load();
        assertEquals(21, FMLInterModComms.fetchRuntimeMessages(SettlementCompatSC.AE2).size());
        assertFalse(log.toString("UTF-8").contains("Silicon Age"));
    }

    @Test
    public void anUnregisteredBlockSendsNothing() throws Exception {
        load(SettlementCompatSC.AE2);
        // The result is thrown away to empty the queue, so the next count covers only the second
        // init.
        FMLInterModComms.fetchRuntimeMessages(SettlementCompatSC.AE2);
        CampBlocksSC.camp = null;
        Loader.dispatch(SCMod.instance, new FMLInitializationEvent());
        // With camp unset, only 1 camp stack is left: 14 + 1 + 3 = 18.
        assertEquals(18, FMLInterModComms.fetchRuntimeMessages(SettlementCompatSC.AE2).size());
        assertTrue(log.toString("UTF-8").contains("camps: 1 stacks"));
    }
}
