package com.example.spawnpicker.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Renders an outline around the current target block. The target is set
 * elsewhere; this class just reads it and draws it.
 */
public class SpawnPickerOutlineRenderer {

    /** The block to outline - null means "don't draw anything". */
    public static volatile BlockPos currentTarget = null;

    public static void register() {
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(SpawnPickerOutlineRenderer::render);
    }

    /**
     * The target is read several times, so a concurrent write could mix two targets' coordinates
     * within one frame.
     */
    private static void render(LevelRenderContext context) {
        if (currentTarget == null) {
            return;
        }

        Vec3 camera = context.levelState().cameraRenderState.pos;
        PoseStack poseStack = context.poseStack();
        poseStack.pushPose();
        // Translate relative to the camera because the pose is camera-relative; positioning in
        // absolute world coordinates would misplace the box far from the origin.
        poseStack.translate(
                currentTarget.getX() - camera.x,
                currentTarget.getY() - camera.y,
                currentTarget.getZ() - camera.z);

        // Full-block outline at the target position.
        context.submitNodeCollector().submitShapeOutline(
                poseStack,
                Shapes.block(),
                RenderTypes.secondaryBlockOutline(),
                0xFFFFFFFF,
                2.0F,
                false
        );
        // Must pair with pushPose, or the translation would leak into later rendering.
        poseStack.popPose();
    }
}
