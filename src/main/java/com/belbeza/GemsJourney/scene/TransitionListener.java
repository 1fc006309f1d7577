/*
 * a() sets fading and clears fadeComplete, and b() does the reverse and hides sprite 0; the
 * screens' checkChange and TitleScreen's checkIntro read these flags.
 */
package com.belbeza.GemsJourney.scene;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;

class TransitionListener implements com.rabbit.gbd.graphics.a.d
{
  final ScreenManager manager;

  TransitionListener(ScreenManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void a()
  {
    GameState.fading = true; GameState.fadeComplete = false;
  }

  @Override
  public void b()
  {
    GameState.fadeComplete = true; GameState.fading = false;
    GameHelper.hideSprite(0);
  }
}
