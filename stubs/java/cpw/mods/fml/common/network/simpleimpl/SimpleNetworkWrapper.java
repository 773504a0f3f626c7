// Stand-in for FML's SimpleNetworkWrapper in one process: a message is written to a netty buffer,
// read back into a new instance and handed to the other side's handler (a reply goes back the same
// way). On the server the context holds the client's player.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * Unlike FML, which sends over the network and handles messages on netty threads, a send here runs
 * the handler and any reply at once, in the caller's thread.
 */
public class SimpleNetworkWrapper {

    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Side, Map<Class<?>, IMessageHandler<IMessage, IMessage>>> handlers =
            new EnumMap<Side, Map<Class<?>, IMessageHandler<IMessage, IMessage>>>(Side.class);

    /**
     * The name is ignored here; FML opens the channel under it.
     */
    public SimpleNetworkWrapper(String name) {
        for (Side s : Side.values()) {
            handlers.put(s, new HashMap<Class<?>, IMessageHandler<IMessage, IMessage>>());
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        types.put(discriminator, type);
        discriminators.put(type, discriminator);
        try {
            handlers.get(side).put(type, (IMessageHandler<IMessage, IMessage>) handler.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        deliver(message, Side.CLIENT, player);
    }

    /** Sent by the client's player. */
    public void sendToServer(IMessage message) {
        // The client's player stands in as the sender here; FML takes the sender from the server's
        // connection.
        deliver(message, Side.SERVER, (EntityPlayerMP) Minecraft.func_71410_x().field_71439_g);
    }

    private void deliver(IMessage message, Side to, EntityPlayerMP player) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        IMessage read;
        try {
            read = types.get((int) buf.readByte()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        read.fromBytes(buf);
        IMessageHandler<IMessage, IMessage> h = handlers.get(to).get(read.getClass());
        IMessage reply = h == null ? null
                : h.onMessage(read, new MessageContext(to == Side.SERVER ? new NetHandlerPlayServer(player) : null, to));
        if (reply != null) {
            deliver(reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
        }
    }
}
