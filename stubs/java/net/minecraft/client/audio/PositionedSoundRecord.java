// Stand-in for Minecraft 1.7.10's PositionedSoundRecord.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord {

    /**
     * Both arguments are dropped here; Minecraft's record keeps them.
     */
    public static PositionedSoundRecord func_147674_a(ResourceLocation sound, float pitch) {
        return new PositionedSoundRecord();
    }
}
