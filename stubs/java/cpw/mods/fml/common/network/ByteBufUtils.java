// Stand-in for FML's ByteBufUtils: a compound tag in a netty buffer (null allowed).
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {

    public static void writeTag(ByteBuf to, NBTTagCompound tag) {
        // A null tag is marked here by one leading boolean; FML writes a length-prefixed tag
        // through PacketBuffer, so the bytes do not match.
        to.writeBoolean(tag != null);
        try {
            if (tag != null) {
                CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(to));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static NBTTagCompound readTag(ByteBuf from) {
        try {
            return from.readBoolean() ? CompressedStreamTools.func_74794_a(new ByteBufInputStream(from)) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
