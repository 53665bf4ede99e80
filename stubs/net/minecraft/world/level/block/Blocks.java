// Stand-in for Minecraft's Blocks, not the real one.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(true, false);
    public static final Block STONE = new Block(false, false);
    public static final Block WATER = new Block(false, true);
    public static final Block LAVA = new Block(false, true);
}
