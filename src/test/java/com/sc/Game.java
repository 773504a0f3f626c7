package com.sc;

import cpw.mods.fml.common.Loader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.world.biome.BiomeGenBase;

/** Test helper: starts the mod in a game folder as the launcher does. */
public final class Game {

    private Game() {}

    public static File newFolder() throws Exception {
        return Files.createTempDirectory("sc-test").toFile();
    }

    /** A fresh biome array, then the mod loaded into dir beside the other mod ids. */
    public static void load(File dir, String... otherMods) throws Exception {
        Arrays.fill(BiomeGenBase.func_150565_n(), null);
        Loader.loadMods(dir, otherMods);
    }

    public static File config(File dir) {
        return new File(dir, "config/siliconage.cfg");
    }
}
