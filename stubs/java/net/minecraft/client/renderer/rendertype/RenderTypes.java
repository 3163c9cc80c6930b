// Stand-in for the game's RenderTypes: named render types that draw nothing.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    public static RenderType secondaryBlockOutline() {
        return new RenderType("secondary_block_outline");
    }

    public record RenderType(String name) {
    }
}
