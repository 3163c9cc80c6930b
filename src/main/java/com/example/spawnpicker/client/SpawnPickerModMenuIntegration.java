/*
 * Gives Mod Menu a factory for the mod's config screen; the constructor reference receives the
 * parent screen that Mod Menu passes in.
 */
package com.example.spawnpicker.client;

import com.example.spawnpicker.client.gui.SpawnPickerConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu integration - exposes the mod's config screen.
 */
public class SpawnPickerModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SpawnPickerConfigScreen::new;
    }
}
