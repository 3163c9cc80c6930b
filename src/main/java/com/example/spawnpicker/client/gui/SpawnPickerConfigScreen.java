/*
 * Shows a settings screen with four on/off buttons and a Done button. Each toggle button flips one
 * boolean on the shared SpawnPickerMod.config object, saves the config at once and relabels itself
 * from the new value, so no separate apply step exists. Done hands control back to the screen that
 * opened this one.
 */
package com.example.spawnpicker.client.gui;

import com.example.spawnpicker.SpawnPickerConfig;
import com.example.spawnpicker.SpawnPickerMod;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SpawnPickerConfigScreen extends Screen {
    /**
     * Screen that was showing when this one opened; onClose reinstates it instead of closing to
     * the game.
     */
    private final Screen parent;

    public SpawnPickerConfigScreen(Screen parent) {
        super(Component.translatable("spawnpicker.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // The buttons write straight into this shared object, so any other code reading
        // SpawnPickerMod.config sees a toggle as soon as it is clicked.
        SpawnPickerConfig config = SpawnPickerMod.config;
        int cx = this.width / 2;
        // Rows start 50 px above centre and step by 26, so relative to centre the toggles sit at
        // -50, -24, 2 and 28, and Done at 64 after its extra gap; the title at -70 sits 20 px
        // above the first row.
        int y = this.height / 2 - 50;
        int w = 260;
        int h = 20;
        int spacing = 26;

        Button enabledButton = Button.builder(enabledLabel(config.enabled), b -> {
            // Flip, save, then relabel from the stored field, so the button text always matches
            // what was written to disk.
            config.enabled = !config.enabled;
            config.save();
            b.setMessage(enabledLabel(config.enabled));
        }).bounds(cx - w / 2, y, w, h).build();
        this.addRenderableWidget(enabledButton);
        y += spacing;

        Button coordsButton = Button.builder(coordsLabel(config.showCoordinatesText), b -> {
            config.showCoordinatesText = !config.showCoordinatesText;
            config.save();
            b.setMessage(coordsLabel(config.showCoordinatesText));
        }).bounds(cx - w / 2, y, w, h).build();
        this.addRenderableWidget(coordsButton);
        y += spacing;

        Button chatButton = Button.builder(chatLabel(config.sendSpawnChatMessage), b -> {
            config.sendSpawnChatMessage = !config.sendSpawnChatMessage;
            config.save();
            b.setMessage(chatLabel(config.sendSpawnChatMessage));
        }).bounds(cx - w / 2, y, w, h).build();
        this.addRenderableWidget(chatButton);
        y += spacing;

        Button outlineButton = Button.builder(outlineLabel(config.keepOutlineForever), b -> {
            config.keepOutlineForever = !config.keepOutlineForever;
            config.save();
            b.setMessage(outlineLabel(config.keepOutlineForever));
        }).bounds(cx - w / 2, y, w, h).build();
        this.addRenderableWidget(outlineButton);
        // The extra 10 px sets Done apart from the toggle rows.
        y += spacing + 10;

        Button doneButton = Button.builder(Component.translatable("gui.done"), b -> this.onClose())
                .bounds(cx - w / 2, y, w, h).build();
        this.addRenderableWidget(doneButton);
    }

    private static Component enabledLabel(boolean value) {
        return Component.translatable("spawnpicker.config.enabled", onOff(value));
    }

    private static Component coordsLabel(boolean value) {
        return Component.translatable("spawnpicker.config.show_coords", onOff(value));
    }

    private static Component chatLabel(boolean value) {
        return Component.translatable("spawnpicker.config.chat_message", onOff(value));
    }

    private static Component outlineLabel(boolean value) {
        return Component.translatable("spawnpicker.config.keep_outline", onOff(value));
    }

    /**
     * Reuses the game's own On/Off text keys, so the state word follows the player's language.
     */
    private static Component onOff(boolean value) {
        return Component.translatable(value ? "options.on" : "options.off");
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, this.getTitle(), this.width / 2, this.height / 2 - 70, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Done calls this too, so both ways out lead back to the parent screen.
        this.minecraft.gui.setScreen(this.parent);
    }
}
