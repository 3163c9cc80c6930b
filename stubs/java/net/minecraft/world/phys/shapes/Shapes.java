// Stand-in for the game's Shapes: the full-block shape, which draws nothing here.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    public static VoxelShape block() {
        return new VoxelShape();
    }

    public record VoxelShape() {
    }
}
