// Stand-in for FML's IEntityAdditionalSpawnData: what a mod entity adds to its spawn packet for the client.
package cpw.mods.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData {

    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf buffer);
}
