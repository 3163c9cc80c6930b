package com.example.spawnpicker;

import com.example.spawnpicker.network.SpawnPickerNetworking;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpawnPickerMod implements ModInitializer {
    public static final String MOD_ID = "spawnpicker";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static SpawnPickerConfig config;
    public static ServerLevel overworld;

    /**
     * True only while the mod is running on the current world (enabled in
     * config and not skipped as an existing world). Any code path that should
     * be a no-op otherwise must check this.
     */
    private static boolean active = false;

    /** Remember what game mode each player was in before we forced spectator, so we can restore it. */
    private static final Map<UUID, GameType> originalGameModes = new ConcurrentHashMap<>();
    /**
     * Root directory of the current world - lets us locate and delete the
     * entire world folder.
     */
    private static java.nio.file.Path worldRootPath;
    private static volatile boolean deleteWorldOnStop = false;

    @Override
    public void onInitialize() {
        LOGGER.info("[IWannaSpawnThere] initializing");
        config = SpawnPickerConfig.load();
        SpawnPickerNetworking.registerServerPackets();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            worldRootPath = server.getWorldPath(LevelResource.ROOT);
            // The flag and the saved game modes are static and outlive a server stop, so reset
            // them before they are checked again in the same JVM.
            deleteWorldOnStop = false; // fresh start, reset any stale flag from a previous abort
            originalGameModes.clear();

            if (!config.enabled) {
                LOGGER.info("[IWannaSpawnThere] disabled via config, doing nothing");
                active = false;
                return;
            }

            // A world counts as existing if the region file at the world border
            // center is already on disk.
            if (config.skipOnExistingWorld && worldAlreadyExisted(server)) {
                LOGGER.info("[IWannaSpawnThere] existing world detected, skipping (set skipOnExistingWorld=false in config to override)");
                active = false;
                return;
            }

            active = true;
            // Set only on the active path, so it is left unset or stale when the mod is inactive.
            overworld = server.overworld();
        });

        // If the world was marked as abandoned or aborted, delete its folder
        // once the server has stopped.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // A null root means SERVER_STARTED never ran, so there is no path to delete.
            if (deleteWorldOnStop && worldRootPath != null) {
                deleteWorldRecursively(worldRootPath);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (!active) {
                return;
            }
            onPlayerJoin(server, handler.getPlayer());
        });

        // This handler checks the active flag itself, like the join handler.
        ServerPlayConnectionEvents.DISCONNECT.register(SpawnPickerMod::maybeDeleteAbandonedWorld);
    }

    /**
     * Kicks off Chunky's pregeneration as a square centered on the world
     * origin (0, 0) in the overworld, by issuing "chunky start" followed by
     * "chunky confirm". If Chunky isn't installed, does nothing.
     */
    public static void triggerChunkyPregen(MinecraftServer server, int radiusChunks) {
        if (!isChunkyAvailable()) {
            LOGGER.info("[IWannaSpawnThere] Chunky isn't installed - skipping pregeneration");
            return;
        }

        try {
            CommandSourceStack source = server.createCommandSourceStack();
            var dispatcher = server.getCommands().getDispatcher();

            LOGGER.info("[IWannaSpawnThere] Triggering Chunky pregeneration: {}x{} square around 0,0",
                    radiusChunks, radiusChunks);

            // The same radius is passed for both half-widths to get a square shape; the value is
            // passed through unchecked.
            dispatcher.execute("chunky start minecraft:overworld square 0 0 " + radiusChunks + " " + radiusChunks, source);
            dispatcher.execute("chunky confirm", source);
        } catch (Exception e) {
            LOGGER.warn("[IWannaSpawnThere] Failed to trigger Chunky pregeneration - " +
                    "Chunky's command syntax may not match what this mod expects", e);
        }
    }

    /** Whether the Chunky mod is loaded. */
    public static boolean isChunkyAvailable() {
        return FabricLoader.getInstance().isModLoaded("chunky");
    }

    /** Marks the world folder for deletion when the server stops. */
    public static void requestDeleteOnStop() {
        deleteWorldOnStop = true;
    }

    /**
     * Checks whether the region file containing the overworld's world border
     * center has already been written to disk.
     */
    private boolean worldAlreadyExisted(MinecraftServer server) {
        // Any failure here is treated as a new world, so the mod then activates.
        try {
            ServerLevel overworldLevel = server.overworld();
            int regionX = ((int) overworldLevel.getWorldBorder().getCenterX()) >> 9;
            int regionZ = ((int) overworldLevel.getWorldBorder().getCenterZ()) >> 9;
            var regionFile = server.getWorldPath(LevelResource.ROOT)
                    .resolve("region")
                    .resolve("r." + regionX + "." + regionZ + ".mca");
            return java.nio.file.Files.exists(regionFile);
        } catch (Exception e) {
            LOGGER.warn("[IWannaSpawnThere] Couldn't determine if world already existed, assuming it's new", e);
            return false;
        }
    }

    private void onPlayerJoin(MinecraftServer server, ServerPlayer player) {
        if (PlayerSpawnState.hasChosenSpawn(player)) {
            return;
        }

        // Record the mode before forcing spectator; it is later returned by
        // consumeOriginalGameMode. A player who rejoins before choosing keeps the first record.
        originalGameModes.putIfAbsent(player.getUUID(), player.gameMode.getGameModeForPlayer());
        player.setGameMode(GameType.SPECTATOR);

        // Start high in the sky; the client-side UI lets the player pick a spawn from here.
        player.teleportTo(server.overworld(),
                player.getX(), 200.0, player.getZ(),
                Set.of(), player.getYRot(), player.getXRot(), false);

        SpawnPickerNetworking.sendGatedStatus(player, true,
                SpawnPickerMod.isChunkyAvailable());
    }

    /**
     * Each entry is returned once, then removed. With no recorded mode the result is SURVIVAL.
     */
    public static GameType consumeOriginalGameMode(UUID playerId) {
        GameType mode = originalGameModes.remove(playerId);
        return mode != null ? mode : GameType.SURVIVAL;
    }

    /** Whether the player is held in the picker and has not chosen a spawn yet. */
    public static boolean isGated(UUID playerId) {
        return originalGameModes.containsKey(playerId);
    }

    private static void maybeDeleteAbandonedWorld(ServerGamePacketListenerImpl handler, MinecraftServer server) {
        if (!active) {
            return;
        }

        ServerPlayer player = handler.getPlayer();

        if (player == null) {
            return;
        }

        // Already chose a spawn? This is a normal leave, not an abandonment.
        if (PlayerSpawnState.hasChosenSpawn(player)) {
            return;
        }

        // Only ever intervene on a gated, never-yet-chosen player - reuse
        // the already-tracked original gamemode state rather than tracking a second set.
        if (!isGated(player.getUUID())) {
            return;
        }

        // Only acts on a singleplayer world with at most one player counted.
        if (!server.isSingleplayer()) {
            return;
        }
        // The count may still include the leaving player, so one is allowed.
        if (server.getPlayerCount() > 1) {
            return;
        }

        LOGGER.info("[IWannaSpawnThere] Player left before choosing a spawn - world will be deleted on shutdown");
        deleteWorldOnStop = true;
    }

    private static void deleteWorldRecursively(java.nio.file.Path root) {
        try {
            LOGGER.warn("[IWannaSpawnThere] Deleting abandoned world at {}", root);
            try (Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(root)) {
                // Reverse order puts children before their parents, so directories are already
                // empty when deleted. Each failed entry is logged and the walk continues.
                walk.sorted(Comparator.reverseOrder())
                        .forEach(p -> {
                            try {
                                java.nio.file.Files.deleteIfExists(p);
                            } catch (Exception e) {
                                LOGGER.warn("[IWannaSpawnThere] Failed to delete {}", p, e);
                            }
                        });
            }
        } catch (Exception e) {
            LOGGER.warn("[IWannaSpawnThere] Failed to delete abandoned world", e);
        }
    }
}
