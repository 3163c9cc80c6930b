// Stand-in for the game's WorldBorder: centred on 0,0.
package net.minecraft.world.level.border;

public class WorldBorder {
    /**
     * The game's border centre can be moved; here it cannot.
     */
    public double getCenterX() {
        return 0;
    }

    public double getCenterZ() {
        return 0;
    }
}
