// Stand-in for the game's LocalPlayer: the client's player, eye 1.62 above its feet.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public double getEyeY() {
        return getY() + 1.62;
    }

    /**
     * Empty here, whereas the game copies the current position into the previous-tick values.
     */
    public void setOldPosAndRot() {
    }
}
