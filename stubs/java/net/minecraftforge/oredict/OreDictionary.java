// Stand-in for Forge's OreDictionary: stacks by ore name, with Forge's own vanilla entries.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class OreDictionary {

    public static final int WILDCARD_VALUE = 32767;

    private static final Map<String, ArrayList<ItemStack>> ORES = new HashMap<String, ArrayList<ItemStack>>();

    static {
        // Only these three vanilla entries are registered in this stub, whereas Forge registers
        // many more.
        registerOre("ingotIron", new ItemStack(Items.field_151042_j));
        registerOre("ingotGold", new ItemStack(Items.field_151043_k));
        registerOre("gemDiamond", new ItemStack(Items.field_151045_i));
    }

    public static void registerOre(String name, ItemStack stack) {
        ORES.computeIfAbsent(name, k -> new ArrayList<ItemStack>()).add(stack);
    }

    public static ArrayList<ItemStack> getOres(String name) {
        ArrayList<ItemStack> l = ORES.get(name);
        return l == null ? new ArrayList<ItemStack>() : l;
    }
}
