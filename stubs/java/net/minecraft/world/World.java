// Stand-in for Minecraft 1.7.10's World: times, rand, entities by id, players, map storage.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.storage.MapStorage;

public class World {

    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final MapStorage field_72988_C;
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    private long totalTime, worldTime;

    public World(boolean remote, MapStorage storage) {
        field_72995_K = remote;
        field_72988_C = storage;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public void func_82738_a(long t) {
        totalTime = t;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void func_72877_b(long t) {
        worldTime = t;
    }

    public boolean func_72838_d(Entity e) {
        field_72996_f.add(e);
        if (e instanceof EntityPlayer) {
            field_73010_i.add((EntityPlayer) e);
        }
        // This always gives true, while Minecraft refuses for an unloaded chunk or a cancelled
        // join event.
        return true;
    }

    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) {
            if (e.func_145782_y() == id) {
                return e;
            }
        }
        return null;
    }

    /** The nearest player within range of x, y, z (any range when it is negative), or null. */
    public EntityPlayer func_72977_a(double x, double y, double z, double range) {
        EntityPlayer best = null;
        double bestD = range < 0 ? Double.MAX_VALUE : range * range;
        for (EntityPlayer p : field_73010_i) {
            double dx = p.field_70165_t - x, dy = p.field_70163_u - y, dz = p.field_70161_v - z;
            double d = dx * dx + dy * dy + dz * dz;
            // Ties pick the later player and a player exactly at range counts, while Minecraft
            // keeps the first and excludes that edge.
            if (d <= bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }
}
