/*
 * show passes four fixed integers to c_2.f.c and keeps no state.
 */
package com.belbeza.GemsJourney.game;

import com.rabbit.gbd.c_2;

public class Banner {

    public static void show() {
        c_2.f.c(1, 240, 728, 5);
    }

}
