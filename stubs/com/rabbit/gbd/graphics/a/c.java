package com.rabbit.gbd.graphics.a;

/**
 * Stands in for the engine's fade kinds.
 */
public enum c {
    FadeInFromBlack, FadeOutToBlack
}
