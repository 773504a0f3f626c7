// Stand-in for Minecraft 1.7.10's NBTBase: the base of the tag types, with copy and binary write/read.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    static NBTBase create(byte type) {
        switch (type) {
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 1: case 3: case 4: case 8: case 11: return new NBTPrimitive(type, null);
            default: throw new IllegalArgumentException("unknown tag type " + type);
        }
    }
}
