package com.belbeza.GemsJourney.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.InputHandler;
import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.LevelScreen;
import com.belbeza.GemsJourney.game.Blinker;
import com.belbeza.GemsJourney.game.EventDispatcher;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.PromptTimer;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TamperGuard;
import com.belbeza.GemsJourney.game.TouchInput;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.sprite.GemPools;

/**
 * The game screen: runs the board and, by GameState.scene, the level panel over it. Panel buttons
 * 102, 103, 4, 106 and 108 go through LevelScreen's slide-out; 101 pauses.
 */
public class GameLoop implements InputHandler {
    private Board board;

    private void checkChange() {
        // Same pattern as the level map: one fade-out, then switch once fadeComplete is set.
        if (GameState.currentScreen != GameState.nextScreen) {
            if (GameState.transitionState != 2)
                fadeOut();
            if (GameState.fadeComplete)
                GameController.screenManager.switchTo(GameState.nextScreen);
        }
    }

    private void fadeIn() {
        GameHelper.showBackgroundImage("menub.tex", 0, 0);
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        GameState.transitionState = 1;
    }

    private void fadeOut() {
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
        GameState.transitionState = 2;
    }

    /**
     * The board and its HUD are drawn in every scene; the board's play logic runs only in scene 6.
     */
    private void updateFrame() {
        GameController.adController.hideBanner();
        synchronized (this) {
            TouchInput.saveSnapshot();
        }
        GameHelper.updateFrameTimer();
        TamperGuard.verifyIntegrity();
        GameState.frameCount++;
        GameHelper.updateWobble();
        loadLevel();
        board.update();
        board.panel.render();
        drawScene();
        handleButtons();
        GemPools.update();
        SoundManager.playQueued();
        EventDispatcher.dispatchEvents();
        checkChange();
    }

    /**
     * Scene 1 loads the level and shows its intro; scene 2 refills the board after the no-move
     * fade and returns to play.
     */
    private void loadLevel() {
        switch (GameState.scene) {
            case 1:
                // The level load drops the old tiles without releasing their sprites.
                GemPools.resetAll();
                board.reset();
                board.startLevel();
                GameHelper.setScene(5);
                break;
            case 2:
                board.startLevel();
                GameHelper.setScene(6);
                break;
        }
    }

    /**
     * The panels slide only inside their draw calls, so the scene's panel is drawn every frame.
     */
    private void drawScene() {
        switch (GameState.scene) {
            case 5:
                LevelScreen.drawMain(240, 400);
                break;
            case 7:
                LevelScreen.drawHud(240, 400);
                break;
            case 8:
                LevelScreen.drawResults(240, 400);
                break;
            case 9:
                LevelScreen.drawButtons(240, 400);
                break;
            case 13:
                PromptTimer.showWelcomeButtons();
                GameHelper.redrawGrid();
                break;
        }
    }

    private void handleButtons() {
        Blinker.update();
        switch (Blinker.lastType) {
            case 101:
                // The pause countdown may end after the round has; only play is paused.
                if (GameState.scene == 6)
                    GameHelper.setScene(9);
                break;
            case 4:
            case 102:
            case 103:
            case 106:
            case 108:
                // The panel slides out and then runs the action itself.
                LevelScreen.setState(3, Blinker.lastType);
                break;
            case 5:
                GameHelper.toggleSound();
                break;
            case 6:
                GameHelper.toggleMusic();
                break;
            // Each prompt button opens its market page, then the held-back win result follows.
            case 201:
                GameHelper.openMarketForApp();
                GameHelper.setScene(7);
                break;
            case 202:
                GameHelper.openMarketJewelsStar();
                GameHelper.setScene(7);
                break;
            case 203:
                GameHelper.openMarketJewelsLegend();
                GameHelper.setScene(7);
                break;
        }
        // Clearing the type makes each button event act only once.
        Blinker.lastType = -1;
    }

    public boolean start() {
        restart();
        SoundManager.playMusic(false);
        return true;
    }

    /**
     * Also acknowledges the request: the screen that asked for 7 has faded out, and without it
     * checkChange would switch again every frame.
     */
    public void restart() {
        GameState.pendingAction = 0;
        GameState.currentScreen = GameState.nextScreen;
        Blinker.reset();
        TouchInput.clearBuffers();
        GameHelper.resetState();
        fadeIn();
        // Built after GemPools.init, which ScreenManager's constructor runs.
        if (board == null)
            board = new Board();
        // setScene ignores a repeat, so a game left in scene 1 would not load again.
        GameState.scene = 0;
        GameHelper.setScene(1);
    }

    @Override
    public void update(float deltaTime) {
        updateFrame();
    }

    /**
     * Back pauses play, resumes from pause or the intro, and leaves the result for the level map.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (GameState.scene) {
                    case 6:
                        Blinker.activate(101);
                        break;
                    case 5:
                    case 9:
                        Blinker.activate(102);
                        break;
                    case 7:
                    case 8:
                        Blinker.activate(4);
                        break;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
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
