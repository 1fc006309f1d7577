/*
 * Keeps the player's settings and per-level progress in static fields and moves them to and from
 * two app files, Config.ini and Level.ini, as fixed-size little-endian byte images. load resets
 * everything to defaults, decodes each file it can open (or writes the defaults when it cannot),
 * then reports any progress thresholds reached; save re-encodes and rewrites both files. Encoding
 * and decoding share one cursor, buffer plus position, which each load/save helper first points at
 * its own byte array, so those helpers must not interleave. Score queries and recordScore pick one
 * of five per-mode array sets by a mode number 0 to 4.
 */
package com.belbeza.GemsJourney.save;

import android.app.Activity;

import com.MoreGames.API.StatReporter;
import com.belbeza.GemsJourney.SaveFile;
import com.rabbit.gbd.Engine;

public class SaveData {
    /**
     * Format marker stored first in Config.ini; save only writes while it equals 1001.
     */
    public static int version = 1001;
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static boolean hintOn = true;
    /**
     * Bitmask of thresholds already reported, one bit per reportFlags entry.
     */
    public static int unlockFlags = 0;
    public static int coins = 0;
    public static int gems = 0;
    public static int lives = 0;
    public static int stars = 0;

    /**
     * Five sets of three arrays, one set per mode, each indexed by level 0 to 39: last score, best
     * score and best stars. A last score of 0 counts as an unplayed level.
     */
    public static int[] scores0 = new int[40];
    public static int[] bestScores0 = new int[40];
    public static int[] bestStars0 = new int[40];
    public static int[] scores1 = new int[40];
    public static int[] bestScores1 = new int[40];
    public static int[] bestStars1 = new int[40];
    public static int[] scores2 = new int[40];
    public static int[] bestScores2 = new int[40];
    public static int[] bestStars2 = new int[40];
    public static int[] scores3 = new int[40];
    public static int[] bestScores3 = new int[40];
    public static int[] bestStars3 = new int[40];
    public static int[] scores4 = new int[40];
    public static int[] bestScores4 = new int[40];
    public static int[] bestStars4 = new int[40];
    
    /**
     * 27 bytes: version int (4), three bools (1 each) and five ints (4 each), in the order
     * saveConfig writes them.
     */
    private static byte[] configBuffer = new byte[0x1b];
    /**
     * 2400 bytes: 40 levels times 15 ints times 4 bytes, grouped by level and then by mode.
     */
    private static byte[] levelBuffer = new byte[0x960];
    /**
     * Shared cursor for the read/write helpers: buffer is whichever array the current load/save
     * step selected, and position is the next byte index in it.
     */
    private static byte[] buffer;
    private static int position;
    /**
     * Output of setProgress: the mode, and the level within it, for a flat level number.
     */
    private static int stage;
    private static int stageOffset;
    
    /**
     * Index-aligned with stageThresholds and reportUrls: entry i is the unlockFlags bit set when
     * threshold i is reached.
     */
    public static final int[] reportFlags = {1, 2, 4, 8, 16};
    /**
     * Flat level numbers counted from 1; reportReachedThresholds subtracts 1 before converting
     * them with setProgress.
     */
    public static final int[] stageThresholds = {20, 40, 70, 100, 120};
    /**
     * Report address prefixes; reportEvent appends the app's package name to the chosen entry.
     */
    public static final String[] reportUrls = {
        "http://www.stats.example/w/BasCount/cust1?pd=",
        "http://www.stats.example/w/BasCount/cust2?pd=",
        "http://www.stats.example/w/BasCount/cust3?pd=",
        "http://www.stats.example/w/BasCount/cust4?pd=",
        "http://www.stats.example/w/BasCount/cust5?pd=",
    };
    
    /**
     * Last score of one level; any mode other than 1 to 4 falls back to the mode 0 array. A level
     * outside 0 to 39 throws ArrayIndexOutOfBoundsException.
     */
    public static int getScore(int mode, int level) {
        switch (mode) {
            case 1: return scores1[level];
            case 2: return scores2[level];
            case 3: return scores3[level];
            case 4: return scores4[level];
            default: return scores0[level];
        }
    }
    
