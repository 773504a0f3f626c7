// Stand-in for Minecraft 1.7.10's MapStorage: the save's data files by name (each {"data": ...}),
// read into their WorldSavedData on first load and written back by saveAllData, as copies like a disk.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

public class MapStorage {

    /** The save's files, as the stand-in's disk. */
    public final Map<String, NBTTagCompound> files;
    private final Map<String, WorldSavedData> loaded = new HashMap<String, WorldSavedData>();

    public MapStorage(Map<String, NBTTagCompound> files) {
        this.files = files;
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> c, String name) {
        WorldSavedData d = loaded.get(name);
        if (d == null && files.containsKey(name)) {
            try {
                d = c.getConstructor(String.class).newInstance(name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            d.func_76184_a((NBTTagCompound) files.get(name).func_74775_l("data").func_74737_b());
            loaded.put(name, d);
        }
        return d;
    }

    public void func_75745_a(String name, WorldSavedData d) {
        loaded.put(name, d);
    }

    public void func_75744_a() {
        for (WorldSavedData d : loaded.values()) {
            if (d.func_76188_b()) {
                NBTTagCompound data = new NBTTagCompound();
                d.func_76187_b(data);
                NBTTagCompound file = new NBTTagCompound();
                file.func_74782_a("data", data.func_74737_b());
                files.put(d.field_76190_i, file);
                d.func_76186_a(false);
            }
        }
    }
}
