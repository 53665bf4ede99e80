/*
 * Same random position and y derivation as SpawnCoordinate, but with one candidate and no block
 * checks, so safe_spawn and spawn_attempts are not read.
 */
package com.pritator;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_2709;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SpawnCoordinate2 {

    public static SpawnData spawnCoordinateCalculation(class_3222 player, class_3218 world) {
        Random random = new Random();

        int rangeX = PritaTor.CONFIG.x_range;
        int rangeZ = PritaTor.CONFIG.z_range;

        // As in SpawnCoordinate, rangeX 10 yields -5 to 4; x and z are whole numbers held as
        // doubles.
        double x =  random.nextInt(rangeX) - (rangeX/2);
        double z =  random.nextInt(rangeZ) - (rangeZ/2);

        world.method_8497((int) x >> 4, (int) z >> 4);
        int y = world.method_8624(class_2902.class_2903.field_13194, (int) x, (int) z);

        Set<class_2709> set = EnumSet.noneOf(class_2709.class);
        return new SpawnData(x, y, z, set);
    }
}
