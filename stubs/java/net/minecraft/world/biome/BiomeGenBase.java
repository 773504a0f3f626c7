// Stand-in for Minecraft 1.7.10's BiomeGenBase: the biome array that a new biome takes its id in.
package net.minecraft.world.biome;

public class BiomeGenBase {

    private static final BiomeGenBase[] BIOMES = new BiomeGenBase[256];

    public final int field_76756_M;
    public String field_76791_y;

    public BiomeGenBase(int id) {
        field_76756_M = id;
        BIOMES[id] = this;
    }

    public static BiomeGenBase[] func_150565_n() {
        return BIOMES;
    }

    public BiomeGenBase func_76735_a(String name) {
        field_76791_y = name;
        return this;
    }
}
