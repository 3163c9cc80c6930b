/*
 * Turns the local player into a camera that orbits a ground anchor so the user can pick a spawn
 * block. Each frame, extractRenderState advances the eased yaw, pitch and zoom animations and
 * moves the player to the computed camera spot. It then ray-casts from there to find the target
 * block and draws the crosshair, hints and fading buttons. Right-dragging pans the anchor,
 * scrolling changes the distance, and keys rotate by 45 degrees or switch pitch. Pressing spawn
 * freezes the target, zooms in, sends the landing point once, and closes after onSpawnConfirmed.
 * Camera type, FOV and clouds are saved in init and restored in removed.
 */
package com.example.spawnpicker.client.gui;

import com.example.spawnpicker.SpawnPickerMod;
import com.example.spawnpicker.client.SpawnPickerModClient;
import com.example.spawnpicker.client.SpawnPickerOutlineRenderer;
import com.example.spawnpicker.network.SpawnPickerPayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.CameraType;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SpawnPickerScreen extends Screen {

    /**
     * Clamp range for the scroll zoom in mouseScrolled.
     */
    private static final double MIN_VIEW_DISTANCE = 15.0;
    private static final double MAX_VIEW_DISTANCE = 250.0;

    private static final float ISO_PITCH_DEGREES = 45.0f;
    /**
     * Pitch used in top-down mode, just short of looking straight down.
     */
    private static final float TOP_DOWN_PITCH_DEGREES = 89.9f;

    /**
     * Length of each yaw or pitch transition, so a 45-degree turn finishes 250 ms after the key
     * press.
     */
    private static final long ANIM_DURATION_MS = 250;
    private static final long SPAWN_ZOOM_DURATION_MS = 1400;

    /**
     * Distance the confirm zoom ends at, putting the camera almost on the landing point.
     */
    private static final double SPAWN_ZOOM_TARGET_DISTANCE = 0.1;

    /**
     * Fraction of the gap to the real ground height closed per frame: with a smoothed value of 60
     * and a real value of 70, it reads 62 after one frame and 63.6 after two.
     */
    private static final double GROUND_SMOOTHING = 0.2;

    /**
     * Horizontal point the camera orbits; the camera sits viewDistance back along the look
     * direction from it.
     */
    private double groundAnchorX;
    private double groundAnchorZ;
    private double viewDistance = 70.0;
    private double displaySmoothedGroundY;

    /**
     * displayYaw is the value applied this frame. It eases from yawAnimStart to targetYaw over
     * ANIM_DURATION_MS, counted from yawAnimStartMs. Yaw is never wrapped, so the target can grow
     * past 360.
     */
    private float displayYaw = ISO_PITCH_DEGREES;
    private float targetYaw = ISO_PITCH_DEGREES;
    private float yawAnimStart = ISO_PITCH_DEGREES;
    private long yawAnimStartMs = 0;

    private float displayPitch = ISO_PITCH_DEGREES;
    private float targetPitch = ISO_PITCH_DEGREES;
    private float pitchAnimStart = ISO_PITCH_DEGREES;
    private long pitchAnimStartMs = 0;

    private boolean topDownMode = false;
    /**
     * Confirm state: set by onSpawnPressed; payloadSent keeps the send to one; serverConfirmed is
     * set by onSpawnConfirmed; confirmZoomT is zoom progress from 0 to 1.
     */
    private boolean confirmingSpawn = false;
    private boolean payloadSent = false;
    private boolean serverConfirmed = false;
    private double zoomAnimStartDistance;
    private long zoomAnimStartMs;
    private float confirmZoomT = 0f;
    private double confirmZoomGroundY;

    private boolean dragging = false;
    private double lastMouseX, lastMouseY;
    private boolean hasPanned = false;
    /**
     * Start time for the 5-second pan reminder.
     */
    private long openedAtMs;
    /**
     * Options to restore on close; a null previousCameraType also marks the first init run.
     */
    private CameraType previousCameraType;
    private int previousFov;
    private CloudStatus previousCloudStatus;

    /**
     * Last accepted surface height; 64 is returned until a loaded chunk gives a reading.
     */
    private int lastKnownGroundY = 64;
    private boolean firstGroundReading = true;

    /**
     * Target kept while the camera moves, and the Y sent with the spawn choice.
     */
    private BlockPos lastTargetBlock;
    private double lastTargetLandingY;

    /**
     * Set by computeTargetBlockPos when the ray hits closer than 60% of the view distance; it
     * blocks onSpawnPressed.
     */
    private boolean lastViewObstructed = false;

    private Button spawnButton;
    private Button deleteButton;

    public SpawnPickerScreen() {
        super(Component.translatable("spawnpicker.picker.title"));
    }

    @Override
    protected void init() {
        super.init();
        // Set on every init, so a resize restarts the pan-reminder timer.
        this.openedAtMs = System.currentTimeMillis();
        // init() runs again on a resize or when the screen is shown again, after the player was
        // moved to the camera and the options were changed, so the anchor and the saved options
        // are taken on the first run only.
        LocalPlayer player = this.minecraft.player;
        if (this.previousCameraType == null) {
            this.groundAnchorX = player.getX();
            this.groundAnchorZ = player.getZ();
            this.previousCameraType = this.minecraft.options.getCameraType();
            this.previousFov = this.minecraft.options.fov().get();
            this.previousCloudStatus = this.minecraft.options.cloudStatus().get();
        }
        // Seeds the smoothed height with a real reading, so smoothing starts from the actual
        // ground rather than from 0.
        this.displaySmoothedGroundY = getGroundYSafe(this.minecraft.level,
                (int) Math.floor(this.groundAnchorX), (int) Math.floor(this.groundAnchorZ));

        // First person makes the view come from the player's position, which is used as the
        // camera.
        this.minecraft.options.setCameraType(CameraType.FIRST_PERSON);
        this.minecraft.options.cloudStatus().set(CloudStatus.OFF);

        // FOV while picking; it is also the starting value of the FOV ease back during the confirm
        // zoom.
        final int targetFov = 75;
        this.minecraft.options.fov().set(targetFov);

        // Places the camera before the first frame is drawn.
        this.applyCameraPosition();

        final int margin = 20;
        final int buttonHeight = 20;

        // Spawn button sits bottom-right, 140 wide and 20 in from the right edge; the delete
        // button sits bottom-left.
        this.spawnButton = Button.builder(Component.translatable("spawnpicker.picker.spawn"), b -> onSpawnPressed())
                .bounds(this.width - 160, this.height - buttonHeight - margin, 140, buttonHeight).build();
        this.addRenderableWidget(this.spawnButton);

        this.deleteButton = Button.builder(Component.translatable("spawnpicker.picker.delete_and_quit"), b -> onDeleteAndQuitPressed())
                .bounds(margin, this.height - buttonHeight - margin, 180, buttonHeight).build();
        this.addRenderableWidget(this.deleteButton);
    }

    @Override
    public void removed() {
        super.removed();

        // The outline stays after closing only when the config asks for it.
        if (!SpawnPickerMod.config.keepOutlineForever) {
            SpawnPickerOutlineRenderer.currentTarget = null;
        }

        if (this.minecraft == null) {
            return;
        }
        if (this.previousCameraType != null) {
            this.minecraft.options.setCameraType(this.previousCameraType);
        }
        this.minecraft.options.fov().set(this.previousFov);
        if (this.previousCloudStatus != null) {
            this.minecraft.options.cloudStatus().set(this.previousCloudStatus);
        }
    }

    // Readings that jump 100 or more blocks from the last known ground height are ignored.
    private int getGroundYSafe(ClientLevel level, int x, int z) {
        // Chunk and local coordinates come from shifts and masks: x = -17 gives chunk -2, local
        // 15. An unloaded chunk returns the last known height. For example, with a last height of
        // 70, a reading of 180 differs by 110 and is dropped, so 70 is returned.
        if (level.hasChunk(x >> 4, z >> 4)) {
            int candidate = level.getChunk(x >> 4, z >> 4)
                    .getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15);

            if (this.firstGroundReading || Math.abs(candidate - this.lastKnownGroundY) < 100) {
                this.lastKnownGroundY = candidate;
                this.firstGroundReading = false;
            }
        }
        return this.lastKnownGroundY;
    }

    /**
     * Builds a unit look vector where yaw 0 faces +Z and positive pitch looks down, then steps
     * back from the anchor along it. For yaw 45, pitch 45 and distance 70, dir is (-0.5, -0.707,
     * 0.5), so the camera sits at anchorX+35, ground+49.5, anchorZ-35.
     */
    private double[] computeCameraPosition() {
        double yawRad = Math.toRadians(this.displayYaw);
        double pitchRad = Math.toRadians(this.displayPitch);
        double dirX = -Math.sin(yawRad) * Math.cos(pitchRad);
        double dirZ = Math.cos(yawRad) * Math.cos(pitchRad);
        double dirY = -Math.sin(pitchRad);

        // During the confirm zoom the frozen landing height is used, so the zoom converges on the
        // chosen point instead of the smoothed ground.
        double groundYForCamera = this.confirmingSpawn
                ? this.confirmZoomGroundY
                : this.displaySmoothedGroundY + 1.0;

        return new double[] {
                groundAnchorX - viewDistance * dirX,
                groundYForCamera - viewDistance * dirY,
                groundAnchorZ - viewDistance * dirZ
        };
    }

    private void applyCameraPosition() {
        LocalPlayer player = this.minecraft.player;
        ClientLevel level = this.minecraft.level;
        if (player == null || level == null) {
            return;
        }
        double[] cam = computeCameraPosition();
        player.setPos(cam[0], cam[1], cam[2]);
        player.setYRot(this.displayYaw);
        player.setXRot(this.displayPitch);
        // Copies the current position and rotation into the previous ones, so partial-tick
        // interpolation does not blend from an older spot.
        player.setOldPosAndRot();
    }

    /**
     * Draws no background behind the widgets.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Animations must update before the camera moves, and the camera must move before the
        // ray-cast, so the target matches this frame's view.
        updateAnimations();
        applyCameraPosition();

        // While yaw or pitch is easing or the confirm zoom runs, the stored block is reused
        // instead of re-cast; a cast still happens if none is stored yet.
        boolean cameraAnimating = this.displayYaw != this.targetYaw
                || this.displayPitch != this.targetPitch
                || this.confirmingSpawn;

        BlockPos targetBlock;
        if (cameraAnimating && this.lastTargetBlock != null) {
            targetBlock = this.lastTargetBlock;
        } else {
            targetBlock = computeTargetBlockPos();
            this.lastTargetBlock = targetBlock;
        }

        // During the confirm zoom the outline is left as onSpawnPressed set it, unless the config
        // keeps it forever.
        if (!this.confirmingSpawn || SpawnPickerMod.config.keepOutlineForever) {
            SpawnPickerOutlineRenderer.currentTarget = targetBlock;
        }

        // Spawning is disabled on a fluid or leaves target and during confirmation.
        boolean isLiquid = !this.minecraft.level.getFluidState(targetBlock).isEmpty();
        boolean isLeaves = this.minecraft.level.getBlockState(targetBlock).is(BlockTags.LEAVES);
        this.spawnButton.active = !isLiquid && !isLeaves && !this.confirmingSpawn;

        // UI fades with zoom progress; the buttons are hidden once alpha falls to 0.05 or below,
        // for example at confirmZoomT 0.96.
        float uiAlpha = this.confirmingSpawn ? Math.max(0f, 1f - this.confirmZoomT) : 1f;
        this.spawnButton.setAlpha(uiAlpha);
        this.deleteButton.setAlpha(uiAlpha);

        boolean stillMostlyVisible = uiAlpha > 0.05f;
        this.spawnButton.visible = stillMostlyVisible;
        this.deleteButton.visible = stillMostlyVisible;

        int cx = this.width / 2;
        int cy = this.height / 2;

        // Top 80-pixel shade; at full alpha 255 * 0.47 gives 119.
        int vignetteTop = withAlpha(0xFF000000, uiAlpha * 0.47f);
        graphics.fillGradient(0, 0, this.width, 80, vignetteTop, 0x00000000);

        int crosshairColor = withAlpha(0xFFFFFFFF, uiAlpha);
        // Crosshair made of a 9x1 and a 1x9 rectangle crossing at the screen centre.
        graphics.fill(cx - 4, cy, cx + 5, cy + 1, crosshairColor);
        graphics.fill(cx, cy - 4, cx + 1, cy + 5, crosshairColor);

        graphics.text(this.font, Component.translatable("spawnpicker.picker.hint"),
                12, 12, withAlpha(0xFFFFFFFF, uiAlpha));
        if (SpawnPickerMod.config.showCoordinatesText) {
            graphics.text(this.font,
                    Component.translatable("spawnpicker.picker.coords",
                            targetBlock.getX(), targetBlock.getY(), targetBlock.getZ()),
                    12, 24, withAlpha(0xFFFFFFFF, uiAlpha));
        }

        // Reminder shows after 5 seconds if the user has never right-dragged.
        if (!this.hasPanned && (System.currentTimeMillis() - this.openedAtMs) > 5000) {
            graphics.centeredText(this.font,
                    Component.translatable("spawnpicker.picker.pan_reminder"),
                    cx, cy + 60, withAlpha(0xFFFFFF00, uiAlpha));
        }

        // Obstruction warning is not faded; it uses a fixed red color.
        if (this.lastViewObstructed && !this.confirmingSpawn) {
            graphics.centeredText(this.font,
                    Component.translatable("spawnpicker.picker.obstructed_line1"),
                    cx, cy - 40, 0xFFFF5555);
            graphics.centeredText(this.font,
                    Component.translatable("spawnpicker.picker.obstructed_line2"),
                    cx, cy - 28, 0xFFFF5555);
        }

        // Widgets are drawn last, over the overlays.
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    /**
     * Scales only the alpha byte and clamps it to 0..255: 0xFFFFFFFF with 0.5 gives alpha 127,
     * that is 0x7FFFFFFF.
     */
    private static int withAlpha(int color, float alphaMultiplier) {
        int a = (color >>> 24) & 0xFF;
        int newA = Math.max(0, Math.min(255, (int) (a * alphaMultiplier)));
        return (newA << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Casts from the camera along the look vector for viewDistance + 100 blocks. It stops on block
     * colliders and fluid sources, using the player's eye Y, which follows the camera since the
     * player was moved there. At distance 70, a hit nearer than 42 blocks counts as obstructed.
     */
    private BlockPos computeTargetBlockPos() {
        ClientLevel level = this.minecraft.level;
        LocalPlayer player = this.minecraft.player;

        double[] cam = computeCameraPosition();
        double yawRad = Math.toRadians(this.displayYaw);
        double pitchRad = Math.toRadians(this.displayPitch);
        double dirX = -Math.sin(yawRad) * Math.cos(pitchRad);
        double dirZ = Math.cos(yawRad) * Math.cos(pitchRad);
        double dirY = -Math.sin(pitchRad);

        double rayLength = this.viewDistance + 100.0;
        Vec3 from = new Vec3(cam[0], player.getEyeY(), cam[2]);
        Vec3 to = from.add(dirX * rayLength, dirY * rayLength, dirZ * rayLength);

        BlockHitResult hit = level.clip(new ClipContext(
                from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.SOURCE_ONLY,
                player
        ));

        if (hit.getType() == HitResult.Type.BLOCK) {
            double hitDistance = from.distanceTo(hit.getLocation());
            this.lastViewObstructed = hitDistance < this.viewDistance * 0.6;
            this.lastTargetLandingY = hit.getLocation().y;
            return hit.getBlockPos();
        }

        // With no hit, it falls back to the surface block under the anchor and lands one block
        // above it.
        this.lastViewObstructed = false;
        int x = (int) Math.floor(groundAnchorX);
        int z = (int) Math.floor(groundAnchorZ);
        int groundY = getGroundYSafe(level, x, z) - 1;
        this.lastTargetLandingY = groundY + 1;
        return new BlockPos(x, groundY, z);
    }

    /**
     * Symmetric cubic ease: t = 0.25 gives 0.0625 and t = 0.75 gives 0.9375.
     */
    private static float easeInOutCubic(float t) {
        return t < 0.5f ? 4f * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 3) / 2f;
    }

    /**
     * Slow-starting cubic ease: t = 0.5 gives 0.125, so most of the zoom happens near the end.
     */
    private static float easeInCubic(float t) {
        return t * t * t;
    }

    private void updateAnimations() {
        // Smoothing runs once per frame, so its speed depends on the frame rate.
        int realGroundY = getGroundYSafe(this.minecraft.level,
                (int) Math.floor(this.groundAnchorX), (int) Math.floor(this.groundAnchorZ));
        this.displaySmoothedGroundY += (realGroundY - this.displaySmoothedGroundY) * GROUND_SMOOTHING;

        // The ease runs only while the shown value differs from the target; at t = 1 the eased
        // factor is 1.
        if (this.displayYaw != this.targetYaw) {
            long elapsed = System.currentTimeMillis() - this.yawAnimStartMs;
            float t = Math.min(1f, elapsed / (float) ANIM_DURATION_MS);
            float eased = easeInOutCubic(t);
            this.displayYaw = this.yawAnimStart + (this.targetYaw - this.yawAnimStart) * eased;
        }

        if (this.displayPitch != this.targetPitch) {
            long elapsed = System.currentTimeMillis() - this.pitchAnimStartMs;
            float t = Math.min(1f, elapsed / (float) ANIM_DURATION_MS);
            float eased = easeInOutCubic(t);
            this.displayPitch = this.pitchAnimStart + (this.targetPitch - this.pitchAnimStart) * eased;
        }

        // Zoom from 70: at half time the factor is 0.125, giving 70 + (0.1 - 70) * 0.125 = 61.26.
        if (this.confirmingSpawn) {
            long elapsed = System.currentTimeMillis() - this.zoomAnimStartMs;
            this.confirmZoomT = Math.min(1f, elapsed / (float) SPAWN_ZOOM_DURATION_MS);
            float eased = easeInCubic(this.confirmZoomT);
            this.viewDistance = this.zoomAnimStartDistance + (SPAWN_ZOOM_TARGET_DISTANCE - this.zoomAnimStartDistance) * eased;

            // Sent once, when the zoom completes; x and z are centred in the block, and y is the
            // landing height found when spawn was pressed.
            if (this.confirmZoomT >= 1.0f && !this.payloadSent) {
                this.payloadSent = true;

                BlockPos target = this.lastTargetBlock;
                ClientPlayNetworking.send(new SpawnPickerPayloads.ChoosePayload(
                        target.getX() + 0.5,
                        this.lastTargetLandingY,
                        target.getZ() + 0.5
                ));
            }

            // FOV moves from 75 back toward the saved value: with a saved FOV of 90 and a factor
            // of 0.125 it is set to 77.
            final int targetFov = 75;
            int easedFov = Math.round(targetFov + (this.previousFov - targetFov) * eased);
            this.minecraft.options.fov().set(easedFov);

            // The close check runs only inside the confirm branch, so a confirmation closes the
            // screen on the next frame during the zoom.
            if (this.serverConfirmed) {
                this.minecraft.gui.setScreen(null);
            }
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Every key, Esc included, is consumed during confirmation.
        if (this.confirmingSpawn) {
            return true;
        }

        if (SpawnPickerModClient.ROTATE_LEFT_KEY.matches(event)) {
            startYawRotation(-45f);
            return true;
        }
        if (SpawnPickerModClient.ROTATE_RIGHT_KEY.matches(event)) {
            startYawRotation(45f);
            return true;
        }
        if (SpawnPickerModClient.TOGGLE_CAMERA_MODE_KEY.matches(event)) {
            toggleCameraMode();
            return true;
        }

        return super.keyPressed(event);
    }

    /**
     * Starts from the shown yaw so a press mid-turn continues smoothly; targets add up, so two
     * quick presses from 45 aim at 135.
     */
    private void startYawRotation(float delta) {
        this.yawAnimStart = this.displayYaw;
        this.targetYaw += delta;
        this.yawAnimStartMs = System.currentTimeMillis();
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /**
     * Each press flips between the 45-degree and top-down pitch, easing from the current pitch.
     */
    private void toggleCameraMode() {
        this.topDownMode = !this.topDownMode;
        this.pitchAnimStart = this.displayPitch;
        this.targetPitch = this.topDownMode ? TOP_DOWN_PITCH_DEGREES : ISO_PITCH_DEGREES;
        this.pitchAnimStartMs = System.currentTimeMillis();
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /**
     * Marks the spawn as accepted; updateAnimations closes the screen once the confirm zoom is
     * running.
     */
    public void onSpawnConfirmed() {
        this.serverConfirmed = true;
    }

    private void onSpawnPressed() {
        if (this.confirmingSpawn) return;

        // An obstructed view ignores the press even when the button is active.
        if (this.lastViewObstructed) {
            return;
        }

        this.confirmingSpawn = true;
        this.payloadSent = false;
        this.serverConfirmed = false;
        this.confirmZoomT = 0f;
        this.zoomAnimStartDistance = this.viewDistance;
        this.zoomAnimStartMs = System.currentTimeMillis();

        // Re-casts so the target block and landing height are frozen at the moment of the press.
        this.lastTargetBlock = computeTargetBlockPos();
        this.confirmZoomGroundY = this.lastTargetLandingY;

        if (!SpawnPickerMod.config.keepOutlineForever) {
            SpawnPickerOutlineRenderer.currentTarget = null;
        }

        playSound(SoundEvents.ENDER_PEARL_THROW);
    }

    private void onDeleteAndQuitPressed() {
        // Sends the request only; this screen stays open.
        ClientPlayNetworking.send(new SpawnPickerPayloads.DeleteAndQuitPayload());
    }

    private void playSound(SoundEvent sound) {
        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets handle clicks first; then only the right button (1) starts panning.
        if (super.mouseClicked(event, doubleClick)) return true;
        if (this.confirmingSpawn) return true;
        if (event.button() == 1) {
            this.dragging = true;
            this.hasPanned = true;
            this.lastMouseX = event.x();
            this.lastMouseY = event.y();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 1) {
            this.dragging = false;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        // Pan speed grows with distance, 0.7 blocks per pixel at 70. At yaw 0, dragging 10 pixels
        // right gives dragDX = -10, so anchorX grows by 7.
        if (this.dragging && !this.confirmingSpawn) {
            double dragDX = -(event.x() - this.lastMouseX);
            double dragDY = event.y() - this.lastMouseY;
            this.lastMouseX = event.x();
            this.lastMouseY = event.y();

            double sensitivity = this.viewDistance * 0.01;
            double yawRad = Math.toRadians(this.displayYaw);

            double rightX = Math.cos(yawRad);
            double rightZ = Math.sin(yawRad);
            double fwdX = -Math.sin(yawRad);
            double fwdZ = Math.cos(yawRad);

            this.groundAnchorX -= (dragDX * rightX - dragDY * fwdX) * sensitivity;
            this.groundAnchorZ -= (dragDX * rightZ - dragDY * fwdZ) * sensitivity;
            applyCameraPosition();
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (this.confirmingSpawn) return true;
        // One scroll notch changes the distance by 5 blocks; scrolling up brings the camera
        // closer, within 15 to 250.
        this.viewDistance = Math.max(MIN_VIEW_DISTANCE,
                Math.min(MAX_VIEW_DISTANCE, this.viewDistance - verticalAmount * 5.0));
        applyCameraPosition();
        return true;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Esc does not close the picker, and the game is not paused while it is open.
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
