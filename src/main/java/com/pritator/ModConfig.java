/*
 * Settings object that Gson fills from the JSON config file, with the field initializers acting as
 * defaults.
 */
package com.pritator;

public class ModConfig {

    public int x_range = 10000;   // area X totale
    public int z_range = 10000;   // area Z totale
    public boolean fixed_spawn = true;
    public boolean safe_spawn = true;
    public int spawn_attempts = 5;

    /**
     * Replaces zero or negative ranges and attempt counts with their defaults.
     */
    public void sanitize() {
        if (x_range <= 0) x_range = 10000;
        if (z_range <= 0) z_range = 10000;
        if (spawn_attempts <= 0) spawn_attempts = 5;
    }

}
