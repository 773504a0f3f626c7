// Stand-in for Minecraft 1.7.10's ResourceLocation: a domain and a path ("minecraft" by default).
package net.minecraft.util;

public class ResourceLocation {

    public final String domain, path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public ResourceLocation(String path) {
        this("minecraft", path);
    }
}
