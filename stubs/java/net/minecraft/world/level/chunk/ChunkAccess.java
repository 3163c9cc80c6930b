// Stand-in for the game's ChunkAccess: a chunk's column heights.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.levelgen.Heightmap;

public interface ChunkAccess {
    int getHeight(Heightmap.Types type, int x, int z);
}
