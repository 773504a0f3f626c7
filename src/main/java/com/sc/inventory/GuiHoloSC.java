package com.sc.inventory;

import net.minecraft.client.gui.Gui;

/** The holographic panels of the mod's screens, drawn with rectangles. */
public final class GuiHoloSC {

    private GuiHoloSC() {}

    /** A dark panel with a cyan rim. */
    public static void screen(int x, int y, int w, int h) {
        Gui.func_73734_a(x, y, x + w, y + h, 0xFF36AADC);
        Gui.func_73734_a(x + 1, y + 1, x + w - 1, y + h - 1, 0xF00A1420);
    }

    /** A faint highlight along a panel's top. */
    public static void glint(int x, int y, int w, int h) {
        Gui.func_73734_a(x + 1, y + 1, x + w - 1, y + Math.min(3, h), 0x186EE6FF);
    }
}
