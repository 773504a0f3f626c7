// Stand-in for Minecraft 1.7.10's ItemStack: an item, a count, a damage (meta) and a tag.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {

    public int field_77994_a;
    public NBTTagCompound field_77990_d;
    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.field_77994_a = count;
        this.damage = damage;
    }

    public ItemStack(Block block, int count, int meta) {
        this(Item.func_150898_a(block), count, meta);
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    /**
     * A negative damage is kept here, while Minecraft turns it into 0.
     */
    public void func_77964_b(int damage) {
        this.damage = damage;
    }

    public boolean func_77951_h() {
        return item.func_77612_l() > 0 && damage > 0;
    }

    public int func_77976_d() {
        return item.func_77639_j();
    }

    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tag) {
        field_77990_d = tag;
    }

    public boolean func_77969_a(ItemStack o) {
        return o != null && item == o.item && damage == o.damage;
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        return a == null ? b == null : b != null
                && (a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d));
    }

    public ItemStack func_77946_l() {
        ItemStack c = new ItemStack(item, field_77994_a, damage);
        c.field_77990_d = field_77990_d == null ? null : (NBTTagCompound) field_77990_d.func_74737_b();
        return c;
    }

    /**
     * A custom name in the tag's display compound is ignored here, while Minecraft shows it
     * instead.
     */
    public String func_82833_r() {
        return item.func_77653_i(this);
    }

    @Override
    public String toString() {
        // Minecraft prints the unlocalized name and @damage, with no tag.
        return field_77994_a + "x" + func_82833_r() + (damage != 0 ? "@" + damage : "")
                + (field_77990_d != null ? field_77990_d : "");
    }
}
