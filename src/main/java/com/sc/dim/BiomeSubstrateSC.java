package com.sc.dim;

import net.minecraft.world.biome.BiomeGenBase;

/** A biome of the Si-14 Substrate: its id and name (its terrain is not in this code). */
public class BiomeSubstrateSC extends BiomeGenBase {

    private static final String[] KEYS = {"biomeIdPlateaus", "biomeIdCanyons", "biomeIdRidges", "biomeIdOxide", "biomeIdRift"};
    private static final String[] NAMES = {"Silicon Plateaus", "Scribe Canyons", "Quartzite Ridges", "Oxide Fields", "Rift"};

    public BiomeSubstrateSC(int id, String name) {
        super(id);
        func_76735_a(name);
    }

    /**
     * Makes the five biomes at their configured ids. An id already taken in the biome array moves
     * to the next free one in 40..254, which is written back to the config so the next start keeps it.
     */
    public static void makeAll() {
        BiomeGenBase[] biomes = BiomeGenBase.func_150565_n();
        int[] ids = {SubstrateConfigSC.biomeIdPlateaus(), SubstrateConfigSC.biomeIdCanyons(),
                SubstrateConfigSC.biomeIdRidges(), SubstrateConfigSC.biomeIdOxide(), SubstrateConfigSC.biomeIdRift()};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            for (int tries = 0; biomes[id] != null && tries < 215; tries++) {
                id = id >= 254 ? 40 : id + 1;
            }
            if (biomes[id] != null) {
                throw new IllegalStateException("No free biome id in 40..254 for " + KEYS[i]);
            }
            if (id != ids[i]) {
                SubstrateConfigSC.writeBiomeId(KEYS[i], id);
            }
            new BiomeSubstrateSC(id, NAMES[i]);
        }
    }
}