    public static void load() {
        SaveFile saveFile = new SaveFile();
        // Defaults come first so that a missing file leaves its fields at default values; reset
        // also encodes those defaults into both buffers.
        reset();
        Activity activity = (Activity)Engine.context;
        
        if (saveFile.openForReading(activity, "Config.ini")) {
            // The file bytes replace the buffer contents, and loadConfig then decodes them field
            // by field.
            saveFile.readBytes(configBuffer);
            loadConfig();
            saveFile.closeInput();
        } else {
            // No saved config yet: write the defaults
            saveConfig();
            if (saveFile.openForWriting(activity, "Config.ini")) {
                // saveConfig left buffer pointing at configBuffer, so the defaults just encoded
                // are what gets written.
                saveFile.writeBytes(buffer);
                saveFile.closeOutput();
            }
        }
        if (saveFile.openForReading(activity, "Level.ini")) {
            saveFile.readBytes(levelBuffer);
            loadLevels();
            saveFile.closeInput();
        } else {
            // Same fallback for levels: encode the zeroed arrays and create Level.ini from them.
            saveLevels();
            if (saveFile.openForWriting(activity, "Level.ini")) {
                saveFile.writeBytes(buffer);
                saveFile.closeOutput();
            }
        }
        // Runs after both files are decoded so the checks see the stored scores and the stored
        // unlockFlags.
        reportReachedThresholds();
    }
    
    public static int getStageCount(int mode) {
        // Every mode has 40 levels, the length of each per-mode array.
        return 40;
    }
    
    /**
     * Any played level (nonzero last score) is open whatever precedes it. Example with nothing
     * played: level 3 counts 4 unplayed levels and is open, level 4 counts 5 and is locked. The
     * stage argument is passed on as the mode.
     */
    public static boolean isUnlocked(int stage, int level) {
        // Levels past the 40th are never open.
        if (level >= getStageCount(stage))
        	return false;
    	if (getScore(stage, level) != 0)
    		return true;
    	if (level >= getStageCount(stage))
    		return false;
    	
    	// A level stays open while at most four levels up to it are unplayed
    	int lockedCount = 0;
    	for (int i = 0; i <= level; i++) {
    		if (getScore(stage, i) == 0)
    			lockedCount++;
    	}
    	return lockedCount <= 4;
    }
    
    /**
     * Splits a flat level index into stage and stageOffset by subtracting 40 per stage: 99 becomes
     * stage 2, offset 19 after two subtractions. Results are left in the static fields, not
     * returned.
     */
    public static void setProgress(int flatLevel) {
    	SaveData.stageOffset = flatLevel;
    	SaveData.stage = 0;
    	
    	while (SaveData.stageOffset >= getStageCount(SaveData.stage)) {
    		SaveData.stageOffset -= getStageCount(SaveData.stage);
    		SaveData.stage++;
    	}
    }
    
    /**
     * Uses the mode in GameState.world, with the same fallback to mode 0 as getScore.
     */
    public static int getCurrentScore(int level) {
        return getScore(GameState.world, level);
    }
    
    /**
     * Best stars, not the last run's; an unknown world reads mode 0.
     */
    public static int getCurrentStars(int level) {
    	switch (GameState.world) {
    	    case 1: return bestStars1[level];
    	    case 2: return bestStars2[level];
    	    case 3: return bestStars3[level];
    	    case 4: return bestStars4[level];
    	    default: return bestStars0[level];
    	}
    }
    
    /**
     * Sums best stars over all 40 levels; an unknown mode adds nothing and returns 0, unlike
     * getScore's fallback to mode 0.
     */
    public static int totalStars(int mode) {
        int total = 0;
        for (int i = 0; i < 40; i++) {
            int stars = 0;
            switch (mode) {
                case 0: stars = bestStars0[i]; break;
                case 1: stars = bestStars1[i]; break;
                case 2: stars = bestStars2[i]; break;
                case 3: stars = bestStars3[i]; break;
                case 4: stars = bestStars4[i]; break;
            }
            total += stars;
        }
        return total;
    }
    
