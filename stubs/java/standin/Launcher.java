// Stand-in for the game's launcher (the host's part only): loads the mod into a game folder.
// Usage: Launcher [--game DIR] [--ae2]   (--ae2: the AE2 mod id counts as loaded)
package standin;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInterModComms;

import java.io.File;
import java.nio.file.Files;

public class Launcher {

    public static void main(String[] args) throws Exception {
        File game = null;
        boolean ae2 = false;
        for (int i = 0; i < args.length; i++) {
            if ("--game".equals(args[i])) {
                game = new File(args[++i]);
            } else if ("--ae2".equals(args[i])) {
                ae2 = true;
            }
        }
        if (game == null) {
            game = Files.createTempDirectory("siliconage-game").toFile();
        }
        Loader.loadMods(game, ae2 ? new String[] {"appliedenergistics2"} : new String[0]);
        System.out.println("Config: " + new File(game, "config/siliconage.cfg"));
        for (FMLInterModComms.IMCMessage m : FMLInterModComms.fetchRuntimeMessages("appliedenergistics2")) {
            System.out.println("IMC to appliedenergistics2 from " + m.getSender() + ": " + m.key + " " + m.getItemStackValue());
        }
    }
}
