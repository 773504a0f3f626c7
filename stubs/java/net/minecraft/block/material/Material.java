// Stand-in for Minecraft 1.7.10's Material: rock, iron and glass.
package net.minecraft.block.material;

public class Material {

    public static final Material field_151576_e = new Material();
    public static final Material field_151573_f = new Material();
    public static final Material field_151592_s = new Material();
}
