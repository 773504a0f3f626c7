/*
 * Tests how the mod's dimension config is loaded through Game. The cases cover a missing file
 * written with every default key and comment, bad values clamped or replaced by defaults, and a
 * second load that reads the file again. They also cover taken biome ids moving to free ones and
 * being written back, a disabled dimension that adds no biome, and writeBiomeId, which needs a
 * prior load. Each case uses a new temp folder, and the config's values sit in static fields that
 * a later load overwrites.
 */
package com.sc.dim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sc.Game;

import cpw.mods.fml.common.Loader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.world.biome.BiomeGenBase;

import org.junit.Test;

public class SubstrateConfigTest {

    private static File withConfig(String... lines) throws Exception {
        File dir = Game.newFolder();
        File cfg = Game.config(dir);
        cfg.getParentFile().mkdirs();
        // Writes only the given lines inside a "dimension" block, so every other key starts from
        // its default.
        StringBuilder b = new StringBuilder("dimension {\n");
        for (String l : lines) {
            b.append("    ").append(l).append('\n');
        }
        Files.write(cfg.toPath(), b.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private static String text(File dir) throws Exception {
        return new String(Files.readAllBytes(Game.config(dir).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void preInitWritesAMissingConfigWithEveryKeyDefaultAndComment() throws Exception {
        File dir = Game.newFolder();
        Game.load(dir);
        String cfg = text(dir);
        // Each key is checked with its type prefix and default value.
        for (String key : new String[] {"B:enabled=true", "I:dimensionId=-1414", "I:providerId=-1414",
                "I:biomeIdRift=244", "B:keepLoaded=false", "B:customSky=false", "B:strictEntry=true",
                "I:respawnDimension=0", "D:bridgeCostMultiplier=0.5", "D:gearDropMultiplier=1.0", "B:caravans=true"}) {
            assertTrue(key, cfg.contains(key));
        }
        assertTrue(cfg.contains("# Si-14 Substrate, the Space Bridge's own dimension."));
        assertTrue(cfg.contains("Biome id of the Rift (the same rule)"));
        assertEquals(-1414, SubstrateConfigSC.dimensionId());
        assertEquals(0.5F, SubstrateConfigSC.bridgeCostMultiplier, 0F);
    }

    @Test
    public void valuesAreReadClampedOrDefaultedAndASecondLoadRereads() throws Exception {
        // The test expects 999999 to be cut to 100000, NaN and Infinity to fall back to 0.5 and
        // 1.0, "seven" to give 0, and "maybe" to leave villages true.
        File dir = withConfig("I:dimensionId=-7", "I:providerId=999999", "I:biomeIdOxide=3",
                "D:bridgeCostMultiplier=NaN", "D:gearDropMultiplier=Infinity", "I:respawnDimension=seven",
                "B:keepLoaded=true", "B:villages=maybe", "B:raids=false");
        Game.load(dir);
        assertEquals(-7, SubstrateConfigSC.dimensionId());
        assertEquals(100000, SubstrateConfigSC.providerId());
        assertEquals(40, SubstrateConfigSC.biomeIdOxide());
        assertEquals(0.5F, SubstrateConfigSC.bridgeCostMultiplier, 0F);
        assertEquals(1.0F, SubstrateConfigSC.gearDropMultiplier, 0F);
        assertEquals(0, SubstrateConfigSC.respawnDimension);
        assertTrue(SubstrateConfigSC.keepLoaded());
        assertTrue(SubstrateConfigSC.villages);
        assertFalse(SubstrateConfigSC.raids);

        // Edits the written text and loads again: -8 is read, and 20 comes back as 10.0.
        Files.write(Game.config(dir).toPath(), text(dir).replace("D:bridgeCostMultiplier=NaN",
                "D:bridgeCostMultiplier=20").replace("I:dimensionId=-7", "I:dimensionId=-8").getBytes(StandardCharsets.UTF_8));
        Game.load(dir);
        assertEquals(-8, SubstrateConfigSC.dimensionId());
        assertEquals(10.0F, SubstrateConfigSC.bridgeCostMultiplier, 0F);
    }

    @Test
    public void aTakenBiomeIdMovesToTheNextFreeOneAndIsKept() throws Exception {
        File dir = withConfig("I:biomeIdPlateaus=100", "I:biomeIdCanyons=101", "I:biomeIdRift=254");
        BiomeGenBase[] biomes = BiomeGenBase.func_150565_n();
        // Registers ids 100 and 254 here and calls Loader.loadMods directly, because Game.load
        // would clear the array first.
        Arrays.fill(biomes, null);
        new BiomeGenBase(100);
        new BiomeGenBase(254);
        Loader.loadMods(dir);
        // Plateaus moves from the taken 100 to 101, which pushes canyons from 101 to 102; the test
        // expects rift, set to the taken 254, to end at 40.
        assertEquals(101, SubstrateConfigSC.biomeIdPlateaus());
        assertEquals(102, SubstrateConfigSC.biomeIdCanyons());
        assertEquals(40, SubstrateConfigSC.biomeIdRift());
        assertEquals("Scribe Canyons", biomes[102].field_76791_y);
        // The moved ids are written back to the file.
        assertTrue(text(dir).contains("I:biomeIdPlateaus=101"));
        assertTrue(text(dir).contains("I:biomeIdRift=40"));

        // Game.load clears the array, so the stored 101 is free and is kept.
        Game.load(dir);
        assertEquals(101, SubstrateConfigSC.biomeIdPlateaus());
        assertEquals("Silicon Plateaus", biomes[101].field_76791_y);
    }

    @Test
    public void aDisabledDimensionMakesNoBiome() throws Exception {
        Game.load(withConfig("B:enabled=false"));
        for (BiomeGenBase b : BiomeGenBase.func_150565_n()) {
            assertNull(b);
        }
    }

    @Test
    public void writeBiomeIdNeedsALoadAndAnUnknownKeyChangesNoField() throws Exception {
        // Sets the private static config to null through reflection, as if no load had run, so
        // writeBiomeId must return false.
        Field config = SubstrateConfigSC.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
        assertFalse(SubstrateConfigSC.writeBiomeId("biomeIdRift", 50));

        File dir = Game.newFolder();
        Game.load(dir);
        // An unknown key is still written and returns true, but no field changes: rift stays at
        // its default 244.
        assertTrue(SubstrateConfigSC.writeBiomeId("biomeIdUnknown", 50));
        assertTrue(text(dir).contains("I:biomeIdUnknown=50"));
        assertEquals(244, SubstrateConfigSC.biomeIdRift());
    }
}
