// Stand-in for Minecraft's BlockPos, not the real one.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos below() { return new BlockPos(x, y - 1, z); }
    public BlockPos above() { return new BlockPos(x, y + 1, z); }
}
