/*
 * Both directions share one channel named after MODID and one message type, told apart only by
 * discriminator, 0 toward the server and 1 toward the client. init must run before send or
 * sendToServer, which use the static channel. Handler picks the receiver by the side it runs on.
 */
package com.sc.settle;

import com.sc.SCMod;
import com.sc.settle.client.TradeClientSC;
import com.sc.settle.trade.TradeServerSC;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The settlements' channel: one message, a kind and a tag. The server hands it to TradeServerSC; the
 * client hands the state (1) and results (2) to TradeClientSC.
 */
public final class SettleNetSC {

    private static SimpleNetworkWrapper net;

    private SettleNetSC() {}

    public static void init() {
        net = NetworkRegistry.INSTANCE.newSimpleChannel(SCMod.MODID);
        // The same handler class serves both sides, so the two registrations differ only in
        // discriminator and side.
        net.registerMessage(Handler.class, Msg.class, 0, Side.SERVER);
        net.registerMessage(Handler.class, Msg.class, 1, Side.CLIENT);
    }

    public static void send(EntityPlayerMP p, int kind, NBTTagCompound tag) {
        net.sendTo(new Msg(kind, tag), p);
    }

    public static void sendToServer(int kind, NBTTagCompound tag) {
        net.sendToServer(new Msg(kind, tag));
    }

    public static class Msg implements IMessage {
        /**
         * Travels as a single byte, so only -128..127 survive; a kind of 200 arrives as -56.
         */
        int kind;
        NBTTagCompound tag;

        /**
         * The framework needs this public no-argument constructor to build a message before
         * fromBytes fills it.
         */
        public Msg() {
        }

        Msg(int kind, NBTTagCompound tag) {
            this.kind = kind;
            this.tag = tag;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            kind = buf.readByte();
            tag = ByteBufUtils.readTag(buf);
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(kind);
            ByteBufUtils.writeTag(buf, tag);
        }
    }

    public static class Handler implements IMessageHandler<Msg, IMessage> {
        @Override
        public IMessage onMessage(Msg m, MessageContext ctx) {
            if (ctx.side == Side.SERVER) {
                // The sender is the player of the server-side connection the message came in on.
                TradeServerSC.onMessage(ctx.getServerHandler().field_147369_b, m.kind, m.tag);
            } else {
                TradeClientSC.receive(m.kind, m.tag);
            }
            // Null sends no reply.
            return null;
        }
    }
}
