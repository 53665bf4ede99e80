/*
 * Holds a spawn's block coordinates; the getters centre the player on the block, one above y.
 */
package com.pritator;

public record SpawnData(int x, int y, int z) {

    public static final SpawnData FALLBACK = new SpawnData(0, 70, 0);

    public double teleportX() {
        return x + 0.5;
    }

    public double teleportY() {
        return y + 1;
    }

    public double teleportZ() {
        return z + 0.5;
    }
}
