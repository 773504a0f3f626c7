/*
 * Holds one dimension's settings as static fields that load fills from a Forge Configuration,
 * reading each key with its default, allowed range and bilingual comment. Until load runs, the
 * fields keep their initial values. The world-shaping values (the enable flag, dimension and
 * provider ids, five biome ids, and the keep-loaded and sky flags) are private and read through
 * getters. The gameplay toggles are public mutable fields read directly. load also keeps the
 * Configuration, so writeBiomeId can later persist a biome id that was moved off a taken one, save
 * the file and update the matching field.
 */
package com.sc.dim;

import net.minecraftforge.common.config.Configuration;

/**
 * Static holder for the Si-14 config. Values are (re)loaded in {@link #load(Configuration)}.
 */
public final class SubstrateConfigSC {

    /**
     * Both load and writeBiomeId read and write every key under this one category, so renaming it
     * would leave earlier saved values behind under the old name.
     */
    public static final String CATEGORY = "dimension";

    /**
     * Not instantiable; all state and access is static.
     */
    private SubstrateConfigSC() {}

    /**
     * Each initial value equals the default that load passes to the config. Reading a getter
     * before load therefore gives the same result as a freshly generated config file would.
     */
    private static boolean enabled = true;
    private static int dimensionId = -1414;
    private static int providerId = -1414;
    private static int biomeIdPlateaus = 240;
    private static int biomeIdCanyons = 241;
    private static int biomeIdRidges = 242;
    private static int biomeIdOxide = 243;
    private static int biomeIdRift = 244;
    private static boolean keepLoaded = false;
    private static boolean customSky = false;

    /**
     * Set by load and used only by writeBiomeId. It stays null until load has run, and
     * writeBiomeId then returns false.
     */
    private static Configuration config;

    /**
     * These are public and non-final, so any code can change them at runtime, and each call to
     * load overwrites every one of them again from the config.
     */
    public static boolean strictEntry = true;
    public static int respawnDimension = 0;
    public static float bridgeCostMultiplier = 0.5F;
    public static boolean nativesCrossBridge = false;
    public static boolean empMobTargets = true;
    public static boolean siphonMobs = true;
    public static float gearDropMultiplier = 1.0F;
    public static boolean villages = true;
    public static boolean guardsAggroOnViolations = false;
    public static boolean mobsUseEmp = true;
    public static boolean empStorms = true;
    public static boolean raids = true;
    public static boolean requireSignal = false;
    public static boolean caravans = true;

