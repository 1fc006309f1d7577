/*
 * Drives a sliding level panel shared by the level intro, a button menu, the score card and the
 * end-of-level results, with all state held in static fields. setState(1) parks the panel at
 * scrollX -480. Each draw method first calls update, which eases the panel in through overshoot
 * waypoints and then switches to state 2, where buttons get buttonPressed as true. setState(3,
 * action) slides the panel right and, once it passes 480, runs the stored action and resets. init
 * must run before drawResults so the reveal counters and unlock flag are fresh; drawResults then
 * raises targetCount on a timer so drawSlot reveals one goal badge at a time, and dispose records
 * and saves the result.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.Blinker;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TouchInput;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.Ids;
import com.belbeza.GemsJourney.save.SaveData;
import com.rabbit.gbd.c_2;

public class LevelScreen {
    /**
     * 0 idle, 1 sliding in, 2 settled, 3 sliding out; changed only by setState, reset and update.
     */
    private static int state;
    /**
     * Offset added to every draw position; -480 parks the panel off to the left, and reaching 480
     * or more ends the slide-out.
     */
    private static int scrollX;
    private static int scrollY;
    /**
     * Index into stepTargetsX and stepSpeeds; it advances each time an intermediate waypoint is
     * reached during the slide-in.
     */
    private static int stepIndex;
    /**
     * Action id handed to runAction when the slide-out ends; reset sets it to -1, which has no
     * case in runAction and so does nothing.
     */
    private static int pendingAction;
    /**
     * True only in state 2; it is passed to every Blinker and sound/music button draw.
     */
    private static boolean buttonPressed;
    /**
     * Counts down by framesToTicks(1) per draw call in state 2; drawHud uses it to pace its
     * animation steps and drawResults to pace badge reveals.
     */
    private static int timer;
    private static int animStep;
    /**
     * targetCount is how many badges may be revealed so far, matchedCount how many have been
     * revealed, and shownCount how many slots drawSlot has drawn in the current drawResults pass.
     */
    private static int targetCount;
    private static int matchedCount;
    private static int shownCount;
    /**
     * Set by init from whether the next level is unlocked; it chooses the three-button or
     * two-button layout in drawResults.
     */
    private static boolean unlocked;
    /**
     * phase eases toward 1.5; pulse, derived from it in updatePhase, is the extra scale of the
     * newest revealed badge.
     */
    private static float phase;
    private static float pulse;
    /**
     * Y offsets of the three intro goal panels; the row is chosen by Board.goalCount - 1, so
     * goalCount must be 1 to 3.
     */
    public static final int[][] offsetTable = new int[][]{{-70, 0, 0}, {-80, -35, 0}, {-95, -50, -5}};
    /**
     * Slide-in waypoints with per-call speed limits: from -480 the panel overshoots to 40 at 30
     * per call, goes back to -20 at 10, then to 10 at 5, and settles on 0 at 2, which ends the
     * slide-in.
     */
    private static final int[] stepTargetsX = new int[]{40, -20, 10, 0, 0, 0};
    private static final int[] stepSpeeds = new int[]{30, 10, 5, 2, 0, 0};
    /**
     * Same layout as offsetTable, but used for the results panels.
     */
    static final int[][] panelOffsets = new int[][]{{-60, 0, 0}, {-70, -20, 0}, {-80, -40, 0}};
    /**
     * Delay before the first badge reveal after init, and between later reveals.
     */
    private static int timerReset = 32;
    /**
     * Indexed by panel slot 0 to 2; labelIds is indexed by goal type 1, 2, 4 and 5 in that order.
     */
    private static final int[] headerIds = new int[]{397, 398, 399};
    private static final int[] labelIds = new int[]{449, 450, 451, 452};
    /**
     * Indexed by drawSlot's type: 0 when the value has reached its target, 1 while it is still
     * below.
     */
    private static final int[] badgeIds = new int[]{400, 401};
    /**
     * Icon X offsets for dispenser slots, row chosen by slotCount - 1: one slot is centred, two
     * sit at ±60, three at -90, 0 and 90.
     */
    private static final int[][] iconOffsets = new int[][]{{0}, {-60, 60}, {-90, 0, 90}};

    /**
     * Returns the panel to idle and off-screen left; the reveal counters, timer and animStep are
     * left alone for init and dispose to manage.
     */
    public static void reset() {
        state = 0;
        scrollX = -480;
        scrollY = 0;
        stepIndex = 0;
        pendingAction = -1;
        buttonPressed = false;
    }

    /**
     * Runs the deferred action once the slide-out ends. Id 106 goes to scene 1 when addProgress(1)
     * returns true and otherwise to next screen 4; id 108 raises the level before switching to
     * scene 1.
     */
    private static void runAction(int id) {
        switch (id) {
            case 4: {
                GameHelper.setNextScreen(5);
                break;
            }
            case 100: {
                GameHelper.setScene(6);
                break;
            }
            case 102: {
                GameHelper.setScene(6);
                break;
            }
            case 103: {
                GameHelper.setScene(1);
                break;
            }
            case 106: {
                if (GameHelper.addProgress(1)) {
                    GameHelper.setScene(1);
                    break;
                }
                GameHelper.setNextScreen(4);
                break;
            }
            case 108: {
                GameState.level = GameState.level + 1;
                GameHelper.setScene(1);
            }
        }
    }

    /**
     * Advances the slide by one step per call. Every draw method calls it first, so the motion
     * speed depends on how many draw calls are made. In state 1, reaching a nonzero waypoint moves
     * on to the next one, and reaching 0 settles the panel into state 2.
     */
    public static void update(int targetX, int maxStep) {
        switch (state) {
            case 1: {
                // maxStep limits how far scrollX moves toward targetX in one call.
                scrollX = (int)((double)scrollX + GameHelper.moveTowardLimited((double)scrollX, (double)targetX, (double)maxStep));
                if (scrollX != targetX) break;
                if (targetX == 0) {
                    LevelScreen.setState(2, -1);
                    break;
                }
                stepIndex = stepIndex + 1;
                break;
            }
            case 3: {
                // At 30 per call, a slide-out that starts from 0 reaches 480 after 16 calls.
                scrollX = scrollX + 30;
                if (scrollX < 480) break;
                // runAction must read pendingAction before reset sets it back to -1.
                LevelScreen.runAction(pendingAction);
                LevelScreen.reset();
            }
        }
    }

    /**
     * Draws one goal slot and decides whether its badge appears. Slots are numbered by shownCount
     * in draw order, so slot k is revealed on the pass where targetCount equals k and matchedCount
     * is k-1. That reveal queues sound 20 for type 1 or 21 for type 0 and sets phase to 0.5 to
     * restart the pulse. Later slots stay bare, the newest revealed slot draws its badge scaled by
     * 1 + pulse, and earlier slots draw it at normal size.
     */
    private static void drawSlot(int type, int x, int y, int z) {
        c_2.f.c(402, x, y, z);
        shownCount = shownCount + 1;
        if (targetCount == shownCount) {
            if (targetCount == matchedCount + 1) {
                matchedCount = matchedCount + 1;
                if (type == 1) {
                    SoundManager.queueSound(20);
                }
                if (type == 0) {
                    SoundManager.queueSound(21);
                }
                phase = 0.5f;
            }
        }
        if (matchedCount < shownCount) return;
        if (matchedCount == shownCount) {
            c_2.f.a(badgeIds[type], x, y, z, 1.0f, 1.0f, 1.0f, 1.0f, pulse + 1.0f, pulse + 1.0f, 0.0f, false, false);
            return;
        }
        c_2.f.c(badgeIds[type], x, y, z);
    }

    /**
     * Draws one goal panel chosen by type: 1 compares Board.score with targetValues[0], 2 counts
     * cells, 4 shows dispenser slots and 5 the drop piece; other types draw nothing. With
     * showDetail true (results) it shows current against target and calls drawSlot; with false
     * (intro) it shows only the target. Every drawn type also advances updatePhase.
     */
    public static void drawPanel(int slot, int type, int x, int y, boolean showDetail) {
        switch (type) {
            case 1: {
                // Type 1 while the score is still below targetValues[0].
                int slotType = Board.score < Board.targetValues[0] ? 1 : 0;
                c_2.f.c(headerIds[slot], x - 135, y, 6);
                c_2.f.c(labelIds[0], x + 20, y, 6);
                if (showDetail) {
                    GameHelper.drawNumberAligned(Board.targetValues[0], x - 25, y, 15, 2, 5, Ids.burstFrames, 6);
                    LevelScreen.drawSlot(slotType, x + 120, y, 6);
                } else {
                    GameHelper.drawNumberFloat(Board.targetValues[0], x - 25, y, 15, 2, 5, Ids.burstFrames, 6, 1.0f, 1.2f, 1.0f);
                }
                LevelScreen.updatePhase();
                break;
            }
            case 2: {
                // Type 1 until Board.allCleared is set.
                int slotType = !Board.allCleared ? 1 : 0;
                c_2.f.c(headerIds[slot], x - 135, y, 6);
                c_2.f.c(labelIds[1], x + 20, y, 6);
                int dx = x + 0;
                int dy = y + 60;
                c_2.f.a(403, dx, dy, 6, 1.0f, 1.0f, 1.0f, 1.0f, 1.2f, 0.6f, 0.0f, false, false);
                if (showDetail) {
                    c_2.f.c(160, dx - 40, dy, 6);
                    LevelScreen.drawSlot(slotType, dx + 90, dy + 10, 6);
                    // The current value is totalCells - freeCells; for example, 30 cells with 12
                    // free shows 18 against 30.
                    GameHelper.drawNumberFloat(CountMode.totalCells - CountMode.freeCells, dx - 5, dy, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                    c_2.f.c(Ids.splashFrames[10], dx + 20, dy, 6);
                    GameHelper.drawNumberFloat(CountMode.totalCells, dx + 45, dy, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                } else {
                    c_2.f.c(160, dx - 30, dy, 6);
                    c_2.f.c(415, dx + 0, dy, 6);
                    GameHelper.drawNumberFloat(CountMode.totalCells, dx + 30, dy, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                }
                LevelScreen.updatePhase();
                break;
            }
            case 4: {
                c_2.f.c(headerIds[slot], x - 135, y, 6);
                c_2.f.c(labelIds[2], x + 20, y, 6);
                int dx = x + 0;
                int dy = y + 80;
                int spriteOffsetY = -6;
                int labelOffsetY = 28;
                // Null slots are skipped but keep their position, because the offset is picked by
                // slot index i.
                for (int i = 0; i < Dispenser.slotCount; ++i) {
                    if (Dispenser.slots[i] == null) continue;
                    // Needs slotCount between 1 and 3 to index iconOffsets.
                    int iconX = dx + iconOffsets[Dispenser.slotCount - 1][i];
                    int gemSprite = Sprite.layout[0][Dispenser.slots[i].type];
                    int cur = Dispenser.slots[i].count;
                    int tgt = Dispenser.slots[i].max;
                    // slotType is 1 while current is below the target, matching the type convention
                    // of drawSlot.
                    int slotType = cur < tgt ? 1 : 0;
                    c_2.f.c(396, iconX, dy + 4, 6);
                    c_2.f.a(gemSprite, iconX, dy + spriteOffsetY, 6, 1.0f, 1.0f, 1.0f, 1.0f, 0.8f, 0.8f, 0.0f, false, false);
                    if (showDetail) {
                        GameHelper.drawNumberFloat(cur, iconX - 10, dy + labelOffsetY, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                        GameHelper.drawNumberFloat(tgt, iconX + 10, dy + labelOffsetY, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                        c_2.f.c(Ids.splashFrames[10], iconX + 0, dy + labelOffsetY, 6);
                        LevelScreen.drawSlot(slotType, iconX + 35, dy + 10, 6);
                        continue;
                    }
                    c_2.f.c(415, iconX - 9, dy + labelOffsetY, 6);
                    GameHelper.drawNumberFloat(tgt, iconX + 9, dy + labelOffsetY, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                }
                LevelScreen.updatePhase();
                break;
            }
            case 5: {
                c_2.f.c(headerIds[slot], x - 135, y, 6);
                c_2.f.c(labelIds[3], x + 20, y, 6);
                int dx = x + 0;
                int dy = y + 94;
                c_2.f.c(403, dx - 20, dy - 10, 6);
                DropPiece.drawShape(dx - 57, dy - 34, 24, 0.44f, 6);
                int filled = DropPiece.filled;
                int tgt = DropPiece.target;
                int slotType = filled < tgt ? 1 : 0;
                c_2.f.c(404, dx + 80, dy + 10, 6);
                if (showDetail) {
                    GameHelper.drawNumberFloat(filled, dx + 65, dy + 10, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                    c_2.f.c(Ids.splashFrames[10], dx + 80, dy + 10, 6);
                    GameHelper.drawNumberFloat(tgt, dx + 95, dy + 10, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                    LevelScreen.drawSlot(slotType, dx + 80, dy - 20, 6);
                } else {
                    c_2.f.c(415, dx + 70, dy + 10, 6);
                    GameHelper.drawNumberFloat(tgt, dx + 90, dy + 10, 13, 1, 5, Ids.splashFrames, 6, 1.0f, 1.2f, 1.0f);
                }
                LevelScreen.updatePhase();
            }
        }
    }

    public static int getScrollX() {
        return scrollX;
    }

    /**
     * Case 1 resets first, so the slide-in always starts from -480 with stepIndex 0; cases 1 and 3
     * both queue sound 2. Only case 3 stores an action, which update passes to runAction at the
     * end of the slide-out. States without a case change nothing.
     */
    public static void setState(int newState, int action) {
        switch (newState) {
            case 0: {
                LevelScreen.reset();
                break;
            }
            case 1: {
                LevelScreen.reset();
                state = newState;
                buttonPressed = false;
                SoundManager.queueSound(2);
                break;
            }
            case 2: {
                state = newState;
                buttonPressed = true;
                break;
            }
            case 3: {
                state = newState;
                buttonPressed = false;
                pendingAction = action;
                SoundManager.queueSound(2);
            }
        }
    }

    /**
     * Gives drawHud a longer 112-tick wait before its first step; init sets the shorter timerReset
     * instead.
     */
    public static void resetTimer() {
        timer = 112;
    }

    /**
     * Draws the level intro: base panel, a heat readout in mode 1 or a countdown in mode 2, three
     * goal panels without detail, and the viewport intro.
     */
    public static void drawMain(int baseX, int baseY) {
        LevelScreen.update(stepTargetsX[stepIndex], stepSpeeds[stepIndex]);
        int x = baseX + scrollX;
        int y = baseY + scrollY;
        // A saved pending touch while settled slides the panel out with action 102, which
        // runAction turns into scene 6.
        if (state == 2 && TouchInput.hasSavedPendingInput()) {
            LevelScreen.setState(3, 102);
        }
        c_2.f.c(395, x, y, 6);
        if (Board.gameMode == 1) {
            c_2.f.c(453, x, y + 145, 6);
            GameHelper.drawNumberAligned(HeatGauge.getValue(), x + 48, y + 145, 14, 2, 5, Ids.trailFrames, 6);
        }
        if (Board.gameMode == 2) {
            c_2.f.c(454, x, y + 145, 6);
            // The cast applies before the integer division, so a value of 45500 shows as 45.
            GameHelper.drawNumberAligned((int)CountdownClock.getRemaining() / 1000, x + 48, y + 145, 14, 2, 5, Ids.trailFrames, 6);
        }
        // All three slots are drawn every time; a slot whose goal type has no case in drawPanel
        // draws nothing.
        LevelScreen.drawPanel(0, Board.goalTypes[0], x, y + offsetTable[Board.goalCount - 1][0], false);
        LevelScreen.drawPanel(1, Board.goalTypes[1], x, y + offsetTable[Board.goalCount - 1][1], false);
        LevelScreen.drawPanel(2, Board.goalTypes[2], x, y + offsetTable[Board.goalCount - 1][2], false);
        Board.viewport.drawIntro(x, y, 6);
    }

    /**
     * Clears timer and animStep for the next use, and records the level, score and stage through
     * SaveData before saving.
     */
    public static void dispose() {
        timer = 0;
        animStep = 0;
        SaveData.recordScore(GameState.level, Board.score, Board.stage);
        SaveData.save();
        com.MoreGames.API.b.e();
        GameController.stopMoreGames();
    }

    /**
     * Draws the button menu: buttons whose first arguments match runAction's ids 102, 103 and 4,
     * stacked 90 apart, plus sound and music toggles.
     */
    public static void drawButtons(int baseX, int baseY) {
        LevelScreen.update(stepTargetsX[stepIndex], stepSpeeds[stepIndex]);
        int x = baseX + scrollX;
        int y = baseY + scrollY;
        c_2.f.c(522, x, y - 30, 6);
        Blinker.drawFlashing(102, 518, 521, x, y - 130 + 0, 6, buttonPressed);
        Blinker.drawFlashing(103, 519, 521, x, y - 130 + 90, 6, buttonPressed);
        Blinker.drawFlashing(4, 520, 521, x, y - 130 + 180, 6, buttonPressed);
        GameHelper.drawSoundButton(x - 60, y - 120 + 264, 6, buttonPressed);
        GameHelper.drawMusicButton(x + 60, y - 120 + 264, 6, buttonPressed);
    }

    /**
     * Clears the reveal counters so no badge shows until timer first runs out, and reads whether
     * the next level is unlocked.
     */
    public static void init() {
        timer = timerReset;
        targetCount = matchedCount = shownCount = 0;
        unlocked = SaveData.isUnlocked(GameState.world, GameState.level + 1);
    }

    /**
     * Draws the end-of-level score card. While settled, it advances animStep each time timer runs
     * out: first a 16-tick wait, then three 32-tick steps that each add a record at one of the
     * three sprite 527 positions, when Board.stage is at least 1, 2 and 3 respectively. After the
     * third step animStep is 4, no case matches, and the sequence stays stopped until dispose
     * clears it.
     */
    public static void drawHud(int baseX, int baseY) {
        LevelScreen.update(stepTargetsX[stepIndex], stepSpeeds[stepIndex]);
        int x = baseX + scrollX;
        int y = baseY + scrollY;
        if (state == 2) {
            if (timer > 0) {
                timer = timer - GameHelper.framesToTicks(1);
            }
            if (timer <= 0) {
                switch (animStep) {
                    case 0: {
                        timer = 16;
                        animStep = animStep + 1;
                        break;
                    }
                    case 1: {
                        timer = 32;
                        animStep = animStep + 1;
                        if (Board.stage >= 1) {
                            GameController.records.addFullRecord(30, 0, 0, 0, x - 90, y + 50);
                        }
                        break;
                    }
                    case 2: {
                        timer = 32;
                        animStep = animStep + 1;
                        if (Board.stage >= 2) {
                            GameController.records.addFullRecord(30, 0, 0, 0, x + 0, y + 50);
                        }
                        break;
                    }
                    case 3: {
                        timer = 32;
                        animStep = animStep + 1;
                        if (Board.stage >= 3) {
                            GameController.records.addFullRecord(30, 0, 0, 0, x + 90, y + 50);
                        }
                        break;
                    }
                }
            }
        }
        // World 0 gives worldNumber 1, which indexes comboFrames.
        int worldNumber = GameState.world + 0 + 1;
        c_2.f.c(525, x, y, 6);
        c_2.f.c(535, x, y, 6);
        c_2.f.c(532, x, y - 130, 6);
        c_2.f.c(536, x - 50, y - 260, 6);
        c_2.f.c(Ids.comboFrames[worldNumber], x + 20, y - 260, 6);
        c_2.f.c(Ids.comboFrames[10], x + 38, y - 260, 6);
        GameHelper.drawNumberAligned(GameState.level + 1, x + 60, y - 260, 22, 2, 1, Ids.comboFrames, 6);
        c_2.f.c(570, x - 60, y - 70 + 0, 6);
        GameHelper.drawNumberAligned(Board.targetValues[0], x + 30, y - 70 + 0, 14, 1, 1, Ids.hitFrames, 6);
        c_2.f.c(571, x - 60, y - 70 + 45, 6);
        GameHelper.drawNumberAligned(Board.score, x + 30, y - 70 + 45, 18, 1, 1, Ids.popFrames, 6);
        c_2.f.c(527, x - 90, y + 50, 6);
        c_2.f.c(527, x + 0, y + 50, 6);
        c_2.f.c(527, x + 90, y + 50, 6);
        Blinker.drawBreathing(106, 528, 531, x + 0, y + 167, 6, buttonPressed);
        Blinker.drawBreathing(103, 529, 531, x - 100, y + 235, 6, buttonPressed);
        Blinker.drawBreathing(4, 530, 531, x + 100, y + 235, 6, buttonPressed);
    }

    /**
     * Moves phase toward 1.5 by at most frameScaled(0.04) per call, and sets pulse to |phase mod 1
     * - 0.5|. Starting from the 0.5 set in drawSlot, pulse is 0, rises to 0.5 at phase 1.0 and
     * falls back to 0 at 1.5, so a new badge grows to 1.5 times its size and shrinks back.
     */
    public static void updatePhase() {
        phase = (float)((double)phase + GameHelper.moveTowardLimited((double)phase, 1.5, (double)GameHelper.frameScaled(0.04f)));
        pulse = Math.abs(phase % 1.0f - 0.5f);
    }

    /**
     * Draws the results card with GameState wobble added to the offset. shownCount is cleared
     * before the panels so drawSlot numbers this pass's slots from 1.
     */
    public static void drawResults(int baseX, int baseY) {
        LevelScreen.update(stepTargetsX[stepIndex], stepSpeeds[stepIndex]);
        int x = baseX + (scrollX + GameState.wobbleX);
        int y = baseY + (scrollY + GameState.wobbleY);
        shownCount = 0;
        int worldNumber = GameState.world + 0 + 1;
        c_2.f.c(525, x, y, 6);
        c_2.f.c(535, x, y, 6);
        c_2.f.c(533, x, y - 140, 6);
        c_2.f.c(536, x - 50, y - 260, 6);
        c_2.f.c(Ids.comboFrames[worldNumber], x + 20, y - 260, 6);
        c_2.f.c(Ids.comboFrames[10], x + 38, y - 260, 6);
        GameHelper.drawNumberAligned(GameState.level + 1, x + 60, y - 260, 22, 2, 1, Ids.comboFrames, 6);
        LevelScreen.drawPanel(0, Board.goalTypes[0], x, y + panelOffsets[Board.goalCount - 1][0], true);
        LevelScreen.drawPanel(1, Board.goalTypes[1], x, y + panelOffsets[Board.goalCount - 1][1], true);
        LevelScreen.drawPanel(2, Board.goalTypes[2], x, y + panelOffsets[Board.goalCount - 1][2], true);
        Board.viewport.drawSummary(x, y, 6);
        // Three buttons, including 108, when the next level is unlocked; otherwise two.
        if (unlocked) {
            Blinker.drawFlashing(103, 529, 531, x + 0, y + 167, 6, buttonPressed);
            Blinker.drawFlashing(108, 534, 531, x - 90, y + 235, 6, buttonPressed);
            Blinker.drawFlashing(4, 530, 531, x + 90, y + 235, 6, buttonPressed);
        } else {
            Blinker.drawFlashing(103, 529, 531, x - 90, y + 190, 6, buttonPressed);
            Blinker.drawFlashing(4, 530, 531, x + 90, y + 190, 6, buttonPressed);
        }
        // Runs only in state 2 while targetCount is at most 10. Each time timer runs out,
        // targetCount grows by one so drawSlot can reveal the next badge, and timer restarts at
        // timerReset.
        if (!(state != 2 || targetCount > 10)) {
            if (timer > 0) {
                timer = timer - GameHelper.framesToTicks(1);
            } else {
                targetCount = targetCount + 1;
                timer = timerReset;
            }
        }
    }
}
