// Stand-in for LWJGL 2's GL11: there is no window, so GL calls do nothing.
package org.lwjgl.opengl;

public class GL11 {

    public static final int GL_LIGHTING = 2896, GL_COLOR_MATERIAL = 2903, GL_DEPTH_TEST = 2929;

    public static void glColor4f(float r, float g, float b, float a) {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }
}