    /**
     * Safe to call more than once. Each call rebinds config to c and re-reads every key, replacing
     * all fields. A Forge Configuration creates a missing key with its default and comment, so a
     * first run fills an empty file with every entry below.
     */
    public static void load(Configuration c) {
        // Stored before any key is read, so a later writeBiomeId writes into the same
        // Configuration object that these values came from.
        config = c;
        String cat = CATEGORY;
        c.setCategoryComment(cat, "Si-14 Substrate, the Space Bridge's own dimension. Ids are read at start:"
                + " change them only before anyone has been there (the world folder, maps and every saved chunk keep"
                + " them); a server and its clients need the same ids. / Подложка (Si-14) - своё измерение"
                + " Космического моста. Id читаются при запуске: менять только до первого входа (их помнят папка мира,"
                + " карты и каждый сохранённый чанк); у сервера и клиентов id должны совпадать.");
        // These are read at start-up, so a change needs a restart.
        c.setCategoryRequiresMcRestart(cat, true);

        enabled = c.getBoolean("enabled", cat, true, "The dimension exists (off: no world, no biomes;"
                + " its blocks and items stay registered) / Измерение есть (выкл.: ни мира, ни биомов;"
                + " блоки и предметы остаются)");
        // The dimension and provider ids share the default -1414 and the same range of -100000 to
        // 100000.
        dimensionId = c.getInt("dimensionId", cat, -1414, -100000, 100000,
                "Dimension id - negative only (positive ids are handed out to Galacticraft stations and AE2 cells);"
                + " change only before the first visit / Id измерения - только отрицательный (положительные"
                + " раздаются станциям Galacticraft и ячейкам AE2); менять только до первого входа");
        providerId = c.getInt("providerId", cat, -1414, -100000, 100000,
                "World provider type id (as Galacticraft, ExtraUtilities and Thaumcraft do: the same as the dimension id)"
                        + " / Id типа провайдера мира (как у GC, ExU, TC - равен id измерения)");
        // All five biome ids are limited to 40..254 and default to the consecutive run 240..244.
        // writeBiomeId can replace any of them after a clash, which makes the file value differ
        // from the default.
        biomeIdPlateaus = c.getInt("biomeIdPlateaus", cat, 240, 40, 254,
                "Biome id of the Silicon Plateaus; a taken id moves to the next free one and is written here"
                        + " / Id биома «Кремниевые плато»; занятый сдвигается на следующий свободный и записывается сюда");
        biomeIdCanyons = c.getInt("biomeIdCanyons", cat, 241, 40, 254,
                "Biome id of the Scribe Canyons (the same rule) / Id биома «Скрайб-каньоны» (то же правило)");
        biomeIdRidges = c.getInt("biomeIdRidges", cat, 242, 40, 254,
                "Biome id of the Quartzite Ridges (the same rule) / Id биома «Кварцитовые гряды» (то же правило)");
        biomeIdOxide = c.getInt("biomeIdOxide", cat, 243, 40, 254,
                "Biome id of the Oxide Fields (the same rule) / Id биома «Окисные поля» (то же правило)");
        biomeIdRift = c.getInt("biomeIdRift", cat, 244, 40, 254,
                "Biome id of the Rift (the same rule) / Id биома «Разлом» (то же правило)");
        keepLoaded = c.getBoolean("keepLoaded", cat, false, "Keep the world loaded with nobody there"
                + " (chunk loaders keep their chunks anyway) / Держать мир загруженным без игроков (загрузчики"
                + " чанков держат свои чанки в любом случае)");
        customSky = c.getBoolean("customSky", cat, false, "This client draws the Substrate's own sky"
                + " - stars as a circuit grid, a dim ring on the horizon (each client's own choice; off by"
                + " itself while ShadersModCore is installed) / Этот клиент рисует своё небо Подложки -"
                + " звёзды сеткой микросхемы, тусклое кольцо у горизонта (у каждого клиента своё; само"
                + " выключается при ShadersModCore)");

        // From here on each value goes into a public field rather than a private one with a
        // getter.
        strictEntry = c.getBoolean("strictEntry", cat, true, "Only the Space Bridge (and the Vehicles"
                + " ship's Jump) lets players in; anything else sends them back; the nether portal doesn't work there"
                + " / Войти можно только Космическим мостом (и «Прыжком» корабля Vehicles); остальное отправляет назад;"
                + " адский портал там не работает");
        // An int rather than a flag; it names the respawn dimension by id and defaults to 0.
        respawnDimension = c.getInt("respawnDimension", cat, 0, -100000, 100000,
                "Dying in the Substrate, players wake up in this dimension (an unknown id: the Overworld)"
                        + " / Погибнув в Подложке, игрок возрождается в этом измерении (неизвестное - Верхний мир)");

        // Floats go through num, not straight through getFloat, so a non-finite value in the file
        // cannot reach the field. Here the range is 0.1 to 10.
        bridgeCostMultiplier = num(c, "bridgeCostMultiplier", cat, 0.5F, 0.1F, 10.0F, "The Space"
                + " Bridge's EU and gases to or from the Substrate, times this (on top of bridge.costMultiplier)"
                + " / Множитель EU и газов Космического моста в Подложку и из неё (поверх bridge.costMultiplier)");
        nativesCrossBridge = c.getBoolean("nativesCrossBridge", cat, false, "The Substrate's"
                + " creatures may pass a bridge out of it (with the Mass Compensator) / Существа Подложки проходят"
                + " через мост (с Компенсатором массы)");
        empMobTargets = c.getBoolean("empMobTargets", cat, true, "PE-1 Point and Pulse suppress"
                + " the armour of the Substrate's mobs (off: they only slow them, as before) / ПЭ-1 «Точка»"
                + " и «Импульс» подавляют броню мобов Подложки (выкл.: только замедляют, как раньше)");
        siphonMobs = c.getBoolean("siphonMobs", cat, true, "PE-1 Siphon drains the armour of"
                + " the Substrate's mobs / ПЭ-1 «Сифон» выкачивает броню мобов Подложки");
        // Unlike bridgeCostMultiplier, the floor here is 0.0 rather than 0.1, so the file may hold
        // zero.
        gearDropMultiplier = num(c, "gearDropMultiplier", cat, 1.0F, 0.0F, 10.0F, "Every trophy"
                + " chance (pieces of armour and weapons off the Substrate's mobs), times this / Множитель шансов"
                + " трофеев (части брони и оружие с мобов Подложки)");
        villages = c.getBoolean("villages", cat, true, "Settlements of the Tuners generate"
                + " in land not explored yet (off: no new ones; those already made stay) / Поселения Наладчиков"
                + " появляются в ещё не открытых землях (выкл.: новых нет; уже созданные остаются)");
        guardsAggroOnViolations = c.getBoolean("guardsAggroOnViolations", cat, false, "A"
                + " settlement's guards attack a player after a third violation within 60 s (off: warnings and"
                + " reputation only; hitting a settler or a guard always makes them attack) / Стражи поселения"
                + " нападают после третьего нарушения за 60 с (выкл.: только предупреждения и репутация; удар по"
                + " жителю или стражу - нападение всегда)");
        mobsUseEmp = c.getBoolean("mobsUseEmp", cat, true, "The Substrate's mobs use the PE-1: one"
                + " Jammer in 50 carries one, a City's Commandant fires it at hostiles (off: no mob ever holds a"
                + " PE-1) / Мобы Подложки применяют ПЭ-1: он есть у 1 из 50 Глушителей, Комендант города"
                + " стреляет им по враждебным (выкл.: ПЭ-1 ни у одного моба)");
        empStorms = c.getBoolean("empStorms", cat, true, "EMP storms, the Substrate's own"
                + " weather: on 20% of the game days for 3-5 minutes; every 20-40 s a pulse suppresses a piece"
                + " of armour of players and mobs under the open sky (off: no storm begins) / ЭМИ-бури, своя"
                + " погода Подложки: в 20% игровых суток на 3-5 минут; каждые 20-40 с импульс подавляет часть"
                + " брони у игроков и мобов под открытым небом (выкл.: бурь нет)");
        raids = c.getBoolean("raids", cat, true, "The Renegades raid a settlement at night when a"
                + " player it knows (\"Acquaintance\" or better) is near: 10% a night, at most once in 5 days,"
                + " three waves (off: no raids) / Отступники ночью нападают на поселение, если рядом игрок с"
                + " «Доверием» от «Знакомого»: 10% за ночь, не чаще раза в 5 дней, три волны (выкл.: налётов нет)");
        requireSignal = c.getBoolean("requireSignal", cat, false, "The Substrate shows in a Space"
                + " Bridge's list (and a bridge opens an end there) only for a player who has used a"
                + " \"Si-14 Navigation Record\" (off: for everyone) / Подложка видна в списке Космического моста"
                + " (и мост открывает туда конец) только игроку, который применил «Навигационную запись Si-14»"
                + " (выкл.: всем)");
        caravans = c.getBoolean("caravans", cat, true, "Every 2 game days a caravan - a trader and"
                + " two guards - comes to a settlement a player is near; 40% are ambushed on the way; beating"
                + " the ambush off gives reputation and a rare deal (off: no caravans) / Раз в 2 игровых дня к"
                + " поселению, у которого есть игрок, идёт караван - торговец и два стража; 40% попадают в засаду;"
                + " отбитая засада - «Доверие» и редкая сделка (выкл.: караванов нет)");
    }

