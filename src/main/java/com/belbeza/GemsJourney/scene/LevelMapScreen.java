/*
 * Shows the level-select map for the current world: forty level buttons laid out as two pages of 5
 * by 4, dragged sideways and snapped to a page on release. Each frame, updateFrame draws the
 * background and header, turns the last button press into a screen request, scrolls, draws the
 * page dots and the buttons, then lets checkChange fade out and hand over to ScreenManager.
 * handleSelection and drawLevels both reset slotsUsed and walk levels 0 to 39 through tryClaimSlot
 * in the same order, so they agree on which levels are open. Touch events are only recorded here
 * and read back through the TouchInput snapshot.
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
import com.belbeza.GemsJourney.save.GameConfig;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.belbeza.GemsJourney.sprite.GemPools;

public class LevelMapScreen implements InputHandler {
    private final int layer = 5;
    private int scrollX,
            scrollTarget;
    private float bounce, phase;
    private int soundTimer, slotsUsed;
    /**
     * Ten sprite ids handed to drawNumberAligned when printing a level's number.
     */
    private final int[] levelSprites;
    private float pulseScale, pulseTime;
    /**
     * One cycle of pulseScale spans 2 * pulseRange = 0.36, so at 0.005 per frame it repeats every
     * 72 frames.
     */
    private final float pulseRange = 0.18F, pulseSpeed = 0.005F;
    /**
     * Set from isTapReleased at the start of each drawLevels and passed to every button's
     * drawFlashingAlt call.
     */
    boolean touchable;

    public LevelMapScreen() {
        levelSprites = new int[]{365, 366, 367, 368, 369, 370, 371, 372, 373, 374};
    }

    /**
     * Draws level i (0-39) centred at (x, y). The button type i+400 is what handleSelection
     * matches against Blinker.lastType.
     */
    private void drawLevel(int i, int x, int y) {
        // A locked level still gets button type i+400 but takes the else branch: frame 376, with
        // no number and no stars.
        if (tryClaimSlot(i)) {
            Blinker.drawFlashingAlt(i + 400, 375, 377, x, y, layer, touchable);
            GameHelper.drawNumberAligned(i + 1, x, y, 16, 1, layer, levelSprites, 5);
            // A score of 0 counts as unplayed, so the level gets the marker with bounce as both
            // scales instead of stars.
            if (SaveData.getCurrentScore(i) == 0) {
                com.rabbit.gbd.c_2.f.a(378, x, y - 30, layer, 1.0F, 1.0F, 1.0F, 1.0F, bounce,
                        bounce, 0.0F, false, false);
            } else {
                int stars = SaveData.getCurrentStars(i);
                // Three slots at x-22, x and x+22; the first `stars` slots use sprite 379, the
                // rest 380.
                for (int k = 0; k < 3; k++) {
                    if (stars > k) {
                        com.rabbit.gbd.c_2.f.c(379, x - 22 + k * 22, y + 30, layer);
                    } else {
                        com.rabbit.gbd.c_2.f.c(380, x - 22 + k * 22, y + 30, layer);
                    }
                }
            }
        } else {
            Blinker.drawFlashingAlt(i + 400, 376, 377, x, y, layer, touchable);
            com.rabbit.gbd.c_2.f.c(381, x, y, layer);
        }
    }

    // Without the full version only a few unplayed levels are open per pass.
    private boolean tryClaimSlot(int i) {
        // Example without the full version: if levels 0 to 5 all score 0, levels 0 to 3 return
        // true as slotsUsed climbs to 4, and levels 4 and 5 return false; scored levels return
        // true without using a slot.
        boolean flag = true;
        if (!GameConfig.fullVersion && SaveData.getCurrentScore(i) == 0)
            if (slotsUsed < 4)
                slotsUsed++;
            else
                flag = false;
        return flag;
    }

    private void checkChange() {
        if (GameState.currentScreen != GameState.nextScreen)
        {
            // transitionState 2 means a fade-out has started, so fadeOut runs once per request;
            // the switch then waits for fadeComplete, which TransitionListener.b sets.
            if (GameState.transitionState != 2)
                fadeOut();
            if (GameState.fadeComplete)
                GameController.screenManager
                        .switchTo(GameState.nextScreen);
        }
    }

    private void fadeIn() {
        GameHelper.showBackgroundImage("menub.tex", 0, 0);
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        // Leaving state 2 lets checkChange start a fresh fade-out for the next request.
        GameState.transitionState = 1;
    }

    private void fadeOut() {
        com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
        GameState.transitionState = 2;
    }

    private void updateFrame() {
        GameController.adController.hideBanner();
        // Both this block and onTouch lock this screen, so the snapshot never interleaves with the
        // recording of a touch event.
        synchronized (this) {
            TouchInput.saveSnapshot();
        }
        GameHelper.updateFrameTimer();
        TamperGuard.verifyIntegrityAlt();
        advance(0.1F, 0.003F);
        tickSound();
        drawBackground();
        drawHeader();
        handleSelection();
        updateScroll();
        updatePulse();
        drawLevels();
        Banner.show();
        GemPools.update();
        SoundManager.playQueued();
        EventDispatcher.dispatchEvents();
        // checkChange runs last, so a request set by handleSelection starts its fade-out in the
        // same frame.
        checkChange();
    }

    private void tickSound() {
        // enter sets soundTimer to 0, so the record fires on the first frame and then once every
        // 2049 frames.
        soundTimer--;
        if (soundTimer < 0) {
            soundTimer = 2048;
            GameController.records.addRecord(28, 6, 0);
        }
    }

    private void drawBackground() {
        com.rabbit.gbd.c_2.f.a(
                WorldMapScreen.frameIds[GameState.world], 240,
                80, 3, 1.0F, 1.0F, 1.0F, 1.0F, 0.9F, 0.9F, 1.0F, false,
                false);
    }

    private void drawHeader() {
        Blinker.drawBreathing(13, 360, 361, 380, 680, 3, true);
    }

    private void handleSelection() {
        Blinker.update();
        switch (Blinker.lastType) {
            // 13 is the header button from drawHeader and also what the back key activates; both
            // lead to screen 4, the world map in ScreenManager.switchTo.
            case 13:
                GameHelper.setNextScreen(4);
                break;
        }
        resetSlots();
        // Because tryClaimSlot is checked before lastType, pressing a locked level's button never
        // matches.
        for (int i1 = 0; i1 < 40; i1++)
            if (tryClaimSlot(i1) && Blinker.lastType == i1 + 400) {
                GameState.level = i1;
                GameHelper.setNextScreen(6);
                break;
            }

        // Clearing the type consumes the press so it is not handled again on the next frame.
        Blinker.lastType = -1;
    }

    private void updateScroll() {
        GameHelper.updateTouchInput();
        if (GameHelper.isDragging()) {
            scrollX += GameHelper.getSmoothedValue();
            scrollTarget = 0;
        } else {
            // Snap to the nearest page once the drag ends.
            if (scrollTarget == 0) {
                // Example: scrollX 300 with a smoothed value of 5 gives stopX 400, and (400 + 240)
                // / 480 = 1, so the target is 480. Because 0 also means no target chosen, a snap
                // toward page 0 recomputes its target every frame.
                int stopX = scrollX + GameHelper.getSmoothedValue() * 20;
                scrollTarget = ((stopX + 240) / 480) * 480;
                if (scrollTarget < 0)
                    scrollTarget = 0;
                if (scrollTarget > 480)
                    scrollTarget = 480;
            }
            scrollX = (int) (scrollX + GameHelper.moveTowardLimited(scrollX,
                    scrollTarget, GameHelper.framesToTicks(16)));
        }
        // Overscroll is held to half a page, 240, beyond the pages at 0 and 480.
        if (scrollX < -240)
            scrollX = -240;
        if (scrollX > 720)
            scrollX = 720;
    }

    private void updatePulse() {
        pulseTime += pulseSpeed;
        // pulseTime % 0.36 minus 0.18, taken absolute, runs from 0.18 down to 0 and back, so the
        // scale swings between 0.8 and 0.98; at pulseTime 0.09 it is 0.89.
        pulseScale = Math.abs(pulseTime % 0.36F - pulseRange) + 0.8F;
        // page is 0 for scrollX below 240, 1 from 240 to 719, and 2 at the 720 limit, where
        // neither dot at x 210 or 240 pulses.
        int page = (scrollX + 240) / 480;
        for (int l = 0; l < 2; l++)
            if (l == page)
                com.rabbit.gbd.c_2.f.a(363, (l - 1) * 30 + 240, 650, 3, 1.0F, 1.0F,
                        1.0F, 1.0F, pulseScale, pulseScale, 0.0F, false, false);
            else
                com.rabbit.gbd.c_2.f.c(362, (l - 1) * 30 + 240, 650, 3);

    }

    private void drawLevels() {
        // Example: level 25 is row 1, column 1 of the second page, drawn at x 670 - scrollX and y
        // 280.
        touchable = GameHelper.isTapReleased();
        resetSlots();
        for (int k = 0; k < 5; k++) {
            for (int l = 0; l < 4; l++)
                drawLevel(k * 4 + l, l * 100 + 90 - scrollX, k * 100 + 180);

        }
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 4; col++)
                drawLevel((row * 4 + col) + 20, 90 + col * 100 - scrollX + 480, 180 + row * 100);
        }
    }

    private void resetSlots() {
        slotsUsed = 0;
    }

    public void enter() {
        soundTimer = 0;
        GameState.pendingAction = 0;
        // Acknowledging the request keeps checkChange from fading straight back out.
        GameState.currentScreen = GameState.nextScreen;
        scrollX = 0;
        scrollTarget = 0;
        // Opening on the second page when the current level is 20 or higher keeps that level's
        // button on screen.
        if (GameState.level >= 20) {
            scrollX = 480;
            scrollTarget = 480;
        }
        Blinker.reset();
        GemPools.resetAll();
        TouchInput.clearBuffers();
        GameHelper.resetState();
        SoundManager.playMusic(false);
        GameController.records.addRecord(28, 5, 0);
        fadeIn();
    }

    @Override
    public void update(float deltaTime) {
        updateFrame();
    }

    public void advance(float depth, float speed) {
        phase += GameHelper.frameScaled(speed);
        // A triangle wave between 1-depth and 1; with depth = 0.1 the bounce scale runs 0.9..1.0.
        bounce = Math.abs(phase % (2.0F * depth) - depth) - depth + 1.0F;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back acts like a tap on the header button, and the key is reported as handled.
                Blinker.activate(13);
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
        // Down, move and up go to recordPress, recordTap and recordRelease; other actions are
        // ignored, and false is always returned.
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
