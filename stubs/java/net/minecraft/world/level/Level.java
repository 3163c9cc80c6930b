// Stand-in for the game's Level: a flat block world (stone below y=63, grass at 63, air above) plus the blocks set in it.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));
    private final Map<BlockPos, BlockState> blocks;

    protected Level(Map<BlockPos, BlockState> blocks) {
        this.blocks = blocks;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState flat = pos.getY() < 63 ? Blocks.STONE : pos.getY() == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR;
        return blocks.getOrDefault(pos, flat);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        // Always true: every chunk counts as loaded.
        return true;
    }

    /** A column's height is one above its highest non-air block. */
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        // The heightmap type is ignored; every type gives the same column height.
        return (type, x, z) -> {
            int y = 319;
            while (getBlockState(new BlockPos(chunkX * 16 + x, y, chunkZ * 16 + z)) == Blocks.AIR) {
                y--;
            }
            return y + 1;
        };
    }

    /** Walks the ray block by block and returns the first non-air block, with the point where the ray enters it. */
    public BlockHitResult clip(ClipContext context) {
        double[] from = {context.from.x, context.from.y, context.from.z};
        double[] delta = {context.to.x - from[0], context.to.y - from[1], context.to.z - from[2]};
        int[] block = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        for (int i = 0; i < 3; i++) {
            block[i] = (int) Math.floor(from[i]);
            step[i] = delta[i] > 0 ? 1 : -1;
            next[i] = delta[i] == 0 ? Double.POSITIVE_INFINITY : (block[i] + (delta[i] > 0 ? 1 : 0) - from[i]) / delta[i];
        }
        double t = 0;
        int axis = -1;
        while (t <= 1) {
            BlockPos pos = new BlockPos(block[0], block[1], block[2]);
            // Any non-air block counts as a full cube hit, water and leaves too, whatever the
            // ClipContext modes; the game tests block collision shapes and fluids by the context.
            if (getBlockState(pos) != Blocks.AIR) {
                double[] hit = {from[0] + delta[0] * t, from[1] + delta[1] * t, from[2] + delta[2] * t};
                if (axis >= 0) {
                    hit[axis] = block[axis] + (step[axis] > 0 ? 0 : 1);
                }
                return new BlockHitResult(new Vec3(hit[0], hit[1], hit[2]), pos, HitResult.Type.BLOCK);
            }
            axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += Math.abs(1 / delta[axis]);
            block[axis] += step[axis];
        }
        return new BlockHitResult(context.to, null, HitResult.Type.MISS);
    }
}
