/*
 * Drives the mod through Fabric's server-started, join, respawn and server-stopped events on a
 * flat level with surface 64. It checks where players land and what is stored in
 * ubi-sumus/spawns.json under a temporary world folder. A first join without a respawn point gets
 * a random spot saved under the player's UUID, respawns reuse or redraw it, and the file is read
 * back on each server start.
 */
package com.pritator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnJobsTest {

    /**
     * A new ServerPlayer sits at 0, 0, 0, so this position means the mod did not teleport it.
     */
    private static final List<Double> NOT_MOVED = List.of(0.0, 0.0, 0.0);

    @TempDir
    Path worldDir;
    private final ServerLevel level = new ServerLevel(64);
    private MinecraftServer server;

    @BeforeAll
    static void loadMod() throws Exception {
        Files.deleteIfExists(Path.of("config", "ubi-sumus.json"));
        // Deleting the config first means onInitialize registers the listeners with default
        // settings.
        new PritaTor().onInitialize();
    }

    @BeforeEach
    void startServer() {
        PritaTor.CONFIG = new ModConfig();
        server = new MinecraftServer(worldDir);
        // SERVER_STARTED lets the mod read records from this server's world folder.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private ServerPlayer player(UUID id, boolean withRespawnPoint) {
        ServerPlayer player = new ServerPlayer(level, id);
        if (withRespawnPoint) player.setRespawnPosition(new ServerPlayer.RespawnConfig(new BlockPos(7, 64, 7)), false);
        return player;
    }

    private ServerPlayer join(UUID id, boolean withRespawnPoint) {
        ServerPlayer player = player(id, withRespawnPoint);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, server);
        return player;
    }

    private ServerPlayer respawn(UUID id, boolean withRespawnPoint) {
        ServerPlayer player = player(id, withRespawnPoint);
        // Only the new player takes withRespawnPoint; the old one never has a respawn point.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player(id, false), player, false);
        return player;
    }

    private static List<Double> position(ServerPlayer player) {
        return List.of(player.getX(), player.getY(), player.getZ());
    }

    private Path recordsFile() {
        return worldDir.resolve("ubi-sumus/spawns.json");
    }

    private String records() throws Exception {
        return Files.readString(recordsFile());
    }

    @Test
    void firstJoinGetsARandomSpotOnceAndOnlyWithoutARespawnPoint() throws Exception {
        PritaTor.CONFIG.x_range = 100;
        PritaTor.CONFIG.z_range = 100;
        ServerPlayer player = join(UUID.randomUUID(), false);
        double x = player.getX(), z = player.getZ();
        // The found spot has y 64, and teleporting adds 0.5 to x and z and 1 to y.
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(x - Math.floor(x), player.getY(), z - Math.floor(z)));
        // Ranges of 100 keep blocks within 50 of 0, so centred coordinates stay within 50.5.
        assertTrue(Math.abs(x) <= 50.5 && Math.abs(z) <= 50.5);
        assertTrue(records().contains(player.getUUID().toString()));

        assertEquals(NOT_MOVED, position(join(player.getUUID(), false)));
        ServerPlayer withBed = join(UUID.randomUUID(), true);
        assertEquals(NOT_MOVED, position(withBed));
        // A player with a respawn point is neither moved nor recorded.
        assertFalse(records().contains(withBed.getUUID().toString()));
    }

    @Test
    void respawnGoesToTheStoredSpotOrANewOneWithoutFixedSpawn() {
        UUID id = UUID.randomUUID();
        List<Double> first = position(join(id, false));
        assertEquals(first, position(respawn(id, false)));

        PritaTor.CONFIG.fixed_spawn = false;
        List<Double> moved = position(respawn(id, false));
        assertNotEquals(first, moved);
        PritaTor.CONFIG.fixed_spawn = true;
        // Turning fixed_spawn back on returns to the newer spot, so the redraw replaced the stored
        // one.
        assertEquals(moved, position(respawn(id, false)));

        assertEquals(NOT_MOVED, position(respawn(id, true)));
    }

    @Test
    void recordsOutliveARestartButNotAKeyThatIsNoUuid() throws Exception {
        ServerPlayer player = join(UUID.randomUUID(), false);
        // Adds an entry keyed by a non-UUID string right after the opening brace.
        Files.writeString(recordsFile(), records().replaceFirst("\\{", "{\"not-a-uuid\": {\"x\": 1, \"y\": 64, \"z\": 1},"));
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        startServer();

        // After a stop and a fresh start, the spot read back from disk matches the first join.
        assertEquals(position(player), position(respawn(player.getUUID(), false)));
        join(UUID.randomUUID(), false);
        // The file saved after another join no longer holds the bad key.
        assertFalse(records().contains("not-a-uuid"));

        // Twenty characters leave broken JSON; after the next start the stored spot is lost and
        // respawn lands elsewhere.
        Files.writeString(recordsFile(), records().substring(0, 20));
        startServer();
        assertNotEquals(position(player), position(respawn(player.getUUID(), false)));
    }

    @Test
    void teleportPlayerCentresOnTheBlock() {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        Teleport.teleportPlayer(player, level, new SpawnData(-12, 64, 3));
        // -12 plus 0.5 gives -11.5, 64 plus 1 gives 65, and 3 plus 0.5 gives 3.5.
        assertEquals(List.of(-11.5, 65.0, 3.5), position(player));
    }
}
