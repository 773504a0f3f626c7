// Stand-in for FML's inter-mod messages: a message is queued for its target only while a mod's
// event is dispatched; the target reads its queue with fetchRuntimeMessages.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class FMLInterModComms {

    private static final Map<String, List<IMCMessage>> QUEUES = new HashMap<String, List<IMCMessage>>();

    public static class IMCMessage {
        public final String key;
        private final String sender;
        private final ItemStack value;

        IMCMessage(String sender, String key, ItemStack value) {
            this.sender = sender;
            this.key = key;
            this.value = value;
        }

        public String getSender() {
            return sender;
        }

        public ItemStack getItemStackValue() {
            return value;
        }
    }

    public static boolean sendMessage(String modId, String key, ItemStack value) {
        String sender = Loader.activeModId();
        if (sender == null) {
            return false;
        }
        QUEUES.computeIfAbsent(modId, k -> new ArrayList<IMCMessage>()).add(new IMCMessage(sender, key, value));
        return true;
    }

    /** The messages queued for modId, taken off its queue. */
    public static List<IMCMessage> fetchRuntimeMessages(String modId) {
        List<IMCMessage> q = QUEUES.remove(modId);
        return q == null ? new ArrayList<IMCMessage>() : q;
    }

    public static void clear() {
        QUEUES.clear();
    }
}
