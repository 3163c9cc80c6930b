// Stand-in for the game's LevelResource: ROOT is the world folder itself.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource("");
}
