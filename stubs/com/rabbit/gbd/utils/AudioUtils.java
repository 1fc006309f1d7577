package com.rabbit.gbd.utils;

/**
 * Stands in for the engine's audio (Engine.audio, c_2.e, Gbd.sound). It plays nothing; it keeps
 * one sound switch and one music switch for all their names, and the paused flag.
 */
public class AudioUtils {
    private static boolean sound = true, music = true;
    /** Set by pause and cleared by resume. */
    public static boolean paused;

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public void setSoundEnabled(boolean on) {
        sound = on;
    }

    public void setMusicEnabled(boolean on) {
        music = on;
    }

    /** Sound effects on. */
    public boolean b() {
        return sound;
    }

    public void b(boolean on) {
        setSoundEnabled(on);
    }

    /** Music on. */
    public boolean a() {
        return music;
    }

    public void a(boolean on) {
        setMusicEnabled(on);
    }

    /** Stops a channel. */
    public void a(int channel) {
        stop(channel);
    }

    public void stop(int channel) {
    }

    public void loadSoundConfig(String path, int unused) {
    }

    public void playSound(int channel, int soundId, boolean loop, float rate, float volume) {
    }

    public void playMusic(int channel, String path, boolean loop) {
    }

    public void setVolume(int channel, float volume) {
    }

    public void configure(int a, int b, int c) {
    }
}
