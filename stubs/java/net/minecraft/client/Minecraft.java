// Stand-in for Minecraft 1.7.10's client: its player and world (the server's own objects here), the
// current screen at GUI size 427x240, a tick and a drawn frame.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {

    private static Minecraft instance;

    public EntityPlayer field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    private final TextureManager textures = new TextureManager();
    private final SoundHandler sounds = new SoundHandler();

    public Minecraft(EntityPlayer player, World world) {
        field_71439_g = player;
        field_71441_e = world;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public static long func_71386_F() {
        return System.currentTimeMillis();
    }

    public TextureManager func_110434_K() {
        return textures;
    }

    public SoundHandler func_147118_V() {
        return sounds;
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            screen.func_146280_a(this, 427, 240);
        }
    }

    /** A client tick: the screen updates. */
    public void func_71407_l() {
        if (field_71462_r != null) {
            field_71462_r.func_73876_c();
        }
    }

    /** Draws a frame with the mouse at mx, my; the frame's text is then in the font's list. */
    public void render(int mx, int my) {
        field_71466_p.drawn.clear();
        if (field_71462_r != null) {
            field_71462_r.func_73863_a(mx, my, 0F);
        }
    }
}
