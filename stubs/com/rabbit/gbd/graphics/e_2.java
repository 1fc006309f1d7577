package com.rabbit.gbd.graphics;

/**
 * Stands in for the engine's pixel formats.
 */
public enum e_2 {
    RGB888
}
