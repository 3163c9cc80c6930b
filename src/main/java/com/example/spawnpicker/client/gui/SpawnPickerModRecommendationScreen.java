package com.example.spawnpicker.client.gui;

import java.net.URI;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/**
 * Recommends whichever of Chunky and Voxy is missing: the player can open
 * its page or skip straight to the picker.
 */
public class SpawnPickerModRecommendationScreen extends Screen {
    private static final String CHUNKY_URL = "https://modrinth.com/plugin/chunky";
    private static final String VOXY_URL = "https://modrinth.com/mod/voxy";

    private final boolean hasChunky;
    private final boolean hasVoxy;

    public SpawnPickerModRecommendationScreen(boolean hasChunky, boolean hasVoxy) {
        super(Component.translatable("spawnpicker.mod_recommend.title"));
        this.hasChunky = hasChunky;
        this.hasVoxy = hasVoxy;
    }

    @Override
    protected void init() {
        super.init();

        int cx = this.width / 2;
        int y = this.height / 2 - 10;

        // Shown only when exactly one of the two mods is present. hasChunky picks which one is
        // missing, so with both missing this offers Chunky.
        String missingName = hasChunky ? "Voxy" : "Chunky";
        // The URL has to match missingName. Both read hasChunky the same way, so they always point
        // at the same mod.
        String missingUrl = hasChunky ? VOXY_URL : CHUNKY_URL;

        Button getItButton = Button.builder(Component.translatable("spawnpicker.mod_recommend.get_it", missingName),
                b -> Util.getPlatform().openUri(URI.create(missingUrl))).bounds(cx - 150, y, 300, 20).build();
        this.addRenderableWidget(getItButton);

        y += 26;

        // Skipping opens the picker straight away. This and the link button are the only ways off
        // this screen.
        Button skipButton = Button.builder(Component.translatable("spawnpicker.mod_recommend.skip"),
                b -> this.minecraft.gui.setScreen(new SpawnPickerScreen())).bounds(cx - 150, y, 300, 20).build();
        this.addRenderableWidget(skipButton);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int cx = this.width / 2;
        // Has to use the same hasChunky test as init() so the explanation names the same missing
        // mod as the button.
        String installedName = hasChunky ? "Chunky" : "Voxy";
        String missingName = hasChunky ? "Voxy" : "Chunky";
        // Colours here carry a full alpha byte (0xFF……). A value without it, such as 0xFFFFFF,
        // has zero alpha and is not drawn.
        graphics.centeredText(this.font, this.getTitle(), cx, this.height / 2 - 60, 0xFFFFFFFF);
        graphics.centeredText(this.font,
                Component.translatable("spawnpicker.mod_recommend.explanation", installedName, missingName), cx,
                this.height / 2 - 40, 0xFFAAAAAA);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    // No escaping this one without picking: skip is a deliberate, clearly-offered option.
    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    /**
     * Keeps the game running behind the dialog.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
