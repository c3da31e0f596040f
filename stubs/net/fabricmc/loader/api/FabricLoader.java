// Stand-in for Fabric Loader's FabricLoader: config dir = property fabric.configDir, else ./config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        // Re-read on every getConfigDir call, unlike Fabric Loader, which fixes the directory at
        // launch.
        return () -> Path.of(System.getProperty("fabric.configDir", "config")).toAbsolutePath();
    }

    Path getConfigDir();
}