    /**
     * Always overwrites the last score, but best score and best stars only rise, each compared on
     * its own, so a run can raise stars without raising the score. An unknown world records
     * nothing, and nothing reaches disk until save is called.
     */
    public static void recordScore(int level, int score, int stars) {
    	switch (GameState.world) {
    	case 0:
			scores0[level] = score;
			if (bestScores0[level] < score) {
				bestScores0[level] = score;
			}
			if (bestStars0[level] < stars) {
				bestStars0[level] = stars;
			}
	        break;
    	case 1:
    		scores1[level] = score;
			if (bestScores1[level] < score) {
				bestScores1[level] = score;
			}
			if (bestStars1[level] < stars) {
				bestStars1[level] = stars;
			}
    		break;
    	case 2:
    		scores2[level] = score;
			if (bestScores2[level] < score) {
				bestScores2[level] = score;
			}
			if (bestStars2[level] < stars) {
				bestStars2[level] = stars;
			}
    		break;
    	case 3:
    		scores3[level] = score;
			if (bestScores3[level] < score) {
				bestScores3[level] = score;
			}
			if (bestStars3[level] < stars) {
				bestStars3[level] = stars;
			}
    		break;
    	case 4:
    		scores4[level] = score;
			if (bestScores4[level] < score) {
				bestScores4[level] = score;
			}
			if (bestStars4[level] < stars) {
				bestStars4[level] = stars;
			}
    		break;
    	}
    }
    
    public static void setCoins(int value) {
        coins = value;
    }
    
    /**
     * Thresholds 20, 40, 70, 100 and 120 map to stage 0 offset 19, stage 0 offset 39, stage 1
     * offset 29, stage 2 offset 19 and stage 2 offset 39. Each one whose level is open goes to
     * reportEvent, which skips bits already set.
     */
    private static void reportReachedThresholds() {
    	for (int i = 0; i < 5; i++) {
    		// setProgress overwrites the shared stage and stageOffset fields that the next line
    		// reads.
    		setProgress(stageThresholds[i] - 1);
    		if (!isUnlocked(stage, stageOffset))
    			continue;
    		reportEvent(reportFlags[i], reportUrls[i]);
    	}
    }
    
    /**
     * Returns early when all bits of id are already in unlockFlags, so each flag is reported once.
     */
    public static void reportEvent(int id, String url) {
    	if ((unlockFlags & id) == id)
    		return;
    	
    	// The bit is set before reporting, and the save that follows writes it to Config.ini
    	// (subject to save's version check), so a later load skips it.
    	unlockFlags |= id;
    	Activity activity = (Activity)Engine.context;
    	StatReporter.report(activity, url + activity.getPackageName());
    	save();
    }
    
    /**
     * Counts levels with a nonzero last score; an unknown mode counts 0.
     */
    public static int countPlayed(int mode) {
        int played = 0;
        for (int i = 0; i < 40; i++) {
            int score = 0;
            switch (mode) {
                case 0: score = scores0[i]; break;
                case 1: score = scores1[i]; break;
                case 2: score = scores2[i]; break;
                case 3: score = scores3[i]; break;
                case 4: score = scores4[i]; break;
            }
            if (score != 0) {
                played++;
            }
        }
        return played;
    }
    
    /**
     * Rewrites both files from the current fields. Each file's encode step runs right before its
     * write because both steps share buffer; encoding levels before writing Config.ini would write
     * level bytes there.
     */
    public static void save() {
        // While version holds any other value, such as one read from Config.ini, nothing is
        // written.
        if (SaveData.version != 1001)
        	return;
        
        SaveFile saveFile = new SaveFile();
        Activity activity = (Activity)Engine.context;
        
        if (saveFile.openForWriting(activity, "Config.ini")) {
        	saveConfig();
            saveFile.writeBytes(buffer);
            saveFile.closeOutput();
        }
        if (saveFile.openForWriting(activity, "Level.ini")) {
        	saveLevels();
            saveFile.writeBytes(buffer);
            saveFile.closeOutput();
        }
    }
    
    /**
     * Restores defaults and encodes them into both buffers; afterwards buffer points at
     * levelBuffer.
     */
    private static void reset() {
    	SaveData.version = 1001;
    	SaveData.soundOn = true;
    	SaveData.musicOn = true;
    	SaveData.hintOn = true;
    	SaveData.unlockFlags = 0;
    	SaveData.coins = 0;
    	SaveData.gems = 0;
    	SaveData.lives = 0;
    	SaveData.stars = 0;
    	saveConfig();
    	
    	for (int i = 0; i < 40; i++) {
    		scores0[i] = 0;
    		bestScores0[i] = 0;
    		bestStars0[i] = 0;
    		scores1[i] = 0;
    		bestScores1[i] = 0;
    		bestStars1[i] = 0;
    		scores2[i] = 0;
    		bestScores2[i] = 0;
    		bestStars2[i] = 0;
    		scores3[i] = 0;
    		bestScores3[i] = 0;
    		bestStars3[i] = 0;
    		scores4[i] = 0;
    		bestScores4[i] = 0;
    		bestStars4[i] = 0;
    	}
    	saveLevels();
	}
    
