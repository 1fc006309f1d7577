/*
 * Hosts the game as the Android activity: onCreate builds the GameController, the ad banner and
 * the MoreGamesManager, lifecycle calls pass to the manager along with the shared timer, and key
 * and touch input go to the controller. Ad callbacks reach the banner and the manager.
 */
package com.belbeza.GemsJourney;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGamesManager;
import com.belbeza.GemsJourney.save.GameConfig;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.activity.GameActivity;
import com.sanmaste.gogetit;
import com.yuihk.ads.Ad;
import com.yuihk.ads.AdListener;
import com.yuihk.ads.AdRequest.ErrorCode;

import java.util.Timer;

public class main extends GameActivity implements AdListener{
    
	private GameController game;
	private Timer timer;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because initialize takes it as the game listener; its constructor also
        // sets up the screen manager and record list.
        game = new GameController();
        this.initialize(this, game, 480, 800, 2, 2048);
        
        new gogetit(this);
        
        Gbd.display.configure(1, 8, 40);
        Gbd.sound.configure(2000, 4, 50);
        
        GameController.initAds(this, this);
        
        // The timer is created before the manager that takes it, and the same field is passed
        // again on resume and on ad dismiss.
        timer = new Timer();
        
        GameController.moreGames = new MoreGamesManager(this, this, timer);
        
    }
    
    
    
    @Override
    protected void onPause() {
    	if(null != GameController.moreGames) {
    		GameController.moreGames.onPause();
    	}
    	// The timer is cancelled only when the activity is finishing, not on an ordinary pause.
    	if(isFinishing())
    	{
    	    timer.cancel();
    	    timer = null;
    	}
    	
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	if(null != GameController.moreGames)
    	{
    	    GameController.moreGames.onResume(timer);
    	}
    	super.onResume();
    }

    @Override
	public void onDismissScreen(Ad ad) {
	    if(null != GameController.moreGames)
	    {
			GameController.moreGames.onDismissScreen(ad, timer);
	    }
	}


	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		if(null != GameController.moreGames)
		{
	    	GameController.moreGames.onFailedToReceiveAd(ad);
		}
	}
	
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	
	@Override
	public void onPresentScreen(Ad ad) {

	}


	@Override
	public void onReceiveAd(Ad ad) {
		GameController.adController.onAdReceived();
		if(null != GameController.moreGames)
		{
			GameController.moreGames.onReceiveAd(ad);
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// While an overlay is open, keys take the default Activity handling instead of reaching
		// the game.
		if(!GameConfig.overlayOpen)
			isHandled = game.handleKeyDown(keyCode, event);
		else
			isHandled = super.onKeyDown(keyCode, event);
		
		return isHandled;
}

@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		if(!GameConfig.overlayOpen)
			isHandled = game.handleKeyUp(keyCode, event);
		else
			isHandled = super.onKeyUp(keyCode, event);
		
		return isHandled;
}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Touches reach the game even with an overlay open; handleTouch rewrites the event to
		// virtual coordinates first.
		return game.handleTouch(event);
	}
  
}
