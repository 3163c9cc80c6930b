package com.example.spawnpicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in the loader's config folder so that players can edit them.
 */
public class SpawnPickerConfig {

    /**
     * Pretty printing keeps the file readable for players who edit it by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson fills these through the implicit no-argument constructor, so a key missing from the
     * file keeps the default given here.
     */
    public boolean enabled = true;
    public boolean skipOnExistingWorld = true;
    public boolean showCoordinatesText = true;
    public boolean sendSpawnChatMessage = true;
    public boolean keepOutlineForever = false;
    public int pregenRadiusChunks = 64;

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("spawnpicker.json");
    }

    /**
     * Reads the file, or writes the defaults when there is none. A read failure is logged and the
     * defaults are used.
     */
    public static SpawnPickerConfig load() {
        Path path = configFile();
        if (Files.exists(path)) {
            try {
                return GSON.fromJson(Files.readString(path), SpawnPickerConfig.class);
            } catch (IOException | JsonParseException e) {
                SpawnPickerMod.LOGGER.warn("[IWannaSpawnThere] Failed to read config file, using defaults", e);
                return new SpawnPickerConfig();
            }
        }
        // With no file yet, the defaults are written out at once so there is a file to edit.
        SpawnPickerConfig config = new SpawnPickerConfig();
        config.save();
        return config;
    }

    /** Write failures are only logged; the settings in memory stay as they are. */
    public void save() {
        try {
            Path path = configFile();
            // The config folder may not exist on a first start; this does nothing when it already
            // does.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(this));
        } catch (IOException e) {
            SpawnPickerMod.LOGGER.warn("[IWannaSpawnThere] Failed to write config file", e);
        }
    }
}
