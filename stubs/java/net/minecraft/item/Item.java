// Stand-in for Minecraft 1.7.10's Item: names, damage and stack limits, tooltips.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.StatCollector;

public class Item {

    static final Map<Block, Item> BLOCK_ITEMS = new IdentityHashMap<Block, Item>();

    private String name;
    private int maxDamage;
    private int maxStack = 64;

    public static Item func_150898_a(Block block) {
        return BLOCK_ITEMS.get(block);
    }

    public Item func_77655_b(String name) {
        this.name = name;
        return this;
    }

    public String func_77658_a() {
        return "item." + name;
    }

    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77667_c(stack) + ".name");
    }

    /** The stand-in lists no sub-items anywhere, so nothing reads this. */
    public Item func_77627_a(boolean subtypes) {
        return this;
    }

    /**
     * This also sets the stack limit to 1 here, while Minecraft's setMaxDamage stores only the
     * damage.
     */
    public Item func_77656_e(int maxDamage) {
        this.maxDamage = maxDamage;
        maxStack = 1;
        return this;
    }

    public int func_77612_l() {
        return maxDamage;
    }

    public Item func_77625_d(int maxStack) {
        this.maxStack = maxStack;
        return this;
    }

    public int func_77639_j() {
        return maxStack;
    }

    @SuppressWarnings("rawtypes")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    }
}
