// Stand-in for LWJGL 2's Keyboard: the keys held down, as the launcher sets them.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {

    private static final Set<Integer> HELD = new HashSet<Integer>();

    public static void hold(int key, boolean down) {
        if (down) {
            HELD.add(key);
        } else {
            HELD.remove(key);
        }
    }

    public static boolean isKeyDown(int key) {
        return HELD.contains(key);
    }
}
