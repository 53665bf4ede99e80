/*
 * Moves a player to the block-centred position of a SpawnData, one block above its y.
 */
package com.pritator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Teleport {

    public static void teleportPlayer(ServerPlayer player, ServerLevel world, SpawnData data) {
        player.teleportTo(data.teleportX(), data.teleportY(), data.teleportZ());
    }
}
