// Stand-in for Forge's Configuration: a real file of categories holding typed, commented values.
// Ints and finite floats are clamped to their range; text that can't be read gives the default.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Configuration {

    private static final Pattern PROPERTY = Pattern.compile("([BIDS]):([^=]+)=(.*)");

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private final Map<String, String> comments = new LinkedHashMap<String, String>();

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public void load() {
        categories.clear();
        comments.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            String cat = null;
            StringBuilder comment = new StringBuilder();
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                Matcher m = PROPERTY.matcher(line);
                // Comment lines are kept and attached to the next category or value, while Forge's
                // loader skips them, so its comments come only from code.
                if (line.startsWith("#")) {
                    comment.append(comment.length() > 0 ? "\n" : "").append(line.substring(1).trim());
                    continue;
                } else if (line.endsWith("{")) {
                    cat = line.substring(0, line.length() - 1).trim();
                    category(cat);
                    if (comment.length() > 0) {
                        comments.put(cat, comment.toString());
                    }
                } else if (line.equals("}")) {
                    cat = null;
                } else if (cat != null && m.matches()) {
                    Property p = new Property(m.group(1).charAt(0), m.group(3));
                    p.comment = comment.length() > 0 ? comment.toString() : null;
                    category(cat).put(m.group(2), p);
                }
                comment.setLength(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public void save() {
        List<String> out = new ArrayList<String>();
        out.add("# Configuration file");
        for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
            out.add("");
            comment(out, "", comments.get(c.getKey()));
            out.add(c.getKey() + " {");
            for (Map.Entry<String, Property> e : c.getValue().entrySet()) {
                comment(out, "    ", e.getValue().comment);
                out.add("    " + e.getValue().type + ":" + e.getKey() + "=" + e.getValue().value);
            }
            out.add("}");
        }
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static void comment(List<String> out, String indent, String comment) {
        if (comment != null) {
            for (String l : comment.split("\n")) {
                out.add(indent + "# " + l);
            }
        }
    }

    private Map<String, Property> category(String cat) {
        // Names keep their case here, while Forge lowercases category names unless made case
        // sensitive.
        return categories.computeIfAbsent(cat, k -> new LinkedHashMap<String, Property>());
    }

    public void setCategoryComment(String cat, String comment) {
        category(cat);
        comments.put(cat, comment);
    }

    /** The stand-in has no in-game config screen, so nothing reads this flag. */
    public void setCategoryRequiresMcRestart(String cat, boolean restart) {
    }

    public Property get(String cat, String key, int def) {
        // An existing value that is not an int stays as it is here, while Forge's get resets it to
        // the default.
        return get(cat, key, 'I', String.valueOf(def));
    }

    private Property get(String cat, String key, char type, String def) {
        return category(cat).computeIfAbsent(key, k -> new Property(type, def));
    }

    public boolean getBoolean(String name, String cat, boolean def, String comment) {
        Property p = get(cat, name, 'B', String.valueOf(def));
        p.comment = comment + " [default: " + def + "]";
        String v = p.value.trim();
        return "true".equalsIgnoreCase(v) || (!"false".equalsIgnoreCase(v) && def);
    }

    public int getInt(String name, String cat, int def, int min, int max, String comment) {
        Property p = get(cat, name, 'I', String.valueOf(def));
        p.comment = comment + " [range: " + min + " ~ " + max + ", default: " + def + "]";
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(p.value.trim())));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public float getFloat(String name, String cat, float def, float min, float max, String comment) {
        Property p = get(cat, name, 'D', String.valueOf(def));
        p.comment = comment + " [range: " + min + " ~ " + max + ", default: " + def + "]";
        // Forge's getFloat also clamps an infinite value to the range, and its NaN passes through
        // as here.
        float v;
        try {
            v = Float.parseFloat(p.value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
        // Only a finite number is clamped; NaN and infinity come back as read.
        return Float.isNaN(v) || Float.isInfinite(v) ? v : Math.max(min, Math.min(max, v));
    }
}
