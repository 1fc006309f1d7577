/*
 * Drives a fixed pool of short-lived effect sprites, with each EnemyScript bound to the Sprite at
 * entities[index + 150]. Calling spawn on any instance claims the first inactive script in the
 * shared scripts array, stores the mode and four integer parameters, spawns that slot's sprite at
 * (x, y) and loads the mode's frame and sequence tables through setupAnimation. The sprite then
 * calls update(float) each frame: the first call runs initMode to randomize or aim the motion, and
 * later calls dispatch on mode to one handler. Handlers move, scale, fade or spin the sprite, some
 * read or change Board tiles, ScoreBar, DropPiece, Dispenser or CountdownClock, and each handler
 * that finishes calls kill, which frees the slot for spawn to reuse. The fields state, direction,
 * level and speed mean different things per mode, so spawn values must match what the chosen
 * mode's handler reads.
 */
package com.belbeza.GemsJourney.sprite;

import android.view.MotionEvent;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.BoardGrid;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.Dispenser;
import com.belbeza.GemsJourney.board.DropPiece;
import com.belbeza.GemsJourney.board.LevelScreen;
import com.belbeza.GemsJourney.board.PhaseController;
import com.belbeza.GemsJourney.board.ScoreBar;
import com.belbeza.GemsJourney.board.SlotPool;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

public class EnemyScript implements SpriteListener {

    /**
     * Mode 9 draws one of these five speeds in initMode, and updateMoveHorizontal passes it
     * through frameScaled each frame.
     */
    private static final float[] DRIFT_SPEEDS;

    /**
     * Mode 9 applies one entry to both scale axes, so drifting sprites range from 0.6 to 1.0 of
     * full size.
     */
    private static final float[] DRIFT_SCALES;

    /**
     * The four TOSS tables have eight entries each and are sampled independently at the end of
     * initMode for modes 15, 51, 53 and 55; velocities and gravity are multiplied by 60, while the
     * spin entry is stored in speed and added to rotation unscaled each frame.
     */
    private static final float[] TOSS_VEL_X;

    private static final float[] TOSS_VEL_Y;

    private static final float[] TOSS_GRAVITY;

    private static final float[] TOSS_SPIN;

    /**
     * Mode 9 moves left when it draws 1 and right when it draws 2, so the two entries give an even
     * chance of either side.
     */
    private static final int[] DIRECTIONS;

    /**
     * Indexed by level, which mode 9 sets to 0 or 1 in initMode, so both indices stay in range.
     */
    private static final int[] spriteIds;

    /**
     * Each Frames table holds one row of frame values per animation sequence; modes 7 and 8 read
     * owner.frames[sequence][kind - 1] directly, so their rows must reach every tile kind they
     * meet.
     */
    private static final int[][] case9Frames;

    /**
     * Each Seq table holds one eight-int row per sequence with only indices 6 and 7 filled in; the
     * rest stay zero and Sprite.setSequenceData interprets them.
     */
    private static final int[][] case9Seq;

    /**
     * Mode 1 overwrites frameImage with state every frame, so its frame rows only hold -1.
     */
    private static final int[] noFrame;

    private static final int[][] case1Frames;

    private static final int[][] case1Seq;

    /**
     * Five-entry tables sampled by randomizeMotion for mode 1; horizontal magnitudes are all
     * positive here and the sign is picked separately, unlike the signed TOSS_VEL_X.
     */
    private static final float[] LAUNCH_VEL_X;

    private static final float[] LAUNCH_VEL_Y;

    private static final float[] LAUNCH_GRAVITY;

    private static final float[] LAUNCH_SPIN;

    private static final int[] case2Ids;

    private static final int[][] case2Frames;

    private static final int[][] case2Seq;

    private static final int[] case3Ids;

    private static final int[][] case3Frames;

    private static final int[][] case3Seq;

    private static final int[] case4Ids;

    private static final int[][] case4Frames;

    private static final int[][] case4Seq;

    private static final int[] case5Ids;

    private static final int[][] case5Frames;

    private static final int[][] case5Seq;

    private static final int[] case7Ids;

    private static final int[][] case7Frames;

    private static final int[][] case7Seq;

    private static final int[] case8Ids;

    private static final int[][] case8Frames;

    private static final int[][] case8Seq;

    private static final int[] noneA;

    private static final int[] case10Ids;

    private static final int[] noneB;

    private static final int[][] case10Frames;

    private static final int[][] case10Seq;

    private static final int[] case11Ids;

    private static final int[][] case11Frames;

    private static final int[][] case11Seq;

    private static final int[] noneC;

    private static final int[][] case12Frames;

    private static final int[][] case12Seq;

    private static final int[] case13Ids;

    private static final int[][] case13Frames;

    private static final int[][] case13Seq;

    private static final int[] case14Ids;

    private static final int[][] case14Frames;

    private static final int[][] case14Seq;

    private static final int[] case15Ids;

    private static final int[][] case15Frames;

    private static final int[][] case15Seq;

    private static final int[] case16Ids;

    private static final int[][] case16Frames;

    private static final int[][] case16Seq;

    private static final int[] case17Ids;

    private static final int[][] case17Frames;

    private static final int[][] case17Seq;

    private static final int[] noneE;

    private static final int[][] case18Frames;

    private static final int[][] case18Seq;

    private static final int[] case31Ids;

    private static final int[][] case31Frames;

    private static final int[] case32Ids;

    private static final int[][] case32Frames;

    private static final int[] case33Ids;

    private static final int[][] case33Frames;

    private static final int[] case34Ids;

    private static final int[][] case34Frames;

    private static final int[] case37Ids;

    private static final int[][] case37Frames;

    private static final int[] case38Ids;

    private static final int[][] case38Frames;

    private static final int[] case39Ids;

    private static final int[][] case39Frames;

    private static final int[] case40Ids;

    private static final int[][] case40Frames;

    private static final int[] case41Ids;

    private static final int[][] case41Frames;

    /**
     * One shared sequence row used by types 31 to 34 and 37 to 41, which differ only in their
     * single frame value.
     */
    private static final int[][] shotSeq;

    private static final int[] case35Ids;

    private static final int[][] case35Frames;

    private static final int[] case36Ids;

    private static final int[][] case36Frames;

    /**
     * Two sequences shared by types 35 and 36; updateDrift switches from the first to the second
     * when the first animation ends.
     */
    private static final int[][] spreadSeq;

    private static final int[] noneD;

    private static final int[][] case6Frames;

    private static final int[][] case6Seq;

    private static final int[] case51Ids;

    private static final int[][] case51Frames;

    private static final int[][] case51Seq;

    private static final int[] case52Ids;

    private static final int[][] case52Frames;

    private static final int[][] case52Seq;

    private static final int[] case53Ids;

    private static final int[][] case53Frames;

    private static final int[][] case53Seq;

    private static final int[] case54Ids;

    private static final int[][] case54Frames;

    private static final int[][] case54Seq;

    private static final int[] case55Ids;

    private static final int[][] case55Frames;

    private static final int[][] case55Seq;

    private static final int[] case56Ids;

    private static final int[][] case56Frames;

    private static final int[][] case56Seq;

    /**
     * True while the slot is taken; spawn claims the first script with this false and kill clears
     * it.
     */
    protected boolean active;

