/*
 * Keeps each player's spawn point for one world in spawns.json, inside a mod folder in the world
 * directory. The constructor reads the file once into a map. get and has use only that map, and
 * each set rewrites the whole file. UUID keys in memory become strings on disk, and load and save
 * convert between the two.
 */
package com.pritator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class SpawnStorage {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The anonymous TypeToken subclass keeps the generic parameters that a class literal would
     * erase, so Gson knows the values are SpawnData.
     */
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, SpawnData>>() {
    }.getType();

    private final File storageFile;
    private final Map<UUID, SpawnData> spawns;

    public SpawnStorage(MinecraftServer server) {
        File worldDir = server.getWorldPath(LevelResource.ROOT).toFile();
        File modDir = new File(worldDir, PritaTor.MOD_ID);
        // A failed mkdirs only logs a warning; the later write then fails and save logs it.
        if (!modDir.exists() && !modDir.mkdirs()) {
            PritaTor.LOGGER.warn("Impossible to create data folder at {}", modDir);
        }
        this.storageFile = new File(modDir, "spawns.json");
        this.spawns = load();
    }

    /**
     * Returns null for an unknown player, so callers check has first.
     */
    public SpawnData get(UUID playerId) {
        return spawns.get(playerId);
    }

    public boolean has(UUID playerId) {
        return spawns.containsKey(playerId);
    }

    /**
     * Each call serializes every stored entry and writes them synchronously.
     */
    public void set(UUID playerId, SpawnData data) {
        spawns.put(playerId, data);
        save();
    }

    private Map<UUID, SpawnData> load() {
        if (!storageFile.exists()) {
            return new HashMap<>();
        }

        try (FileReader reader = new FileReader(storageFile)) {
            Map<String, SpawnData> raw = GSON.fromJson(reader, MAP_TYPE);
            if (raw == null) {
                return new HashMap<>();
            }

            Map<UUID, SpawnData> result = new HashMap<>();
            for (Map.Entry<String, SpawnData> entry : raw.entrySet()) {
                // An entry whose key is not a UUID string is skipped. Since save writes only the
                // map, the next set removes it from the file as well.
                try {
                    result.put(UUID.fromString(entry.getKey()), entry.getValue());
                } catch (IllegalArgumentException e) {
                    PritaTor.LOGGER.warn("UUID invalid in spawn file, ignoring: {}", entry.getKey());
                }
            }

            return result;
        } catch (IOException | JsonParseException e) {
            // An unreadable or malformed file starts an empty map; the next set overwrites the
            // file with just that.
            PritaTor.LOGGER.error("Impossible to read {}, remapping...", storageFile, e);
            return new HashMap<>();
        }
    }

    /**
     * Builds a copy with string keys to match MAP_TYPE; UUID.toString produces the form that
     * UUID.fromString accepts in load.
     */
    private void save() {
        Map<String, SpawnData> toWrite = new HashMap<>();
        for (Map.Entry<UUID, SpawnData> entry : spawns.entrySet()) {
            toWrite.put(entry.getKey().toString(), entry.getValue());
        }

        try (FileWriter writer = new FileWriter(storageFile)) {
            // The in-memory map keeps the change even if this write fails.
            GSON.toJson(toWrite, MAP_TYPE, writer);
        } catch (IOException e) {
            PritaTor.LOGGER.error("Impossible to write {}", storageFile, e);
        }
    }
}
