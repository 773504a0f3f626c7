// Stand-in for Minecraft 1.7.10's client: its player and world (the server's own objects here).
package net.minecraft.client;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {

    private static Minecraft instance;

    public EntityPlayer field_71439_g;
    public World field_71441_e;

    public Minecraft(EntityPlayer player, World world) {
        field_71439_g = player;
        field_71441_e = world;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }
}
