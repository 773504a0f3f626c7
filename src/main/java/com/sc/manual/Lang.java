package com.sc.manual;

import net.minecraft.util.StatCollector;

/** Translations from the host's lang files. */
public final class Lang {

    private Lang() {}

    public static String tr(String key, Object... args) {
        return StatCollector.func_74837_a(key, args);
    }

    /** The translation of key, or fallback when no lang file has it. */
    public static String trOr(String key, String fallback) {
        return StatCollector.func_94522_b(key) ? StatCollector.func_74838_a(key) : fallback;
    }
}
