/*
 * Client screen for trading with one tuner NPC; it draws deals and, for elders, contracts, and
 * sends the player's choices to the server. Per-tuner snapshots are taken from TradeClientSC by
 * sequence number in pickUp. parse turns them into Row and CRow lists, and countHave refreshes the
 * inventory counts every tick. updateButtons then derives button visibility, labels and enabled
 * flags from those lists, and func_146284_a sends packets of kind 1 to 4 through SettleNetSC. Kind
 * 5 asks for fresh state: once after 20 ticks with no state, and again each time the settlement
 * day changes. Drawing runs in layers: the background panels first, then text, row sprites and
 * status in the foreground pass, then item icons and counts in drawIcons, and tooltips last.
 */
package com.sc.settle.client;

import com.sc.init.ModBlocks;
import com.sc.init.ModItems;
import com.sc.inventory.ContainerTradeSC;
import com.sc.inventory.GuiGaugeSC;
import com.sc.inventory.GuiHoloSC;
import com.sc.inventory.TextFitSC;
import com.sc.manual.Lang;
import com.sc.settle.NpcKindSC;
import com.sc.settle.ReputationSC;
import com.sc.settle.SettleNetSC;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.SettlementSC;
import com.sc.settle.npc.EntityTunerSC;
import com.sc.settle.npc.NpcNamesSC;
import com.sc.settle.trade.ContractTableSC;
import com.sc.settle.trade.TradeOfferSC;
import com.sc.settle.trade.TradeRulesSC;
import com.sc.settle.trade.TradeServerSC;
import com.sc.settle.trade.TradeServicesSC;
import com.sc.settle.trade.TradeTableSC;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** Trade screen of a tuner NPC: offer list on the left, details and buttons on the right; elders also show a contracts tab. */
@SideOnly(Side.CLIENT)
public class GuiTradeSC extends GuiContainer {

    /**
     * One texture holds the background at u,v 0,0 with size W by H, and a strip of small sprites
     * at v = SPR_V (232), just below the background.
     */
    private static final ResourceLocation TEX = new ResourceLocation(
        "siliconage", "textures/gui/trade.png");

    /**
     * Background size in pixels; the constructor also copies it into the container's width and
     * height fields.
     */
    public static final int W = 248, H = 232;

    /**
     * Geometry of the offer list: its origin, a width of 152, and 6 visible rows of 18 px each. 6
     * × 18 = 108 fits inside LH = 112 because rows start 2 px below LY.
     */
    private static final int LX = 7, LY = 19, LW = 152, ROWS = 6, ROW_H = 18, LH = 112;
    /**
     * Right-hand column; the buttons span its full width and the detail text sits inside it with a
     * 4 px margin.
     */
    private static final int RX = 163, RW = 78;
    /**
     * Tab row, used only for elders; detailsY starts the details panel below it.
     */
    private static final int TAB_Y = 19, TAB_H = 16;
    /**
     * Button row; the details panel ends 2 px above it.
     */
    private static final int BY = 115, BH = 16;
    private static final int STATUS_Y = 133;

    private static final int SPR_V = 232;
    /**
     * U offsets of the sprites in the strip at SPR_V: the open and closed arrow, the reputation
     * badge, the lock, the check mark and the scrollbar knob.
     */
    private static final int ARROW_U = 0, ARROW_OFF_U = 9, BADGE_U = 18, LOCK_U = 34, CHECK_U = 41;
    private static final int KNOB_U = 50;

    /**
     * Button ids that func_146284_a switches on; the tab ids 10 and 11 stay clear of the three
     * button ids.
     */
    private static final int BTN_TRADE = 0, BTN_CONTRACT = 1, BTN_DROP = 2;
    private static final int TAB_DEALS = 10, TAB_CONTRACTS = 11;

    /**
     * A result message replaces the status line for 100 ticks, counted down in func_73876_c.
     */
    private static final int RESULT_TICKS = 100;
    /**
     * Because the test is ++waited == ASK_AFTER, the state request fires exactly once, on the 20th
     * tick without state.
     */
    private static final int ASK_AFTER = 20;

    private static final int TEXT_DARK = 0x404040;
    /**
     * Title colour per reputation level; the index is clamped to 0..6 when used.
     */
    private static final int[] LEVEL_COLOURS = {
        0xFF5A50, 0xFF8A70, 0xC8D0D8, 0x9AD8FF,
        0x7CF0B0, 0x5AE66E, 0xFFD060};

    /**
     * One deal line. n holds the server's required amount per ingredient, and parse keeps a row
     * only when its length equals offer.in. out is the output count, left the uses remaining and
     * why the server status code. slot is the inventory slot holding the item for a service offer,
     * or -1. have holds the counts refreshed by countHave.
     */
    private static final class Row {
        TradeOfferSC offer;
        int[] n;
        int out;
        int left;
        int why;
        int slot = -1;
        int[] have;
    }

    /**
     * One contract line. st is the contract state, or the anchor state code when anchor is true.
     * progress comes from the server. have counts the hand-in items carried. The anchor row is
     * built by parse rather than read from a list.
     */
    private static final class CRow {
        ContractTableSC.Contract contract;
        int st;
        int progress;
        boolean anchor;
        int have;
    }

    protected final EntityTunerSC tuner;

    private final List<Row> rows = new ArrayList<Row>();
    private final List<CRow> crows = new ArrayList<CRow>();
    /**
     * hasState becomes true on the first accepted snapshot and gates most drawing. contractsTab
     * selects which list, details and buttons are live.
     */
    private boolean hasState, enemy, contractsTab;
    /**
     * Level 2 is only a placeholder until the first snapshot arrives; the title shows "…" until
     * then.
     */
    private int rep, level = 2;
    private int chips, sname;
    /**
     * taken is the number of contracts taken today, checked against 3 for the take button. anchor
     * is the anchor state code copied into the anchor row.
     */
    private int taken, anchor;
    /**
     * Day of the last parsed snapshot; -1 means unknown. func_73876_c compares it with the current
     * day to re-request state.
     */
    private long stateDay = -1L;
    /**
     * seenState starts at -1 so a snapshot stored before the screen opened is parsed right away.
     * seenResult starts at the current sequence so an older result message is not replayed.
     */
    private int seenState = -1, seenResult = TradeClientSC.resultSeq();
    private int waited;
    /**
     * Selected indices into rows and crows; clamp sets them to -1 when the list is empty.
     */
    private int sel, csel;
    /**
     * Index of the first visible row in each list, kept within 0..size-ROWS.
     */
    private int scroll, cscroll;
    private String resultText = "";
    private int resultColour, resultTicks;
    private GuiButton tradeBtn, contractBtn, dropBtn;
    private GuiButton dealsTab, contractsTabBtn;

