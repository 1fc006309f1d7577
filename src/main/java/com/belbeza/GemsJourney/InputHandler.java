package com.belbeza.GemsJourney;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Input callbacks and the per-frame update. The boolean methods return true when the input was
 * handled.
 */
public interface InputHandler {

  public boolean onKeyDown(int keyCode, KeyEvent event);

  public boolean onKeyUp(int keyCode, KeyEvent event);
  
  public boolean onTouch(MotionEvent event);
  
  public void update(final float deltaTime);

}
