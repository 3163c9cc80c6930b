// Stand-in for the game's Entity: a position and a rotation.
package net.minecraft.world.entity;

public class Entity {
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * Stores any value; the game's Entity ignores non-finite rotations.
     */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }
}
