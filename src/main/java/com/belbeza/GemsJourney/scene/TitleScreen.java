/*
 * Shows the splash image and then hands over to the main menu. enter records the start time,
 * starts a fade-in on menua.tex and sets skipFade so the menu will not repeat that fade. Each
 * frame, checkIntro marks the intro as played once TransitionListener reports that the fade has
 * begun, and checkStart switches straight to screen 3 once the intro has played and more than 3000
 * ms have passed.
 */
package com.belbeza.GemsJourney.scene;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.InputHandler;
import com.belbeza.GemsJourney.game.Banner;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TouchInput;
import com.belbeza.GemsJourney.save.GameState;

public class TitleScreen implements InputHandler {
    private long startTime;
    private long nowTime;

    private void checkStart() {
        if (GameState.introPlayed && timedOut()) {
            // markFadingOut only sets transitionState, so no fade-out runs and the switch below
            // does not wait for fadeComplete.
            if (GameState.transitionState != 2) {
                markFadingOut();
            }
            SoundManager.playMusic(false);
            GameState.level = 0;
            GameState.world = 0;
            // level and world are zeroed first, so the next screens start at the
            // first world and level.
            GameController.screenManager.switchTo(3);
        }
    }

    private void showMenu() {
        GameState.transitionState = 1;
        GameHelper.showBackgroundImage("menua.tex", 0, 0);
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        com.MoreGames.API.b.b((Activity) com.rabbit.gbd.c_2.a);
    }

    private void markFadingOut() {
        GameState.transitionState = 2;
    }

    private void updateFrame() {
        synchronized (this) {
            TouchInput.saveSnapshot();
        }
        GameHelper.updateFrameTimer();
        drawSplash();
        checkIntro();
        checkStart();
    }

    private void drawSplash() {
        com.rabbit.gbd.c_2.f.c(0, 240, 400, 7);

        Banner.show();
    }

    private void checkIntro() {
        // fading is set by TransitionListener.a, and introPlayed makes the release happen only
        // once per enter.
        if (GameState.fading && !GameState.introPlayed) {
            GameState.introPlayed = true;
            ScreenManager.releaseTextures();
        }
    }

    private void markStart() {
        startTime = System.currentTimeMillis();
    }

    private boolean timedOut() {
        nowTime = System.currentTimeMillis();
        // This uses the wall clock, so changing the system time during the splash shortens or
        // lengthens the wait.
        return (nowTime - startTime) > 3000L;
    }

    public void enter() {
        GameState.introPlayed = false;
        GameState.skipFade = true;
        markStart();
        GameState.currentScreen = GameState.nextScreen;
        showMenu();
    }

    @Override
    public void update(float deltaTime) {
        updateFrame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are not consumed on the splash.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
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
