// Stand-in for Minecraft 1.7.10's translations: assets/<modid>/lang/en_US.lang of every loaded mod
// and of the stand-in's own "minecraft" domain. A loaded mod without its lang file is an error.
package net.minecraft.util;

import cpw.mods.fml.common.Loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public class StatCollector {

    private static final Map<String, String> LANG = new HashMap<String, String>();
    private static List<String> loadedFor;

    private static synchronized Map<String, String> lang() {
        List<String> domains = new ArrayList<String>(Loader.modIds());
        domains.add("minecraft");
        if (!domains.equals(loadedFor)) {
            LANG.clear();
            for (String d : domains) {
                String path = "assets/" + d + "/lang/en_US.lang";
                InputStream in = StatCollector.class.getClassLoader().getResourceAsStream(path);
                if (in == null) {
                    throw new IllegalStateException("missing lang file " + path);
                }
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        int eq = line.indexOf('=');
                        if (!line.startsWith("#") && eq > 0) {
                            // Values are kept as written, while Minecraft's loader rewrites %d and
                            // %f style codes to %s.
                            LANG.put(line.substring(0, eq), line.substring(eq + 1));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + path, e);
                }
            }
            loadedFor = domains;
        }
        return LANG;
    }

    public static String func_74838_a(String key) {
        String v = lang().get(key);
        return v == null ? key : v;
    }

    public static String func_74837_a(String key, Object... args) {
        String v = func_74838_a(key);
        try {
            return String.format(v, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + v;
        }
    }

    public static boolean func_94522_b(String key) {
        return lang().containsKey(key);
    }
}
