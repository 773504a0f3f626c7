// Stand-in for Minecraft 1.7.10's value tags: byte (1), int (3), long (4), string (8), int array (11).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

final class NBTPrimitive extends NBTBase {

    private final byte type;
    Object value;

    NBTPrimitive(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public byte func_74732_a() {
        return type;
    }

    @Override
    public NBTBase func_74737_b() {
        Object v = value;
        return new NBTPrimitive(type, v instanceof int[] ? ((int[]) v).clone() : v);
    }

    @Override
    void write(DataOutput out) throws IOException {
        Object v = value;
        switch (type) {
            case 1: out.writeByte((Byte) v); break;
            case 3: out.writeInt((Integer) v); break;
            case 4: out.writeLong((Long) v); break;
            case 8: out.writeUTF((String) v); break;
            default:
                int[] a = (int[]) v;
                out.writeInt(a.length);
                for (int i : a) {
                    out.writeInt(i);
                }
        }
    }

    @Override
    void read(DataInput in) throws IOException {
        switch (type) {
            case 1: value = in.readByte(); break;
            case 3: value = in.readInt(); break;
            case 4: value = in.readLong(); break;
            case 8: value = in.readUTF(); break;
            default:
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readInt();
                }
                value = a;
        }
    }

    @Override
    public String toString() {
        Object v = value;
        // Bytes and longs print without the b and L suffixes that Minecraft's tags add.
        return v instanceof int[] ? Arrays.toString((int[]) v) : v instanceof String ? "\"" + v + "\"" : String.valueOf(v);
    }
}
