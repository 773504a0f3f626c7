// Stand-in for FML's Loader: finds the @Mod classes in the class path's folders, sets their
// @Mod.Instance field and dispatches preInit and init to their @Mod.EventHandler methods.
// It keeps the set of loaded mod ids and the mod whose event is being dispatched.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class Loader {

    private static final Set<String> MODS = new LinkedHashSet<String>();
    private static final Set<String> FOUND = new LinkedHashSet<String>();
    private static String active;

    public static boolean isModLoaded(String modId) {
        return MODS.contains(modId);
    }

    /** The id of the mod whose event is being dispatched, or null. */
    public static String activeModId() {
        return active;
    }

    /** The ids of the mods loaded from their classes (the others are only ids). */
    public static Set<String> modIds() {
        return Collections.unmodifiableSet(FOUND);
    }

    /**
     * Starts a game in gameDir: the other mod ids count as loaded (they are only ids here), then
     * every @Mod class is made, preInit runs for each, then init. Returns the mod instances.
     */
    public static List<Object> loadMods(File gameDir, String... otherModIds) throws Exception {
        MODS.clear();
        FOUND.clear();
        Collections.addAll(MODS, otherModIds);
        FMLInterModComms.clear();
        List<Object> mods = new ArrayList<Object>();
        for (Class<?> c : modClasses()) {
            Object mod = c.getDeclaredConstructor().newInstance();
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Mod.Instance.class) && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, mod);
                }
            }
            MODS.add(c.getAnnotation(Mod.class).modid());
            FOUND.add(c.getAnnotation(Mod.class).modid());
            mods.add(mod);
        }
        for (Object mod : mods) {
            dispatch(mod, new FMLPreInitializationEvent(new File(gameDir, "config"), modId(mod)));
        }
        for (Object mod : mods) {
            dispatch(mod, new FMLInitializationEvent());
        }
        return mods;
    }

    public static String modId(Object mod) {
        return mod.getClass().getAnnotation(Mod.class).modid();
    }

    /** Hands a mod one of its events, as the loader does for each phase. */
    public static void dispatch(Object mod, Object event) throws Exception {
        active = modId(mod);
        try {
            for (Method m : mod.getClass().getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (m.isAnnotationPresent(Mod.EventHandler.class) && p.length == 1 && p[0].isInstance(event)) {
                    m.setAccessible(true);
                    m.invoke(mod, event);
                }
            }
        } finally {
            active = null;
        }
    }

    private static List<Class<?>> modClasses() throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        List<Class<?>> found = new ArrayList<Class<?>>();
        for (Enumeration<URL> e = cl.getResources(""); e.hasMoreElements(); ) {
            URL u = e.nextElement();
            if (!"file".equals(u.getProtocol())) {
                continue;
            }
            Path root = Paths.get(u.toURI());
            List<Path> files = new ArrayList<Path>();
            try (Stream<Path> s = Files.walk(root)) {
                s.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
            }
            for (Path p : files) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.');
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, cl);
                if (c.isAnnotationPresent(Mod.class)) {
                    found.add(c);
                }
            }
        }
        return found;
    }
}
