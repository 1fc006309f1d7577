/*
 * Owns one instance of each screen, built once in the constructor, and forwards frame updates and
 * input to whichever screen is current. switchTo maps a screen id to a screen and calls that
 * screen's entry method before making it current, so the new screen runs from the next update.
 * Screens call it through GameController.screenManager from their checkChange once a fade-out
 * completes. enter runs at startup: it loads saved progress and sound settings, registers the
 * TransitionListener whose flags the screens' fade checks read, and opens the title screen.
 */
package com.belbeza.GemsJourney.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.InputHandler;
import com.belbeza.GemsJourney.board.SelectionOverlay;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.PromptTimer;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.belbeza.GemsJourney.sprite.GemPools;
import com.rabbit.gbd.graphics.e_2;
import com.rabbit.gbd.utils.h;

public class ScreenManager implements InputHandler
{
  private InputHandler current = null;
  private MainMenuScreen mainMenu;
  private LevelMapScreen levelMap;
  private GameLoop gameLoop;
  private WorldMapScreen worldMap;
  private TitleScreen titleScreen;
  private TransitionListener listener = new TransitionListener(this);

  public ScreenManager()
  {
    GemPools.init();
    titleScreen = new TitleScreen();
    mainMenu = new MainMenuScreen();
    levelMap = new LevelMapScreen();
    gameLoop = new GameLoop();
    worldMap = new WorldMapScreen();
  }

  public static void releaseTextures()
  {
    // The loop covers only id 1.
    for (int imageId = 1; imageId <= 1; imageId++) {
      com.rabbit.gbd.c_2.f.b(imageId);
    }
    com.rabbit.gbd.c_2.f.e();
  }

  public void enter()
  {
    com.rabbit.gbd.c_2.f.a(
        com.rabbit.gbd.c_2.b.e(),
        com.rabbit.gbd.c_2.b.f(), 0,
        0, 0,
        0,
        e_2.RGB888);
    com.rabbit.gbd.c_2.f.a(0, false);
    SaveData.load();
    SoundManager.loadConfig();
    SoundManager.applyVolumes();
    com.rabbit.gbd.c_2.f.a(listener);
    com.rabbit.gbd.c_2.f.b("image/sprite.act");
    com.rabbit.gbd.c_2.f.b(0);
    // Statics outlive an exit that only finishes the activity; without this a restart keeps the
    // old request (9), and the menu's back key, asking for 9 again, would change nothing.
    GameHelper.setNextScreen(2);
    // TitleScreen.enter copies nextScreen into currentScreen, so this request is acknowledged as
    // soon as the switch runs.
    switchTo(2);
    GameController.adController.setEnabled(true);
    GameController.adController.requestAd(12);
    PromptTimer.startTimer();
    GameState.ready = false;
    com.rabbit.gbd.c_2.h.a(com.rabbit.gbd.c_2.c.a("font/help.fnt"), com.rabbit.gbd.c_2.c.a("font/help.png"), 0, false);
    SelectionOverlay.beginOverlay(1, 6);
  }

  @Override
  public void update(float deltaTime)
  {
    if (current != null)
      current.update(deltaTime);
  }

  public final void switchTo(int screenType)
  {
    // screenId is recorded even for ids with no case, and those leave the current screen
    // unchanged.
    GameState.screenId = screenType;
    switch (screenType) {
    default:
      break;
      case 2:
        titleScreen.enter();
        setCurrent(titleScreen);
        break;
      case 3:
        mainMenu.enter();
        setCurrent(mainMenu);
        break;
      case 4:
        worldMap.start();
        setCurrent(worldMap);
        break;
      case 5:
        levelMap.enter();
        setCurrent(levelMap);
        break;
      case 6:
        // When start returns false the previous screen stays current.
        if (gameLoop.start()) {
          setCurrent(gameLoop);
        }
        break;
      case 7:
        // Screen 7 reuses the same GameLoop instance through restart instead of start.
        gameLoop.restart();
        setCurrent(gameLoop);
        break;
      case 9:
        // Progress is saved before c_2.a.e() runs; acknowledging the request runs this once.
        GameState.currentScreen = 9;
        SaveData.save();
        com.rabbit.gbd.c_2.a.e();
        break;
    }
  }

  public final void setCurrent(InputHandler handler)
  {
    current = handler;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (current != null) {
      return current.onKeyDown(keyCode, event);
    }
    return false;
  }

  @Override
  public boolean onTouch(MotionEvent event)
  {
	  if (current != null){
		  // The screen's own result is dropped, and false is returned either way.
		  current.onTouch(event);
	  }
	  return false;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (current != null) {
      return current.onKeyUp(keyCode, event);
    }
    return false;
  }

  public final void render()
  {
    // render reads the frame delta itself, while update takes it from the caller; both forward to
    // the same current screen.
    float deltaTime = h.a();
    if (current != null) {
      current.update(deltaTime);
    }
  }
}
