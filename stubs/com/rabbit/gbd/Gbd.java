package com.rabbit.gbd;

import com.rabbit.gbd.activity.GameActivity;
import com.rabbit.gbd.graphics.Display;
import com.rabbit.gbd.utils.AudioUtils;

/**
 * Stands in for the engine's second service holder. display and graphics are one display.
 */
public class Gbd {
    /** The running activity, set by GameActivity.initialize. */
    public static GameActivity app;
    public static final Display display = new Display(), graphics = display;
    public static final AudioUtils sound = Engine.audio;
}
