package com.rabbit.gbd.math;

import java.util.Random;

/**
 * Stands in for the engine's maths helpers: the shared generator, ready before initialize.
 */
public class MathUtils {
    public static final Random random = new Random();
}
