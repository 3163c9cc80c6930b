// Stand-in for the game's LevelData: the world spawn's record.
package net.minecraft.world.level.storage;

import net.minecraft.core.GlobalPos;

public interface LevelData {
    record RespawnData(GlobalPos globalPos, float yaw, float pitch) {
    }
}
