package com.rabbit.gbd.listener;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the engine's game callbacks, which GameActivity calls on the main thread.
 */
public interface GameListener {
    void create();

    void render();

    void resize(GL10 gl, int width, int height);

    void pause();

    void resume();

    void start();
}
