/*
 * Works through GameController.records, the queue of pending game events, once per call. Each
 * LevelRecord's stage value picks an action, and its other getters supply that action's arguments.
 * Most actions queue a sound through SoundManager, which only sets a flag until
 * SoundManager.playQueued runs, and spawn an effect through GemPools.boosters[0]. A few actions
 * change the scene, start a Transition, or add to Board.score and Board.scrollLeft. Records added
 * while the loop runs are handled in the same call, before the whole list is emptied at the end.
 */
package com.belbeza.GemsJourney.game;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.LevelRecord;
import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.Transition;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.sprite.GemPools;

public class EventDispatcher {

	//Handles every queued event, then clears the queue.
	public static void dispatchEvents() {

		int i;
		int count = GameController.records.size();
		// the count is read again after each event, since handling one may queue more
		for (i=0; i<count; count = GameController.records.size(), i++) {
			LevelRecord record = GameController.records.get(i);

			// The record's getters are reused as event fields: getStage gives the event type,
			// while getMoves, getScore, getTime (narrowed to int), getStars and getBonus give the
			// values passed on to spawn.
			int eventType = record.getStage();
			int startY = record.getMoves();
			int trgStartX = record.getScore();
			int trgStartY = (int) record.getTime();
			int lifeTime = record.getStars();
			int radius = record.getBonus();

			// Types with no case are skipped but still cleared at the end. Most spawns subtract
			// Board.bonusCount and Board.specialCount from the last two record values. Cases 28,
			// 29, 30 and 40 to 50 pass those values unchanged or use fixed numbers instead.
			switch (eventType) {

			case 10:
				GameHelper.setScene(2);
				break;

			case 20:
				SoundManager.queueSound(8);
				GemPools.boosters[0].spawn(1, startY, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 21:
				SoundManager.queueSound(7);
				GemPools.boosters[0].spawn(2, startY, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 22:
				// Unlike its neighbours, this case passes 0 in place of startY, so the record's
				// moves value is ignored.
				GemPools.boosters[0].spawn(3, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 23:
				GemPools.boosters[0].spawn(4, startY, trgStartX, trgStartY, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 24:
				SoundManager.queueSound(14);
				GameHelper.boostWobble();
				GemPools.boosters[0].spawn(5, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 26:
				GemPools.boosters[0].spawn(7, startY, trgStartX, trgStartY, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 27:
				GemPools.boosters[0].spawn(8, startY, trgStartX, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 28:
				GemPools.boosters[0].spawn(9, startY, 0, 0, 0, 0);
				break;

			case 29:
				SoundManager.queueSound(10);
				GemPools.boosters[0].spawn(11, 0, 0, 0, lifeTime, radius);
				break;

			case 30:
				GemPools.boosters[0].spawn(10, 0, 0, 0, lifeTime, radius);
				break;

			case 31:
				GemPools.boosters[0].spawn(12, startY, trgStartX, trgStartY, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 32:
				GemPools.boosters[0].spawn(13, startY, trgStartX, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 33:
				SoundManager.queueSound(3);
				// The inner cases fall through, so a result of 2 spawns three kind-15 effects and
				// 1 spawns two; reaching case 0 alone would spawn one.
				switch (GameHelper.randomBelow(2) + 1) {
				case 2:
					GemPools.boosters[0].spawn(15,0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				case 1:
					GemPools.boosters[0].spawn(15,0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				case 0:
					GemPools.boosters[0].spawn(15,0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
					break;
				}
				break;

			case 34:
				SoundManager.queueSound(19);
				GemPools.boosters[0].spawn(14, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 35:
				SoundManager.queueSound(14);
				GemPools.boosters[0].spawn(16, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 36:
				GemPools.boosters[0].spawn(17, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 37:
				GemPools.boosters[0].spawn(18, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 40:
				// The Transition.active check keeps a second event from restarting a transition
				// already running, and outside scene 6 the event does nothing.
				if ((GameState.scene == 6) && !Transition.active) {
					Transition.active = true;
					Transition.phase = 2;
					SoundManager.queueSound(6);
					GemPools.boosters[0].spawn(31, startY, 0, 0, 240, 400);
				}
				break;

			case 41:
				SoundManager.queueSound(11);
				GemPools.boosters[0].spawn(32, startY, 0, 0, 240, 400);
				break;

			case 42:
				SoundManager.queueSound(11);
				GemPools.boosters[0].spawn(33, startY, 0, 0, 240, 400);
				break;

			case 43:
				SoundManager.queueSound(11);
				GemPools.boosters[0].spawn(34, startY, 0, 0, 240, 400);
				break;

			case 44:
				SoundManager.queueSound(25);
				GemPools.boosters[0].spawn(35, startY, 0, 0, 0, 350);
				break;

			case 45:
				SoundManager.queueSound(24);
				GemPools.boosters[0].spawn(36, startY, 0, 0, 0, 350);
				break;

			case 46:
				SoundManager.queueSound(12);
				GemPools.boosters[0].spawn(37, startY, 0, 0, 240, 400);
				break;

			case 47:
				SoundManager.queueSound(12);
				GemPools.boosters[0].spawn(38, startY, 0, 0, 240, 400);
				break;

			case 48:
				SoundManager.queueSound(12);
				GemPools.boosters[0].spawn(39, startY, 0, 0, 240, 400);
				break;

			case 49:
				SoundManager.queueSound(12);
				GemPools.boosters[0].spawn(40, startY, 0, 0, 240, 400);
				break;

			case 50:
				SoundManager.queueSound(12);
				GemPools.boosters[0].spawn(41, startY, 0, 0, 240, 400);
				break;

			case 60:
				SoundManager.queueSound(16);
				GemPools.boosters[0].spawn(51, startY, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				// When startY is 1, a second kind-51 effect is spawned with 0 in place of startY.
				if (startY == 1) {
					GemPools.boosters[0].spawn(51, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				}
				break;

			case 61:
				SoundManager.queueSound(15);
				GemPools.boosters[0].spawn(52, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				// This falls through the same way: one kind-52 effect, then one, two or three
				// kind-53 effects for results 0, 1 and 2.
				switch (GameHelper.randomBelow(3)) {
				case 2:
					GemPools.boosters[0].spawn(53, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				case 1:
					GemPools.boosters[0].spawn(53, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				case 0:
					GemPools.boosters[0].spawn(53, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
					break;
				}
				break;

			case 62:
				SoundManager.queueSound(17);
				GemPools.boosters[0].spawn(54, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;

			case 63:
				SoundManager.queueSound(17);
				GemPools.boosters[0].spawn(56, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				// One kind-56 effect, then one to three kind-55 effects, falling through as in
				// case 61.
				switch (GameHelper.randomBelow(3)) {
				case 2:
				    GemPools.boosters[0].spawn(55, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				case 1:
					GemPools.boosters[0].spawn(55, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				case 0:
					GemPools.boosters[0].spawn(55, 0, 0, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
					break;
				}
				break;

			case 64:
				// This runs only in scene 6. startY and trgStartX index Board.tiles as row and
				// column, so values outside the array throw, and an empty cell does nothing.
				if ((GameState.scene == 6)) {
					if (Board.tiles[startY][trgStartX] != null) {
						// rectY, derived from the column, is passed fifth and rectX, derived from
						// the row, sixth, each less the same offsets used in other cases.
						int rectX = Board.rowToY(startY) ;
						int rectY = Board.colToX(trgStartX);
						int size = Board.tiles[startY][trgStartX].points;
						int type = Board.tiles[startY][trgStartX].kind;
						// type 8 takes its shown type from lastTarget
						if (type == 8) {
							type = Board.tiles[startY][trgStartX].lastTarget;
						}
						// The tile's points go to both Board.score and Board.scrollLeft. A tile
						// worth 50 raises each by 50, and the kind-6 effect receives the type and
						// 50.
						Board.score += size;
						Board.scrollLeft += size;
						GemPools.boosters[0].spawn(6, type, size, 0, rectY - Board.bonusCount, rectX - Board.specialCount);
					}
				}
				break;

			case 65:
				// Same scoring as case 64, but the amount comes from trgStartX and the position
				// from lifeTime and radius, with no tile lookup or scene check.
				Board.score += trgStartX;
				Board.scrollLeft += trgStartX;
				GemPools.boosters[0].spawn(6, startY, trgStartX, 0, lifeTime - Board.bonusCount, radius - Board.specialCount);
				break;
			}
		}

		// Clearing once after the loop, not per record, keeps indices stable while new records are
		// appended during handling.
		GameController.records.clear();
	}

}