    /**
     * Rebound by spawn to entities[index + 150], so every handler acts on the slot's own sprite.
     */
    protected Sprite owner;

    /**
     * Shared sprite array; the script in slot i always drives entities[i + 150] through getEntity.
     */
    protected Sprite entities[];

    /**
     * Reused per mode: side flag for 9, last crossed cell for 4, tile column for 7 and 8, target x
     * for 12, target y for 13, number shown by 6, and frame counter for the sink modes.
     */
    private int direction;

    /**
     * The whole pool; spawn searches it, so it must be the same array in every script for slots to
     * be shared.
     */
    protected EnemyScript scripts[];

    /**
     * Reused per mode: spin per frame for tossed modes and mode 1, heading in degrees for 12,
     * x-axis step for 7, shrinking value for 10, drift speed for 9.
     */
    private float speed;

    /**
     * Selects the initMode branch, the update handler and, through setupAnimation, the frame and
     * sequence tables.
     */
    private int mode;

    /**
     * Reused per mode: tile row for 7 and 8, direction code 1 to 4 for 4, frame index for 1 and
     * 12, image index 0 to 3 for tossed modes, target x for 13, spawner index for 2, phase for
     * sink modes, boardFrames index plus one for 6.
     */
    private int state;

    /**
     * Reused per mode: sprite choice 0 or 1 for 9, effect kind for 7, target y for 12, and the
     * value passed to ScoreBar.markTile by 4.
     */
    private int level;

    private final float MAX_SCALE = 720.0F;

    private final float baseSpeed = 8.0F;

    /**
     * Cleared by spawn so the first update call runs initMode exactly once for each new occupant
     * of the slot.
     */
    private boolean initialized;

    /**
     * Y-axis step for mode 7; spawn resets it to 0 so the first frame of sequence 0 knows to
     * compute it.
     */
    private float velocityY;

    /**
     * Starts inactive; spawn later rebinds owner to the slot's sprite, so enemySprite only matters
     * until this script is first claimed.
     */
    public EnemyScript(Sprite masterSprites[], EnemyScript enemyScripts[], Sprite enemySprite) {
        owner = enemySprite;
        entities = masterSprites;
        scripts = enemyScripts;
        active = false;
    }

    /**
     * Mode 54 handler: the sprite lives exactly as long as its one animation.
     */
    private void updateOnGround() {
        if (owner.isAnimationEnded()) {
            kill();
        }
    }

    /**
     * Mode 55 handler: shows one of four images picked in initMode and spins by the raw TOSS_SPIN
     * value, not frameScaled, until it falls past y 850.
     */
    private void updateRising() {
        owner.frameImage = case55Ids[state];
        owner.rotation += speed;
        if (owner.posY > 850F) {
            kill();
        }
    }

    /**
     * Mode 56 handler: ends with its animation, like modes 3, 5, 14, 52 and 54.
     */
    private void updateFalling() {
        if (owner.isAnimationEnded()) {
            kill();
        }
    }

