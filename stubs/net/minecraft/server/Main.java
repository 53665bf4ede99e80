// Stand-in for the Minecraft dedicated server's start, not the real one: loads the mods named in
// fabric.mod.json, starts a superflat world in ./world, lets each named player join and respawn once.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class Main {

    public static void main(String[] args) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }

        ServerLevel level = new ServerLevel(64);
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        for (String name : args) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            ServerPlayer player = new ServerPlayer(level, id);
            // Unlike Fabric's, this sender has no methods and sends nothing.
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() { }, server);
            System.out.println(name + " joined at " + player.getX() + " " + player.getY() + " " + player.getZ());

            ServerPlayer respawned = new ServerPlayer(level, id);
            // Fired straight after joining with no death, unlike the game, which fires it only on
            // an actual respawn.
            ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, false);
            System.out.println(name + " respawned at " + respawned.getX() + " " + respawned.getY() + " " + respawned.getZ());
        }

        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
