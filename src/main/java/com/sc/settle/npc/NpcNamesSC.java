/*
 * Packs an element index and a number into one code, (element mod 8 + 1) * 1000 + number mod 1000,
 * and turns a code back into a translated name; any code below 1000 gives the no-name text.
 */
package com.sc.settle.npc;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

/** Names of settlements and tuners: an element word and a number, packed in one int (0: no name). */
public final class NpcNamesSC {

    private static final String[] ELEMENTS = {"silicon", "gallium", "germanium", "indium", "boron",
            "arsenic", "selenium", "tellurium"};

    private NpcNamesSC() {}

    public static int code(int element, int number) {
        // Example: element 9 and number 1042 give (1 + 1) * 1000 + 42 = 2042, which name shows as
        // gallium and 42; floorMod makes element -1 give 8000.
        return (Math.floorMod(element, ELEMENTS.length) + 1) * 1000 + Math.floorMod(number, 1000);
    }

    public static IChatComponent name(int code) {
        if (code < 1000) {
            return new ChatComponentTranslation("sc.name.none");
        }
        return new ChatComponentTranslation("sc.name", new ChatComponentTranslation("sc.name.element."
                + ELEMENTS[(code / 1000 - 1) % ELEMENTS.length]), String.valueOf(code % 1000));
    }
}
