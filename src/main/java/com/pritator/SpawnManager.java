/*
 * Decides where a player goes on first join and on respawn, taking fresh points from SpawnFinder
 * or remembered ones from SpawnStorage, then teleports them.
 */
package com.pritator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class SpawnManager {

    private SpawnManager() {
    }

    /**
     * Always searches anew and overwrites any stored point.
     */
    public static void assignInitialSpawn(ServerPlayer player, ServerLevel world, SpawnStorage storage) {
        SpawnData data = SpawnFinder.findSpawn(world);
        storage.set(player.getUUID(), data);
        teleport(player, data);
    }

    public static void handleRespawn(ServerPlayer player, ServerLevel world, SpawnStorage storage) {
        boolean fixedSpawn = PritaTor.CONFIG.fixed_spawn;

        SpawnData data;
        // With fixed_spawn off, or with nothing stored, every respawn finds a new point and
        // replaces the stored one.
        if (fixedSpawn && storage.has(player.getUUID())) {
            data = storage.get(player.getUUID());
        } else {
            data = SpawnFinder.findSpawn(world);
            storage.set(player.getUUID(), data);
        }
        teleport(player, data);
    }

    private static void teleport(ServerPlayer player, SpawnData data) {
        player.teleportTo(data.teleportX(), data.teleportY(), data.teleportZ());
    }
}
