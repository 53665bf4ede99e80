// Stand-in for Minecraft's WorldBorder, not the real one: a square round 0, 0.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double size = 59999968;

    public void setSize(double size) { this.size = size; }
    public double getMinX() { return -size / 2; }
    public double getMaxX() { return size / 2; }
    public double getMinZ() { return -size / 2; }
    public double getMaxZ() { return size / 2; }
}
