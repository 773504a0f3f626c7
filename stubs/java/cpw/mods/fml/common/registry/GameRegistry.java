// Stand-in for FML's GameRegistry: blocks (each with its item) and items under "modid:name".
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class GameRegistry {

    private static final Map<String, Object> REGISTERED = new HashMap<String, Object>();

    public static Block registerBlock(Block block, String name) {
        REGISTERED.put(Loader.activeModId() + ":" + name, block);
        // The ItemBlock is dropped, so findItem gives null for a block name; FML returns its
        // ItemBlock.
        new ItemBlock(block);
        return block;
    }

    public static void registerItem(Item item, String name) {
        REGISTERED.put(Loader.activeModId() + ":" + name, item);
    }

    public static Item findItem(String modId, String name) {
        Object o = REGISTERED.get(modId + ":" + name);
        return o instanceof Item ? (Item) o : null;
    }
}