    /**
     * Field order must match saveConfig byte for byte. The sound and music flags are also pushed
     * to Engine.audio here.
     */
    private static void loadConfig() {
    	position = 0;
    	buffer = configBuffer;
    	SaveData.version = readInt();
    	SaveData.soundOn = readBool();
    	SaveData.musicOn = readBool();
    	SaveData.hintOn = readBool();
    	SaveData.unlockFlags = readInt();
    	SaveData.coins = readInt();
    	SaveData.gems = readInt();
    	SaveData.lives = readInt();
    	SaveData.stars = readInt();
    	Engine.audio.setSoundEnabled(SaveData.soundOn);
    	Engine.audio.setMusicEnabled(SaveData.musicOn);
    }
    
    private static void saveConfig() {
    	position = 0;
    	buffer = configBuffer;
    	writeInt(SaveData.version);
    	writeBool(SaveData.soundOn);
    	writeBool(SaveData.musicOn);
    	writeBool(SaveData.hintOn);
    	writeInt(SaveData.unlockFlags);
    	writeInt(SaveData.coins);
    	writeInt(SaveData.gems);
    	writeInt(SaveData.lives);
    	writeInt(SaveData.stars);
    }
    
    /**
     * Reads 15 ints per level in the same interleaved order saveLevels writes: for each mode 0 to
     * 4, last score, best score, best stars.
     */
    private static void loadLevels() {
    	position = 0;
        buffer = levelBuffer;
        
    	for (int i = 0; i < 40; i++) {
    		scores0[i] = readInt();
    		bestScores0[i] = readInt();
    		bestStars0[i] = readInt();
    		scores1[i] = readInt();
    		bestScores1[i] = readInt();
    		bestStars1[i] = readInt();
    		scores2[i] = readInt();
    		bestScores2[i] = readInt();
    		bestStars2[i] = readInt();
    		scores3[i] = readInt();
    		bestScores3[i] = readInt();
    		bestStars3[i] = readInt();
    		scores4[i] = readInt();
    		bestScores4[i] = readInt();
    		bestStars4[i] = readInt();
    	}
    }
    
    private static void saveLevels() {
    	position = 0;
        buffer = levelBuffer;
        
    	for (int i = 0; i < 40; i++) {
    		writeInt(scores0[i]);
    		writeInt(bestScores0[i]);
    		writeInt(bestStars0[i]);
    		writeInt(scores1[i]);
    		writeInt(bestScores1[i]);
    		writeInt(bestStars1[i]);
    		writeInt(scores2[i]);
    		writeInt(bestScores2[i]);
    		writeInt(bestStars2[i]);
    		writeInt(scores3[i]);
    		writeInt(bestScores3[i]);
    		writeInt(bestStars3[i]);
    		writeInt(scores4[i]);
    		writeInt(bestScores4[i]);
    		writeInt(bestStars4[i]);
    	}
    }
    
    private static boolean readBool() {
    	// Only a byte equal to 1 reads as true; any other value is false.
    	return (buffer[SaveData.position++] == 1) ? true : false;
    }
    
    // Little-endian 32-bit int
    private static int readInt() {
    	int b0 = buffer[SaveData.position++];
    	int b1 = buffer[SaveData.position++];
    	int b2 = buffer[SaveData.position++];
    	int b3 = buffer[SaveData.position++];
    	// Masking with 0xff undoes the sign extension of Java bytes: bytes FF FF FF FF give -1,
    	// and E9 03 00 00 give 1001.
    	return (b0 & 0xff) | (b1 & 0xff) << 8 | (b2 & 0xff) << 16 | (b3 & 0xff) << 24;
    }
    
    private static void writeBool(boolean value) {
    	if (value) {
            buffer[SaveData.position++] = 1;
        } else {
            buffer[SaveData.position++] = 0;
        }
    }
    
    private static void writeInt(int value) {
    	// Lowest byte first, matching readInt: 1001 (0x3E9) is written as E9 03 00 00.
    	buffer[SaveData.position++] = (byte)(value & 0xff);
    	buffer[SaveData.position++] = (byte)(value >> 8 & 0xff);
    	buffer[SaveData.position++] = (byte)(value >> 16 & 0xff);
    	buffer[SaveData.position++] = (byte)(value >> 24 & 0xff);
    }
}
