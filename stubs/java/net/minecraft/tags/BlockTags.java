// Stand-in for the game's BlockTags: the leaves tag.
package net.minecraft.tags;

public final class BlockTags {
    public static final TagKey LEAVES = new TagKey("minecraft:leaves");
}
