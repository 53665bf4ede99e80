/*
 * Tests SpawnFinder.findSpawn on flat levels for three behaviours: avoiding water, clipping to the
 * world border, and giving a valid height where there is no ground.
 */
package com.pritator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnFinderTest {

    @BeforeEach
    void defaults() {
        PritaTor.CONFIG = new ModConfig();
    }

    /**
     * A set keeps only distinct results, so its size counts how many different spots the calls
     * returned.
     */
    private static Set<SpawnData> spawnsFound(ServerLevel level, int times) {
        Set<SpawnData> found = new HashSet<>();
        for (int i = 0; i < times; i++) found.add(SpawnFinder.findSpawn(level));
        return found;
    }

    @Test
    void safeSpawnNeverTakesWaterButWithoutItAnyColumnIsTaken() {
        // A 3 x 3 area, all water at the surface but for the column 1, 1.
        PritaTor.CONFIG.x_range = 2;
        PritaTor.CONFIG.z_range = 2;
        PritaTor.CONFIG.spawn_attempts = 50;
        ServerLevel level = new ServerLevel(64);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 1 || z != 1) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.WATER.defaultBlockState());
            }
        }
        // The dry column's top block is stone at 63, so the spot is y 64; twenty draws giving only
        // it means water was never chosen.
        assertEquals(Set.of(new SpawnData(1, 64, 1)), spawnsFound(level, 20));

        PritaTor.CONFIG.safe_spawn = false;
        assertTrue(spawnsFound(level, 20).size() > 1);
    }

    @Test
    void theAreaIsClippedToTheWorldBorder() {
        ServerLevel level = new ServerLevel(64);
        level.getWorldBorder().setSize(20);
        SpawnData spawn = SpawnFinder.findSpawn(level);
        // A size of 20 spans -10 to 10, well inside the default 10000 ranges, so the area must be
        // clipped.
        assertTrue(Math.abs(spawn.x()) <= 10 && Math.abs(spawn.z()) <= 10, spawn.toString());
    }

    @Test
    void withNoColumnToStandOnTheLastTriedIsClampedIntoBuildHeight() {
        // Surface -64 makes every block air, so getHeight returns -64 and the expected y is one
        // above it.
        SpawnData spawn = SpawnFinder.findSpawn(new ServerLevel(-64));
        assertEquals(-63, spawn.y());
        assertTrue(Math.abs(spawn.x()) <= 5000 && Math.abs(spawn.z()) <= 5000);
    }
}
