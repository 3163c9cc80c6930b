// Stand-in for the game's server-side connection of a player.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void disconnect(Component reason) {
        System.out.println("[disconnected] " + reason.getString());
        // Leaves at once; the game first sends a disconnect packet.
        player.level().getServer().leave(player);
    }
}
