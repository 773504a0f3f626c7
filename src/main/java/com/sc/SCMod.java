package com.sc;

import com.sc.arena.ArenaBlocksSC;
import com.sc.dim.BiomeSubstrateSC;
import com.sc.dim.SubstrateConfigSC;
import com.sc.ruin.CampBlocksSC;
import com.sc.settle.SettlementBlocksSC;
import com.sc.settle.SettlementCompatSC;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.config.Configuration;

/** The mod: config, biomes, blocks and items at preInit; AE2's IMC at init. */
@Mod(modid = SCMod.MODID, name = "Silicon Age", version = "1.0")
public class SCMod {

    public static final String MODID = "siliconage";

    @Mod.Instance
    public static SCMod instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        SubstrateConfigSC.load(config);
        config.save();
        if (SubstrateConfigSC.enabled()) {
            BiomeSubstrateSC.makeAll();
        }
        SettlementBlocksSC.register();
        CampBlocksSC.register();
        ArenaBlocksSC.register();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        SettlementCompatSC.sendImc();
    }
}
