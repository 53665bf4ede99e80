/*
 * Picks a random horizontal position within the configured ranges around the origin, derives its y
 * from world.method_8624, and returns it as SpawnData with an empty class_2709 set. With
 * safe_spawn on, up to spawn_attempts candidates are tested against the block states just below
 * and above; the first that passes is returned, otherwise one unchecked position is.
 */
package com.pritator;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2709;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SpawnCoordinate {

    public static SpawnData spawnCoordinateCalculation(class_3222 player, class_3218 world) {
        Random random = new Random();

        int rangeX = PritaTor.CONFIG.x_range;
        int rangeZ = PritaTor.CONFIG.z_range;
        boolean safeSpawn = PritaTor.CONFIG.safe_spawn;
        int spawnAttempts = PritaTor.CONFIG.spawn_attempts;

        // Check if there is any position with "safe_spawn" activate
        for (int attempts = 0; attempts < spawnAttempts; attempts++) {
            // nextInt(rangeX) yields 0 to rangeX-1, so subtracting rangeX/2 centres it: rangeX 10
            // gives -5 to 4; ranges must be positive or nextInt throws IllegalArgumentException.
            double x =  random.nextInt(rangeX) - (rangeX/2);
            double z =  random.nextInt(rangeZ) - (rangeZ/2);

            // Shifting by 4 gives the 16-block column index; the arithmetic shift floors
            // negatives, so x -5 maps to -1.
            world.method_8497((int) x >> 4, (int) z >> 4);
            int y = world.method_8624(class_2902.class_2903.field_13194, (int) x, (int) z);

            class_2338 posBelow = new class_2338((int) x, y, (int) z);
            class_2680 stateBelow = world.method_8320(posBelow.method_10074());
            class_2680 stateAbove = world.method_8320(posBelow.method_10084());

            // With safe_spawn off the first candidate is taken at once; with spawn_attempts zero
            // or less the loop never runs.
            if ((!safeSpawn ||
                    !stateBelow.method_27852(class_2246.field_10382) &&
                    !stateBelow.method_27852(class_2246.field_10164) &&
                    stateBelow.method_26227().method_15769() &&
                    stateAbove.method_26215()
            )) {
                Set<class_2709> set = EnumSet.noneOf(class_2709.class);
                return new SpawnData(x, y, z, set);
            }
        }

        // If there is not any position with "safe_spawn" activate, get any position
        double x =  random.nextInt(rangeX) - (rangeX/2);
        // This fallback applies none of the block checks.
        double z =  random.nextInt(rangeZ) - (rangeZ/2);

        world.method_8497((int) x >> 4, (int) z >> 4);
        int y = world.method_8624(class_2902.class_2903.field_13194, (int) x, (int) z);

        Set<class_2709> set = EnumSet.noneOf(class_2709.class);
        return new SpawnData(x, y, z, set);
    }
}
