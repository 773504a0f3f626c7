// Stand-in for Minecraft 1.7.10's Gui: rectangles and texture pieces, which the stand-in does not paint.
package net.minecraft.client.gui;

public class Gui {

    public static void func_73734_a(int x1, int y1, int x2, int y2, int colour) {
    }

    public void func_73729_b(int x, int y, int u, int v, int w, int h) {
    }
}