    public GuiTradeSC(EntityPlayer player, EntityTunerSC tuner) {
        super(new ContainerTradeSC(player, tuner));
        this.tuner = tuner;
        // Tells GuiContainer the panel size, so the inherited code centres the W by H panel.
        field_146999_f = W; field_147000_g = H;
    }

    private boolean elder() { return tuner.kind() == NpcKindSC.ELDER; }

    /**
     * For an elder the details start at 19 + 16 + 2 = 37, below the tabs; otherwise they start
     * level with the list at 19.
     */
    private int detailsY() { return elder() ? TAB_Y + TAB_H + 2 : LY; }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73866_w_() {
        // The super call sets the panel origin that every button position below is built from.
        super.func_73866_w_();
        // The button list is cleared first because this init method runs again when the screen is
        // resized, which would otherwise add duplicates.
        field_146292_n.clear();
        int x = field_147003_i + RX, y = field_147009_r + BY;
        tradeBtn = new TextFitSC.Button(BTN_TRADE, x, y, RW, BH, Lang.tr("sc.trade.btn.trade"));
        // half = (78 − 1) / 2 = 38, so two 38 px buttons with a 2 px gap fill exactly the 78 px
        // width.
        int half = (RW - 1) / 2;
        // The contract and drop buttons share the trade button's row; updateButtons shows either
        // the trade button or this pair, never both.
        contractBtn = new TextFitSC.Button(BTN_CONTRACT, x, y, half, BH, Lang.tr("sc.trade.btn.take"));
        dropBtn = new TextFitSC.Button(BTN_DROP, x + half + 2, y, half, BH,
            Lang.tr("sc.trade.btn.drop"));
        field_146292_n.add(tradeBtn);
        field_146292_n.add(contractBtn);
        field_146292_n.add(dropBtn);
        // Tabs exist only for elders; for everyone else dealsTab stays null, and updateButtons
        // checks for that.
        if (elder()) {
            ItemStack chip = SettlementItemsSC.chips(1);
            dealsTab = new TextFitSC.Tab(TAB_DEALS, x, field_147009_r + TAB_Y, half, TAB_H, chip,
                Lang.tr("sc.trade.tab.deals"), Lang.tr("sc.trade.tab.deals"));
            contractsTabBtn = new TextFitSC.Tab(TAB_CONTRACTS, x + half + 2, field_147009_r + TAB_Y,
                half, TAB_H, new ItemStack(Items.field_151121_aF),
                Lang.tr("sc.trade.tab.contracts"), Lang.tr("sc.trade.tab.contracts"));
            field_146292_n.add(dealsTab);
            field_146292_n.add(contractsTabBtn);
        }
        // Reads any snapshot that already arrived, so the screen can open filled in instead of
        // waiting a tick.
        pickUp();
        updateButtons();
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Closes the screen as soon as the tuner is gone or marked dead, before any other work
        // touches it.
        if (tuner == null || tuner.field_70128_L) {
            field_146297_k.field_71439_g.func_71053_j();
            return;
        }
        pickUp();
        if (!hasState && ++waited == ASK_AFTER) {
            SettleNetSC.sendToServer(5, new NBTTagCompound());
        }
        // stateDay is updated before sending, so a day change triggers one request rather than one
        // per tick.
        if (hasState && field_146297_k.field_71441_e != null
            && SettlementSC.day(field_146297_k.field_71441_e) != stateDay) {
            stateDay = SettlementSC.day(field_146297_k.field_71441_e);
            SettleNetSC.sendToServer(5, new NBTTagCompound());
        }
        // Inventory counts are recomputed every tick because the player's items can change while
        // the screen is open.
        countHave();
        if (resultTicks > 0) resultTicks--;
        updateButtons();
    }

    /**
     * Each snapshot is consumed once per sequence change. Snapshots for another tuner id are
     * marked as seen but otherwise ignored.
     */
    private void pickUp() {
        int s = TradeClientSC.stateSeq();
        if (s != seenState) {
            seenState = s;
            NBTTagCompound data = TradeClientSC.state();
            if (data != null && data.func_74762_e("tuner") == tuner.func_145782_y()) parse(data);
        }
        s = TradeClientSC.resultSeq();
        if (s != seenResult) {
            seenResult = s;
            NBTTagCompound r = TradeClientSC.result();
            if (r != null && r.func_74762_e("tuner") == tuner.func_145782_y()) answer(r);
        }
    }

    /**
     * Rebuilds both lists from a state compound. Offers whose key is unknown, or whose amount
     * array does not match the offer's ingredients, are skipped.
     */
    private void parse(NBTTagCompound s) {
        rep = s.func_74762_e("rep");
        level = s.func_74771_c("level");
        enemy = s.func_74767_n("enemy");
        chips = s.func_74762_e("chips");
        sname = s.func_74762_e("sname");
        rows.clear();
        NBTTagList l = s.func_150295_c("offers", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound e = l.func_150305_b(i);
            TradeOfferSC o = TradeTableSC.byKey(e.func_74779_i("k"));
            int[] n = e.func_74759_k("n");
            if (o == null || n.length != o.in.length) continue;
            Row r = new Row();
            r.offer = o;
            r.n = n;
            // The output count is the server's "o" when present, else the offer's own output
            // count, else 0 when the offer has no output stack.
            r.out = e.func_74764_b("o") ? e.func_74762_e("o") : (o.out == null ? 0 : o.out.count);
            r.left = e.func_74762_e("left");
            r.why = e.func_74771_c("why");
            r.have = new int[n.length];
            rows.add(r);
        }
        crows.clear();
        // The contract section exists only when "board" is present. The "board" and "open" lists
        // are appended in that order, and the synthetic anchor row always comes last.
        if (s.func_74764_b("board")) {
            for (String list : new String[] {"board", "open"}) {
                NBTTagList b = s.func_150295_c(list, 10);
                for (int i = 0; i < b.func_74745_c(); i++) {
                    NBTTagCompound e = b.func_150305_b(i);
                    ContractTableSC.Contract c = ContractTableSC.byKey(e.func_74779_i("k"));
                    if (c == null) continue;
                    CRow r = new CRow();
                    r.contract = c;
                    r.st = e.func_74771_c("st");
                    r.progress = e.func_74762_e("p");
                    crows.add(r);
                }
            }
            taken = s.func_74762_e("taken");
            anchor = s.func_74771_c("anchor");
            CRow a = new CRow();
            a.contract = ContractTableSC.ANCHOR_CONTRACT;
            a.anchor = true;
            a.st = anchor;
            crows.add(a);
        }
        stateDay = field_146297_k.field_71441_e == null ? -1L : SettlementSC.day(field_146297_k.field_71441_e);
        hasState = true;
        // Keeps the selection and scroll valid for the new sizes. With 8 rows the scroll can reach
        // at most 8 − 6 = 2. With 4 rows, min(scroll, −2) is negative and max brings it back to 0.
        sel = clamp(sel, rows.size());
        csel = clamp(csel, crows.size());
        scroll = Math.max(0, Math.min(scroll, rows.size() - ROWS));
        cscroll = Math.max(0, Math.min(cscroll, crows.size() - ROWS));
        countHave();
    }

