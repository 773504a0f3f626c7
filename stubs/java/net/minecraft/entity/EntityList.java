// Stand-in for Minecraft 1.7.10's EntityList: entity classes by name, made from a /summon tag.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityList {

    private static final Map<String, Class<? extends Entity>> CLASSES = new HashMap<String, Class<? extends Entity>>();

    public static void func_75618_a(Class<? extends Entity> c, String name, int id) {
        CLASSES.put(name, c);
    }

    /** The entity named by the tag's "id", made in world and read from the tag; null for an unknown name. */
    public static Entity func_75615_a(NBTTagCompound tag, World world) {
        Class<? extends Entity> c = CLASSES.get(tag.func_74779_i("id"));
        if (c == null) {
            return null;
        }
        try {
            Entity e = c.getConstructor(World.class).newInstance(world);
            e.func_70020_e(tag);
            return e;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
