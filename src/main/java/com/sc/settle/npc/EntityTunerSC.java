/*
 * The NPC a player trades with, kept bound to one settlement by id. On the server, a player's
 * interaction hands the player and this tuner to TradeServerSC.open, and a player's hit marks that
 * player as an enemy of the bound settlement in the saved registry. The settlement id, kind and
 * name code travel to clients in the spawn packet and are saved to and read from the entity's NBT,
 * and the tuner never despawns.
 */
package com.sc.settle.npc;

import com.sc.settle.NpcKindSC;
import com.sc.settle.SettlementRegistrySC;
import com.sc.settle.trade.TradeServerSC;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A tuner: the NPC a player trades with, bound to a settlement by id (-1: unbound). */
public class EntityTunerSC extends EntityCreature implements IEntityAdditionalSpawnData {

    /** How long a player who hits a tuner stays an enemy of its settlement: ten minutes. */
    public static final long ENEMY_TICKS = 12000L;

    /**
     * -1 means unbound: a hit then records nothing, and a save without this key reads back as -1.
     */
    private int settlementId = -1;
    /**
     * Stays TRADER when the saved Kind text matches no constant's name.
     */
    private NpcKindSC kind = NpcKindSC.TRADER;
    private int nameCode;

    public EntityTunerSC(World world) {
        super(world);
    }

    public int settlementId() {
        return settlementId;
    }

    public NpcKindSC kind() {
        return kind;
    }

    public int nameCode() {
        return nameCode;
    }

    @Override
    protected boolean func_70085_c(EntityPlayer player) {
        // Opens the trade only on the server and only for a server player, yet returns true on
        // both sides.
        if (!field_70170_p.field_72995_K && player instanceof EntityPlayerMP) {
            TradeServerSC.open((EntityPlayerMP) player, this);
        }
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        Entity by = source.func_76346_g();
        // Only a player who is responsible for the damage counts, and only against a bound tuner
        // whose settlement the registry still holds. A new hit replaces the time and does not add
        // to it: a hit at world time 5000 gives 17000, and another at 6000 gives 18000.
        if (!field_70170_p.field_72995_K && by instanceof EntityPlayer && settlementId >= 0) {
            SettlementRegistrySC reg = SettlementRegistrySC.get(field_70170_p);
            SettlementRegistrySC.Settlement s = reg.byId(settlementId);
            if (s != null) {
                s.local(by.func_110124_au()).enemyUntil = field_70170_p.func_82737_E() + ENEMY_TICKS;
                // Marks the registry dirty so the new enemy time is saved.
                reg.func_76185_a();
            }
        }
        // The damage is still applied after the settlement's record is updated.
        return super.func_70097_a(source, amount);
    }

    /** A settlement's tuner stays when players are far away. */
    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    /** The client's copy of the tuner gets its settlement, kind and name from the spawn packet. */
    @Override
    public void writeSpawnData(ByteBuf buffer) {
        // The write order here must match the read order in readSpawnData.
        buffer.writeInt(settlementId);
        buffer.writeByte(kind.ordinal());
        buffer.writeInt(nameCode);
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        settlementId = buffer.readInt();
        // The kind travels as its ordinal, so both sides need the same enum order.
        kind = NpcKindSC.values()[buffer.readByte()];
        nameCode = buffer.readInt();
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Settlement", settlementId);
        tag.func_74778_a("Kind", kind.name());
        tag.func_74768_a("Name", nameCode);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // A missing key must give -1, not 0, since 0 is a real settlement id.
        settlementId = tag.func_74764_b("Settlement") ? tag.func_74762_e("Settlement") : -1;
        for (NpcKindSC k : NpcKindSC.values()) {
            if (k.name().equals(tag.func_74779_i("Kind"))) {
                kind = k;
            }
        }
        // A missing Name reads as 0, which NpcNamesSC shows as no name.
        nameCode = tag.func_74762_e("Name");
    }
}
