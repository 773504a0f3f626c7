package com.sc.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Text cut to its width, the whole kept as a hover tip; and the hover tips of a frame, in screen
 * coordinates, the last registered on top.
 */
public final class TextFitSC {

    private static final List<int[]> AREAS = new ArrayList<int[]>();
    private static final List<List<String>> TIPS = new ArrayList<List<String>>();

    private TextFitSC() {}

    /** A button whose label is cut to its width. */
    public static class Button extends GuiButton {
        public Button(int id, int x, int y, int w, int h, String label) {
            super(id, x, y, w, h, label);
        }

        /** Draws as the host's button does, with the label cut to the width and the whole as a tip. */
        @Override
        public void func_146112_a(Minecraft mc, int mx, int my) {
            String full = field_146126_j;
            field_146126_j = cut(mc.field_71466_p, full, field_146120_f - 4);
            super.func_146112_a(mc, mx, my);
            if (field_146125_m && !full.equals(field_146126_j)) {
                hover(field_146128_h, field_146129_i, field_146120_f, field_146121_g, full);
            }
            field_146126_j = full;
        }
    }

    /** A tab: an icon, a label and a tip over its area. */
    public static class Tab extends Button {
        private static final RenderItem ITEM_RENDER = new RenderItem();
        private final ItemStack icon;
        private final String tip;

        public Tab(int id, int x, int y, int w, int h, ItemStack icon, String label, String tip) {
            super(id, x, y, w, h, label);
            this.icon = icon;
            this.tip = tip;
        }

        @Override
        public void func_146112_a(Minecraft mc, int mx, int my) {
            super.func_146112_a(mc, mx, my);
            if (icon != null) {
                ITEM_RENDER.func_82406_b(mc.field_71466_p, mc.func_110434_K(), icon, field_146128_h + 2,
                    field_146129_i + (field_146121_g - 16) / 2);
                // The item draw leaves lighting on, which would darken what is drawn after it.
                GL11.glDisable(GL11.GL_LIGHTING);
            }
            hover(field_146128_h, field_146129_i, field_146120_f, field_146121_g, tip);
        }
    }

    public static void beginFrame() {
        AREAS.clear();
        TIPS.clear();
    }

    /** Draws text at x, y within w; cut text registers the whole as a tip (x, y are relative to guiLeft, guiTop). */
    public static void draw(FontRenderer font, String text, int x, int y, int w, int colour, int guiLeft, int guiTop) {
        String shown = cut(font, text, w);
        font.func_78276_b(shown, x, y, colour);
        if (!shown.equals(text)) {
            hover(guiLeft + x, guiTop + y, w, 9, text);
        }
    }

    private static String cut(FontRenderer font, String text, int w) {
        return font.func_78256_a(text) <= w ? text : font.func_78269_a(text, w - font.func_78256_a("\u2026")) + "\u2026";
    }

    public static void hover(int x, int y, int w, int h, String text) {
        hover(x, y, w, h, Collections.singletonList(text));
    }

    public static void hover(int x, int y, int w, int h, List<String> lines) {
        AREAS.add(new int[] {x, y, w, h});
        TIPS.add(lines);
    }

    /** The tip at the mouse, or null. */
    public static List<String> hoverAt(int mx, int my) {
        for (int i = AREAS.size() - 1; i >= 0; i--) {
            int[] a = AREAS.get(i);
            if (mx >= a[0] && my >= a[1] && mx < a[0] + a[2] && my < a[1] + a[3]) {
                return TIPS.get(i);
            }
        }
        return null;
    }
}
