// Stand-in for the game's SoundEvents: the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = new Holder<>(sound("ui.button.click"));
    public static final SoundEvent ENDER_PEARL_THROW = sound("entity.ender_pearl.throw");
    public static final SoundEvent ENDERMAN_TELEPORT = sound("entity.enderman.teleport");

    private static SoundEvent sound(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
