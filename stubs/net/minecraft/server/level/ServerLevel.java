// Stand-in for Minecraft's ServerLevel, not the real one: superflat, stone below surfaceY, air
// from it up, but for blocks set by hand.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel {
    private final int surfaceY;
    private final Map<BlockPos, BlockState> setBlocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();

    public ServerLevel(int surfaceY) { this.surfaceY = surfaceY; }

    public int getMinY() { return -64; }
    public int getMaxY() { return 319; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    /**
     * Loads nothing and returns void, unlike Minecraft, where getChunk loads the chunk and returns
     * it.
     */
    public void getChunk(int chunkX, int chunkZ) { }
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { setBlocks.put(pos, state); }

    public BlockState getBlockState(BlockPos pos) {
        boolean stone = pos.y() >= getMinY() && pos.y() < surfaceY;
        return setBlocks.getOrDefault(pos, (stone ? Blocks.STONE : Blocks.AIR).defaultBlockState());
    }

    /**
     * The heightmap type is ignored.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return getMinY();
    }
}
