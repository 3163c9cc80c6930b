// Stand-in for Fabric Loader: which mods are loaded and where the config folder is.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final Set<String> mods;

    public FabricLoader(Path gameDir, Set<String> mods) {
        this.gameDir = gameDir;
        this.mods = mods;
        instance = this;
    }

    public static FabricLoader getInstance() {
        // Null until constructed; Fabric's loader always has one.
        return instance;
    }

    public Set<String> getMods() {
        return mods;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
