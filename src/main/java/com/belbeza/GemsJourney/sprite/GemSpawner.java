/*
 * Drives the gems of a shared pool, with each instance wrapping one Sprite. spawn, callable on any
 * instance, claims the first inactive entry of the shared spawners array, starts its gem,
 * registers that entry as listener and loads tables by gem type through setType. Callers then
 * steer the gem with configure, whose stage picks the shown frame for sequences 0 to 5 and whose
 * subStep picks the type-8 sequence-6 animation. Each update runs updateState, which applies the
 * scene wobble and frees the entry once sequence 6's animation ends or sequence 7 passes posY 800.
 */
package com.belbeza.GemsJourney.sprite;

import android.view.MotionEvent;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;

public class GemSpawner implements SpriteListener {
    /**
     * Has one row per sequence index 0 to 7. Only row 6 differs, with 3276 and 13 in its last two
     * columns; that row pairs with the 13-entry animation sets held by every frame table except K
     * and L.
     */
    private static final int[][] defaultTable = { { 0, 0, 0, 0, 0, 0, 6553, 1 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 },
            { 0, 0, 0, 0, 0, 0, 3276, 13 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 }
    };

    /**
     * Five frames read by stage in updateState: stage 0 shows entry 0, 1 shows 1, 2 shows 4, 3
     * shows 2 and 4 shows 3. For example, a type-1 gem at stage 2 shows 675.
     */
    private static final int frameSetA[] = { 23, 30, 37, 44, 675 };
    /**
     * These thirteen frames are sequence 6 of type 1, and are also swapped into a type-8 gem when
     * subStep is 1.
     */
    private static final int animSetA[] = { 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74 };
    /**
     * Indexed by sequence: entries 0 to 5 and 7 share one frame set, and entry 6 holds the
     * animation.
     */
    private static final int tableA[][] = { frameSetA, frameSetA, frameSetA, frameSetA, frameSetA, frameSetA,
            animSetA, frameSetA };

    private static final int frameSetB[] = { 24, 31, 38, 45, 676 };
    private static final int animSetB[] = { 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87 };
    private static final int tableB[][] = { frameSetB, frameSetB, frameSetB, frameSetB, frameSetB, frameSetB,
            animSetB, frameSetB };

    private static final int frameSetC[] = { 25, 32, 39, 46, 677 };
    private static final int animSetC[] = { 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100 };
    private static final int tableC[][] = { frameSetC, frameSetC, frameSetC, frameSetC, frameSetC, frameSetC,
            animSetC, frameSetC };

    private static final int frameSetD[] = { 26, 33, 40, 47, 678 };
    private static final int animSetD[] = { 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113 };
    private static final int tableD[][] = { frameSetD, frameSetD, frameSetD, frameSetD, frameSetD, frameSetD,
            animSetD, frameSetD };

    private static final int frameSetE[] = { 27, 34, 41, 48, 679 };
    private static final int animSetE[] = { 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126 };
    private static final int tableE[][] = { frameSetE, frameSetE, frameSetE, frameSetE, frameSetE, frameSetE,
            animSetE, frameSetE };

    private static final int frameSetF[] = { 28, 35, 42, 49, 680 };
    private static final int animSetF[] = { 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139 };
    private static final int tableF[][] = { frameSetF, frameSetF, frameSetF, frameSetF, frameSetF, frameSetF,
            animSetF, frameSetF };

    /**
     * The -1 in the stage-2 slot makes stage 2 set frameImage to -1. Each update re-reads
     * frames[sequence][frameIndex], but the stage switch puts -1 back, so it stays there. Sets H
     * to L behave the same.
     */
    private static final int frameSetG[] = { 29, 36, 43, 50, -1 };
    private static final int animSetG[] = { 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 152 };
    private static final int tableG[][] = { frameSetG, frameSetG, frameSetG, frameSetG, frameSetG, frameSetG,
            animSetG, frameSetG };

    /**
     * Types 9 to 11 show one image at every stage but 2 and borrow animSetG for sequence 6.
     */
    private static final int frameSetH[] = { 52, 52, 52, 52, -1 };
    private static final int tableH[][] = { frameSetH, frameSetH, frameSetH, frameSetH, frameSetH, frameSetH,
            animSetG, frameSetH };

    private static final int frameSetI[] = { 53, 53, 53, 53, -1 };
    private static final int tableI[][] = { frameSetI, frameSetI, frameSetI, frameSetI, frameSetI, frameSetI,
            animSetG, frameSetI };

    private static final int frameSetJ[] = { 54, 54, 54, 54, -1 };
    private static final int tableJ[][] = { frameSetJ, frameSetJ, frameSetJ, frameSetJ, frameSetJ, frameSetJ,
            animSetG, frameSetJ };

