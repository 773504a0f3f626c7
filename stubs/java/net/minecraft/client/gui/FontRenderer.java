// Stand-in for Minecraft 1.7.10's FontRenderer: 6 pixels a character; keeps what each frame drew.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    /** The text (and item draws) of the current frame, in drawing order. */
    public final List<String> drawn = new ArrayList<String>();

    public int func_78256_a(String s) {
        return s == null ? 0 : s.length() * 6;
    }

    public int func_78276_b(String s, int x, int y, int colour) {
        drawn.add(s);
        return x + func_78256_a(s);
    }

    public int func_78261_a(String s, int x, int y, int colour) {
        return func_78276_b(s, x, y, colour);
    }

    public String func_78269_a(String s, int width) {
        return s.substring(0, Math.max(0, Math.min(s.length(), width / 6)));
    }

    /** Wraps at spaces to lines of at most width (a longer word stands alone). */
    public List<String> func_78271_c(String s, int width) {
        List<String> lines = new ArrayList<String>();
        String line = "";
        for (String word : s.split(" ")) {
            String t = line.isEmpty() ? word : line + " " + word;
            if (line.isEmpty() || func_78256_a(t) <= width) {
                line = t;
            } else {
                lines.add(line);
                line = word;
            }
        }
        lines.add(line);
        return lines;
    }
}