    /** A float from the config; NaN or infinity falls back to {@code def}. */
    private static float num(Configuration c, String name, String cat, float def, float min, float max, String comment) {
        // Reads the value using the given default and the min and max bounds.
        float v = c.getFloat(name, cat, def, min, max, comment);
        // A NaN or infinite value is replaced by def. For example, NaN read for
        // bridgeCostMultiplier returns 0.5, and an infinite gearDropMultiplier returns 1.0. Finite
        // values pass through unchanged.
        return Float.isNaN(v) || Float.isInfinite(v) ? def : v;
    }

    /**
     * These getters return the values from the last load, or the initial values before it. For the
     * five biome ids, a later successful writeBiomeId replaces what load set.
     */
    public static boolean enabled() {
        return enabled;
    }

    public static int dimensionId() {
        return dimensionId;
    }

    public static int providerId() {
        return providerId;
    }

    public static int biomeIdPlateaus() {
        return biomeIdPlateaus;
    }

    public static int biomeIdCanyons() {
        return biomeIdCanyons;
    }

    public static int biomeIdRidges() {
        return biomeIdRidges;
    }

    public static int biomeIdOxide() {
        return biomeIdOxide;
    }

    public static int biomeIdRift() {
        return biomeIdRift;
    }

    public static boolean keepLoaded() {
        return keepLoaded;
    }

    public static boolean customSky() {
        return customSky;
    }

    /** Saves a biome id that had to be moved off a taken one, so the next start keeps it. */
    static boolean writeBiomeId(String key, int id) {
        // Without a loaded Configuration there is nothing to write to. The method returns false
        // and leaves every field as it was.
        if (config == null) {
            return false;
        }
        try {
            // get creates the property with id as its default if the key is missing, and set then
            // overwrites any stored value. save writes the file, so the next load reads id back
            // instead of the clashing one.
            config.get(CATEGORY, key, id).set(id);
            config.save();
            // The field is updated only after save returns. A key that matches none of the five
            // names is still written and saved and still returns true, but no field changes.
            if ("biomeIdPlateaus".equals(key)) {
                biomeIdPlateaus = id;
            } else if ("biomeIdCanyons".equals(key)) {
                biomeIdCanyons = id;
            } else if ("biomeIdRidges".equals(key)) {
                biomeIdRidges = id;
            } else if ("biomeIdOxide".equals(key)) {
                biomeIdOxide = id;
            } else if ("biomeIdRift".equals(key)) {
                biomeIdRift = id;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
