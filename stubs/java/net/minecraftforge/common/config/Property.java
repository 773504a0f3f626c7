// Stand-in for Forge's config Property: one typed value kept as text, with its comment.
package net.minecraftforge.common.config;

public class Property {

    final char type;
    String value;
    public String comment;

    Property(char type, String value) {
        this.type = type;
        this.value = value;
    }

    public void set(int v) {
        value = String.valueOf(v);
    }
}