    /**
     * Layer starts at 4 for every type. Types 3 and 4 raise it to 5, types 10 and 11 use 6, and the
     * shot types use 5. An unknown type keeps the sprite's previous frames and sequence data.
     */
    private void setupAnimation(int type, int slot) {
        // Reset first so a layer raised by a previous occupant of this slot does not carry over;
        // the increments for types 3 and 4 rely on this starting value.
        getEntity(slot).layer = 4;
        switch (type) {
            case 1:
                getEntity(slot).setFrames(case1Frames);
                getEntity(slot).setSequenceData(case1Seq);
                return;

            case 2:
                getEntity(slot).setFrames(case2Frames);
                getEntity(slot).setSequenceData(case2Seq);
                return;

            case 3:
                getEntity(slot).setFrames(case3Frames);
                getEntity(slot).setSequenceData(case3Seq);
                getEntity(slot).layer++;
                return;

            case 4:
                getEntity(slot).setFrames(case4Frames);
                getEntity(slot).setSequenceData(case4Seq);
                getEntity(slot).layer++;
                return;

            case 5:
                getEntity(slot).setFrames(case5Frames);
                getEntity(slot).setSequenceData(case5Seq);
                return;

            case 6:
                getEntity(slot).setFrames(case6Frames);
                getEntity(slot).setSequenceData(case6Seq);
                getEntity(slot).layer = 4;
                return;

            case 7:
                getEntity(slot).setFrames(case7Frames);
                getEntity(slot).setSequenceData(case7Seq);
                return;

            case 8:
                getEntity(slot).setFrames(case8Frames);
                getEntity(slot).setSequenceData(case8Seq);
                return;

            case 9:
                getEntity(slot).setFrames(case9Frames);
                getEntity(slot).setSequenceData(case9Seq);
                return;

            case 10:
                getEntity(slot).setFrames(case10Frames);
                getEntity(slot).setSequenceData(case10Seq);
                getEntity(slot).layer = 6;
                return;

            case 11:
                getEntity(slot).setFrames(case11Frames);
                getEntity(slot).setSequenceData(case11Seq);
                getEntity(slot).layer = 6;
                return;

            case 12:
                getEntity(slot).setFrames(case12Frames);
                getEntity(slot).setSequenceData(case12Seq);
                return;

            case 13:
                getEntity(slot).setFrames(case13Frames);
                getEntity(slot).setSequenceData(case13Seq);
                return;

            case 14:
                getEntity(slot).setFrames(case14Frames);
                getEntity(slot).setSequenceData(case14Seq);
                return;

            case 15:
                getEntity(slot).setFrames(case15Frames);
                getEntity(slot).setSequenceData(case15Seq);
                return;

            case 16:
                getEntity(slot).setFrames(case16Frames);
                getEntity(slot).setSequenceData(case16Seq);
                return;

            case 17:
                getEntity(slot).setFrames(case17Frames);
                getEntity(slot).setSequenceData(case17Seq);
                return;

            case 18:
                getEntity(slot).setFrames(case18Frames);
                getEntity(slot).setSequenceData(case18Seq);
                return;

            case 31:
                getEntity(slot).setFrames(case31Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 32:
                getEntity(slot).setFrames(case32Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 33:
                getEntity(slot).setFrames(case33Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 34:
                getEntity(slot).setFrames(case34Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 35:
                getEntity(slot).setFrames(case35Frames);
                getEntity(slot).setSequenceData(spreadSeq);
                getEntity(slot).layer = 5;
                break;

            case 36:
                getEntity(slot).setFrames(case36Frames);
                getEntity(slot).setSequenceData(spreadSeq);
                getEntity(slot).layer = 5;
                return;

            case 37:
                getEntity(slot).setFrames(case37Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 38:
                getEntity(slot).setFrames(case38Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 39:
                getEntity(slot).setFrames(case39Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 40:
                getEntity(slot).setFrames(case40Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 41:
                getEntity(slot).setFrames(case41Frames);
                getEntity(slot).setSequenceData(shotSeq);
                getEntity(slot).layer = 5;
                return;

            case 51:
                getEntity(slot).setFrames(case51Frames);
                getEntity(slot).setSequenceData(case51Seq);
                return;

            case 52:
                getEntity(slot).setFrames(case52Frames);
                getEntity(slot).setSequenceData(case52Seq);
                return;

            case 53:
                getEntity(slot).setFrames(case53Frames);
                getEntity(slot).setSequenceData(case53Seq);
                return;

            case 54:
                getEntity(slot).setFrames(case54Frames);
                getEntity(slot).setSequenceData(case54Seq);
                return;

            case 55:
                getEntity(slot).setFrames(case55Frames);
                getEntity(slot).setSequenceData(case55Seq);
                return;

            case 56:
                getEntity(slot).setFrames(case56Frames);
                getEntity(slot).setSequenceData(case56Seq);
                return;

            default:
                return;
        }
    }

    /**
     * Runs once, on the first update after spawn, so values set here override what the sprite had
     * at spawn. flag marks the tossed modes, which all share the single random launch at the end.
     */
    private void initMode() {
        boolean flag = false;
        initialized = true;
        switch (mode) {
            case 1:
                randomizeMotion();
                break;

            // randomBelow(4) matches the four-entry image tables of modes 15, 53 and 55; mode 51
            // keeps the state it was spawned with, so that value must be 0 to 3.
            case 15:
                state = GameHelper.randomBelow(4);
                flag = true;
                break;

            case 51:
                flag = true;
                break;

            case 53:
                state = GameHelper.randomBelow(4);
                flag = true;
                break;

            case 55:
                state = GameHelper.randomBelow(4);
                flag = true;
                break;

            // updateFadeOut shrinks from this 1.4 by 0.05 per frame, so scale alone would reach
            // zero after about 28 frames.
            case 8:
                owner.scaleX = 1.4F;
                owner.scaleY = 1.4F;
                break;

            // Starts invisible; updateGrow raises tint back to 1.0 before doing its work.
            case 17:
                owner.tintA = 0.0F;
                break;

            case 10:
                state = 7;
                break;

            // Starts collapsed so sequence 0 of updateFloat can grow scaleY up to 1.0.
            case 6:
                owner.scaleY = 0.0F;
                owner.scaleX = 0.0F;
                break;

            // Aims at the fixed point (240, 700) at 8 units per frame times 60; example: from
            // (240, 100) the angle is a right angle, giving velX 0 and velY 480 after the int
            // casts.
            case 18:
                double d = Math.atan2(700F - owner.posY, 240F - owner.posX);
                owner.velX = (int) (Math.cos(d) * 8D * 60D);
                owner.velY = (int) (Math.sin(d) * 8D * 60D);
                break;

            // The value is a heading in degrees for updateHoming, so the sprite first flies in
            // some direction between 10 and 189 degrees.
            case 12:
                speed = GameHelper.randomBelow(180) + 10;
                break;

            // direction, level, speed and scale are drawn independently; y lands anywhere from 50
            // to 649.
            case 9:
                direction = DIRECTIONS[GameHelper.randomBelow(2)];
                level = GameHelper.randomBelow(2);
                speed = DRIFT_SPEEDS[GameHelper.randomBelow(5)];
                owner.scaleX = DRIFT_SCALES[GameHelper.randomBelow(5)];
                owner.scaleY = owner.scaleX;
                owner.posY = GameHelper.randomBelow(600) + 50;
                // State 5 starts the sprite somewhere inside 0 to 479 instead of just off one
                // side, and direction still decides which way it then moves.
                if (state == 5) {
                    owner.posX = GameHelper.randomBelow(480);
                } else if (direction == 1) {
                    owner.posX = 680F;
                } else {
                    owner.posX = -200F;
                }
                break;
        }
        // Example: picks of -1.0, 5.0, 13.0 and 4.0 give velX -60, velY -300, accelY 780 and a
        // spin of 4 per frame; the handlers for these modes only spin and wait for y to pass 850.
        if (flag) {
            owner.velX = TOSS_VEL_X[GameHelper.randomBelow(8)] * 60F;
            owner.velY = -TOSS_VEL_Y[GameHelper.randomBelow(8)] * 60F;
            owner.accelY = TOSS_GRAVITY[GameHelper.randomBelow(8)] * 60F;
            speed = TOSS_SPIN[GameHelper.randomBelow(8)];
        }
    }

    /**
     * Lists the modes that spawn keeps out of the last 20 slots of the pool; the tossed modes 15
     * and 53 are not among them.
     */
    private boolean isSpecialMode(int type) {

        boolean result;
        switch (type) {
            default:
                result = false;
                break;

            case 1:
            case 6:
            case 8:
            case 51:
            case 52:
            case 54:
            case 55:
            case 56:
                result = true;
                break;
        }
        return result;
    }

    /**
     * When GameState.scene is 9, the sprite is only hidden. The script stays active and no kill
     * happens, so the slot is not freed.
     */
    private void update() {
        // Deferred to here so spawn only stores parameters; initMode then sees the sprite already
        // placed at the spawn position, which modes 9 and 18 read or override.
        if (!initialized) {
            initMode();
        }
        if (GameState.scene == 9) {
            owner.frameImage = -1;
        } else {
            // Several modes share a handler: 31 to 34 and 37 to 41 use updateSink, 35 and 36 use
            // updateDrift, and modes 3, 5, 14, 52, 54 and 56 only wait for the animation to end.
            switch (mode) {
                case 1:
                    updateMoveUp();
                    break;

                case 2:
                    updateSpawnEffect();
                    break;

                case 3:
                    updateWait();
                    break;

                case 4:
                    updateGridPosition();
                    break;

                case 5:
                    if (owner.isAnimationEnded()) {
                        kill();
                    }
                    break;

                case 6:
                    updateFloat();
                    break;

                case 7:
                    updatePathFollow();
                    break;

                case 8:
                    updateFadeOut();
                    break;

                case 9:
                    updateMoveHorizontal();
                    break;

                case 10:
                    updateShoot();
                    break;

                case 11:
                    updateScale();
                    break;

                case 12:
                    updateHoming();
                    break;

                case 13:
                    updateCharge();
                    break;

                case 14:
                    updateIdle();
                    break;

                case 15:
                    updateRunLeft();
                    break;

                case 16:
                    updateFlash();
                    break;

                case 17:
                    updateGrow();
                    break;

                case 18:
                    updateBoss();
                    break;

                case 31:
                case 32:
                case 33:
                case 34:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                    updateSink();
                    break;

                case 35:
                case 36:
                    updateDrift();
                    break;

                case 51:
                    updateRunRight();
                    break;

                case 52:
                    updateDone();
                    break;

                case 53:
                    updateDrop();
                    break;

                case 54:
                    updateOnGround();
                    break;

                case 55:
                    updateRising();
                    break;

                case 56:
                    updateFalling();
                    break;

                // A mode with no handler leaves the sprite as spawned and this script never calls
                // kill for it.
                default:
                    break;
            }
        }
    }

    /**
     * Mode 9 handler: direction 1 moves left from 680 and ends past -200, any other value moves
     * right from -200 and ends past 680, so the sprite crosses the whole area.
     */
    private void updateMoveHorizontal() {
        owner.frameImage = spriteIds[level];
        if (direction == 1) {
            owner.posX -= GameHelper.frameScaled(speed);
            if (owner.posX < -200F) {
                kill();
            }
        } else {
            owner.posX += GameHelper.frameScaled(speed);
            if (owner.posX > 680F) {
                kill();
            }

        }
    }

    /**
     * Mode 1 handler: unlike the tossed modes, spin goes through frameScaled; the launch velocity
     * and gravity come from randomizeMotion.
     */
    private void updateMoveUp() {
        owner.frameImage = state;
        owner.rotation += GameHelper.frameScaled(speed);
        if (owner.posY > 850F) {
            kill();
        }
    }

    /**
     * Spin sign follows horizontal direction: a rightward launch spins with positive speed, a
     * leftward one with negative. Velocity and gravity are frame-scaled after the 60 factor.
     */
    private void randomizeMotion() {
        float magH = LAUNCH_VEL_X[GameHelper.randomBelow(5)] * 60F;
        float magV = LAUNCH_VEL_Y[GameHelper.randomBelow(5)] * 60F;
        float gravity = LAUNCH_GRAVITY[GameHelper.randomBelow(5)] * 60F;
        float speed1 = LAUNCH_SPIN[GameHelper.randomBelow(5)];
        if (GameHelper.randomBelow(2) == 1) {
            speed = speed1;
            owner.velX = GameHelper.frameScaled(magH);
        } else {
            speed = -speed1;
            owner.velX = -GameHelper.frameScaled(magH);
        }
        owner.velY = -GameHelper.frameScaled(magV);
        owner.accelY = GameHelper.frameScaled(gravity);
        // Clears bits 0x1000 and 0x2000 and sets 0x4000 of the sprite's flags; Sprite decides what
        // these bits mean.
        owner.dirtyFlags &= 0xffffcfff;
        owner.dirtyFlags |= 0x4000;
    }

    /**
     * Mode 2 handler: follows the active gem of spawner number state every frame, grows by 0.05 up
     * to 1.5, then shrinks to 0 and ends; each half takes 30 frames when starting from 0, without
     * frame scaling.
     */
    private void updateSpawnEffect() {
        owner.posX = GemPools.spawners[state].activeGem.posX;
        owner.posY = GemPools.spawners[state].activeGem.posY;
        owner.rotation += 8F;
        switch (owner.sequence) {
            case 0:
                owner.scaleX += 0.05F;
                owner.scaleY += 0.05F;
                if (owner.scaleX >= 1.5F || owner.scaleY >= 1.5F) {
                    owner.scaleX = 1.5F;
                    owner.scaleY = 1.5F;
                    owner.setSequence(1, 0);
                }
                break;

            case 1:
                owner.scaleX -= 0.05F;
                owner.scaleY -= 0.05F;
                if (owner.scaleX < 0.0F || owner.scaleY < 0.0F) {
                    owner.scaleX = 0.0F;
                    owner.scaleY = 0.0F;
                    kill();
                }
                break;
        }
    }

    /**
     * Mode 3 handler: waits for the nine-frame animation loaded by setupAnimation to end.
     */
    private void updateWait() {
        if (owner.isAnimationEnded()) {
            kill();
        }
    }

    /**
     * Mode 4 handler: state 1 to 4 moves left, right, up or down by a fixed 12 units per frame and
     * sets the matching rotation; any other state leaves the sprite still with cell 0.
     */
    private void updateGridPosition() {
        int cell = 0;
        switch (state) {
            case 1:
                owner.rotation = 0.0F;
                owner.posX -= 12F;
                cell = Board.xToCol((int) owner.posX);
                if (owner.posX < -2.0F) {
                    kill();
                }
                break;

            case 2:
                owner.rotation = 180F;
                owner.posX += 12F;
                cell = Board.xToCol((int) owner.posX);
                if (owner.posX > 482F) {
                    kill();
                }
                break;

            case 3:
                owner.rotation = 90F;
                owner.posY -= 12F;
                cell = Board.yToRow((int) owner.posY);
                if (owner.posY < 64F) {
                    kill();
                }
                break;

            case 4:
                owner.rotation = 270F;
                owner.posY += 12F;
                cell = Board.yToRow((int) owner.posY);
                if (owner.posY > 664F) {
                    kill();
                }
                break;
        }
        // direction holds the last cell index seen on the moving axis, so each new column or row
        // is handled once; the value passed to spawn as direction counts as already visited.
        if (direction != cell) {
            direction = cell;
            int row = Board.yToRow((int) owner.posY);
            int col = Board.xToCol((int) owner.posX);
            // Board returns -1 off the grid, so positions outside it mark nothing; this still runs
            // on the frame kill was called.
            if (row != -1 && col != -1) {
                ScoreBar.markTile(row, col, 50, level);
                Board.scheduleClear(row, col, 0);
            }
        }
    }

    /**
     * Moves toward the target tile, then applies the effect to that tile.
     */
    private void updatePathFollow() {
        // Mode 7 handler: state is the tile row and direction the tile column; a tile that
        // disappears ends the script at once.
        if (Board.tiles[state][direction] == null) {
            kill();
        } else {
            // Counted every frame the target tile still exists, including the fade in sequence 1.
            Board.moveCount++;
            // Tile kinds start at 1, so kind - 1 indexes the frame row; for case7Frames, kinds 1
            // to 14 stay in range.
            int kind = Board.tiles[state][direction].kind - 1;
            owner.frameImage = owner.frames[owner.sequence][kind];
            switch (owner.sequence) {
                case 0:
                    int yPos = Board.rowToY(state);
                    int xPos = Board.colToX(direction);
                    // Both steps are zero only on the first frame after spawn; example: from (100,
                    // 100) toward (160, 180) the angle gives 4.8 on x and 6.4 on y, so both axes
                    // take 12.5 steps before frame scaling and arrive together.
                    if (speed == 0.0F && velocityY == 0.0F) {
                        double angle = Math.atan2(yPos - owner.posY, xPos - owner.posX);
                        speed = Math.abs((float) (Math.cos(angle) * 8D));
                        velocityY = Math.abs((float) (Math.sin(angle) * 8D));
                    }
                    owner.posX += GameHelper.moveTowardLimited(owner.posX, xPos, GameHelper.frameScaled(speed));
                    owner.posY += GameHelper.moveTowardLimited(owner.posY, yPos, GameHelper.frameScaled(velocityY));
                    // Checked again after moving because the tile can vanish during the move; the
                    // sprite then fades out without touching the tile.
                    if (Board.tiles[state][direction] == null) {
                        owner.setSequence(1, 0);
                    } else if (xPos == (int) owner.posX && yPos == (int) owner.posY) {
                        owner.setSequence(1, 0);
                        // Level 0 only flags the tile with phase bit 0x200 and timer 0; any other
                        // level records itself as the tile's animType.
                        if (level == 0) {
                            Board.tiles[state][direction].timer = 0;
                            Board.tiles[state][direction].phase |= 0x200;
                        } else if (PhaseController.isRunning()) {
                            Board.tiles[state][direction].timer = SlotPool.nextId() * 24 + 80;
                            Board.tiles[state][direction].animType = level;
                            GameController.records.addFullRecord(21, Board.tiles[state][direction].effectId, 0, 0, xPos, yPos);
                        } else {
                            Board.tiles[state][direction].timer = 0;
                            Board.tiles[state][direction].animType = level;
                            Board.tiles[state][direction].setState(3);
                            GameController.records.addFullRecord(21, Board.tiles[state][direction].effectId, 0, 0, xPos, yPos);
                            GameController.records.addFullRecord(65, Board.tiles[state][direction].kind, 600, 0, xPos, yPos);
                        }
                    } else {
                        // The trail gap grows with Board.steps: below 5 it is 2, from 5 to 9 it is
                        // 3, from 10 to 29 it is 4, and from 30 up it is 5.
                        int baseRate = Board.steps < 5 ? 2 : 2;
                        int midRate = Board.steps >= 5 && Board.steps < 10 ? 3 : baseRate;
                        int highRate = Board.steps >= 10 && Board.steps < 30 ? 4 : midRate;
                        int trailInterval = Board.steps >= 30 ? 5 : highRate;

                        // posZ serves as a frame counter; example: with an interval of 4, record
                        // 27 is added when it reaches 4, 8, 12 and so on.
                        owner.posZ++;
                        if (owner.posZ % (float) trailInterval == 0.0F) {
                            GameController.records.addFullRecord(27, state, direction, 0, (int) owner.posX, (int) owner.posY);
                        }
                    }
                    break;

                // Grows by 0.5 and fades by 0.1 per frame scale, so an opaque sprite ends after
                // about 10 frames.
                case 1:
                    owner.scaleX += GameHelper.frameScaled(0.5F);
                    owner.scaleY += GameHelper.frameScaled(0.5F);
                    owner.tintA -= GameHelper.frameScaled(0.1F);
                    if (owner.tintA <= 0.0F) {
                        owner.tintA = 0.0F;
                        kill();
                    }
                    break;
            }
        }
    }

    /**
     * Mode 8 handler: ends when scale or tint reaches zero; starting from scale 1.4 and tint 1.0,
     * tint gets there first, after about 20 frames.
     */
    private void updateFadeOut() {
        if (Board.tiles[state][direction] == null) {
            kill();
        } else {
            int kind = Board.tiles[state][direction].kind - 1;
            owner.frameImage = owner.frames[owner.sequence][kind];
            owner.tintA -= GameHelper.frameScaled(0.05F);
            owner.scaleX -= GameHelper.frameScaled(0.05F);
            owner.scaleY -= GameHelper.frameScaled(0.05F);
            if (owner.scaleX <= 0.0F || owner.scaleY <= 0.0F || owner.tintA <= 0.0F) {
                owner.scaleX = 0.0F;
                owner.scaleY = 0.0F;
                owner.tintA = 0.0F;
                kill();
            }
        }
    }

    /**
     * Mode 10 handler: after the first frame sets 7, speed drops by 0.4 per frame scale and clamps
     * at 1 after about 15 frames, then sequence 1 plays and sequence 2 follows.
     */
    private void updateShoot() {
        switch (owner.sequence) {
            case 0:
                if (speed == 0.0F) {
                    speed = 7F;
                    // init velocity
                } else {
                    speed -= GameHelper.frameScaled(0.4F);
                    if (speed < 1.0F) {
                        speed = 1.0F;
                        owner.setSequence(1, 0);
                        SoundManager.queueSound(9);
                    }
                }
                break;

            case 1:
                if (owner.isAnimationEnded()) {
                    owner.setSequence(2, 0);
                }
                break;
        }
        // The scroll offset is added only for the c_2.f.a call; the sprite's own posX stays
        // unscrolled.
        float scrollOffset = LevelScreen.getScrollX();
        // speed is passed in two argument positions, so the value shrinking in sequence 0 changes
        // every frame and stays at 1 afterwards.
        c_2.f.a(526, owner.posX + scrollOffset, owner.posY, 1 + owner.layer, 1.0F, 1.0F, 1.0F, 1.0F, speed, speed, 0.0F, false, false);
    }

    /**
     * Mode 11 handler: rotation steps by at most 12 toward 720, so from 0 it needs 60 frames; the
     * exact comparison with 720 relies on moveTowardLimited landing on the target.
     */
    private void updateScale() {
        switch (owner.sequence) {
            case 0:
                owner.scaleX = 1.5F;
                owner.scaleY = 1.5F;
                owner.rotation += GameHelper.moveTowardLimited(owner.rotation, 720.0, 12.0);
                if (owner.rotation == 720F) {
                    owner.setSequence(1, 0);
                }
                break;

            case 1:
                // Not frame-scaled; tint falls by 0.03 per call, so an opaque sprite ends after
                // about 34 calls.
                owner.scaleX += 0.15F;
                owner.scaleY += 0.15F;
                owner.tintA -= 0.03F;
                if (owner.tintA <= 0.0F) {
                    owner.tintA = 0.0F;
                    kill();
                }
                break;
        }
    }

    /**
     * Mode 12 handler: speed holds the heading in degrees and is turned toward the target
     * (direction, level) each frame while the sprite flies 10 units per frame scale along it.
     */
    private void updateHoming() {

        // Cleared on every frame this mode runs, not only on arrival.
        Board.moveLocked = false;

        owner.frameImage = state;
        owner.rotation += 12F;

        switch (owner.sequence) {
            case 0:
                // Heading in degrees toward the target point (direction, level).
                double angle = GameHelper.radToDeg(Math.atan2(level - owner.posY, direction - owner.posX));
                double turnAngle = GameHelper.angleDifference(speed, angle);
                // The turn rate is a tenth of the angle difference, kept between 1 and 8; example:
                // a difference of 50 turns up to 5 degrees, 200 is limited to 8, and 4 is raised
                // to 1.
                if ((turnAngle /= 10D) > 8D) {
                    turnAngle = 8D;
                }
                if (turnAngle < 1.0D) {
                    turnAngle = 1.0D;
                    // minimum turnAngle is 1.0D
                }
                turnAngle = GameHelper.turnToward(speed, angle, turnAngle);
                speed += turnAngle;
                angle = GameHelper.degToRad(speed);
                float xSpeed = (float) (Math.cos(angle) * 10D);
                float ySpeed = (float) (Math.sin(angle) * 10D);
                owner.posX += GameHelper.frameScaled(xSpeed);
                owner.posY += GameHelper.frameScaled(ySpeed);
                // Arrival needs the sprite at or above the target y and within 5 units on x; it is
                // then snapped exactly onto the target.
                if (owner.posY <= level && Math.abs(owner.posX - direction) < 5F) {
                    owner.posX = direction;
                    owner.posY = level;
                    owner.setSequence(1, 0);
                    SoundManager.queueSound(10);
                    // frameImage here is the state value set at the top of this method, so that
                    // value is what Dispenser receives.
                    if (Board.mode == 3) {
                        Dispenser.onKeyCode(owner.frameImage);
                    }
                }
                break;

            case 1:
                if (owner.isAnimationEnded()) {
                    owner.setSequence(2, 0);
                }
                break;

            case 2:
                owner.scaleX += 0.05F;
                owner.scaleY += 0.05F;
                owner.tintA -= 0.05F;
                if (owner.tintA <= 0.0F) {
                    owner.tintA = 0.0F;
                    kill();
                }
                break;
        }
    }

    /**
     * Mode 13 handler: state is the target x and direction the target y; the sprite first drops
     * past the target, then homes back to it.
     */
    private void updateCharge() {
        Board.moveLocked = false;
        switch (owner.sequence) {
            case 0:
                owner.posY += 8F;
                // The drop overshoots to more than 50 below the target y before turning back.
                if (owner.posY > direction + 50) {
                    owner.setSequence(1, 0);
                }
                break;

            case 1:
                double angle = Math.atan2(direction - owner.posY, state - owner.posX);
                float dx = (float) (Math.cos(angle) * 6D);
                float dy = (float) (Math.sin(angle) * 6D);
                owner.posX += GameHelper.moveTowardLimited(owner.posX, state, GameHelper.frameScaled(Math.abs(dx)));
                owner.posY += GameHelper.moveTowardLimited(owner.posY, direction, GameHelper.frameScaled(Math.abs(dy)));
                // Exact float equality again relies on moveTowardLimited stopping on the target;
                // only then does DropPiece freeze and advance, once, before the slot is freed.
                if (state == owner.posX && direction == owner.posY) {
                    DropPiece.freeze();
                    DropPiece.advance();
                    kill();
                }
                break;
        }
    }

    /**
     * Mode 14 handler: ends with its 18-frame animation.
     */
    private void updateIdle() {
        if (owner.isAnimationEnded()) {
            kill();
        }
    }

    /**
     * Mode 15 handler: like modes 51, 53 and 55, it picks its image from a four-entry table by
     * state and adds the unscaled TOSS_SPIN value to rotation.
     */
    private void updateRunLeft() {
        owner.frameImage = case15Ids[state];
        owner.rotation += speed;
        if (owner.posY > 850F) {
            kill();
        }
    }

    /**
     * Mode 16 handler: scale is forced to 1.3 every frame, so changes from elsewhere do not last.
     */
    private void updateFlash() {
        owner.scaleX = 1.3F;
        owner.scaleY = 1.3F;
        if (owner.isAnimationEnded()) {
            kill();
        }
    }

    /**
     * Mode 17 handler: starting from tint 0, it takes about 67 calls at 0.015 to reach full
     * opacity, and only then does it act and end.
     */
    private void updateGrow() {
        owner.tintA += 0.015F;
        if (owner.tintA >= 1.0F) {
            owner.tintA = 1.0F;
            // The 462 passed here is the same value held in case17Ids.
            c_2.f.a(462, owner.posX, owner.posY, owner.layer);
            // Marks the tile under the final position with bit 0x80000 before the slot is freed.
            BoardGrid.setHighBits(Board.yToRow((int) owner.posY), Board.xToCol((int) owner.posX), 0x80000);
            kill();
        }
    }

    /**
     * Mode 18 handler: moves with the velocity set in initMode until y passes 700, then sits at
     * (240, 700) while fading by 0.02 per frame, about 50 frames from full.
     */
    private void updateBoss() {
        owner.rotation += GameHelper.frameScaled(8F);
        if (owner.posY > 700F) {
            owner.posY = 700F;
            owner.posX = 240F;
            // Bonus time is added only while tint is exactly 1.0, which is the first clamped frame
            // if the sprite arrives opaque; the subtraction right after stops it from repeating.
            if (owner.tintA == 1.0F) {
                CountdownClock.addBonusTime();
            }
            owner.tintA -= 0.02F;
            if (owner.tintA < 0.0F) {
                owner.tintA = 0.0F;
                kill();
            }
        }

        //Draw boss's ring
        c_2.f.a(734, owner.posX, owner.posY, owner.layer, 1.0F, 1.0F, 1.0F, owner.tintA, 1.0F, 1.0F, owner.rotation, false, false);
        // All three calls use the owner's tint and rotation, so they fade and spin with the sprite
        // and are still issued on the frame kill is called.
        c_2.f.a(735, owner.posX, owner.posY, owner.layer, 1.0F, 1.0F, 1.0F, owner.tintA, 1.0F, 1.0F, owner.rotation, false, false);
        c_2.f.a(736, owner.posX, owner.posY, owner.layer, 1.0F, 1.0F, 1.0F, owner.tintA, 1.0F, 1.0F, owner.rotation, false, false);
    }

    /**
     * Handler for types 31 to 34 and 37 to 41: rises 0.4 per frame scale through four phases held
     * in state, starting from the state passed to spawn.
     */
    private void updateSink() {
        owner.posY -= GameHelper.frameScaled(0.4F);
        switch (state) {
            case 0:
                owner.scaleY += GameHelper.frameScaled(0.02F);
                if (owner.scaleY > 1.3F) {
                    owner.scaleY = 1.3F;
                    state = 1;
                }
                break;

            case 1:
                owner.scaleY -= GameHelper.frameScaled(0.02F);
                if (owner.scaleY < 1.0F) {
                    owner.scaleY = 1.0F;
                    state = 2;
                }
                break;

            // direction counts frames of the hold; from a spawned 0 the hold lasts 49 frames
            // before fading starts.
            case 2:
                direction++;
                if (direction > 48) {
                    state = 3;
                }
                break;

            case 3:
                owner.tintA -= GameHelper.frameScaled(0.03F);
                if (owner.tintA < 0.0F) {
                    owner.tintA = 0.0F;
                    kill();
                }
                break;
        }
        // Only scaleY is animated above; copying it keeps the stretch uniform.
        owner.scaleX = owner.scaleY;
    }

    /**
     * Handler for types 35 and 36: moves right each frame, stops at x 240 until the first
     * animation ends, then carries on and ends past 580.
     */
    private void updateDrift() {
        owner.posX += (float) GameHelper.framesToTicks(20);
        switch (owner.sequence) {
            case 0:
                if (owner.posX > 240F) {
                    owner.posX = 240F;
                }
                if (owner.isAnimationEnded()) {
                    owner.setSequence(1, 0);
                }
                break;

            case 1:
                if (owner.posX > 580F) {
                    kill();
                }
                break;
        }
    }

    /**
     * Mode 6 handler: grows from the 0 set in initMode to 1.0 in 20 frames, holds for the
     * animation, then fades out in 20 frames, rising 0.5 per frame throughout.
     */
    private void updateFloat() {
        switch (owner.sequence) {
            case 0:
                owner.scaleY += GameHelper.frameScaled(0.05F);
                if (owner.scaleY >= 1.0F) {
                    owner.scaleY = 1.0F;
                    owner.setSequence(1, 0);
                }
                owner.tintA = 1.0F;
                break;

            case 1:
                if (owner.isAnimationEnded()) {
                    owner.setSequence(2, 0);
                }
                break;

            case 2:
                owner.tintA -= GameHelper.frameScaled(0.05F);
                if (owner.tintA <= 0.0F) {
                    owner.tintA = 0.0F;
                    kill();
                }
                break;
        }
        owner.scaleX = owner.scaleY;
        owner.posY -= GameHelper.frameScaled(0.5F);

        // The digit size follows the scale; example: at scale 0.5 the size is 14 * 0.5 = 7.
        float sizeScale = owner.scaleY;
        float size = 14F * sizeScale;
        // state is used as boardFrames index plus one, so mode 6 must be spawned with state of at
        // least 1; direction is the number drawn.
        GameHelper.drawNumberFloat(direction, owner.posX, owner.posY, (int) size, 1, 5, Ids.boardFrames[state - 1], owner.layer, owner.tintA, sizeScale, 1.0F);
    }

    /**
     * Mode 51 handler: the table holds four values, and state comes from spawn rather than
     * initMode.
     */
    private void updateRunRight() {
        owner.frameImage = case51Ids[state];
        owner.rotation += speed;
        if (owner.posY > 850F) {
            kill();
        }
    }

    /**
     * Mode 52 handler: ends with its ten-frame animation.
     */
    private void updateDone() {
        if (owner.isAnimationEnded()) {
            kill();
        }
    }

    /**
     * Mode 53 handler: same falling and spinning as modes 15 and 55, with its own image table.
     */
    private void updateDrop() {
        owner.frameImage = case53Ids[state];
        owner.rotation += speed;
        if (owner.posY > 850F) {
            kill();
        }
    }

    /**
     * The script pool starts 150 entries into the shared sprite array, so the first 150 sprites
     * are never used by these scripts.
     */
    public Sprite getEntity(int i) {
        return entities[i + 150];
    }

    /**
     * Marks the slot free and stops the sprite; handlers keep running the rest of the current call
     * after this, so later lines in the same frame still execute.
     */
    public final void kill() {
        active = false;
        owner.stop();
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    /**
     * deltaTime is not passed on; handlers time themselves through GameHelper.frameScaled and
     * framesToTicks or with fixed per-call steps.
     */
    @Override
    public void update(float deltaTime) {
        update();
    }

    /**
     * Works on the shared scripts array, so the instance it is called on does not matter; if every
     * searched slot is active, the request is dropped without notice.
     */
    public void spawn(int newMode, int newState, int newDirection, int newLevel, int x, int y) {
        int count = this.scripts.length;
        // special modes may not take the last 20 slots
        if (this.isSpecialMode(newMode)) {
            // Example: with 120 scripts, special modes only search indices 0 to 99; with fewer
            // than 20 scripts the count is negative and they never spawn.
            count -= 20;
        }
        int index = 0;
        while (index < count) {
            if (!this.scripts[index].active) {
                this.scripts[index].active = true;
                this.scripts[index].initialized = false;
                this.scripts[index].mode = newMode;
                this.scripts[index].state = newState;
                this.scripts[index].direction = newDirection;
                this.scripts[index].level = newLevel;
                // Zeroed because modes 7 and 10 use a zero speed to detect their first frame.
                this.scripts[index].speed = 0.0f;
                this.scripts[index].velocityY = 0.0f;
                // Owner follows the slot index, so the script and sprite in a slot always match
                // regardless of what the constructor was given.
                this.scripts[index].owner = this.getEntity(index);
                this.getEntity(index).spawn(x, y, 0.0f);
                this.getEntity(index).setListener(this.scripts[index]);
                // Called after the sprite spawns so the mode's frames, sequences and layer are in
                // place before its first update.
                this.setupAnimation(newMode, index);
                break;
            }
            ++index;
        }
    }

    static {
        // Built once at class load; many Frames tables reuse the same row array for several
        // sequences, so those rows are shared, not copied.
        DRIFT_SPEEDS = new float[]{0.05F, 0.1F, 0.15F, 0.2F, 0.25F};
        DRIFT_SCALES = new float[]{0.6F, 0.7F, 0.8F, 0.9F, 1.0F};
        TOSS_VEL_X = new float[]{-2F, -1.5F, -1.0F, -0.5F, 0.5F, 1.0F, 1.5F, 2.0F};
        TOSS_VEL_Y = new float[]{3.5F, 4.0F, 4.5F, 5.0F, 5.5F, 6.0F, 6.5F, 7.0F};
        TOSS_GRAVITY = new float[]{12.0F, 12.5F, 13.0F, 13.5F, 14.0F, 14.5F, 15.0F, 15.5F};
        TOSS_SPIN = new float[]{-8F, -6.0F, -4.0F, -2.0F, 2.0F, 4.0F, 6.0F, 8.0F};

        DIRECTIONS = new int[]{2, 1};
        spriteIds = new int[]{382, 383};
        // One row only, so mode 9 plays sequence 0, and updateMoveHorizontal sets frameImage from
        // spriteIds[level] every frame anyway.
        case9Frames = new int[][]{spriteIds};
        case9Seq = new int[1][];
        case9Seq[0] = new int[8];
        case9Seq[0][6] = 6553;
        case9Seq[0][7] = 1;

        noFrame = new int[]{-1};
        case1Frames = new int[][]{noFrame, noFrame};

        case1Seq = new int[1][];
        case1Seq[0] = new int[8];
        case1Seq[0][6] = 10922;
        case1Seq[0][7] = 1;

        LAUNCH_VEL_X = new float[]{1.0F, 1.2F, 1.4F, 1.6F, 1.8F};
        LAUNCH_VEL_Y = new float[]{4.5F, 5.0F, 5.5F, 6.0F, 6.5F};
        LAUNCH_GRAVITY = new float[]{7.5F, 8.0F, 8.5F, 9.0F, 9.5F};
        LAUNCH_SPIN = new float[]{5.0F, 6.0F, 7.0F, 8.0F, 9.0F};

        case2Ids = new int[]{250};
        case2Frames = new int[][]{case2Ids, case2Ids};
        case2Seq = new int[2][];
        case2Seq[0] = new int[8];
        case2Seq[0][6] = 32768;
        case2Seq[0][7] = 1;
        case2Seq[1] = new int[8];
        case2Seq[1][6] = 32768;
        case2Seq[1][7] = 1;
        case3Ids = new int[]{251, 252, 253, 254, 255, 256, 257, 258, 259};
        case3Frames = new int[][]{case3Ids, case3Ids};
        case3Seq = new int[1][];
        case3Seq[0] = new int[8];
        case3Seq[0][6] = 3276;
        case3Seq[0][7] = 9;
        case4Ids = new int[]{260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271};
        case4Frames = new int[][]{case4Ids, case4Ids};
        case4Seq = new int[1][];
        case4Seq[0] = new int[8];
        case4Seq[0][6] = 2184;
        case4Seq[0][7] = 12;
        case5Ids = new int[]{295, 296, 297, 298, 299, 300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312};
        case5Frames = new int[][]{case5Ids};
        case5Seq = new int[1][];
        case5Seq[0] = new int[8];
        case5Seq[0][6] = 2184;
        case5Seq[0][7] = 17;
        // Fourteen entries that repeat the same seven values, so tile kinds 1 to 14 all land
        // inside the row read by modes 7 and 8.
        case7Ids = new int[]{314, 315, 316, 317, 318, 319, 320, 314, 315, 316, 317, 318, 319, 320};
        case7Frames = new int[][]{case7Ids, case7Ids};
        case7Seq = new int[2][];
        case7Seq[0] = new int[8];
        case7Seq[0][6] = 2184;
        case7Seq[0][7] = 7;
        case7Seq[1] = new int[8];
        case7Seq[1][6] = 2184;
        case7Seq[1][7] = 7;
        case8Ids = new int[]{314, 315, 316, 317, 318, 319, 320, 314, 315, 316, 317, 318, 319, 320};
        case8Frames = new int[][]{case8Ids};
        case8Seq = new int[1][];
        case8Seq[0] = new int[8];
        case8Seq[0][6] = 6553;
        case8Seq[0][7] = 7;
        noneA = new int[]{-1};
        // Sequence 1 of type 10 starts with -1 before its ten listed values, and sequences 0 and 2
        // hold only -1.
        case10Ids = new int[]{-1, 572, 573, 574, 575, 576, 577, 578, 579, 580, 581};
        noneB = new int[]{-1};
        case10Frames = new int[][]{noneA, case10Ids, noneB};
        case10Seq = new int[3][];
        case10Seq[0] = new int[8];
        case10Seq[0][6] = 3276;
        case10Seq[0][7] = 1;
        case10Seq[1] = new int[8];
        case10Seq[1][6] = 3276;
        case10Seq[1][7] = 10;
        case10Seq[2] = new int[8];
        case10Seq[2][6] = 3276;
        case10Seq[2][7] = 1;
        case11Ids = new int[]{208};
        case11Frames = new int[][]{case11Ids, case11Ids};
        case11Seq = new int[2][];
        case11Seq[0] = new int[8];
        case11Seq[0][6] = 3276;
        case11Seq[0][7] = 1;
        case11Seq[1] = new int[8];
        case11Seq[1][6] = 3276;
        case11Seq[1][7] = 1;
        // Mode 12 sets frameImage to state every frame, so these rows only hold -1.
        noneC = new int[]{-1, -1, -1, -1, -1};
        case12Frames = new int[][]{noneC, noneC, noneC};
        case12Seq = new int[3][];
        case12Seq[0] = new int[8];
        case12Seq[0][6] = 6553;
        case12Seq[0][7] = 1;
        case12Seq[1] = new int[8];
        case12Seq[1][6] = 32768;
        case12Seq[1][7] = 1;
        case12Seq[2] = new int[8];
        case12Seq[2][6] = 6553;
        case12Seq[2][7] = 1;
        case13Ids = new int[]{652, 653, 654, 655, 656, 657, 658, 659};
        case13Frames = new int[][]{case13Ids, case13Ids};
        case13Seq = new int[2][];
        case13Seq[0] = new int[8];
        case13Seq[0][6] = 2184;
        case13Seq[0][7] = 8;
        case13Seq[1] = new int[8];
        case13Seq[1][6] = 2184;
        case13Seq[1][7] = 8;
        case14Ids = new int[]{716, 717, 718, 719, 720, 721, 722, 723, 724, 725, 726, 727, 728, 729, 730, 731, 732, 733};
        case14Frames = new int[][]{case14Ids};
        case14Seq = new int[1][];
        case14Seq[0] = new int[8];
        case14Seq[0][6] = 2184;
        case14Seq[0][7] = 18;
        case15Ids = new int[]{661, 662, 663, 664};
        case15Frames = new int[][]{case15Ids};
        case15Seq = new int[1][];
        case15Seq[0] = new int[8];
        case15Seq[0][6] = 2184;
        case15Seq[0][7] = 1;
        case16Ids = new int[]{685, 686, 687, 688, 689, 690, 691, 692, 693, 694, 695, 696, 697, 698};
        case16Frames = new int[][]{case16Ids};
        case16Seq = new int[1][];
        case16Seq[0] = new int[8];
        case16Seq[0][6] = 3276;
        case16Seq[0][7] = 14;
        case17Ids = new int[]{462};
        case17Frames = new int[][]{case17Ids};
        case17Seq = new int[1][];
        case17Seq[0] = new int[8];
        case17Seq[0][6] = 3276;
        case17Seq[0][7] = 1;
        noneE = new int[]{-1};
        case18Frames = new int[][]{noneE};
        case18Seq = new int[1][];
        case18Seq[0] = new int[8];
        case18Seq[0][6] = 3276;
        case18Seq[0][7] = 1;
        case31Ids = new int[]{384};
        case31Frames = new int[][]{case31Ids};
        case32Ids = new int[]{385};
        case32Frames = new int[][]{case32Ids};
        case33Ids = new int[]{386};
        case33Frames = new int[][]{case33Ids};
        case34Ids = new int[]{387};
        case34Frames = new int[][]{case34Ids};
        case37Ids = new int[]{390};
        case37Frames = new int[][]{case37Ids};
        case38Ids = new int[]{391};
        case38Frames = new int[][]{case38Ids};
        case39Ids = new int[]{392};
        case39Frames = new int[][]{case39Ids};
        case40Ids = new int[]{393};
        case40Frames = new int[][]{case40Ids};
        case41Ids = new int[]{394};
        case41Frames = new int[][]{case41Ids};
        shotSeq = new int[1][];
        shotSeq[0] = new int[8];
        shotSeq[0][6] = 8192;
        shotSeq[0][7] = 1;
        // The same value five times, so type 35 shows one image through its five-step first
        // sequence; type 36 does the same with its own value.
        case35Ids = new int[]{388, 388, 388, 388, 388};
        case35Frames = new int[][]{case35Ids, case35Ids};
        case36Ids = new int[]{389, 389, 389, 389, 389};
        case36Frames = new int[][]{case36Ids, case36Ids};
        spreadSeq = new int[2][];
        spreadSeq[0] = new int[8];
        spreadSeq[0][6] = 32768;
        spreadSeq[0][7] = 5;
        spreadSeq[1] = new int[8];
        spreadSeq[1][6] = 65536;
        spreadSeq[1][7] = 2;
        // Mode 6 draws its own number each frame, so its three sequences only hold -1.
        noneD = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        case6Frames = new int[][]{noneD, noneD, noneD};
        case6Seq = new int[3][];
        case6Seq[0] = new int[8];
        case6Seq[0][6] = 3276;
        case6Seq[0][7] = 10;
        case6Seq[1] = new int[8];
        case6Seq[1][6] = 4369;
        case6Seq[1][7] = 10;
        case6Seq[2] = new int[8];
        case6Seq[2][6] = 3276;
        case6Seq[2][7] = 10;
        // Listed in descending order, so state 0 picks the highest of the four values.
        case51Ids = new int[]{461, 460, 459, 458};
        case51Frames = new int[][]{case51Ids};
        case51Seq = new int[1][];
        case51Seq[0] = new int[8];
        case51Seq[0][6] = 3276;
        case51Seq[0][7] = 4;
        case52Ids = new int[]{469, 470, 471, 472, 473, 474, 475, 476, 477, 478};
        case52Frames = new int[][]{case52Ids};
        case52Seq = new int[1][];
        case52Seq[0] = new int[8];
        case52Seq[0][6] = 6553;
        case52Seq[0][7] = 10;
        case53Ids = new int[]{465, 466, 467, 468};
        case53Frames = new int[][]{case53Ids};
        case53Seq = new int[1][];
        case53Seq[0] = new int[8];
        case53Seq[0][6] = 6553;
        case53Seq[0][7] = 4;
        case54Ids = new int[]{482, 483, 484, 485, 486, 487, 488, 489, 490, 491};
        case54Frames = new int[][]{case54Ids};
        case54Seq = new int[1][];
        case54Seq[0] = new int[8];
        case54Seq[0][6] = 6553;
        case54Seq[0][7] = 10;
        case55Ids = new int[]{492, 493, 494, 495};
        case55Frames = new int[][]{case55Ids};
        case55Seq = new int[1][];
        case55Seq[0] = new int[8];
        case55Seq[0][6] = 6553;
        case55Seq[0][7] = 4;
        case56Ids = new int[]{496, 497, 498, 499, 500, 501, 502, 503, 504, 505};
        case56Frames = new int[][]{case56Ids};
        case56Seq = new int[1][];
        case56Seq[0] = new int[8];
        case56Seq[0][6] = 6553;
        case56Seq[0][7] = 10;
    }
}
