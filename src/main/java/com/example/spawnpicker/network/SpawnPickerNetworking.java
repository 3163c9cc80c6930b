package com.example.spawnpicker.network;

import com.example.spawnpicker.PlayerSpawnState;
import com.example.spawnpicker.SpawnPickerMod;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelData;

/**
 * Server-side receivers for the picker payloads. Packets arrive off the server thread, so each
 * handler is passed to server.execute and runs on the main thread, where touching players and
 * levels is allowed.
 */
public class SpawnPickerNetworking {

    /**
     * Payload types are registered first because the receivers below are bound to those types.
     */
    public static void registerServerPackets() {
        SpawnPickerPayloads.registerPayloadTypes();

        // Player picked a spot. Teleport the player there, restore their game mode,
        // set that spot as their world spawn.
        ServerPlayNetworking.registerGlobalReceiver(SpawnPickerPayloads.ChoosePayload.TYPE, (payload, ctx) ->
                ctx.server().execute(() -> handleChoose(ctx.player(), payload.targetX(), payload.targetY(), payload.targetZ())));

        // Player chose to discard the world. Disconnect immediately and defer world
        // removal until server stop.
        ServerPlayNetworking.registerGlobalReceiver(SpawnPickerPayloads.DeleteAndQuitPayload.TYPE, (payload, ctx) ->
                ctx.server().execute(() -> handleDeleteAndQuit(ctx.player())));

        // Player requested chunk pre-generation with the given radius in chunks.
        ServerPlayNetworking.registerGlobalReceiver(SpawnPickerPayloads.RequestPregenPayload.TYPE, (payload, ctx) ->
                ctx.server().execute(() -> SpawnPickerMod.triggerChunkyPregen(ctx.server(), payload.radiusChunks())));
    }

    private static void handleChoose(ServerPlayer player, double targetX, double targetY, double targetZ) {
        // Only a player still held in the picker may pick.
        if (!SpawnPickerMod.isGated(player.getUUID())) {
            return;
        }
        ServerLevel world = player.level();
        // Math.floor is used instead of a plain cast so negative coordinates land in the block
        // that holds the point: -3.7 floors to -4, while (int) would give -3.
        int worldX = (int) Math.floor(targetX);
        int worldZ = (int) Math.floor(targetZ);

        BlockPos landing = new BlockPos(worldX, (int) Math.floor(targetY), worldZ);

        // Teleport before restoring game mode/respawn. If the teleport throws, the player stays
        // in spectator and can try again.
        try {
            // The player is centred on the chosen block (X, Z + 0.5), and Y is kept exact. An
            // empty relative set makes all coordinates absolute.
            player.teleportTo(world, worldX + 0.5, targetY, worldZ + 0.5, Set.of(),
                    player.getYRot(), player.getXRot(), false);
        } catch (Exception e) {
            SpawnPickerMod.LOGGER.warn("[IWannaSpawnThere] Teleport to chosen spot failed, leaving player in spectator", e);
            player.sendSystemMessage(Component.translatable("spawnpicker.picker.teleport_failed"));
            return;
        }

        // The stored game mode is taken only after a successful teleport, so a failed attempt
        // keeps it for a retry.
        GameType original = SpawnPickerMod.consumeOriginalGameMode(player.getUUID());
        player.setGameMode(original);

        // Set world spawn to the chosen point, keeping the player's yaw with level pitch.
        world.setRespawnData(new LevelData.RespawnData(GlobalPos.of(world.dimension(), landing), player.getYRot(), 0));

        if (SpawnPickerMod.config.sendSpawnChatMessage) {
            player.sendSystemMessage(Component.translatable("spawnpicker.picker.spawned_at", worldX, worldZ));
        }

        // Record that this player has made their pick.
        PlayerSpawnState.markChosen(player.level().getServer(), player.getUUID());

        // Tell the client the picker is done.
        ServerPlayNetworking.send(player, new SpawnPickerPayloads.GatedStatusPayload(false, false));
    }

    private static void handleDeleteAndQuit(ServerPlayer player) {
        // As with leaving before choosing, only a player still held in the picker, alone on a
        // singleplayer world, may have it deleted.
        MinecraftServer server = player.level().getServer();
        if (!SpawnPickerMod.isGated(player.getUUID()) || !server.isSingleplayer() || server.getPlayerCount() > 1) {
            return;
        }
        // Deletion is flagged before disconnecting so the flag is already set when the server
        // stops.
        SpawnPickerMod.requestDeleteOnStop();
        player.connection.disconnect(Component.translatable("spawnpicker.picker.deleted"));
    }

    /**
     * Also used outside the picker flow to tell the client whether it is held and whether Chunky
     * pregeneration can be offered.
     */
    public static void sendGatedStatus(ServerPlayer player, boolean gated, boolean chunkyAvailable) {
        ServerPlayNetworking.send(player, new SpawnPickerPayloads.GatedStatusPayload(gated, chunkyAvailable));
    }
}
