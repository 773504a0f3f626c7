// Stand-in for Minecraft 1.7.10's Items: the vanilla items the mod trades.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {

    public static final Item field_151121_aF = new Item().func_77655_b("paper");
    public static final Item field_151025_P = new Item().func_77655_b("bread");
    /**
     * This is a plain item here, while Minecraft's coal has subtypes and names damage 1 charcoal.
     */
    public static final Item field_151044_h = new Item().func_77655_b("coal");
    public static final Item field_151137_ax = new Item().func_77655_b("redstone");
    public static final Item field_151042_j = new Item().func_77655_b("ingotIron");
    public static final Item field_151043_k = new Item().func_77655_b("ingotGold");
    public static final Item field_151045_i = new Item().func_77655_b("diamond");
    public static final Item field_151040_l = new Item().func_77655_b("swordIron").func_77656_e(250);
    public static final Item field_151035_b = new Item().func_77655_b("pickaxeIron").func_77656_e(250);
    public static final Item field_151036_c = new Item().func_77655_b("hatchetIron").func_77656_e(250);
    public static final Item field_151037_a = new Item().func_77655_b("shovelIron").func_77656_e(250);
}
