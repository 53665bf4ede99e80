// Stand-in for Fabric's PacketSender, not the real one.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
