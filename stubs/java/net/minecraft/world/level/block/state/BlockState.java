// Stand-in for the game's BlockState: a block, whether it is a fluid, and its tag.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.FluidState;

public record BlockState(String id, boolean fluid, TagKey tag) {
    /**
     * Checks a single tag, while the game's states can carry many.
     */
    public boolean is(TagKey tag) {
        return tag.equals(this.tag);
    }

    public FluidState getFluidState() {
        return new FluidState(!fluid);
    }
}