    /**
     * Tables K and L hold no 13-entry set, so for types 13 and 14 sequence 6 reads these five
     * entries too.
     */
    private static final int frameSetK[] = { 660, 660, 660, 660, -1 };
    private static final int tableK[][] = { frameSetK, frameSetK, frameSetK, frameSetK, frameSetK, frameSetK,
            frameSetK, frameSetK };

    private static final int frameSetL[] = { 665, 665, 665, 665, -1 };
    private static final int tableL[][] = { frameSetL, frameSetL, frameSetL, frameSetL, frameSetL, frameSetL,
            frameSetL, frameSetL };

    /**
     * Type 8 shows image 51 at every stage. Its sequence-6 entry is animSetE until applyAnimation
     * replaces activeGem.frames[6] for subStep 1 to 7.
     */
    private static final int frameSetM[] = { 51, 51, 51, 51, 51 };
    private static final int tableM[][] = { frameSetM, frameSetM, frameSetM, frameSetM, frameSetM, frameSetM,
            animSetE, frameSetM };

    /**
     * Used only by type 8. Rows 0 to 6 carry smaller column-6 values than defaultTable, while row
     * 7 matches it.
     */
    private static final int[][] defaultTable2 = { { 0, 0, 0, 0, 0, 0, 3276, 1 },
            { 0, 0, 0, 0, 0, 0, 3276, 1 },
            { 0, 0, 0, 0, 0, 0, 3276, 1 },
            { 0, 0, 0, 0, 0, 0, 3276, 1 },
            { 0, 0, 0, 0, 0, 0, 3276, 1 },
            { 0, 0, 0, 0, 0, 0, 3276, 1 },
            { 0, 0, 0, 0, 0, 0, 2184, 13 },
            { 0, 0, 0, 0, 0, 0, 6553, 1 }
    };

    /**
     * spawn binds entry i of the shared spawners array to gems[i].
     */
    protected Sprite[] gems;
    protected GemSpawner[] spawners;
    protected Sprite activeGem;

    /**
     * spawn claims only entries with active false, and deactivate sets it back to false.
     */
    protected boolean active;
    /**
     * Set by configure. Values 0 to 4 pick a frame for sequences 0 to 5, and other values leave
     * frameImage as it is.
     */
    private int stage;
    private int subStep;

    /**
     * Set by setType; applyAnimation acts only when it is 8.
     */
    private int currentType;

    public GemSpawner(Sprite[] gems, GemSpawner[] spawners, Sprite activeGem) {
        this.gems = gems;
        this.spawners = spawners;
        this.activeGem = activeGem;
        active = false;
    }