    /**
     * Returns -1 for an empty list, else i clamped to the last index; for example i = 7 with size
     * 3 gives 2.
     */
    private static int clamp(int i, int size) {
        return size == 0 ? -1 : Math.max(0, Math.min(size - 1, i));
    }

    /**
     * kind matches the packet kind sent from func_146284_a: 1 trade, 2 take, 3 turn in, 4 drop.
     * done is how many times the action completed. The message is shown for RESULT_TICKS, in green
     * on success and red otherwise.
     */
    private void answer(NBTTagCompound r) {
        int code = r.func_74762_e("code"), done = r.func_74762_e("done"), kind = r.func_74762_e("kind");
        String text;
        boolean good;
        // A trade that went through at least once counts as a success even if it stopped early;
        // the stop reason is appended unless it is OK or R_MISSING.
        if (kind == 1 && done > 0) {
            TradeOfferSC o = TradeTableSC.byKey(r.func_74779_i("key"));
            text = Lang.tr(o != null && o.service() ? "sc.trade.service.done" : "sc.trade.done",
                done);
            if (code != TradeServerSC.OK && code != TradeServerSC.R_MISSING) {
                text = text + " - " + reason(code);
            }
            good = true;
        } else if (code == TradeServerSC.R_PARTIAL) {
            text = Lang.tr("sc.trade.result.partial", done);
            good = true;
        } else if (code == TradeServerSC.OK) {
            String k = kind == 2 ? "sc.contract.taken"
                : kind == 4 ? "sc.contract.dropped" : "sc.contract.handedIn";
            text = Lang.tr(k);
            good = true;
        } else {
            text = reason(code);
            good = false;
        }
        resultText = text;
        resultColour = good ? 0x1E7A2E : 0xA02018;
        resultTicks = RESULT_TICKS;
    }

    /**
     * Maps a server code to a translated reason; a code outside RESULT_KEYS falls back to the
     * entry at index 1 instead of throwing.
     */
    private static String reason(int code) {
        String[] keys = TradeServerSC.RESULT_KEYS;
        return Lang.tr("sc.trade.result." + keys[code >= 0 && code < keys.length ? code : 1]);
    }

    /**
     * Passes the main inventory array, or null when there is no player, to each ingredient's
     * countIn. held is the selected hotbar index, or -1 with no player.
     */
    private void countHave() {
        ItemStack[] inv = field_146297_k.field_71439_g == null ? null
            : field_146297_k.field_71439_g.field_71071_by.field_70462_a;
        int held = field_146297_k.field_71439_g == null ? -1 : field_146297_k.field_71439_g.field_71071_by.field_70461_c;
        for (Row r : rows) {
            for (int k = 0; k < r.n.length; k++) r.have[k] = r.offer.in[k].countIn(inv);
            // Only service offers look up a slot; TradeServicesSC.slot picks it using the held
            // index, and other offers reset slot to -1.
            r.slot = r.offer.service() ? TradeServicesSC.slot(inv, held, r.offer) : -1;
        }
        for (CRow r : crows) {
            // The anchor row and contracts without a hand-in ingredient always have a count of 0.
            TradeOfferSC.Ingredient in = r.anchor ? null : r.contract.handIn();
            r.have = in == null ? 0 : in.countIn(inv);
        }
    }

    /**
     * A single trade is possible only with an OK server status, an item found for a service offer,
     * and every ingredient's count at or above its requirement.
     */
    private static boolean canOnce(Row r) {
        if (r.why != TradeServerSC.OK) return false;
        if (r.offer.service() && r.slot < 0) return false;
        for (int k = 0; k < r.n.length; k++) if (r.have[k] < r.n[k]) return false;
        return true;
    }

    /**
     * Largest repeat count: the remaining uses capped at 64, then limited by each ingredient. For
     * left 10, n {3, 1} and have {8, 5}: 10, then 8 / 3 = 2, then 5 / 1 = 5, giving 2. Math.max(1,
     * n) avoids dividing by zero when an amount is 0.
     */
    private static int maxTimes(Row r) {
        if (!canOnce(r)) return 0;
        int m = Math.min(r.left, 64);
        for (int k = 0; k < r.n.length; k++) {
            m = Math.min(m, r.have[k] / Math.max(1, r.n[k]));
        }
        return m;
    }

    private void updateButtons() {
        // Returns early before init has created the buttons, since func_73876_c can call this
        // method first.
        if (tradeBtn == null) return;
        boolean deals = !contractsTab;
        tradeBtn.field_146125_m = deals;
        Row r = deals && sel >= 0 && sel < rows.size() ? rows.get(sel) : null;
        tradeBtn.field_146124_l = r != null && canOnce(r);
        contractBtn.field_146125_m = dropBtn.field_146125_m = !deals;
        CRow c = !deals && csel >= 0 && csel < crows.size() ? crows.get(csel) : null;
        // The shared contract button reads "take" only for a free, non-anchor contract; every
        // other selection turns it into "turn in".
        boolean take = c != null && !c.anchor && c.st == TradeServerSC.C_FREE;
        contractBtn.field_146126_j = Lang.tr(take ? "sc.trade.btn.take" : "sc.trade.btn.turnIn");
        // Taking needs fewer than 3 contracts taken today and level 3 or higher; turning in defers
        // to canTurnIn.
        contractBtn.field_146124_l = c != null && (take ? taken < 3
            && level >= 3 : canTurnIn(c));
        dropBtn.field_146124_l = c != null && !c.anchor && c.st == TradeServerSC.C_OPEN;
        if (dealsTab != null) {
            // The tab of the current view is disabled, so only the other tab can be pressed.
            dealsTab.field_146124_l = contractsTab;
            contractsTabBtn.field_146124_l = !contractsTab;
        }
    }

    /**
     * The anchor can be turned in only in state ANCHOR_YOURS. A normal contract must be open, and
     * then needs at least one hand-in item if it has a hand-in ingredient, otherwise progress at
     * or above target.
     */
    private static boolean canTurnIn(CRow c) {
        if (c.anchor) return c.st == TradeServerSC.ANCHOR_YOURS;
        if (c.st != TradeServerSC.C_OPEN) return false;
        return c.contract.handIn() != null ? c.have > 0 : c.progress >= c.contract.target;
    }

