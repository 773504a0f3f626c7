// Stand-in for Minecraft 1.7.10's GuiContainer: a centred frame, its background, buttons, the slots'
// items and its foreground, in that order.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {

    public Container field_147002_h;
    protected int field_146999_f = 176, field_147000_g = 166, field_147003_i, field_147009_r;

    public GuiContainer(Container container) {
        field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        // Unlike Minecraft, this does not make the container the player's open container.
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mx, int my, float partial) {
        func_146976_a(partial, mx, my);
        super.func_73863_a(mx, my, partial);
        for (Slot s : field_147002_h.field_75151_b) {
            if (s.func_75211_c() != null) {
                field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), s.func_75211_c(),
                        field_147003_i + s.field_75223_e, field_147009_r + s.field_75221_f);
            }
        }
        // No hovered-slot tooltip or held stack follows, unlike Minecraft.
        func_146979_b(mx, my);
    }

    protected abstract void func_146976_a(float partial, int mx, int my);

    protected void func_146979_b(int mx, int my) {
    }
}
