// Stand-in for the game's Blocks: the blocks of the host's world.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Here constants are BlockStates; the game's are Block objects.
 */
public final class Blocks {
    public static final BlockState AIR = new BlockState("air", false, null);
    public static final BlockState STONE = new BlockState("stone", false, null);
    public static final BlockState GRASS_BLOCK = new BlockState("grass_block", false, null);
    public static final BlockState WATER = new BlockState("water", true, null);
    public static final BlockState OAK_LEAVES = new BlockState("oak_leaves", false, BlockTags.LEAVES);
}
