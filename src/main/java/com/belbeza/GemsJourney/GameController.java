package com.belbeza.GemsJourney;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGamesCallback;
import com.MoreGames.API.MoreGamesManager;
import com.MoreGames.API.MoreGamesRegistry;
import com.belbeza.GemsJourney.ads.AdBanner;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.scene.ScreenManager;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.listener.GameListener;
import com.rabbit.gbd.utils.AudioUtils;
import com.rabbit.gbd.utils.Logger;
import com.yuihk.ads.AdListener;

import javax.microedition.khronos.opengles.GL10;

/**
 * Receives input and events from the framework. Updates and renders
 * the game loop.
 */
public class GameController implements MoreGamesCallback, GameListener {
	
	  /**
	   * Static so ShowMoreGamesTask and the ad callbacks in main reach the same banner. It stays
	   * null until initAds runs, which is why pause and start check it.
	   */
	  public static AdBanner adController;
	  public static MoreGamesManager moreGames = null;
	  public static ScreenManager screenManager;
	  public static RecordList records;
	  /**
	   * Set when the more games screen is shown, and cleared by the next resume once the banner is
	   * shown again.
	   */
	  public static boolean returnFromMoreGames = false;
	  
	  public static void initAds(Activity theActivity, AdListener theAdListener)
	  {
	  	adController = new AdBanner(theActivity, theAdListener);
	  }
	  
	  public static void setSoundEnabled(boolean soundEnabled)
	  {
	  	if( moreGames != null )
	  	{
	  		moreGames.setSoundEnabled(soundEnabled);
	  	}
	  }
	   
	  public static void showMoreGames()
	  {
		  // The handler may be null, and then the request is dropped. Posting runs the task on the
		  // handler's thread, not the caller's.
		  Handler handler = Gbd.app.getHandler();
		  if( handler != null )
		  {
			  handler.post(new ShowMoreGamesTask());
		  }
	  }

	  
	  public static void stopMoreGames()
	  {
	  	if( moreGames != null )
	    {
	    	moreGames.stop();
	    }
	  }
	  
	/**
	 * Constructor.
	 */
	public GameController() {
		// These fields are static, so each new controller replaces the screen manager and record
		// list for the whole app.
		screenManager = new ScreenManager();	
		records = new RecordList();
		// Seeding from the clock gives a different random sequence on each launch.
		com.rabbit.gbd.math.MathUtils.random.setSeed(System.nanoTime());  
		
      // Registers this instance as the more games callback.
      MoreGamesRegistry.setCallback(this);
      
	}

	/**
	 * Handle input.
	 * 
	 * @param keyCode
	 *            Key's code.
	 * @param event
	 *            Key up, down, or other type of event.
	 * @return true if key was handled.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return screenManager.onKeyDown(keyCode, event);
	}

	/**
	 * Handle input.
	 * 
	 * @param keyCode
	 *            Key's code.
	 * @param event
	 *            Key up, down, or other type of event.
	 * @return true if key was handled.
	 */
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		return screenManager.onKeyUp(keyCode, event);
	}

	/**
	 * Touch event. The touch position is converted to game coordinates first.
	 * 
	 * @param event
	 *            Touch event to handle.
	 * @return true if event was handled.
	 */
	public boolean handleTouch(MotionEvent event) {
		// The event's own coordinates are overwritten in place, so screens get virtual positions
		// and any later reader of this event sees them too.
		event.setLocation(Gbd.graphics.toVirtualX(event.getX()), Gbd.graphics.toVirtualY(event.getY()));

		return screenManager.onTouch(event);
	}

	/**
	 * Enter the program.
	 */
	@Override
	public void create() {
		screenManager.enter();
		Logger.setEnabled(false);
	}

	/**
	 * Update the display.
	 */
	@Override
	public void render() {
		screenManager.render();
	}

	/**
	 * Called when the size of the surface changes.
	 * 
	 * @param gl
	 *            Graphics library.
	 * @param width
	 *            Width of the screen.
	 * @param height
	 *            Height of the screen.
	 */
	@Override
	public void resize(GL10 gl, int width, int height) {
	}

	/**
	 * Pauses the ad banner and the audio when the activity is paused.
	 */
	@Override
	public void pause() {
		if (adController != null) {
			adController.pause();
		}
		GameState.paused = true;
		AudioUtils.pause();

	}

	/**
	 * Shows the ad banner again after returning from the more games screen
	 * and resumes the audio when the activity is resumed.
	 */
	@Override
	public void resume() {
		// Only the first resume after the more games screen shows the banner again. The flag is
		// then cleared, so later resumes leave the banner alone.
		if (returnFromMoreGames && adController != null) {
			adController.show();
			returnFromMoreGames = false;
		}
		// Countdown times are reset on every resume, not only after the more games screen.
		CountdownClock.resetTimes();
		GameState.resumed = true;
		AudioUtils.resume();
		try {
			Thread.sleep(6);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the ad banner when the activity is started again.
	 */
	@Override
	public void start() {
		if (adController != null) {
			adController.start();
		}
	}

	@Override
	public void onClosed() {

	}

	@Override
	public void onReady() {
				
		if(null != moreGames)
		{
			moreGames.start("YOUR_APP_ID");
		}
	}
}