    @Override
    protected void func_146284_a(GuiButton b) {
        NBTTagCompound d = new NBTTagCompound();
        switch (b.field_146127_k) {
        case BTN_TRADE:
            if (sel >= 0 && sel < rows.size()) {
                d.func_74778_a("key", rows.get(sel).offer.key);
                // Asks for 64 repeats when func_146272_n returns true, otherwise one.
                d.func_74768_a("times", func_146272_n() ? 64 : 1);
                SettleNetSC.sendToServer(1, d);
            }
            break;
        case BTN_CONTRACT:
        case BTN_DROP:
            if (csel >= 0 && csel < crows.size()) {
                CRow c = crows.get(csel);
                d.func_74778_a("key", c.contract.key);
                // 4 = drop, 3 = turn in, 2 = take
                int kind = b.field_146127_k == BTN_DROP ? 4
                    : c.anchor || c.st != TradeServerSC.C_FREE
                        ? 3 : 2;
                SettleNetSC.sendToServer(kind, d);
            }
            break;
        case TAB_DEALS:
        case TAB_CONTRACTS:
            // Switching tabs keeps each list's own selection and scroll, so returning to a tab
            // restores its view.
            contractsTab = b.field_146127_k == TAB_CONTRACTS;
            updateButtons();
            break;
        default:
            break;
        }
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) {
        super.func_73864_a(mx, my, button);
        // Converts the click to list-interior coordinates, 2 px below LY where the rows start. The
        // row is scroll + y / 18, so y = 40 selects the third visible row. Clicks past the end of
        // the list are ignored.
        int x = mx - field_147003_i - LX, y = my - field_147009_r - LY - 2;
        if (button == 0 && x >= 2 && x < LW - 8 && y >= 0 && y < LH - 4) {
            int i = (contractsTab ? cscroll : scroll) + y / ROW_H;
            if (i < (contractsTab ? crows.size() : rows.size())) {
                if (contractsTab) csel = i;
                else sel = i;
                // Plays the standard button sound, because a row click does not go through a
                // GuiButton.
                field_146297_k.func_147118_V().func_147682_a(
                    PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
                updateButtons();
            }
        }
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        // Wheel up moves one row towards the top and wheel down one row further; the result is
        // clamped to [0, size − ROWS].
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            if (contractsTab) cscroll = Math.max(0, Math.min(
                Math.max(0, crows.size() - ROWS), cscroll + (wheel > 0 ? -1 : 1)));
            else scroll = Math.max(0, Math.min(Math.max(0, rows.size() - ROWS), scroll + (wheel > 0 ? -1 : 1)));
        }
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Hands this tuner's entity id to TradeClientSC.forget when the screen closes.
        TradeClientSC.forget(tuner.func_145782_y());
    }

    @Override
    protected void func_146976_a(float partial, int mx, int my) {
        GL11.glColor4f(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(TEX);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, W, H);
        GuiHoloSC.screen(field_147003_i + LX, field_147009_r + LY, LW, LH);
        int dy = detailsY();
        // The details panel runs down to 2 px above the buttons: 115 − 2 − 37 = 76 px tall for
        // elders, 115 − 2 − 19 = 94 otherwise.
        GuiHoloSC.screen(field_147003_i + RX, field_147009_r + dy, RW, BY - 2 - dy);
        GL11.glColor4f(1, 1, 1, 1);
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        String name = NpcNamesSC.name(tuner.nameCode()).func_150260_c()
            + " \u00b7 " + Lang.tr(tuner.kind().langKey());
        String lv = hasState ? levelName(level) + " \u00b7 " + rep : "\u2026";
        // The level text may take at most 90 px; the name gets whatever width is left of it.
        int lvW = Math.min(90, field_146289_q.func_78256_a(lv));
        TextFitSC.draw(field_146289_q, name, 9, 6, field_146999_f - 22 - lvW, 0xE6F0FA,
            field_147003_i, field_147009_r);
        TextFitSC.draw(field_146289_q, lv, field_146999_f - 8 - lvW, 6, lvW,
            hasState ? LEVEL_COLOURS[Math.max(0, Math.min(LEVEL_COLOURS.length - 1, level))]
                : 0x8898A8, field_147003_i, field_147009_r);
        TextFitSC.hover(field_147003_i + 4, field_147009_r + 4, field_146999_f - 8, 11, titleTip());
        if (!hasState) {
            field_146289_q.func_78276_b(Lang.tr("sc.trade.wait"), 13, LY + 6, 0x8898A8);
        } else if (contractsTab) {
            drawContracts(mx, my);
        } else {
            drawDeals(mx, my);
        }

        long ticks = field_146297_k.field_71441_e == null ? SettlementSC.DAY
            : SettlementSC.ticksToDawn(field_146297_k.field_71441_e);
        // Ticks to seconds, rounding up: 1201 ticks gives 61 s, shown as "1:01". With no world it
        // shows a full day.
        long secs = (ticks + 19) / 20;
        // Formats the countdown as m:ss.
        String dawn = Lang.tr("sc.trade.dawn", String.format("%d:%02d", secs / 60, secs % 60));
        int dawnW = field_146289_q.func_78256_a(dawn);
        field_146289_q.func_78276_b(dawn, field_146999_f - 8 - dawnW, STATUS_Y, TEXT_DARK);
        TextFitSC.hover(field_147003_i + field_146999_f - 8 - dawnW, field_147009_r + STATUS_Y, dawnW, 9,
            Lang.tr("sc.trade.dawn.tip"));

        String left;
        int colour = TEXT_DARK;
        // Status line priority: an active result message first, then the contracts-taken count out
        // of 3 on the contracts tab, else the chips earned today out of CHIPS_A_DAY.
        if (resultTicks > 0) {
            left = resultText;
            colour = resultColour;
        } else if (contractsTab) {
            left = Lang.tr("sc.contract.takenToday", taken, 3);
        } else {
            left = Lang.tr("sc.trade.chipsToday", chips, TradeRulesSC.CHIPS_A_DAY);
        }
        TextFitSC.draw(field_146289_q, left, 8, STATUS_Y, field_146999_f - 22 - dawnW, colour,
            field_147003_i, field_147009_r);
        field_146289_q.func_78276_b(Lang.tr("container.inventory"),
            44, 145, TEXT_DARK);
        // Outlines the item slot of a service offer after the inventory label is drawn.
        frameTaken();

        GuiHoloSC.glint(LX, LY, LW, LH);
        GL11.glColor4f(1, 1, 1, 1);
    }

    /**
     * Tooltip for the title. An sname of 0 shows the unbound text instead of a settlement name.
     * With state, it adds the level, reputation and price multiplier.
     */
    private List<String> titleTip() {
        List<String> l = new ArrayList<String>();
        if (sname != 0) {
            l.add(new ChatComponentTranslation(
                "sc.settle.name", NpcNamesSC.name(sname)).func_150260_c());
        } else {
            l.add(Lang.tr("sc.trade.unbound"));
        }
        if (hasState) {
            l.add(Lang.tr("sc.trade.tip.level", levelName(level), rep,
                num(ReputationSC.priceMultiplier(level))));
        }
        return l;
    }

