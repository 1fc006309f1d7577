/*
 * Batches sound effects: queueSound only sets a flag per index, and playQueued later plays each
 * flagged sound once, in index order, then clears every flag. Repeated requests for one sound
 * before playQueued therefore collapse into a single playback. Each sound takes its id and volume
 * from parallel tables, and either a fixed channel or the next of six rotating channels. playMusic
 * chooses between two looping tracks on channel 0 by GameState.screenId, restarting only when the
 * choice changes or force is set.
 */
package com.belbeza.GemsJourney.game;

import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.rabbit.gbd.Engine;

public class SoundManager {

	private static int sfxCount = 0;
	private static int channelIndex = 0;
	/**
	 * One pending flag per sound index; queueSound sets it and clearQueue resets it.
	 */
	private static boolean[] queuedFlags = new boolean[40];

	private static final int soundIds[] = new int[]{ 
			0, 
			1, 
			2, 
			3, 
			4, 
			5, 
			6, 
			7, 
			8, 
			9, 
			10, 
			11, 
			12, 
			13, 
			14, 
			15, 
			16, 
			17, 
			18, 
			19, 
			20, 
			21, 
			22, 
			23, 
			24, 
			25, 
			26 
	};

	/**
	 * Gain passed as the last playSound argument, indexed the same way as queuedFlags.
	 */
	private static final float sfxVolumes[] = new float[]{
		1.0f,	//0,	
		2.0f,	//1,	
		1.0f,	//2,	
		0.8f,	//3,	
		1.0f,	//4,	
		1.0f,	//5,	
		1.0f,	//6,	
		1.0f,	//7,	
		1.5f,	//8,	
		1.0f,	//9,	
		1.0f,	//10,	
		1.0f,	//11,	
		1.0f,	//12,	
		1.0f,	//13,	
		1.0f,	//14,	
		1.0f,	//15,	
		1.0f,	//16,	
		1.0f,	//17,	
		1.0f,	//18,	
		1.0f,	//19,	
		1.0f,	//20,	
		2.0f,	//21,	
		2.0f,	//22,	
		2.0f,	//23,	
		2.0f,	//24,	
		2.0f,	//25,		
		1.0f,	//26,		
		1.0f,	//27,		
		1.0f,	//28,		
		1.0f	//29,		
	};

	// fixed channel per sound; -1 uses the next rotating channel
	private static final int fixedChannels[] = new int[]{ 
			-1,//0, 
			-1,//1, 
			-1,//2, 
			 0,//3, 
			 1,//4, 
			-1,//5 
			-1,//6, 
			-1,//7, 
			-1,//8, 
			-1,//9, 
			-1,//10 
			-1,//11 
			-1,//12 
			-1,//13 
			-1,//14 
			-1,//15 
			-1,//16 
			-1,//17 
			-1,//18 
			-1,//19 
			-1,//20 
			-1,//21 
			-1,//22 
			-1,//23 
			-1,//24 
			-1,//25 
			-1,//26 
			-1,//27 
			-1,//28 
			-1//29 

	};

	/**
	 * This is -1 until playMusic first runs, then 1 for the game track or 2 for the menu track. It
	 * is compared so that an unchanged track is not restarted.
	 */
	private static int musicTrack = -1;

	public SoundManager(){
	};

	public static void loadConfig() {
		Engine.audio.loadSoundConfig("audio/sound.cfg", 1);
	}

	public static void queueSound(final int index) {
		queuedFlags[index] = true;
	}

	public static void playMusic(boolean force) {
		if (GameState.screenId == 6) {
			if (musicTrack != 1 || force) {
				Engine.audio.stop(0);
				Engine.audio.playMusic(0, "audio/bgm_game.ogg", true);
				Engine.audio.setVolume(0, 0.6F);
			}
			musicTrack = 1;
		} else {
			if (musicTrack != 2 || force) {
				Engine.audio.stop(0);
				Engine.audio.playMusic(0,"audio/bgm_menu.ogg", true);
				Engine.audio.setVolume(0, 0.8F);
			}
			musicTrack = 2;
		}
	}

	public static void clearQueue() {
		for (int i=0; i<40; i++) {
			queuedFlags[i] = false;
		}
	}

	/**
	 * Turns effects and music on or off from SaveData; it sets no volume levels.
	 */
	public static void applyVolumes() {
		Engine.audio.setSoundEnabled(SaveData.soundOn);
		Engine.audio.setMusicEnabled(SaveData.musicOn);
	}

	public static void playQueued() {

		for (int i=0; i<40; i++) {
			if (queuedFlags[i]) {
				// The rotation advances for every played sound, fixed-channel ones included.
				// channelIndex stays in 0..5, so rotating sounds use channels 2 to 7, apart from
				// fixed channels 0 and 1.
				advanceChannel();
				if (fixedChannels[i] != -1) {
					Engine.audio.playSound( 
							fixedChannels[i], 
							soundIds[i],
							false,
							1.0f,
							sfxVolumes[i]
							);
				} else {
					Engine.audio.playSound(
							channelIndex+2,
							soundIds[i],
							false,
							1.0f,
							sfxVolumes[i]
							);
				}				
			}
		}
		// Clearing afterwards means each sound queued before this call plays at most once.
		clearQueue();
	}

	private static void advanceChannel() {
		channelIndex++;
		// This wraps 5 back to 0: from 5, 6 % 6 gives 0, so the next rotating sound goes to
		// channel 2.
		channelIndex = channelIndex % 6;
	}

}
