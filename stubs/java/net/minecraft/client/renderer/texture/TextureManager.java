// Stand-in for Minecraft 1.7.10's TextureManager: binding loads the PNG from the class path and fails
// when it is missing or unreadable.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

public class TextureManager {

    public void func_110577_a(ResourceLocation r) {
        String path = "assets/" + r.domain + "/" + r.path;
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null || ImageIO.read(in) == null) {
                throw new IllegalStateException("missing texture " + path);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read texture " + path, e);
        }
    }
}
