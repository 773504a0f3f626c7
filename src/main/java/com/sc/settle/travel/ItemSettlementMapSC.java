/*
 * A map item that points to a settlement. make finds the settlement nearest to a given one and
 * writes that settlement's name code and x and z into a new stack's tag, and the tooltip reads
 * those three values back.
 */
package com.sc.settle.travel;

import com.sc.settle.SettlementItemsSC;
import com.sc.settle.SettlementRegistrySC;
import com.sc.settle.npc.NpcNamesSC;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;

/** A map to a settlement: its name and x/z in the stack's tag. */
public class ItemSettlementMapSC extends Item {

    /** A map of the settlement of reg nearest to s, or of s itself when there is no other. */
    public static ItemStack make(SettlementRegistrySC reg, SettlementRegistrySC.Settlement s) {
        SettlementRegistrySC.Settlement to = s;
        long best = Long.MAX_VALUE;
        for (SettlementRegistrySC.Settlement o : reg.settlements.values()) {
            // Squares are taken in long; settlements at 0, 0 and 300, 400 are 250000 apart in
            // squared distance.
            long dx = o.x - s.x, dz = o.z - s.z;
            // The strict comparison keeps the first of equal distances, and skipping s leaves s
            // itself as the target when no other settlement exists.
            if (o != s && dx * dx + dz * dz < best) {
                to = o;
                best = dx * dx + dz * dz;
            }
        }
        NBTTagCompound t = new NBTTagCompound();
        t.func_74768_a("sname", NpcNamesSC.code(to.nameElement, to.nameNumber));
        t.func_74768_a("x", to.x);
        t.func_74768_a("z", to.z);
        ItemStack m = new ItemStack(SettlementItemsSC.map);
        m.func_77982_d(t);
        return m;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        NBTTagCompound t = stack.func_77978_p();
        // A map with no tag shows no target line.
        if (t != null) {
            lines.add(new ChatComponentTranslation("sc.map.target", NpcNamesSC.name(t.func_74762_e("sname")),
                    String.valueOf(t.func_74762_e("x")), String.valueOf(t.func_74762_e("z"))).func_150260_c());
        }
    }
}
