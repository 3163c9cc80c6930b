// Stand-in for Fabric API's LevelRenderContext: the camera and pose stack of a frame, and the outline submitted in it.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

public class LevelRenderContext {
    private final LevelState levelState;
    private final PoseStack poseStack = new PoseStack();
    public Vec3 outline;

    public LevelRenderContext(Vec3 camera) {
        levelState = new LevelState(new CameraState(camera));
    }

    public LevelState levelState() {
        return levelState;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public LevelRenderContext submitNodeCollector() {
        return this;
    }

    /** Records the outline's world position: the camera plus the pose's translation. */
    public void submitShapeOutline(PoseStack pose, Shapes.VoxelShape shape, RenderTypes.RenderType type,
            int color, float width, boolean seeThrough) {
        double[] t = pose.translation();
        outline = levelState.cameraRenderState.pos.add(t[0], t[1], t[2]);
    }

    public static class LevelState {
        public final CameraState cameraRenderState;

        LevelState(CameraState cameraRenderState) {
            this.cameraRenderState = cameraRenderState;
        }
    }

    public static class CameraState {
        public final Vec3 pos;

        CameraState(Vec3 pos) {
            this.pos = pos;
        }
    }
}
