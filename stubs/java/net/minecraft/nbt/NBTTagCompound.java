// Stand-in for Minecraft 1.7.10's NBTTagCompound: named tags of any type; a missing or mistyped key reads as 0, "" or empty.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    private void put(String key, int type, Object value) {
        tags.put(key, new NBTPrimitive((byte) type, value));
    }

    private Object value(String key, int type) {
        NBTBase t = tags.get(key);
        return t != null && t.func_74732_a() == type ? ((NBTPrimitive) t).value : null;
    }

    private Number num(String key) {
        NBTBase t = tags.get(key);
        Object v = t instanceof NBTPrimitive ? ((NBTPrimitive) t).value : null;
        return v instanceof Number ? (Number) v : Integer.valueOf(0);
    }

    public void func_74774_a(String key, byte v) {
        put(key, 1, v);
    }

    public void func_74757_a(String key, boolean v) {
        put(key, 1, (byte) (v ? 1 : 0));
    }

    public void func_74768_a(String key, int v) {
        put(key, 3, v);
    }

    public void func_74772_a(String key, long v) {
        put(key, 4, v);
    }

    public void func_74778_a(String key, String v) {
        put(key, 8, v);
    }

    public void func_74783_a(String key, int[] v) {
        put(key, 11, v);
    }

    public byte func_74771_c(String key) {
        return num(key).byteValue();
    }

    public boolean func_74767_n(String key) {
        return num(key).byteValue() != 0;
    }

    public int func_74762_e(String key) {
        return num(key).intValue();
    }

    public long func_74763_f(String key) {
        return num(key).longValue();
    }

    public String func_74779_i(String key) {
        Object v = value(key, 8);
        return v == null ? "" : (String) v;
    }

    public int[] func_74759_k(String key) {
        Object v = value(key, 11);
        return v == null ? new int[0] : (int[]) v;
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase t = tags.get(key);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase t = tags.get(key);
        return t instanceof NBTTagList && (((NBTTagList) t).elementType() == type
                || ((NBTTagList) t).func_74745_c() == 0) ? (NBTTagList) t : new NBTTagList();
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            c.tags.put(e.getKey(), e.getValue().func_74737_b());
        }
        return c;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in) throws IOException {
        tags.clear();
        // There is no depth limit here, while Minecraft's reader throws on nesting deeper than 512
        // and counts read bytes against a size tracker.
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            NBTBase t = create(type);
            t.read(in);
            tags.put(key, t);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes by printed text, so a byte 1 equals an int 1 and key order matters, while
        // Minecraft compares tag types, values and an unordered key map.
        return o instanceof NBTTagCompound && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            b.append(b.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