    private void updateState() {
        // Outside scene 6 nothing past this runs, so neither the animation-end check nor the fall
        // check can free the entry there.
        if (GameState.scene != 6) {
            activeGem.frameImage = -1;
        } else {
            // Restores a frame cleared outside scene 6, or left at -1 by a stage-2 slot, before
            // the per-sequence choice.
            if (activeGem.frameImage == -1) {
                activeGem.frameImage = activeGem.frames[activeGem.sequence][activeGem.frameIndex];
            }
            // The offsets are rewritten on every update rather than added to posX and posY.
            activeGem.offsetX = GameState.wobbleX;
            activeGem.offsetY = GameState.wobbleY;

            switch (activeGem.sequence) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    switch (stage) {
                        case 0:
                            activeGem.frameImage = activeGem.frames[activeGem.sequence][0];
                            break;
                        case 1:
                            activeGem.frameImage = activeGem.frames[activeGem.sequence][1];
                            break;
                        case 2:
                            activeGem.frameImage = activeGem.frames[activeGem.sequence][4];
                            break;
                        case 3:
                            activeGem.frameImage = activeGem.frames[activeGem.sequence][2];
                            break;
                        case 4:
                            activeGem.frameImage = activeGem.frames[activeGem.sequence][3];
                            break;
                    }
                    break;
                case 6:
                    if (activeGem.isAnimationEnded()) {
                        deactivate();
                    }
                    break;
                case 7:
                    if (activeGem.posY > 800.f) {
                        deactivate();
                    }
                    break;
            }
            // This runs after the per-sequence step, even on an update that just called
            // deactivate.
            applyAnimation();
        }
    }

    // For type 8, subStep picks the sequence-6 animation of gem types 1 to 7
    private void applyAnimation() {
        // subStep 0 or above 7 leaves frames[6] as setType loaded it; for example, subStep 3 puts
        // animSetC, images 88 to 100, in place.
        if (currentType == 8 && activeGem.sequence == 6) {
            switch (subStep) {
                case 1:
                    activeGem.frames[6] = animSetA;
                    break;
                case 2:
                    activeGem.frames[6] = animSetB;
                    break;
                case 3:
                    activeGem.frames[6] = animSetC;
                    break;
                case 4:
                    activeGem.frames[6] = animSetD;
                    break;
                case 5:
                    activeGem.frames[6] = animSetE;
                    break;
                case 6:
                    activeGem.frames[6] = animSetF;
                    break;
                case 7:
                    activeGem.frames[6] = animSetG;
                    break;
            }
        }
    }

    /**
     * Returns the claimed index, or -1 with nothing changed when every entry is active.
     */
    public int spawn(int type, float x, float y) {
        for (int i = 0; i < spawners.length; ++i) {
            if (spawners[i].active) {
                continue;
            }

            // Clears the stage and subStep left over from the entry's last use.
            spawners[i].currentType = type;
            spawners[i].stage = 0;
            spawners[i].subStep = 0;
            spawners[i].active = true;
            spawners[i].activeGem = getGem(i);

            // setType runs last, so its frameImage lookup uses the gem's sequence and frameIndex
            // after spawn and setListener.
            getGem(i).spawn(x, y, 0.f);
            getGem(i).setListener(spawners[i]);

            // This is called on spawners[i], not on this, so currentType lands on the claimed
            // entry.
            spawners[i].setType(type, i);
            return i;
        }
        return -1;
    }

    /**
     * Offset 0 matches the binding GemPools makes, so index must be below gems.length.
     */
    public Sprite getGem(int index) {
        return gems[index + 0];
    }

    /**
     * After active is cleared, spawn can hand this entry out again.
     */
    public final void deactivate() {
        active = false;
        activeGem.stop();
    }

    @Override
    public void update(float dt) {
        updateState();
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    /**
     * Type 12 and values outside 1 to 14 match no case and keep the sprite's previous tables, but
     * still get layer 1, the dirty flag and a fresh frameImage.
     */
    public void setType(int type, int index) {
        currentType = type;
        // layer is reset to 1 on each spawn, and each configure call with sequence 7 adds one to
        // it.
        getGem(index).layer = 1;
        switch (type) {
            case 1:
                getGem(index).setFrames(tableA);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 2:
                getGem(index).setFrames(tableB);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 3:
                getGem(index).setFrames(tableC);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 4:
                getGem(index).setFrames(tableD);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 5:
                getGem(index).setFrames(tableE);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 6:
                getGem(index).setFrames(tableF);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 7:
                getGem(index).setFrames(tableG);
                getGem(index).setSequenceData(defaultTable);
                break;
            // Type 8 alone gets defaultTable2 and the one-image tableM.
            case 8:
                getGem(index).setFrames(tableM);
                getGem(index).setSequenceData(defaultTable2);
                break;
            case 9:
                getGem(index).setFrames(tableH);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 10:
                getGem(index).setFrames(tableI);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 11:
                getGem(index).setFrames(tableJ);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 13:
                getGem(index).setFrames(tableK);
                getGem(index).setSequenceData(defaultTable);
                break;
            case 14:
                getGem(index).setFrames(tableL);
                getGem(index).setSequenceData(defaultTable);
                break;
        }

        getGem(index).dirtyFlags = 32768;
        getGem(index).frameImage = getGem(index).frames[getGem(index).sequence][getGem(index).frameIndex];
    }

    /**
     * Stage and subStep feed updateState and applyAnimation. alpha is stored in tintA.
     */
    public void configure(int sequence, int stage, int subStep, float posX, float posY, float scale, float rotation,
                          float alpha) {
        this.stage = stage;
        this.subStep = subStep;
        activeGem.posX = posX;
        activeGem.posY = posY;
        activeGem.scaleX = scale;
        activeGem.scaleY = scale;
        activeGem.tintA = alpha;
        activeGem.rotation = rotation;

        // When the sequence is unchanged, setSequence is skipped here; the sequence-7 block below
        // still calls it.
        if (activeGem.sequence != sequence) {
            activeGem.setSequence(sequence, 0);
        }

        // Launches the gem upward with a random left or right drift of 90 scaled units. Positive
        // accelY pulls it down until updateState frees it past posY 800. layer rises by one from
        // the 1 set in setType.
        if (sequence == 7) {
            // Any result other than 1 takes the negative branch.
            if (GameHelper.randomBelow(2) == 1) {
                activeGem.velX = GameHelper.frameScaled(90.f);
            } else {
                activeGem.velX = -GameHelper.frameScaled(90.f);
            }
            activeGem.velY = -GameHelper.framesToTicks(600);
            activeGem.accelY = GameHelper.framesToTicks(1440);
            // Every configure call with sequence 7 runs this block again, so two calls leave layer
            // at 3 and redraw velX at random each time.
            activeGem.layer++;
            // When the sequence has just changed to 7, setSequence runs twice in one call, first
            // with 0 and then with 12288.
            activeGem.setSequence(sequence, 12288);
        }
    }
}
