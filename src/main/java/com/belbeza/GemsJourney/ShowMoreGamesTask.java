/*
 * Opens the MoreGames activity on the app handler thread, hides the banner, and flags
 * returnFromMoreGames so GameController.resume shows it again.
 */
package com.belbeza.GemsJourney;

import android.app.Activity;
import android.content.Intent;

import com.MoreGames.API.MoreGames;
import com.rabbit.gbd.Gbd;

class ShowMoreGamesTask implements Runnable {
	@Override
	public void run()
	{
		Activity host = (Activity) Gbd.app;
	       Intent intent = new Intent(host, MoreGames.class);
	       host.startActivity(intent);
	       GameController.adController.hide();
	       GameController.returnFromMoreGames = true;
	}
}
