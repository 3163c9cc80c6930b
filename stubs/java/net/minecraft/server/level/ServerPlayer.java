// Stand-in for the game's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Entity {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final UUID uuid;
    private ServerLevel level;

    public ServerPlayer(ServerLevel level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public ServerLevel level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean setGameMode(GameType gameType) {
        // Always true, even for the current mode, where the game returns false and changes
        // nothing.
        gameMode.gameType = gameType;
        return true;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot,
            boolean resetCamera) {
        // Ignores relatives and resetCamera.
        this.level = level;
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
