// Stand-in for Minecraft 1.7.10's GuiScreen: size, buttons, ticks, drawing and the mouse events that
// the Mouse stand-in holds (in screen coordinates).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {

    protected static RenderItem field_146296_j = new RenderItem();

    public Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    public int field_146294_l, field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73876_c() {
    }

    public void func_73863_a(int mx, int my, float partial) {
        for (GuiButton b : field_146292_n) {
            b.func_146112_a(field_146297_k, mx, my);
        }
    }

    protected void func_73864_a(int mx, int my, int button) {
        for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) {
            if (button == 0 && b.func_146116_c(field_146297_k, mx, my)) {
                // No click sound plays here, unlike Minecraft.
                func_146284_a(b);
            }
        }
    }

    protected void func_146284_a(GuiButton b) {
    }

    public void func_146274_d() {
        if (Mouse.getEventButtonState()) {
            // Coordinates pass through unscaled, unlike Minecraft, which scales from display
            // pixels and flips y.
            func_73864_a(Mouse.getEventX(), Mouse.getEventY(), Mouse.getEventButton());
        }
    }

    public void func_146281_b() {
    }

    public static boolean func_146272_n() {
        return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
    }

    /** An item's tooltip: its name and the lines its item adds. */
    @SuppressWarnings("unchecked")
    protected void func_146285_a(ItemStack s, int x, int y) {
        List<String> lines = new ArrayList<String>();
        lines.add(s.func_82833_r());
        s.func_77973_b().func_77624_a(s, field_146297_k.field_71439_g, lines, false);
        drawHoveringText(lines, x, y, field_146289_q);
    }

    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        for (String l : lines) {
            // Each line is recorded with a "tip: " prefix at one point; Minecraft stacks the lines
            // in a framed box.
            font.func_78261_a("tip: " + l, x + 12, y - 12, 0xFFFFFF);
        }
    }
}