    /**
     * Rounds to two decimals and drops a trailing ".0": 1.25 stays "1.25", 1.0 becomes "1" and 0.8
     * stays "0.8". The decimal point is then swapped for the language's mark unless that mark is
     * empty or ".".
     */
    private static String num(float v) {
        float r = Math.round(v * 100f) / 100f;
        String s = r == (int) r ? String.valueOf((int) r) : String.valueOf(r);
        String mark = Lang.trOr("sc.num.decimal", ".");
        return mark.isEmpty() || ".".equals(mark) ? s : s.replace(".", mark);
    }

    /**
     * Out-of-range levels are clamped to the first or last entry of LEVEL_KEYS.
     */
    private static String levelName(int level) {
        return Lang.tr("sc.settle.rep." + ReputationSC.LEVEL_KEYS[
            Math.max(0, Math.min(ReputationSC.LEVEL_KEYS.length - 1, level))]);
    }

    /**
     * Draws only the text and sprites of the deal rows; drawIcons adds their item icons and counts
     * later. An empty list shows the enemy message or the "no offers" message.
     */
    private void drawDeals(int mx, int my) {
        if (rows.isEmpty()) {
            field_146289_q.func_78276_b(Lang.tr(enemy ? "sc.trade.result.enemy"
                : "sc.trade.none"), 13, LY + 6, 0x8898A8);
        }
        for (int i = 0; i < ROWS; i++) {
            int idx = scroll + i;
            if (idx >= rows.size()) break;
            Row r = rows.get(idx);
            int y = LY + 2 + i * ROW_H;
            rowBack(idx == sel, y, mx, my);
            boolean open = r.why == TradeServerSC.OK;
            bindTex();
            func_73729_b(LX + 38, y + 5, open ? ARROW_U : ARROW_OFF_U, SPR_V, 9, 7);
            // outKind 1 rewards reputation instead of an item, so the output slot gets the badge
            // sprite, and drawIcons labels it with +amount.
            if (r.offer.outKind == 1) {
                func_73729_b(LX + 49, y + 1, BADGE_U, SPR_V, 16, 16);
            }
            int tx = LX + 68, tw = LW - 76;
            TextFitSC.draw(field_146289_q, Lang.tr(r.offer.langKey()), tx, y + 1,
                tw, open ? 0xE6F0FA : 0x8898A8, field_147003_i, field_147009_r);
            // R_LEVEL means a level lock; the row shows the level the offer needs instead of a
            // reason.
            if (r.why == TradeServerSC.R_LEVEL) {
                bindTex();
                func_73729_b(tx, y + 9, LOCK_U, SPR_V, 7, 9);
                TextFitSC.draw(field_146289_q, levelName(r.offer.minLevel), tx + 9, y + 10, tw - 9, 0xFFB040,
                    field_147003_i, field_147009_r);
            } else {
                String sub;
                int col;
                // Non-OK statuses use the row-sized reason text, with the code clamped into
                // RESULT_KEYS. Green means a trade can run now; blue means the offer is open but
                // items are short.
                if (r.why != TradeServerSC.OK) {
                    sub = Lang.tr("sc.trade.row." + TradeServerSC.RESULT_KEYS[
                        Math.max(0, Math.min(TradeServerSC.RESULT_KEYS.length - 1, r.why))]);
                    col = 0x8898A8;
                } else if (r.offer.service()) {
                    ItemStack t = taken(r);
                    sub = t != null ? Lang.tr("sc.trade.service.row", t.func_82833_r())
                        : Lang.tr("sc.trade.row.noItem");
                    // Amber when no item for the service was found.
                    col = t == null ? 0xFFB040
                        : canOnce(r) ? 0x5AE66E : 0x6AA8C8;
                } else {
                    sub = leftLine(r);
                    col = canOnce(r) ? 0x5AE66E : 0x6AA8C8;
                }
                TextFitSC.draw(field_146289_q, sub, tx, y + 10, tw, col, field_147003_i, field_147009_r);
            }
        }
        scrollbar(rows.size(), scroll);
        Row r = sel >= 0 && sel < rows.size() ? rows.get(sel) : null;
        if (r != null) dealDetails(r);
    }

    /**
     * Remaining-uses text: a no-limit label for unlimited offers, a weekly wording for global
     * offers whose period is over one day, else a daily wording; for example left 3 of limit 5.
     */
    private static String leftLine(Row r) {
        if (r.offer.unlimited()) return Lang.tr("sc.trade.left.none");
        if (r.offer.global && r.offer.periodDays > 1) {
            return Lang.tr("sc.trade.left.week", r.left, r.offer.limit);
        }
        return Lang.tr("sc.trade.left.day", r.left, r.offer.limit);
    }

    /**
     * Lays out the details top-down, each step returning the next y: the output on up to 2 lines,
     * a "give" heading, one have/need line per ingredient, the uses line, then a reason that fills
     * the space left down to bottom. The reason gets (bottom − y) / 9 lines, at least 1.
     */
    private void dealDetails(Row r) {
        if (r.offer.service()) {
            serviceDetails(r);
            return;
        }
        int x = RX + 4, w = RW - 8;
        int y = detailsY() + 4, bottom = BY - 4;
        TradeOfferSC o = r.offer;
        String out;
        if (o.outKind == 1) {
            out = Lang.tr("sc.trade.out.rep", o.outAmount);
        } else {
            ItemStack s = outStack(r);
            out = s == null ? "?" : Lang.tr("sc.trade.count", s.field_77994_a,
                s.func_82833_r());
        }
        y = wrapped(out, x, y, w, 0xE6F0FA, 2);
        field_146289_q.func_78276_b(Lang.tr("sc.trade.give"), x, y, 0x6AA8C8);
        y += 10;
        for (int k = 0; k < o.in.length; k++) {
            ItemStack s = o.in[k].display();
            // An "any of" ingredient uses the offer's group label when it has one; otherwise the
            // display stack's name, or the ore name when there is no stack.
            String name = o.in[k].any() && o.anyLangKey() != null ? Lang.tr(o.anyLangKey())
                : s == null ? o.in[k].ore : s.func_82833_r();
            String line = r.have[k] + "/" + r.n[k] + " " + name;
            TextFitSC.draw(field_146289_q, line, x, y, w, r.have[k] >= r.n[k]
                ? 0x5AE66E : 0xFF5A50, field_147003_i, field_147009_r);
            y += 10;
        }
        TextFitSC.draw(field_146289_q, leftLine(r), x, y, w, 0x6AA8C8, field_147003_i, field_147009_r);
        y += 10;
        String why = null;
        if (r.why == TradeServerSC.R_LEVEL) why = Lang.tr("sc.trade.need.level", levelName(o.minLevel));
        else if (r.why != TradeServerSC.OK) why = reason(r.why);
        else if (!canOnce(r)) why = reason(TradeServerSC.R_MISSING);
        if (why != null) {
            // Red means the only problem is missing items under an OK status; amber is a
            // server-side refusal.
            wrapped(why, x, y, w, r.why == TradeServerSC.OK ? 0xFF5A50 : 0xFFB040,
                Math.max(1, (bottom - y) / 9));
        }
    }

