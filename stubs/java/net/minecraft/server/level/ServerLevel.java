// Stand-in for the game's ServerLevel: the overworld, its border and its world spawn.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final WorldBorder worldBorder = new WorldBorder();
    /**
     * Starts at block 0, 64, 0 with both other fields zero, instead of being read from the world's
     * saved level data.
     */
    private LevelData.RespawnData respawnData = new LevelData.RespawnData(GlobalPos.of(OVERWORLD, new BlockPos(0, 64, 0)), 0, 0);

    public ServerLevel(MinecraftServer server, Map<BlockPos, BlockState> blocks) {
        super(blocks);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(LevelData.RespawnData respawnData) {
        this.respawnData = respawnData;
    }
}
