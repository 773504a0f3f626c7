// Stand-in for LWJGL 2's Mouse: holds the one event that the launcher feeds in (screen coordinates).
package org.lwjgl.input;

public class Mouse {

    private static int x, y, button = -1, wheel;

    /** A press of button (-1: none) at x, y, with a wheel turn (positive: up). */
    public static void feed(int x, int y, int button, int wheel) {
        Mouse.x = x;
        Mouse.y = y;
        Mouse.button = button;
        Mouse.wheel = wheel;
    }

    public static int getEventX() {
        return x;
    }

    public static int getEventY() {
        return y;
    }

    public static int getEventButton() {
        return button;
    }

    public static boolean getEventButtonState() {
        return button >= 0;
    }

    public static int getEventDWheel() {
        return wheel;
    }
}