    /**
     * Details for a service offer. Ingredient 0 is the item being serviced and is described on its
     * own, so the ingredient list starts at index 1. The result is computed from the found item,
     * or from ingredient 0's display stack when none was found.
     */
    private void serviceDetails(Row r) {
        int x = RX + 4, w = RW - 8;
        int y = detailsY() + 4, bottom = BY - 4;
        TradeOfferSC o = r.offer;
        ItemStack t = taken(r);
        ItemStack res = TradeServicesSC.result(o, t != null ? t : o.in[0].display());
        String what = res == null ? "?" : res.func_82833_r();
        // outKind 3 uses the charge wording; every other service kind uses the restore wording.
        y = wrapped(Lang.tr(o.outKind == 3
            ? "sc.trade.service.charge" : "sc.trade.service.restore", what),
            x, y, w, 0xE6F0FA, 2);
        if (t != null) {
            boolean hand = field_146297_k.field_71439_g != null
                && r.slot == field_146297_k.field_71439_g.field_71071_by.field_70461_c;
            TextFitSC.draw(field_146289_q, Lang.tr(hand ? "sc.trade.service.taken.hand"
                    : "sc.trade.service.taken.inv"), x, y, w, 0x5AE66E, field_147003_i, field_147009_r);
            y += 10;
        } else if (o.anyLangKey() != null) {
            y = wrapped(Lang.tr("sc.trade.service.need", Lang.tr(o.anyLangKey())),
                x, y, w, 0xFF5A50, 2);
        }
        field_146289_q.func_78276_b(Lang.tr("sc.trade.give"), x, y, 0x6AA8C8);
        y += 10;
        for (int k = 1; k < o.in.length; k++) {
            ItemStack s = o.in[k].display();
            String line = r.have[k] + "/" + r.n[k] + " "
                + (s == null ? o.in[k].ore : s.func_82833_r());
            TextFitSC.draw(field_146289_q, line, x, y, w, r.have[k] >= r.n[k]
                ? 0x5AE66E : 0xFF5A50, field_147003_i, field_147009_r);
            y += 10;
        }
        TextFitSC.draw(field_146289_q, leftLine(r), x, y, w, 0x6AA8C8, field_147003_i, field_147009_r);
        y += 10;
        String why = null;
        // Reasons are checked in order: level lock, another server refusal, no item found, then
        // missing payment. The reason is drawn only if space remains above bottom.
        if (r.why == TradeServerSC.R_LEVEL) why = Lang.tr("sc.trade.need.level", levelName(o.minLevel));
        else if (r.why != TradeServerSC.OK) why = reason(r.why);
        else if (t == null) why = reason(TradeServerSC.R_NO_ITEM);
        else if (!canOnce(r)) why = reason(TradeServerSC.R_MISSING);
        if (why != null && y < bottom) {
            wrapped(why, x, y, w, r.why == TradeServerSC.OK ? 0xFF5A50 : 0xFFB040,
                Math.max(1, (bottom - y) / 9));
        }
    }

    /**
     * The stack in the slot that countHave found for this row; null with no player or slot -1.
     */
    private ItemStack taken(Row r) {
        ItemStack[] inv = field_146297_k.field_71439_g == null ? null
            : field_146297_k.field_71439_g.field_71071_by.field_70462_a;
        return inv != null && r.slot >= 0 && r.slot < inv.length ? inv[r.slot] : null;
    }

    /**
     * Shows one choice at a time, stepping to the next each 1000 units of the func_71386_F clock
     * and wrapping by the list size; null for an empty list.
     */
    private static ItemStack cycle(List<ItemStack> choices) {
        return choices.isEmpty() ? null
            : choices.get((int) (Minecraft.func_71386_F() / 1000L % choices.size()));
    }

    /**
     * Only a selected service offer on the deals tab whose slot is in 0..35 gets a frame. Slot 4
     * lands at x = 44 + 4 × 18 = 116, y = 213. Slot 20 lands at x = 44 + 2 × 18 = 80, y = 155 + (2
     * − 1) × 18 = 173.
     */
    private void frameTaken() {
        Row r = !contractsTab && sel >= 0 && sel < rows.size() ? rows.get(sel) : null;
        if (r == null || !r.offer.service()) return;
        if (r.slot < 0 || r.slot >= 36) return;
        // hotbar slots sit below the three main inventory rows
        int x = 44 + r.slot % 9 * 18;
        int y = r.slot < 9 ? 213 : 155 + (r.slot / 9 - 1) * 18;
        int c = 0xFF6EE6FF;
        // Four 1 px rectangles form an outline just outside the 16 × 16 slot.
        func_73734_a(x - 1, y - 1, x + 17, y, c);
        func_73734_a(x - 1, y + 16, x + 17, y + 17, c);
        func_73734_a(x - 1, y, x, y + 16, c);
        func_73734_a(x + 16, y, x + 17, y + 16, c);
        GL11.glColor4f(1, 1, 1, 1);
    }

    /**
     * Contract rows keep a 24 px left margin for the icon drawn by drawIcons.
     */
    private void drawContracts(int mx, int my) {
        for (int i = 0; i < ROWS; i++) {
            int idx = cscroll + i;
            if (idx >= crows.size()) break;
            CRow c = crows.get(idx);
            int y = LY + 2 + i * ROW_H;
            rowBack(idx == csel, y, mx, my);
            int tx = LX + 24, tw = LW - 32;
            // A finished contract and a paid anchor get their title shortened to make room for the
            // check mark.
            boolean done = c.anchor ? c.st == TradeServerSC.ANCHOR_PAID : c.st == TradeServerSC.C_DONE;
            TextFitSC.draw(field_146289_q, Lang.tr(c.contract.langKey()), tx, y + 1,
                tw - (done ? 10 : 0), done ? 0x8898A8 : 0xE6F0FA,
                field_147003_i, field_147009_r);
            String sub;
            int col;
            if (c.anchor) {
                String[] k = {"open", "yours", "paid", "other"};
                // Anchor states 0..3 pick the open, yours, paid or other text, with the code
                // clamped to that range.
                sub = Lang.tr("sc.contract.anchor." + k[Math.max(0, Math.min(3, c.st))]);
                col = c.st == TradeServerSC.ANCHOR_YOURS ? 0x5AE66E : 0x6AA8C8;
            } else if (c.st == TradeServerSC.C_FREE) {
                sub = Lang.tr("sc.contract.state.free", c.contract.chips, c.contract.reputation);
                col = 0x6AA8C8;
            } else if (c.st == TradeServerSC.C_OPEN) {
                boolean ready = c.progress >= c.contract.target;
                sub = ready ? Lang.tr("sc.contract.state.ready")
                    : Lang.tr("sc.contract.state.open", c.progress, c.contract.target);
                // An open contract turns green once its progress reaches the target, or when
                // carried items already allow a turn-in.
                col = ready || canTurnIn(c) ? 0x5AE66E : 0xE6F0FA;
            } else {
                sub = Lang.tr("sc.contract.state.done");
                col = 0x8898A8;
            }
            TextFitSC.draw(field_146289_q, sub, tx, y + 10, tw, col, field_147003_i, field_147009_r);
            if (done) {
                bindTex();
                func_73729_b(LX + 134, y + 2, CHECK_U, SPR_V, 9, 7);
            }
        }
        scrollbar(crows.size(), cscroll);
        CRow c = csel >= 0 && csel < crows.size() ? crows.get(csel) : null;
        if (c != null) contractDetails(c);
    }

