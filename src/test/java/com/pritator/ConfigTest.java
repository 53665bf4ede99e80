/*
 * Checks that initialising the mod writes default settings to config/ubi-sumus.json when the file
 * is absent, rewrites a bad existing file with repaired values, and falls back to defaults on
 * malformed JSON.
 */
package com.pritator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigTest {

    private static final Path FILE = Path.of("config", "ubi-sumus.json");

    @Test
    void writesDefaultsThenRepairsAnExistingFile() throws Exception {
        Files.deleteIfExists(FILE);
        new PritaTor().onInitialize();
        assertEquals(JsonParser.parseString("{x_range: 10000, z_range: 10000, fixed_spawn: true, safe_spawn: true, spawn_attempts: 5}"),
                JsonParser.parseString(Files.readString(FILE)));

        // Expected result: -3 and both zeros revert to defaults, the absent fixed_spawn is added,
        // safe_spawn false is kept and colour is dropped.
        Files.writeString(FILE, "{x_range: -3, z_range: 0, spawn_attempts: 0, safe_spawn: false, colour: 'red'}");
        new PritaTor().onInitialize();
        assertEquals(JsonParser.parseString("{x_range: 10000, z_range: 10000, fixed_spawn: true, safe_spawn: false, spawn_attempts: 5}"),
                JsonParser.parseString(Files.readString(FILE)));

        // Unclosed JSON with a text range must still leave the default x_range loaded.
        Files.writeString(FILE, "{x_range: 'wide', safe_spawn: false");
        new PritaTor().onInitialize();
        assertEquals(10000, PritaTor.CONFIG.x_range);
    }
}
