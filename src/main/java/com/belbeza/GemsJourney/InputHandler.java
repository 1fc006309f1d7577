package com.belbeza.GemsJourney;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Input callbacks. The boolean methods return true when the input was handled.
 */
public interface InputHandler {

  public boolean onKeyDown(int keyCode, KeyEvent event);

  public boolean onKeyUp(int keyCode, KeyEvent event);
  
  public boolean onTouch(MotionEvent me);
  
  public void onScroll(final float distanceY);

}
