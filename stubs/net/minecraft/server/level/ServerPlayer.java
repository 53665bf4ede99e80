// Stand-in for Minecraft's ServerPlayer, not the real one: a level, an id, a respawn point, a position.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class ServerPlayer {
    private final ServerLevel level;
    private final UUID id;
    private RespawnConfig respawnConfig;
    private double x, y, z;

    public ServerPlayer(ServerLevel level, UUID id) {
        this.level = level;
        this.id = id;
    }

    public ServerLevel level() { return level; }
    public UUID getUUID() { return id; }
    public RespawnConfig getRespawnConfig() { return respawnConfig; }
    /**
     * showMessage is ignored here, whereas Minecraft sends the player a message when it is true.
     */
    public void setRespawnPosition(RespawnConfig config, boolean showMessage) { respawnConfig = config; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public record RespawnConfig(BlockPos pos) { }
}
