package com.sc.settle;

import com.sc.settle.npc.NpcNamesSC;

import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** Settlement time and names. Daily limits reset at dawn, when the world's day time passes 24000. */
public final class SettlementSC {

    public static final long DAY = 24000L;

    private SettlementSC() {}

    public static long day(World w) {
        return w.func_72820_D() / DAY;
    }

    public static long week(World w) {
        return day(w) / 7L;
    }

    public static long ticksToDawn(World w) {
        return DAY - w.func_72820_D() % DAY;
    }

    public static IChatComponent displayName(SettlementRegistrySC.Settlement s) {
        return NpcNamesSC.name(NpcNamesSC.code(s.nameElement, s.nameNumber));
    }
}
