// Stand-in for Minecraft 1.7.10's RenderItem: an item draw is recorded in the frame's text.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {

    public float field_77023_b;

    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack s, int x, int y) {
        font.drawn.add("<" + s + ">");
    }
}
