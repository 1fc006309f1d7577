package com.rabbit.gbd.utils;

/**
 * Stands in for the engine's logger, which logs nothing here.
 */
public class Logger {
    public static void setEnabled(boolean enabled) {
    }
}
