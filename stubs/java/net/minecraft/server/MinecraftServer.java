// Stand-in for the game's integrated server on one world folder: starts, joins and drops players, saves and stops.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Path worldDir;
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private boolean running;

    public MinecraftServer(Path worldDir, Map<BlockPos, BlockState> blocks) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, blocks);
    }

    public void start() throws IOException {
        Files.createDirectories(worldDir);
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(l -> l.onServerStarted(this));
    }

    public void join(ServerPlayer player) {
        players.add(player);
        // Passes null where the game passes a packet sender.
        ServerPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(player.connection, null, this));
    }

    /** The player is still counted while DISCONNECT runs; the integrated server stops once no player is left. */
    public void leave(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(player.connection, this));
        players.remove(player);
        if (players.isEmpty()) {
            stop();
        }
    }

    /** Saves, which writes the region file at the world border's centre, then fires SERVER_STOPPED. */
    public void stop() {
        try {
            int regionX = (int) overworld.getWorldBorder().getCenterX() >> 9;
            int regionZ = (int) overworld.getWorldBorder().getCenterZ() >> 9;
            Path region = worldDir.resolve("region").resolve("r." + regionX + "." + regionZ + ".mca");
            Files.createDirectories(region.getParent());
            // Writes an empty file only; the game's save writes chunk data into region files.
            Files.write(region, new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = false;
        ServerLifecycleEvents.SERVER_STOPPED.listeners.forEach(l -> l.onServerStopped(this));
    }

    public boolean isRunning() {
        return running;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public boolean isSingleplayer() {
        return true;
    }

    public int getPlayerCount() {
        return players.size();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack();
    }

    public Commands getCommands() {
        return commands;
    }

    public void execute(Runnable task) {
        // Runs at once on the caller's thread; the game's server queues tasks from other threads
        // for its own tick loop.
        task.run();
    }
}
