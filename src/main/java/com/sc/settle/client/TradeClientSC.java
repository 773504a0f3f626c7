package com.sc.settle.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.nbt.NBTTagCompound;

/** The last trade state and result the server sent, each with a number that grows with every packet. */
@SideOnly(Side.CLIENT)
public final class TradeClientSC {

    private static NBTTagCompound state, result;
    private static int stateSeq, resultSeq;

    private TradeClientSC() {}

    /** Fed by SettleNetSC: kind 1 is a state, kind 2 a result. */
    public static void receive(int kind, NBTTagCompound tag) {
        if (kind == 1) {
            state = tag;
            stateSeq++;
        } else if (kind == 2) {
            result = tag;
            resultSeq++;
        }
    }

    public static int stateSeq() {
        return stateSeq;
    }

    public static NBTTagCompound state() {
        return state;
    }

    public static int resultSeq() {
        return resultSeq;
    }

    public static NBTTagCompound result() {
        return result;
    }

    /** Drops what is kept for this tuner, so the next screen waits for a new state. */
    public static void forget(int tunerId) {
        if (state != null && state.func_74762_e("tuner") == tunerId) {
            state = null;
        }
        if (result != null && result.func_74762_e("tuner") == tunerId) {
            result = null;
        }
    }
}
