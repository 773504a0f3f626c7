package com.sc.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

/** Helpers of the mod's gauge screens. */
public final class GuiGaugeSC {

    private GuiGaugeSC() {}

    /** The tooltip's lines wrapped to at most half the screen's width. */
    public static List<String> wrapTooltip(FontRenderer font, List<String> lines, int screenWidth) {
        List<String> out = new ArrayList<String>();
        for (String l : lines) {
            out.addAll(font.func_78271_c(l, Math.max(60, screenWidth / 2)));
        }
        return out;
    }
}
