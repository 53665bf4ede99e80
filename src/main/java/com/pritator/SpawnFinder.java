/*
 * Picks a random surface position inside both the configured X/Z range, centred on the origin, and
 * the world border. It loads spawn_attempts random chunks and tries up to twelve random columns in
 * each, returning the first column that tryColumn accepts. If none passes, it returns the last
 * column tried, with its height clamped into the build limits.
 */
package com.pritator;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnFinder {

    private SpawnFinder() {
    }

    private static final Random RANDOM = new Random();
    private static final int COLUMN_ATTEMPTS_PER_CHUNK = 12;

    public static SpawnData findSpawn(ServerLevel world) {
        ModConfig config = PritaTor.CONFIG;

        // Example: x_range 10000 gives halfX 5000, so X spans -5000..5000 unless the border is
        // tighter. The max(1, …) stops an x_range of 1 from collapsing to 0.
        int halfX = Math.max(1, config.x_range / 2);
        int halfZ = Math.max(1, config.z_range / 2);

        WorldBorder border = world.getWorldBorder();

        int minX = (int) Math.max(-halfX, Math.floor(border.getMinX()));
        int maxX = (int) Math.min(halfX, Math.floor(border.getMaxX()));
        int minZ = (int) Math.max(-halfZ, Math.floor(border.getMinZ()));
        int maxZ = (int) Math.min(halfZ, Math.floor(border.getMaxZ()));

        // If the range and the border do not overlap, or meet in a single block, the search falls
        // back to -1..1.
        if (minX >= maxX) {
            minX = -1;
            maxX = 1;
        }

        if (minZ >= maxZ) {
            minZ = -1;
            maxZ = 1;
        }

        SpawnData lastTried = null;
        // With the default of 5, up to 60 columns are tried in total.
        int chunksLeft = config.spawn_attempts;
        while (chunksLeft > 0) {
            chunksLeft--;

            // The shift floors toward negative infinity: -5000 >> 4 is -313, and chunk -313 spans
            // -5008..-4993, which the clamps below cut to -5000..-4993.
            int chunkX = randomInRange(minX >> 4, maxX >> 4);
            int chunkZ = randomInRange(minZ >> 4, maxZ >> 4);
            // Make sure the chunk is loaded before reading its heightmap
            world.getChunk(chunkX, chunkZ);

            int colMinX = Math.max(minX, chunkX << 4);
            int colMaxX = Math.min(maxX, (chunkX << 4) + 15);
            int colMinZ = Math.max(minZ, chunkZ << 4);
            int colMaxZ = Math.min(maxZ, (chunkZ << 4) + 15);

            for (int i = 0; i < COLUMN_ATTEMPTS_PER_CHUNK; i++) {
                int x = randomInRange(colMinX, colMaxX);
                int z = randomInRange(colMinZ, colMaxZ);
                SpawnData candidate = tryColumn(world, x, z, config.safe_spawn);
                if (candidate != null) {
                    return candidate;
                }

                lastTried = unsafeCandidate(world, x, z);
            }
        }

        return lastTried != null ? lastTried : SpawnData.FALLBACK;
    }

    /**
     * Both ends are inclusive. The clamps above guarantee max >= min, which nextInt needs for a
     * positive bound.
     */
    private static int randomInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    private static SpawnData tryColumn(ServerLevel world, int x, int z, boolean safeSpawn) {

        int y = world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        int minY = world.getMinY();
        int maxY = world.getMaxY();
        // Surface heights at or beyond the build limits are rejected.
        if (y <= minY || y >= maxY) {
            return null;
        }

        BlockPos pos = new BlockPos(x, y, z);
        if (!safeSpawn) {
            return new SpawnData(x, y, z);
        }

        // The block above pos is the y that teleportY() puts the player's feet at.
        BlockState blockBelow = world.getBlockState(pos.below());
        BlockState blockAbove = world.getBlockState(pos.above());

        // Aigua -> perillós
        if (blockBelow.is(Blocks.WATER) || blockBelow.is(Blocks.LAVA)) {
            return null;
        }

        // Mai teletransportem dins fluids
        if (!blockBelow.getFluidState().isEmpty()) {
            return null;
        }

        if (!blockAbove.isAir()) {
            return null;
        }

        return new SpawnData(x, y, z);
    }

    private static SpawnData unsafeCandidate(ServerLevel world, int x, int z) {
        int y = world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        // Clamped to minY+1..maxY-1 so the fallback stays inside the build limits even when
        // tryColumn rejected the height.
        y = Math.max(world.getMinY() + 1, Math.min(y, world.getMaxY() - 1));
        return new SpawnData(x, y, z);
    }
}
