/*
 * Hooks the mod into Forge's two load events and opens its one GUI. preInit loads and saves the
 * config, makes the Substrate biomes only if the config enables them, then registers blocks,
 * items, the tuner entity and the settlement channel. init sends the compat IMC and registers this
 * instance as the GUI handler, whose two sides resolve the tuner through the same lookup, each in
 * its own world.
 */
package com.sc;

import com.sc.arena.ArenaBlocksSC;
import com.sc.dim.BiomeSubstrateSC;
import com.sc.dim.SubstrateConfigSC;
import com.sc.init.ModItems;
import com.sc.inventory.ContainerTradeSC;
import com.sc.ruin.CampBlocksSC;
import com.sc.settle.SettleNetSC;
import com.sc.settle.SettlementBlocksSC;
import com.sc.settle.SettlementCompatSC;
import com.sc.settle.SettlementItemsSC;
import com.sc.settle.client.GuiTradeSC;
import com.sc.settle.npc.EntityTunerSC;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;

/** The mod: config, biomes, blocks, items, the tuner and the channel at preInit; AE2's IMC and the GUIs at init. */
@Mod(modid = SCMod.MODID, name = "Silicon Age", version = "1.0")
public class SCMod implements IGuiHandler {

    public static final String MODID = "siliconage";

    /** The trade screen; x is the tuner's entity id. */
    public static final int GUI_TRADE = 21;

    @Mod.Instance
    public static SCMod instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The biomes are made only after this load, since makeAll takes their ids from
        // SubstrateConfigSC.
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        SubstrateConfigSC.load(config);
        config.save();
        if (SubstrateConfigSC.enabled()) {
            BiomeSubstrateSC.makeAll();
        }
        SettlementBlocksSC.register();
        CampBlocksSC.register();
        ArenaBlocksSC.register();
        SettlementItemsSC.register();
        ModItems.register();
        // Entity id 0 within this mod, tracked up to 64 blocks away, updated every 3 ticks, with
        // velocity updates sent.
        EntityRegistry.registerModEntity(EntityTunerSC.class, "Tuner", 0, this, 64, 3, true);
        // Creates the channel that SettleNetSC.send and sendToServer use; neither works before
        // this runs.
        SettleNetSC.init();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        SettlementCompatSC.sendImc();
        NetworkRegistry.INSTANCE.registerGuiHandler(this, this);
    }

    private static EntityTunerSC tuner(int id, World world, int x) {
        // Any other GUI id gives null without a lookup; for GUI_TRADE, x is taken as an entity id,
        // and an entity that is missing or is not a tuner also gives null, so no container or
        // screen is built.
        Entity e = id == GUI_TRADE ? world.func_73045_a(x) : null;
        return e instanceof EntityTunerSC ? (EntityTunerSC) e : null;
    }

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        EntityTunerSC t = tuner(id, world, x);
        return t == null ? null : new ContainerTradeSC(player, t);
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        EntityTunerSC t = tuner(id, world, x);
        return t == null ? null : new GuiTradeSC(player, t);
    }
}
