// Stand-in for Minecraft 1.7.10's ChatComponentTranslation: a lang key and its arguments, which
// may be components themselves.
package net.minecraft.util;

public class ChatComponentTranslation implements IChatComponent {

    private final String key;
    private final Object[] args;
    private ChatStyle style = new ChatStyle();

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String func_150260_c() {
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) {
            a[i] = args[i] instanceof IChatComponent ? ((IChatComponent) args[i]).func_150260_c() : args[i];
        }
        // Any String.format code works here, while Minecraft's component accepts only %s, %n$s and
        // %%.
        return StatCollector.func_74837_a(key, a);
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public ChatStyle func_150256_b() {
        return style;
    }

    @Override
    public String toString() {
        return (style.func_150215_a() == null ? "" : "[" + style.func_150215_a() + "] ") + func_150260_c();
    }
}
