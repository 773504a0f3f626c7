// Stand-in for Minecraft 1.7.10's Block: a named block; its item comes from the registry.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Block {

    private String name;

    protected Block(Material material) {
    }

    public Block func_149663_c(String name) {
        this.name = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + name;
    }

}
