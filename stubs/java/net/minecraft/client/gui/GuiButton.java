// Stand-in for Minecraft 1.7.10's GuiButton: drawn as its label, "[label]" when enabled, "(label)" when not.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {

    public int field_146127_k, field_146128_h, field_146129_i, field_146120_f, field_146121_g;
    public String field_146126_j;
    public boolean field_146124_l = true, field_146125_m = true;

    public GuiButton(int id, int x, int y, int w, int h, String label) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = w;
        field_146121_g = h;
        field_146126_j = label;
    }

    /**
     * Draws only the bracketed label at the button's corner, unlike Minecraft, which draws the
     * textured button with the label centred.
     */
    public void func_146112_a(Minecraft mc, int mx, int my) {
        if (field_146125_m) {
            mc.field_71466_p.func_78276_b(field_146124_l ? "[" + field_146126_j + "]" : "(" + field_146126_j + ")",
                    field_146128_h, field_146129_i, 0xFFFFFF);
        }
    }

    public boolean func_146116_c(Minecraft mc, int mx, int my) {
        return field_146124_l && field_146125_m && mx >= field_146128_h && my >= field_146129_i
                && mx < field_146128_h + field_146120_f && my < field_146129_i + field_146121_g;
    }
}