    /**
     * Builds the reward and status lines first so their space is reserved, then gives the
     * description what remains. On the contracts tab the details start at 41 and bottom is 111.
     * After a one-line title y = 51, so (111 − 51) / 9 = 6 lines, minus 2 tail lines, leaves 4 for
     * the description.
     */
    private void contractDetails(CRow c) {
        int x = RX + 4, w = RW - 8;
        int y = detailsY() + 4, bottom = BY - 4;
        y = wrapped(Lang.tr(c.contract.langKey()), x, y, w, 0xE6F0FA, 2);
        List<String> tail = new ArrayList<String>();
        tail.add(Lang.tr("sc.contract.reward", c.contract.chips, c.contract.reputation));
        if (c.contract.modulePct > 0) {
            tail.add(Lang.tr("sc.contract.reward.module", c.contract.modulePct));
        }
        if (!c.anchor && c.st == TradeServerSC.C_OPEN) {
            tail.add(c.contract.handIn() != null ? Lang.tr("sc.contract.handInLine",
                    c.progress, c.contract.target, c.have)
                : Lang.tr("sc.contract.state.open", c.progress, c.contract.target));
        } else if (!c.anchor && c.st == TradeServerSC.C_FREE
            && level < 3) {
            tail.add(Lang.tr("sc.trade.need.level",
                levelName(3)));
        }
        int descLines = Math.max(0, (bottom - y) / 9 - tail.size());
        y = wrapped(Lang.tr(c.contract.langKey() + ".desc", c.contract.target),
            x, y, w, 0x6AA8C8, descLines);
        for (int i = 0; i < tail.size(); i++) {
            // The first tail line, the reward, is green; the level line is amber; the rest are
            // light.
            int col = i == 0 ? 0x5AE66E
                : (i == tail.size() - 1 && level < 3
                    && c.st == TradeServerSC.C_FREE) ? 0xFFB040 : 0xE6F0FA;
            TextFitSC.draw(field_146289_q, tail.get(i), x, y, w, col, field_147003_i, field_147009_r);
            y += 9;
        }
    }

    /**
     * Draws at most max wrapped lines, 9 px apart. When text overflows, the last allowed line gets
     * all remaining words joined and is squeezed by TextFitSC.draw. Returns the y below the last
     * line plus 1; with max 0 nothing is drawn and y + 1 comes back.
     */
    private int wrapped(String text, int x, int y, int w, int colour, int max) {
        List<String> lines = field_146289_q.func_78271_c(text, w);
        for (int i = 0; i < lines.size() && i < max; i++) {
            String s = lines.get(i);
            if (i == max - 1 && lines.size() > max) {
                StringBuilder rest = new StringBuilder(s);
                for (int j = i + 1; j < lines.size(); j++) rest.append(' ').append(lines.get(j));
                TextFitSC.draw(field_146289_q, rest.toString(), x, y, w, colour, field_147003_i, field_147009_r);
            } else {
                field_146289_q.func_78276_b(s, x, y, colour);
            }
            y += 9;
        }
        return y + 1;
    }

    /**
     * The selected row gets a translucent fill and a 1 px accent bar on its left edge; a hovered
     * row gets a fainter fill. Hover uses the same horizontal bounds as the click test.
     */
    private void rowBack(boolean selected, int y, int mx, int my) {
        boolean hover = mx - field_147003_i >= LX + 2 && mx - field_147003_i < LX + LW - 8
            && my - field_147009_r >= y && my - field_147009_r < y + ROW_H;
        if (selected) {
            func_73734_a(LX + 2, y, LX + LW - 8, y + ROW_H, 0x5036AADC);
            func_73734_a(LX + 2, y, LX + 3, y + ROW_H, 0xFF6EE6FF);
        } else if (hover) {
            func_73734_a(LX + 2, y, LX + LW - 8, y + ROW_H, 0x2036AADC);
        }
        GL11.glColor4f(1, 1, 1, 1);
    }

    /**
     * Drawn only when rows exceed ROWS. The track is 106 px tall, leaving 94 px of travel for the
     * 12 px knob; with 10 rows and scroll 2 the knob sits 94 × 2 / 4 = 47 px down.
     */
    private void scrollbar(int total, int at) {
        if (total <= ROWS) return;
        int x = LX + LW - 6, top = LY + 3, h = LH - 6;
        func_73734_a(x, top, x + 4, top + h, 0xFF0A1420);
        int knob = top + (h - 12) * at / Math.max(1, total - ROWS);
        bindTex();
        func_73729_b(x, knob, KNOB_U, SPR_V, 4, 12);
    }

