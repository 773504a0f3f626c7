// Stand-in for Minecraft 1.7.10's EntityLiving: a right-click reaches interact (func_70085_c).
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {

    public EntityLiving(World world) {
        super(world);
    }

    @Override
    public boolean func_130002_c(EntityPlayer player) {
        return func_70085_c(player);
    }

    protected boolean func_70085_c(EntityPlayer player) {
        return false;
    }

    /** Whether it may despawn far from players; the stand-in despawns nothing. */
    protected boolean func_70692_ba() {
        return true;
    }
}
