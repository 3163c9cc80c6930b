// Stand-in for Fabric API's KeyMappingHelper: adds key mappings to the game's key list.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KEYS.add(keyMapping);
        return keyMapping;
    }
}
