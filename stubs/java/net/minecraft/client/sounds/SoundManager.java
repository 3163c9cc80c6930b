// Stand-in for the game's SoundManager: playing a sound prints it.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("[sound] " + sound.sound().location());
    }
}
