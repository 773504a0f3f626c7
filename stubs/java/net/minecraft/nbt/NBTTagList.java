// Stand-in for Minecraft 1.7.10's NBTTagList: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte type;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    public void func_74742_a(NBTBase tag) {
        // Any tag is taken and its type becomes the list's, while Minecraft's appendTag refuses
        // one whose type differs from the list's.
        type = tag.func_74732_a();
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase t = i >= 0 && i < tags.size() ? tags.get(i) : null;
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    byte elementType() {
        return tags.isEmpty() ? 0 : type;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList l = new NBTTagList();
        for (NBTBase t : tags) {
            l.func_74742_a(t.func_74737_b());
        }
        return l;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(tags.size());
        for (NBTBase t : tags) {
            t.write(out);
        }
    }

    @Override
    void read(DataInput in) throws IOException {
        byte t = in.readByte();
        tags.clear();
        for (int n = in.readInt(); n > 0; n--) {
            NBTBase tag = create(t);
            tag.read(in);
            func_74742_a(tag);
        }
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
