/*
 * Sets up the client side of the spawn picker: it registers three key mappings in a mod-specific
 * Controls category, hooks up the target outline renderer and listens for the gated-status packet
 * from the server. When that packet says the player is gated, the client opens one of three
 * screens, chosen from which of the Chunky and Voxy mods are present. When it says the player is
 * no longer gated, the open picker screen is told that the spawn was confirmed.
 */
package com.example.spawnpicker.client;

import com.example.spawnpicker.SpawnPickerMod;
import com.example.spawnpicker.client.gui.SpawnPickerModRecommendationScreen;
import com.example.spawnpicker.client.gui.SpawnPickerPregenDialogScreen;
import com.example.spawnpicker.client.gui.SpawnPickerScreen;
import com.example.spawnpicker.network.SpawnPickerPayloads;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;

public class SpawnPickerModClient implements ClientModInitializer {

    // Mod-specific key category for the Controls menu.
    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(SpawnPickerMod.MOD_ID, "main"));

    public static final KeyMapping ROTATE_LEFT_KEY = new KeyMapping(
            "key.spawnpicker.rotate_left", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Q, CATEGORY);
    public static final KeyMapping ROTATE_RIGHT_KEY = new KeyMapping(
            "key.spawnpicker.rotate_right", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_E, CATEGORY);
    public static final KeyMapping TOGGLE_CAMERA_MODE_KEY = new KeyMapping(
            "key.spawnpicker.toggle_camera_mode", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, CATEGORY);

    @Override
    public void onInitializeClient() {
        // Registering each mapping makes it rebindable in the Controls menu under CATEGORY, with
        // Q, E and C as defaults.
        KeyMappingHelper.registerKeyMapping(ROTATE_LEFT_KEY);
        KeyMappingHelper.registerKeyMapping(ROTATE_RIGHT_KEY);
        KeyMappingHelper.registerKeyMapping(TOGGLE_CAMERA_MODE_KEY);

        SpawnPickerOutlineRenderer.register();

        ClientPlayNetworking.registerGlobalReceiver(SpawnPickerPayloads.GatedStatusPayload.TYPE, (payload, context) -> {
            // Handle the payload on the client's main thread.
            context.client().execute(() -> {
                // The server sends gated=true from its join handler when the player has not chosen
                // a spawn yet.
                if (payload.gated()) {
                    // If any screen of the picker flow is already open, a repeated gated packet
                    // must not restart the flow and lose its progress.
                    if (context.client().gui.screen() instanceof SpawnPickerScreen
                            || context.client().gui.screen() instanceof SpawnPickerPregenDialogScreen
                            || context.client().gui.screen() instanceof SpawnPickerModRecommendationScreen) {
                        return;
                    }

                    boolean chunkyAvailable = payload.chunkyAvailable();
                    // The server reports only Chunky, so Voxy is checked locally on the client.
                    boolean voxyAvailable = FabricLoader.getInstance().isModLoaded("voxy");

                    // With both mods present, the pregen dialog opens; with exactly one, for
                    // example Chunky only, the recommendation screen gets both flags; with
                    // neither, the picker opens directly.
                    if (chunkyAvailable && voxyAvailable) {
                        context.client().gui.setScreen(new SpawnPickerPregenDialogScreen());
                    } else if (chunkyAvailable != voxyAvailable) {
                        context.client().gui.setScreen(new SpawnPickerModRecommendationScreen(chunkyAvailable, voxyAvailable));
                    } else {
                        context.client().gui.setScreen(new SpawnPickerScreen());
                    }
                } else {
                    // A non-gated status ends the flow, but only acts when the picker screen
                    // itself is showing.
                    Screen currentScreen = context.client().gui.screen();
                    if (currentScreen instanceof SpawnPickerScreen screen) {
                        context.client().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ENDERMAN_TELEPORT, 1.0F));
                        screen.onSpawnConfirmed();
                    }
                }
            });
        });
    }
}
