// Stand-in for FML's EntityRegistry: a mod's entity is known as "modid.name".
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

public class EntityRegistry {

    public static void registerModEntity(Class<? extends Entity> c, String name, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        EntityList.func_75618_a(c, Loader.modId(mod) + "." + name, id);
    }
}
