/*
 * Asks for a pregeneration radius in chunks before the spawn picker opens. The radius box is
 * pre-filled from the saved config; Pregenerate parses and clamps the entry, stores it back in the
 * config, sends a pregen request to the server and then opens the picker. Skip opens the picker
 * without sending anything. Escape is disabled, so one of the two buttons must be pressed.
 */
package com.example.spawnpicker.client.gui;

import com.example.spawnpicker.SpawnPickerMod;
import com.example.spawnpicker.network.SpawnPickerPayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Asks for a pregeneration radius before opening the picker. Never
 * auto-runs a pregen; always requires an explicit button press. "Skip
 * pregen" is an equally obvious option so a beginner isn't trapped.
 */
public class SpawnPickerPregenDialogScreen extends Screen {
    /**
     * Created anew in each init call and read only when Pregenerate is pressed.
     */
    private EditBox radiusBox;

    public SpawnPickerPregenDialogScreen() {
        super(Component.translatable("spawnpicker.pregen_dialog.title"));
    }

    @Override
    protected void init() {
        super.init();

        int cx = this.width / 2;
        int y = this.height / 2 - 40;

        radiusBox = new EditBox(this.font, cx - 60, y, 120, 20,
                Component.translatable("spawnpicker.pregen_dialog.radius"));
        radiusBox.setValue(String.valueOf(SpawnPickerMod.config.pregenRadiusChunks));
        this.addRenderableWidget(radiusBox);
        // Focusing both the screen and the box lets the player type a radius without clicking
        // first.
        this.setFocused(radiusBox);
        radiusBox.setFocused(true);

        y += 40;

        Button pregenButton = Button.builder(Component.translatable("spawnpicker.pregen_dialog.pregenerate"),
                b -> onPregeneratePressed()).bounds(cx - 150, y, 300, 20).build();
        this.addRenderableWidget(pregenButton);

        y += 26;

        Button skipButton = Button.builder(Component.translatable("spawnpicker.pregen_dialog.skip"),
                b -> openPicker()).bounds(cx - 150, y, 300, 20).build();
        this.addRenderableWidget(skipButton);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int cx = this.width / 2;
        graphics.centeredText(this.font, this.getTitle(), cx, this.height / 2 - 90, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("spawnpicker.pregen_dialog.explanation"), cx,
                this.height / 2 - 70, 0xFFAAAAAA);
        graphics.centeredText(this.font, Component.translatable("spawnpicker.pregen_dialog.radius_label"), cx,
                this.height / 2 - 55, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void onPregeneratePressed() {
        int radius;
        try {
            // Entries below 1 become 1: "0" or "-5" gives 1, "32" gives 32; an empty, non-numeric
            // or too-large entry throws and falls back to the saved radius.
            radius = Math.max(1, Integer.parseInt(radiusBox.getValue()));
        } catch (NumberFormatException e) {
            radius = SpawnPickerMod.config.pregenRadiusChunks;
        }
        // Saving the accepted radius makes it the pre-filled value next time the dialog opens.
        SpawnPickerMod.config.pregenRadiusChunks = radius;
        SpawnPickerMod.config.save();

        // The picker opens straight after sending, without waiting for any reply from the server.
        ClientPlayNetworking.send(new SpawnPickerPayloads.RequestPregenPayload(radius));
        openPicker();
    }

    private void openPicker() {
        this.minecraft.gui.setScreen(new SpawnPickerScreen());
    }

    // Deliberately not dismissible with Escape without picking an answer.
    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
