// Stand-in for FML's NetworkRegistry: channels and each mod's GUI handler.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> handlers = new IdentityHashMap<Object, IGuiHandler>();

    /**
     * The name is neither recorded nor checked here; FML throws for a channel name that is already
     * registered.
     */
    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper(name);
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        handlers.put(mod, handler);
    }

    public Container getRemoteGuiContainer(Object mod, EntityPlayer player, int id, World world, int x, int y, int z) {
        IGuiHandler h = handlers.get(mod);
        Object o = h == null ? null : h.getServerGuiElement(id, player, world, x, y, z);
        return o instanceof Container ? (Container) o : null;
    }

    public Object getLocalGuiContainer(Object mod, EntityPlayer player, int id, World world, int x, int y, int z) {
        IGuiHandler h = handlers.get(mod);
        return h == null ? null : h.getClientGuiElement(id, player, world, x, y, z);
    }
}
