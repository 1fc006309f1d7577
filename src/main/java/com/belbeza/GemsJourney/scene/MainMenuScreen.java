/*
 * Runs the main menu: each frame it shows the ad banner, snapshots touch input, draws two
 * breathing buttons plus the sound and music buttons, turns the pressed button type into an
 * action, and lets checkChange fade out and switch once a new screen is requested. Button 1
 * requests screen 4, the back key activates 14, which requests screen 9, and 201 opens the market
 * page. enter clears screen state, then fades in unless the title screen has just done so.
 */
package com.belbeza.GemsJourney.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.InputHandler;
import com.belbeza.GemsJourney.game.Banner;
import com.belbeza.GemsJourney.game.Blinker;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TamperGuard;
import com.belbeza.GemsJourney.game.TouchInput;
import com.belbeza.GemsJourney.save.GameState;

public class MainMenuScreen implements InputHandler
{

  @Override
  public void update(float deltaTime)
  {
    updateFrame();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;
    switch (keyCode) {
      default:
        handled = false;
        break;
      case KeyEvent.KEYCODE_BACK:
        // Back is reported as a press of type 14 and acted on in the next handleSelection.
        Blinker.activate(14);

        break;
    }
    return handled;
  }

  @Override
  public boolean onTouch(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      synchronized (this) {
        TouchInput.recordPress(x, y);
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      synchronized (this) {
        TouchInput.recordTap(x, y);
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_UP) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      synchronized (this) {
        TouchInput.recordRelease(x, y);
      }
    }
    return false;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return false;
  }

  private void checkChange()
  {
    if (GameState.currentScreen != GameState.nextScreen)
    {
      if (GameState.transitionState != 2)
        fadeOut();
      if (GameState.fadeComplete)
        GameController.screenManager.switchTo(GameState.nextScreen);
    }
  }

  private void enterMenu()
  {
    GameState.transitionState = 1;

    // TitleScreen.enter sets skipFade after showing menua.tex with the same fade, so the first
    // entry after the title skips it once; later entries fade in.
    if (GameState.skipFade == true) {
      GameState.skipFade = false;
    }
    else {
      GameHelper.showBackgroundImage("menua.tex", 0, 0);
      com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
    }

  }

  private void fadeOut()
  {
    GameState.transitionState = 2;

    com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
  }

  private void updateFrame()
  {
    GameController.adController.showBanner();
    synchronized (this) {
      TouchInput.saveSnapshot();
    }
    GameHelper.updateFrameTimer();

    TamperGuard.verifyIntegrity();

    drawMenuButtons();
    handleButtons();

    Banner.show();
    SoundManager.playQueued();
    checkChange();
  }

  private void drawMenuButtons()
  {
    Blinker.drawBreathing(1, 506, 509, 240, 400, 3, true);

    Blinker.drawBreathing(201, 508, 509, 240, 520, 3, true);


    int soundOrg = 670;

    // The sound and music buttons move from y 670 to y -48 when isBannerReady reports true.
    if (GameController.adController.isBannerReady())
      soundOrg = -48;

    GameHelper.drawSoundButton(360, soundOrg, 3, true);
    GameHelper.drawMusicButton(430, soundOrg, 3, true);
  }

  private void handleButtons()
  {
    Blinker.update();
    switch (Blinker.lastType) {
      case 1:
        GameHelper.setNextScreen(4);
        break;
      case 2:
        GameController.showMoreGames();
        // Resetting after showMoreGames clears Blinker and the touch buffers and re-acknowledges
        // the current screen.
        resetScreenState();
        break;
      case 5:
        GameHelper.toggleSound();
        break;
      case 6:
        GameHelper.toggleMusic();
        break;
      case 14:
        GameHelper.setNextScreen(9);
        break;

      case 201:
        GameHelper.openMarketForApp();
        break;
    }

    // Any press, even of a type with no case above, runs these two calls before the type is
    // cleared.
    if (Blinker.lastType != -1) {
      com.MoreGames.API.b.a(false);
      GameController.setSoundEnabled(false);
    }
    Blinker.lastType = -1;
  }

  private void resetScreenState()
  {
    GameState.pendingAction = 0;
    GameState.currentScreen = GameState.nextScreen;
    Blinker.reset();
    TouchInput.clearBuffers();
  }

  public void enter()
  {
    resetScreenState();
    enterMenu();
  }
}
