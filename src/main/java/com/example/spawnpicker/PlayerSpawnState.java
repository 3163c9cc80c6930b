package com.example.spawnpicker;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Minimal state gate: tracks which players have already chosen a spawn, so that
 * the mod's fly-out / pick-a-spawn flow only fires on that player's first join.
 */
public class PlayerSpawnState {

    private static final Gson GSON = new Gson();

    /**
     * The file sits in the world root, so each world keeps its own record and deleting the world
     * folder also deletes it.
     */
    private static Path stateFile(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("iwannaspawnthere_state.json");
    }

    /**
     * Re-reads the file on every call, with no cache, so each caller sees what was last written to
     * disk. A missing or empty file, a read error or unparsable content yields an empty set.
     */
    private static Set<String> readChosenIds(MinecraftServer server) {
        Path path = stateFile(server);
        try {
            if (Files.exists(path)) {
                String[] ids = GSON.fromJson(Files.readString(path), String[].class);
                if (ids != null) {
                    return new HashSet<>(Arrays.asList(ids));
                }
            }
        } catch (IOException | JsonParseException e) {
            SpawnPickerMod.LOGGER.warn("[IWannaSpawnThere] Failed to read spawn-state file, treating as empty", e);
        }
        return new HashSet<>();
    }

    /**
     * Write failures are only logged, so the player stays unmarked and is gated again on the next
     * join.
     */
    private static void writeChosenIds(MinecraftServer server, Set<String> ids) {
        try {
            Path path = stateFile(server);
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(ids.toArray(new String[0])));
        } catch (IOException e) {
            SpawnPickerMod.LOGGER.warn("[IWannaSpawnThere] Failed to write spawn-state file", e);
        }
    }

    public static boolean hasChosenSpawn(ServerPlayer player) {
        return readChosenIds(player.level().getServer()).contains(player.getUUID().toString());
    }

    /**
     * Read-modify-write with no locking; two concurrent calls could each miss the other's id.
     */
    public static void markChosen(MinecraftServer server, UUID playerId) {
        Set<String> ids = readChosenIds(server);
        ids.add(playerId.toString());
        writeChosenIds(server, ids);
    }
}
