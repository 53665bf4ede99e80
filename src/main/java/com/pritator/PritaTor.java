/*
 * Connects the mod to the server. At initialization it loads the JSON config and rewrites it, then
 * registers the event handlers. A SpawnStorage exists from server start to server stop, and the
 * join and respawn handlers pass it to SpawnManager. Only players without a respawn config are
 * affected: on join they get a spawn if none is stored, and on every respawn SpawnManager picks
 * where they go. The static CONFIG set here is read by SpawnFinder and SpawnManager.
 */
package com.pritator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PritaTor implements ModInitializer {

    public static final String MOD_ID = "ubi-sumus";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "ubi-sumus.json");

    /**
     * loadConfig assigns this on every path before any handler is registered, so the handlers
     * never see it null.
     */
    public static ModConfig CONFIG;

    /**
     * Non-null only between SERVER_STARTED and SERVER_STOPPED, which is the window in which the
     * handlers below use it.
     */
    private static SpawnStorage storage;

    @Override
    public void onInitialize() {
        loadConfig();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> storage = new SpawnStorage(server));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> storage = null);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            ServerLevel world = player.level();
            // A non-null respawn config means the game already has a respawn point for this
            // player, so the mod leaves them alone.
            boolean hasBedSpawn = player.getRespawnConfig() != null;

            // Once a spawn is stored for the UUID, later joins leave the player wherever the game
            // put them.
            if (!hasBedSpawn && !storage.has(player.getUUID())) {
                SpawnManager.assignInitialSpawn(player, world, storage);
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            ServerLevel world = newPlayer.level();
            boolean hasBedSpawn = newPlayer.getRespawnConfig() != null;
            if (!hasBedSpawn) {
                SpawnManager.handleRespawn(newPlayer, world, storage);
            }
        });

        LOGGER.info("PritaTor loaded!");
    }

    /**
     * Every path ends with sanitize and save. As a result, the file is created on the first run
     * and always holds the effective values, merged defaults included.
     */
    private void loadConfig() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                JsonObject userJson = GSON.fromJson(reader, JsonObject.class);
                if (userJson == null) {
                    userJson = new JsonObject();
                }

                // Missing keys are filled in before deserializing. Keys that ModConfig lacks are
                // dropped when saveConfig rewrites the file.
                boolean updated = mergeMissingFields(userJson);
                CONFIG = GSON.fromJson(userJson, ModConfig.class);

                if (CONFIG == null) CONFIG = new ModConfig();

                if (updated) {
                    LOGGER.info("[PritaTor] Config file updated with missing parameters, file saved.");
                }

            } catch (IOException | JsonParseException e) {
                LOGGER.error("Impossible to read {}, using default data", CONFIG_FILE, e);
                CONFIG = new ModConfig();
            }
        } else {
            CONFIG = new ModConfig();
        }
        CONFIG.sanitize();
        saveConfig();
    }

    /**
     * Serializes a fresh ModConfig to learn the expected keys and their defaults, then adds each
     * absent key to userJson in place; keys already present keep the user's value. Returns true if
     * any key was added.
     */
    private boolean mergeMissingFields(JsonObject userJson) {
        ModConfig defaults = new ModConfig();
        JsonObject defaultJson = GSON.toJsonTree(defaults).getAsJsonObject();
        boolean changed = false;

        for (String key : defaultJson.keySet()) {
            if (!userJson.has(key)) {
                JsonElement defaultValue = defaultJson.get(key);
                userJson.add(key, defaultValue);
                LOGGER.info("[PritaTor] Added missing parameter in config file, added: {} = {}", key, defaultValue);
                changed = true;
            }
        }

        return changed;
    }

    public static void saveConfig() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(CONFIG, writer);
        } catch (IOException e) {
            LOGGER.error("Impossible to write {}", CONFIG_FILE, e);
        }
    }
}
