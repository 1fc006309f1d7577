/*
 * Draws the world select and turns its button events into a screen change. start resets the
 * buttons, gem pools and touch buffers and begins the fade-in; after that, each update runs
 * updateFrame. updateFrame copies the touch state, draws the four world rows and the back button,
 * reads which button fired, and then checks for a pending screen switch. onTouch and the back key
 * only record input; the frame loop acts on it. The touch buffers are shared with onTouch under
 * this object's lock.
 */
package com.belbeza.GemsJourney.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.InputHandler;
import com.belbeza.GemsJourney.game.Banner;
import com.belbeza.GemsJourney.game.Blinker;
import com.belbeza.GemsJourney.game.EventDispatcher;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TamperGuard;
import com.belbeza.GemsJourney.game.TouchInput;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.Ids;
import com.belbeza.GemsJourney.save.SaveData;
import com.belbeza.GemsJourney.sprite.GemPools;

/**
 * World select: one pulsing button per world (types 7 + world) with its played levels and stars
 * below it; the back button uses type 15.
 */
public class WorldMapScreen implements InputHandler {
    /**
     * Button sprite of each world; the level map draws the same sprite as its header.
     */
    public static int[] frameIds = {321, 322, 323, 324};

    private void checkChange() {
        // Same pattern as the level map: one fade-out, then switch once fadeComplete is set.
        if (GameState.currentScreen != GameState.nextScreen) {
            // updateFrame calls this every frame; fadeOut sets transitionState to 2, so while the
            // switch waits the fade is started only once. fadeComplete is not set in this class.
            if (GameState.transitionState != 2)
                fadeOut();
            if (GameState.fadeComplete)
                GameController.screenManager.switchTo(GameState.nextScreen);
        }
    }

    private void fadeIn() {
        GameHelper.showBackgroundImage("menub.tex", 0, 0);
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        // Any value other than 2 lets checkChange begin the fade-out once a new screen is chosen.
        GameState.transitionState = 1;
    }

    private void fadeOut() {
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
        GameState.transitionState = 2;
    }

    private void updateFrame() {
        GameController.adController.hideBanner();
        // Uses the same monitor as onTouch, so the snapshot is not taken while a touch is being
        // recorded.
        synchronized (this) {
            TouchInput.saveSnapshot();
        }
        GameHelper.updateFrameTimer();
        TamperGuard.verifyIntegrity();
        // Buttons are drawn before handleSelection reads Blinker.lastType in the same frame.
        drawWorlds();
        handleSelection();
        Banner.show();
        GemPools.update();
        SoundManager.playQueued();
        EventDispatcher.dispatchEvents();
        checkChange();
    }

    /**
     * World w sits at y 170 + 130w; under it, played levels "/" level count on the left and a star
     * with the stars earned on the right.
     */
    private void drawWorlds() {
        // With four sprites, rows sit at y 170, 300, 430 and 560; the tests tap (240, 430) and get
        // world 2.
        for (int w = 0; w < frameIds.length; w++) {
            int y = 170 + w * 130;
            // Button type 7 + w is what handleSelection maps back to the world index.
            Blinker.drawPulsing(7 + w, frameIds[w], 240, y, 3, true);
            // All three numbers and both glyphs sit 50 below the button: played count at x 200,
            // separator at 220, level count at 240, star at 290 and stars earned at 320.
            GameHelper.drawNumberAligned(SaveData.countPlayed(w), 200, y + 50, 13, 1, 5, Ids.splashFrames, 4);
            com.rabbit.gbd.c_2.f.c(Ids.splashFrames[10], 220, y + 50, 4);
            GameHelper.drawNumberAligned(SaveData.getStageCount(w), 240, y + 50, 13, 1, 5, Ids.splashFrames, 4);
            com.rabbit.gbd.c_2.f.c(379, 290, y + 50, 4);
            GameHelper.drawNumberAligned(SaveData.totalStars(w), 320, y + 50, 13, 1, 5, Ids.splashFrames, 4);
        }
        // Type 15 is the same type that handleSelection treats as back and that onKeyDown
        // activates.
        Blinker.drawBreathing(15, 325, 326, 380, 680, 3, true);
    }

    private void handleSelection() {
        Blinker.update();
        // Only types 7 to 10 pick a world; type 9, for example, sets world 2 and asks for screen
        // 5, the level map.
        if (Blinker.lastType >= 7 && Blinker.lastType < 7 + frameIds.length) {
            GameState.world = Blinker.lastType - 7;
            GameHelper.setNextScreen(5);
        }
        // Screen 3 is the main menu, as the tests' back-navigation shows.
        if (Blinker.lastType == 15)
            GameHelper.setNextScreen(3);
        // Clearing the type makes each button event act only once.
        Blinker.lastType = -1;
    }

    public void start() {
        GameState.pendingAction = 0;
        // Making the screens equal means checkChange does nothing until a button chooses a new
        // one.
        GameState.currentScreen = GameState.nextScreen;
        Blinker.reset();
        GemPools.resetAll();
        TouchInput.clearBuffers();
        GameHelper.resetState();
        SoundManager.playMusic(false);
        // Runs after the resets, so the fade-in starts on a cleared screen state.
        fadeIn();
    }

    @Override
    public void update(float deltaTime) {
        updateFrame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; any other key returns false and is left to other
        // handlers.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back acts like the back button (type 15).
                Blinker.activate(15);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are never handled here.
        return false;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Coordinates are cut to whole pixels. A move is passed to recordTap, and every action
        // returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                TouchInput.recordPress(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                TouchInput.recordTap(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                TouchInput.recordRelease(x, y);
            }
        }
        return false;
    }
}
