// Stand-in for Minecraft 1.7.10's EntityLivingBase: health that damage takes away.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {

    private float health = 20.0F;

    public EntityLivingBase(World world) {
        super(world);
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (!func_70089_S()) {
            return false;
        }
        // Damage comes straight off health, without Minecraft's armour, potions or hurt cooldown.
        health -= amount;
        if (health <= 0.0F) {
            func_70106_y();
        }
        return true;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
    }
}
