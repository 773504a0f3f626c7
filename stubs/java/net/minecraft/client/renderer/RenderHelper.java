// Stand-in for Minecraft 1.7.10's RenderHelper: lighting switches, which the stand-in has no use for.
package net.minecraft.client.renderer;

public class RenderHelper {

    public static void func_74519_b() {
    }

    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
