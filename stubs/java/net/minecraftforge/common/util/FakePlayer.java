// Stand-in for Forge's FakePlayer: a player that machines act as.
package net.minecraftforge.common.util;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public class FakePlayer extends EntityPlayerMP {

    public FakePlayer(World world, String name) {
        super(world, name);
    }
}
