package com.sc.inventory;

import com.sc.settle.npc.EntityTunerSC;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/** A player at a tuner: the player's 36 slots where the trade screen draws them. */
public class ContainerTradeSC extends Container {

    private final EntityPlayer player;
    private final EntityTunerSC tuner;

    public ContainerTradeSC(EntityPlayer player, EntityTunerSC tuner) {
        this.player = player;
        this.tuner = tuner;
        // main rows at y 155, 173 and 191; the hotbar (slots 0-8) at 213
        for (int i = 0; i < 36; i++) {
            func_75146_a(new Slot(player.field_71071_by, i, 44 + i % 9 * 18, i < 9 ? 213 : 155 + (i / 9 - 1) * 18));
        }
    }

    public EntityTunerSC getTuner() {
        return tuner;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    /** The tuner is alive and within 8 blocks. */
    @Override
    public boolean func_75145_c(EntityPlayer p) {
        return tuner != null && tuner.func_70089_S() && p.func_70068_e(tuner) <= 64.0;
    }

    /** A shift-click moves nothing: the screen has no slots but the player's own. */
    @Override
    public ItemStack func_82846_b(EntityPlayer p, int index) {
        return null;
    }
}
