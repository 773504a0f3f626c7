// Stand-in for Minecraft 1.7.10's Entity: id, world, position, UUID, alive or dead, NBT hooks.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class Entity {

    private static int nextId;

    private final int id = nextId++;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public boolean field_70128_L;
    protected UUID field_96093_i = UUID.randomUUID();

    public Entity(World world) {
        field_70170_p = world;
    }

    public int func_145782_y() {
        return id;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public double func_70068_e(Entity e) {
        double x = field_70165_t - e.field_70165_t, y = field_70163_u - e.field_70163_u, z = field_70161_v - e.field_70161_v;
        return x * x + y * y + z * z;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** A player's right-click on this entity. */
    public boolean func_130002_c(EntityPlayer player) {
        return false;
    }

    public void func_70020_e(NBTTagCompound tag) {
        // Only the subclass hook runs here; Minecraft first reads position, motion, UUID and other
        // base fields from the tag.
        func_70037_a(tag);
    }

    protected void func_70014_b(NBTTagCompound tag) {
    }

    protected void func_70037_a(NBTTagCompound tag) {
    }
}
