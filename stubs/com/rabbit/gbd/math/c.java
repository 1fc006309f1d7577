package com.rabbit.gbd.math;

/**
 * Stands in for the engine's random range helper.
 */
public class c {
    /** A random value from min to max, both included. */
    public static int a(int min, int max) {
        return min + MathUtils.random.nextInt(max - min + 1);
    }
}