    private void bindTex() {
        // Resets the colour before binding, because fills drawn with func_73734_a can leave a tint
        // behind.
        GL11.glColor4f(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(TEX);
    }

    @Override
    public void func_73863_a(int mx, int my, float partial) {
        // Called before the super draw, because the foreground pass registers TextFitSC hover
        // regions that hoverAt reads below.
        TextFitSC.beginFrame();
        super.func_73863_a(mx, my, partial);
        // Tooltip priority: a hovered item first, then the trade button tip, then any text hover
        // region.
        ItemStack hovered = drawIcons(mx, my);
        if (hovered != null) {
            func_146285_a(hovered, mx, my);
        } else {
            List<String> tip = buttonTip(mx, my);
            if (tip == null) tip = TextFitSC.hoverAt(mx, my);
            if (tip != null) {
                drawHoveringText(GuiGaugeSC.wrapTooltip(
                    field_146289_q, tip, field_146294_l), mx, my, field_146289_q);
            }
        }
        // Restores lighting and depth state for whatever renders after this screen.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        RenderHelper.func_74519_b();
    }

    private List<String> buttonTip(int mx, int my) {
        // Shows how many trades one click can run, never less than 1 even when none can run now.
        if (tradeBtn != null && tradeBtn.field_146125_m && inside(tradeBtn, mx, my)
            && sel >= 0 && sel < rows.size()) {
            List<String> l = new ArrayList<String>();
            l.add(Lang.tr("sc.trade.btn.trade.tip",
                Math.max(1, maxTimes(rows.get(sel)))));
            return l;
        }
        return null;
    }

    private static boolean inside(GuiButton b, int mx, int my) {
        return mx >= b.field_146128_h && my >= b.field_146129_i
            && mx < b.field_146128_h + b.field_146120_f && my < b.field_146129_i + b.field_146121_g;
    }

    /**
     * Renders item icons with lighting and z = 100 in a first pass, recording for each deal icon
     * {x, y, row index, ingredient index or -1 for output, output count, star flag}. A second pass
     * with lighting and depth off draws the counts, stars and dimming over the icons. Only the
     * first two ingredients of a row get icons. Contract rows record nothing, so the second pass
     * does nothing on that tab.
     */
    @SuppressWarnings("unchecked")
    private ItemStack drawIcons(int mx, int my) {
        if (!hasState) return null;
        ItemStack hovered = null;
        GL11.glPushMatrix();
        RenderHelper.func_74520_c();
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        field_146296_j.field_77023_b = 100;
        List<int[]> counts = new ArrayList<int[]>();
        if (!contractsTab) {
            for (int i = 0; i < ROWS && scroll + i < rows.size(); i++) {
                Row r = rows.get(scroll + i);
                int y = field_147009_r + LY + 2 + i * ROW_H + 1;
                ItemStack first = null;
                for (int k = 0; k < r.offer.in.length && k < 2; k++) {
                    int x = field_147003_i + LX + 3 + k * 17;
                    TradeOfferSC.Ingredient side = r.offer.in[k];
                    ItemStack t = k == 0 ? taken(r) : null;
                    // For ingredient 0 of a service offer, the found item replaces the generic
                    // stack; "any of" ingredients cycle their choices and are marked with a star.
                    ItemStack s = t != null ? t : side.any() ? cycle(side.choices()) : side.display();
                    if (k == 0) first = s;
                    hovered = icon(s, x, y, mx, my, hovered);
                    counts.add(new int[] {x, y, scroll + i, k, 0,
                        side.any() && t == null ? 1 : 0});
                }
                ItemStack out = r.offer.service()
                    ? TradeServicesSC.result(r.offer, first) : outStack(r);
                int ox = field_147003_i + LX + 49;
                if (out != null) {
                    hovered = icon(out, ox, y, mx, my, hovered);
                    counts.add(new int[] {ox, y, scroll + i, -1, out.field_77994_a, 0});
                }
            }
        } else {
            for (int i = 0; i < ROWS && cscroll + i < crows.size(); i++) {
                CRow c = crows.get(cscroll + i);
                ItemStack s = contractIcon(c);
                hovered = icon(s, field_147003_i + LX + 4, field_147009_r + LY + 2 + i * ROW_H + 1,
                    mx, my, hovered);
            }
        }
        field_146296_j.field_77023_b = 0;
        RenderHelper.func_74518_a();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        for (int[] c : counts) {
            Row r = rows.get(c[2]);
            int colour = 0xFFFFFF;
            String text;
            if (c[3] < 0) {
                int n = c[4];
                text = n > 1 ? String.valueOf(n) : null;
            } else {
                text = String.valueOf(r.n[c[3]]);
                colour = r.have[c[3]] >= r.n[c[3]] ? 0xFFFFFF : 0xFF6A60;
            }
            // Ingredient amounts appear when over 1, or when short, in red. Output counts appear
            // only when over 1.
            if (text != null && (c[3] < 0 || r.n[c[3]] > 1 || colour != 0xFFFFFF)) {
                field_146289_q.func_78261_a(text,
                    c[0] + 17 - field_146289_q.func_78256_a(text), c[1] + 9, colour);
            }
            if (c[5] != 0) field_146289_q.func_78261_a("*", c[0], c[1] - 1, 0x6EE6FF);
            // Every icon of a row whose status is not OK gets a dark translucent overlay.
            if (r.why != TradeServerSC.OK) func_73734_a(c[0], c[1], c[0] + 16, c[1] + 16, 0x900A1420);
        }
        if (!contractsTab) {
            for (int i = 0; i < ROWS && scroll + i < rows.size(); i++) {
                Row r = rows.get(scroll + i);
                // Reputation rewards draw their +amount label over the badge sprite and register a
                // hover text for it.
                if (r.offer.outKind == 1) {
                    int x = field_147003_i + LX + 49, y = field_147009_r + LY + 2 + i * ROW_H + 1;
                    String t = "+" + r.offer.outAmount;
                    field_146289_q.func_78261_a(t,
                        x + 17 - field_146289_q.func_78256_a(t), y + 9, 0xFFFFFF);
                    TextFitSC.hover(x, y, 16, 16,
                        Lang.tr("sc.trade.out.rep", r.offer.outAmount));
                }
            }
        }
        GL11.glPopMatrix();
        GL11.glColor4f(1, 1, 1, 1);
        return hovered;
    }

    private ItemStack icon(ItemStack s, int x, int y, int mx, int my, ItemStack hovered) {
        if (s == null || s.func_77973_b() == null) return hovered;
        // A copy with a stack size of 1 is drawn, so the renderer adds no count of its own. The
        // copy is returned as the hovered stack when the mouse is inside its 16 × 16 area.
        ItemStack one = s.func_77946_l();
        one.field_77994_a = 1;
        field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), one, x, y);
        return mx >= x && my >= y && mx < x + 16 && my < y + 16 ? one : hovered;
    }

    private static ItemStack outStack(Row r) {
        ItemStack s = r.offer.outStack();
        // For item outputs (outKind 0), a positive count from the server replaces the offer's
        // default count.
        if (s != null && r.offer.outKind == 0 && r.out > 0) s.field_77994_a = r.out;
        return s;
    }

    /**
     * Icon for a contract row: the anchor uses the bridge block with meta 10, goal 0 a fixed
     * vanilla item, and goal 2 the EMP gun. Any other goal uses the hand-in display stack, or no
     * icon when there is no hand-in.
     */
    private static ItemStack contractIcon(CRow c) {
        if (c.anchor) return ModBlocks.bridge == null ? null
            : new ItemStack(ModBlocks.bridge, 1, 10);
        switch (c.contract.goal) {
        case 0:
            return new ItemStack(Items.field_151040_l);
        case 2:
            return ModItems.empGun == null ? null : new ItemStack(ModItems.empGun);
        default:
            TradeOfferSC.Ingredient in = c.contract.handIn();
            return in == null ? null : in.display();
        }
    }
}
