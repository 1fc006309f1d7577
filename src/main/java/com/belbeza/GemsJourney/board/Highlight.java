/*
 * Picks and draws a step-specific highlight panel over the board. select() maps
 * GameHelper.totalProgress() to a variant from 0 to 12. It loads that variant's frame tables and
 * two target cells from SpriteTable and draws its shape through SelectionOverlay; unmatched
 * progress leaves variant at -1 and nothing shows. update() then runs each frame while
 * PhaseController is running: it fades progress, passes both cells to the board's hint controller
 * and draws the panel for slot. After setActive(false) the fade reaches 0 and reset() clears
 * variant, which stops the updates. The variant, slot, frame tables and active flag are static and
 * so shared by all instances.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SpriteTable;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.Font;

public class Highlight
{
    /**
     * Frame table chosen by select() for the current variant; static, so every instance sees the
     * latest choice, and it is null whenever no step matched.
     */
    public static int[][] frames;
    /**
     * Second frame table, set only for the variants chosen at progress 5, 22 and 50 and null for
     * all others.
     */
    public static int[][] extraFrames;
    /**
     * Index 0 to 12 of the step picked by select(), or -1 when none; update() does nothing while
     * it is -1, so reset() setting it back to -1 is what ends the per-frame work.
     */
    public static int variant;
    /**
     * Whether the highlight is fading in or out; animate() reads it through isActive() and fades
     * toward 1 while true and toward 0 while false.
     */
    private static boolean active;
    /**
     * Panel index used by draw() into SpriteTable.panelPositions, titles and titleOffsets;
     * showSlot() sets it, and select() passes the variant, so it equals the variant picked last.
     */
    private static int slot;
    /**
     * Overwritten with progress at the start of each draw(), so the 1.0 written by showSlot() only
     * lasts until the next frame draws.
     */
    private static float alpha;
    /**
     * Sprite ids indexed from 1; entry 0 is -1, and draw() reads indices 1 to 5 of this table.
     */
    private static final int[] pieceSprites = {-1, 23, 24, 25, 26, 27, 28, 29};
    private static final int[] overlaySprites = {-1, 44, 45, 46, 47, 48, 49, 50};
    private static final int[] markerSprites = {-1, 30, 31, 32, 33, 34, 35, 36};
    private static final int[] sparkleSprites = {-1, 675, 676, 677, 678, 679, 680, 681};
    /**
     * Three entries, matching the % 3 in panel 11, so the cycling index never runs past the end.
     */
    private static final int[] digitSprites = {
            682,
            683,
            684
    };
    /**
     * Sixteen entries, matching the % 16 in panel 11, which steps through them once every four
     * frames.
     */
    private static final int[] starSprites = {
            699,
            700,
            701,
            702,
            703,
            704,
            705,
            706,
            707,
            708,
            709,
            710,
            711,
            712,
            713,
            714
    };
    /**
     * Column and row of the first target cell, then of the second. select() copies them from
     * SpriteTable.highlightCells. When no step matches they keep their previous values, which are
     * 0 before any match.
     */
    public int firstCol;
    public int firstRow;
    public int secondCol;
    public int secondRow;
    /**
     * Counts the frames spent active since the last select(); animate() holds progress still until
     * this passes 8.
     */
    public int tick;
    /**
     * Fade level driven by animate() and copied into alpha for drawing; it is set to 0 on each
     * select(), so every new highlight fades in from nothing.
     */
    private float progress;
    /**
     * Owning board; markCells() reaches its hintController and select() its dropPiece.
     */
    Board game;

    /**
     * The board supplies the hint selection and the drop piece, which this class writes to.
     */
    public Highlight(Board game)
    {
        this.game = game;
    }

    /**
     * Reads the shared static flag, so every instance reports the same state.
     */
    public static boolean isActive()
    {
        return active;
    }

    public static void resetOverlay()
    {
        // In scene 6 the overlay is left enabled and every other scene turns it off. reset() turns
        // it off regardless of scene.
        if (GameState.scene != 6)
        {
            SelectionOverlay.setEnabled(false);
        }
    }

    /**
     * Turns the overlay off and clears variant, which makes update() skip all later frames until
     * select() finds a step again; active and progress are left as they are.
     */
    public static void reset()
    {
        SelectionOverlay.setEnabled(false);
        variant = -1;
    }

    /**
     * Advances the fade by one frame and pushes it to SelectionOverlay. The step returned by
     * GameHelper.moveTowardLimited is added to progress, with 1 as the target while active and 0
     * while not.
     */
    private void animate()
    {
        if (isActive())
        {
            // Fade in only after a short delay
            if (++tick > 8)
            {
                // The pre-increment makes the first active call see tick 1, so progress first
                // moves on the ninth active frame after select(); tick is not advanced while
                // inactive.
                progress += GameHelper.moveTowardLimited(progress, 1, 0.7f);
            }
        }
        else
        {
            // Fading out passes 0.1 here, against 0.7 on the way in, and leaves tick alone.
            progress += GameHelper.moveTowardLimited(progress, 0, 0.1f);

            // This is an exact float comparison, so the overlay is turned off and variant cleared
            // only on the frame when progress lands on 0 exactly.
            if (progress == 0)
            {
                reset();
            }
        }

        // Runs on every call, including the frame where reset() has just cleared variant, so the
        // overlay still gets the final fade value.
        SelectionOverlay.drawFade(progress);
    }

    /**
     * Sends both target cells to the board's hint controller on every update() frame, not only
     * when select() first picks them.
     */
    private void markCells()
    {
        game.hintController.selectAndPrime(firstCol, firstRow, secondCol, secondRow);
    }

    /**
     * Stores the panel index, draws the matching shape and, for index 6, clears a strip below it.
     * SpriteTable.shapeCells supplies row then column, and Board converts the column to x and the
     * row to y.
     */
    public void showSlot(int slot)
    {
        alpha = 1.0f;
        Highlight.slot = slot;

        int row = SpriteTable.shapeCells[slot][0];
        int col = SpriteTable.shapeCells[slot][1];

        SelectionOverlay.drawShape(slot, Board.colToX(col), Board.rowToY(row), false);

        if (variant == 6)
        {
            // The strip starts two rows below the shape's anchor row and is 174 (58 * 3) wide and
            // 16 high. The check reads variant, not the slot argument; when called from select()
            // the two are equal.
            SelectionOverlay.clearRect(Board.colToX(col), Board.rowToY(row + 2), 58 * 3, 16);
        }
    }

    /**
     * Instance method writing the static flag, so it changes what every instance's isActive()
     * returns; passing false starts the fade-out that ends in reset().
     */
    public void setActive(boolean active)
    {
        Highlight.active = active;
    }

    /**
     * True when the cell matches either target. When no step matched, the comparison uses whatever
     * cells the last match left, or 0, 0 before any match.
     */
    public boolean containsCell(int col, int row)
    {
        return (firstCol == col && firstRow == row) || (secondCol == col && secondRow == row);
    }

    /**
     * Chooses the highlight for the current progress and restarts its fade. Everything is cleared
     * first, so a progress value with no case leaves variant at -1, frames null and the highlight
     * inactive.
     */
    public void select()
    {
        progress = 0.0f;
        tick = 0;
        frames = null;
        extraFrames = null;
        variant = -1;
        // A level without a step has no highlight, even when the last tutorial was left unplayed.
        active = false;

        // Pick the layout that belongs to the current progress step
        switch (GameHelper.totalProgress())
        {
            // Progress values map to variants in order: 0, 1, 2, 3, 5, 7, 12, 20, 22, 25, 30, 50
            // and 80 give variants 0 through 12. For example, a totalProgress of 22 gives variant
            // 8, with frames from framesAt22 and a second table from extraFramesAt22.
            case 0:
            {
                variant = 0;
                frames = SpriteTable.framesAt0;
                extraFrames = null;
                break;
            }
            case 1:
            {
                variant = 1;
                frames = SpriteTable.framesAt1;
                extraFrames = null;
                break;
            }
            case 2:
            {
                variant = 2;
                frames = SpriteTable.framesAt2;
                extraFrames = null;
                break;
            }
            case 3:
            {
                variant = 3;
                frames = SpriteTable.framesAt3;
                extraFrames = null;
                break;
            }
            case 5:
            {
                variant = 4;
                frames = SpriteTable.framesAt5;
                extraFrames = SpriteTable.extraFramesAt5;
                break;
            }
            case 7:
            {
                variant = 5;
                frames = SpriteTable.framesAt7;
                extraFrames = null;
                break;
            }
            case 12:
            {
                // Steps 12 and 25 also change board state: the move gauge is set to 9 here and the
                // drop piece type to 1 for step 25. No other step touches them, and nothing here
                // sets them back.
                HeatGauge.setValue(9);
                variant = 6;
                frames = SpriteTable.framesAt12;
                extraFrames = null;
                break;
            }
            case 20:
            {
                variant = 7;
                frames = SpriteTable.framesAt20;
                extraFrames = null;
                break;
            }
            case 22:
            {
                variant = 8;
                frames = SpriteTable.framesAt22;
                extraFrames = SpriteTable.extraFramesAt22;
                break;
            }
            case 25:
            {
                game.dropPiece.setType(1);
                variant = 9;
                frames = SpriteTable.framesAt25;
                extraFrames = null;
                break;
            }
            case 30:
            {
                variant = 10;
                frames = SpriteTable.framesAt30;
                extraFrames = null;
                break;
            }
            case 50:
            {
                variant = 11;
                frames = SpriteTable.framesAt50;
                extraFrames = SpriteTable.extraFramesAt50;
                break;
            }
            case 80:
            {
                variant = 12;
                frames = SpriteTable.framesAt80;
                extraFrames = null;
                break;
            }
            // Any other progress value, such as 4 or 81, keeps the -1 and null values set above.
            default:
            {
                break;
            }
        }

        // This must follow the switch: showSlot and the cell lookup index SpriteTable arrays by
        // variant, and an index of -1 would throw.
        if (variant != -1)
        {
            setActive(true);
            // Passing variant makes slot equal to it, so draw() later picks the panel that matches
            // this step.
            showSlot(variant);

            // Each highlightCells row holds the first column, first row, second column and second
            // row, in that order.
            firstCol = SpriteTable.highlightCells[variant][0];
            firstRow = SpriteTable.highlightCells[variant][1];
            secondCol = SpriteTable.highlightCells[variant][2];
            secondRow = SpriteTable.highlightCells[variant][3];
        }
    }

    /**
     * Per-frame entry point. It does nothing until select() has set a variant, and while the
     * PhaseController check fails, the fade and the drawing pause where they are.
     */
    public void update()
    {
        if (PhaseController.isRunning() && variant != -1)
        {
            animate();
            markCells();
            draw();

            // animate() can have set variant to -1 when the fade-out reached 0, so this line
            // disables the overlay on that last frame; on other frames it keeps it enabled.
            SelectionOverlay.setEnabled(variant != -1);
        }
    }

    /**
     * Draws the panel for slot at SpriteTable.panelPositions, faded by progress. The local named
     * row carries the first coordinate and col the second, and every sprite in the panel is placed
     * relative to them.
     */
    public void draw()
    {
        alpha = progress;

        int row = SpriteTable.panelPositions[slot][0];
        int col = SpriteTable.panelPositions[slot][1];

        // Sprite 757 goes at the panel position. The title is then drawn 140 before it on the
        // first coordinate and shifted by the slot's titleOffsets entry on the second.
        Engine.sprites.drawSprite(757, row, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);

        Engine.font.drawText(SpriteTable.titles[slot], 0, row - 140, col + SpriteTable.titleOffsets[slot], 7, 1.0f, 1.0f, 1.0f, alpha, 0.8f, 0.8f, Font.Align.LEFT);

        // Everything after the title is laid out from a point 54 further along the second
        // coordinate.
        col += 54;

        // Panel 8 is excluded here because its case draws the same three frame sprites itself,
        // moved back 12, with 758 stretched to 1.4 on its second scale value.
        if (slot != 8)
        {
            Engine.sprites.drawSprite(758, row - 76, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
            Engine.sprites.drawSprite(758, row + 76, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
            Engine.sprites.drawSprite(759, row, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
        }

        // Most cases draw two example layouts, the first centred 76 before the panel position and
        // the second 76 after it (row -= 76, then row += 152); panels 2 and 11 use their own
        // offsets.
        switch (slot)
        {
            case 0:
            {
                // Both examples of panel 0 use the same four positions: sprite 155 is drawn at
                // each, then a piece on top. The two examples differ only in which cell gets piece
                // 2 instead of piece 3.
                row -= 76;

                Engine.sprites.drawSprite(155, row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(155, row - 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(155, row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(155, row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[3], row - 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[2], row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(155, row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(155, row - 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(155, row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(155, row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[3], row - 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[2], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                break;
            }
            case 1:
            {
                // Panel 1 draws a column of four pieces 26 apart, centred on the first example
                // point, and one overlay sprite at the second point.
                row -= 76;

                Engine.sprites.drawSprite(pieceSprites[5], row - 13, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[5], row - 39, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[5], row + 13, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[5], row + 39, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(overlaySprites[5], row + 152, col + 0, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
                break;
            }
            case 2:
            {
                // Panel 2 starts 104 before and 23 back and draws five pieces in an L. It then
                // moves 180 on, ending 76 after the panel position, where the marker sits 24
                // along.
                row -= 104;
                col -= 23;
                Engine.sprites.drawSprite(pieceSprites[1], row + 0, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 26, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 52, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 52, col + 23, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 52, col + 46, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                row += 180;
                Engine.sprites.drawSprite(markerSprites[1], row, col + 24, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
                break;
            }
            case 3:
            {
                // Panel 3 draws five pieces 20 apart at scale 0.4 around the first point, and
                // sprite 51 at the second.
                row -= 76;

                Engine.sprites.drawSprite(pieceSprites[3], row - 40, col, 6, 1f, 1f, 1f, alpha, 0.4f, 0.4f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row - 20, col, 6, 1f, 1f, 1f, alpha, 0.4f, 0.4f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col, 6, 1f, 1f, 1f, alpha, 0.4f, 0.4f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 20, col, 6, 1f, 1f, 1f, alpha, 0.4f, 0.4f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 40, col, 6, 1f, 1f, 1f, alpha, 0.4f, 0.4f, 0, false, false);
                Engine.sprites.drawSprite(51, row + 152, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
                break;
            }
            case 4:
            {
                row -= 76;

                Engine.sprites.drawSprite(51, row - 24, col, 6, 1f, 1f, 1f, alpha, 0.8f, 0.8f, 0, false, false);

                Engine.sprites.drawSprite(overlaySprites[5], row + 24, col, 6, 1f, 1f, 1f, alpha, 0.8f, 0.8f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(overlaySprites[5], row - 24, col, 6, 1f, 1f, 1f, alpha, 0.8f, 0.8f, 0, false, false);

                // Sprites 760 and 554 are stacked 10 and 30 past the second example's centre.
                Engine.sprites.drawSprite(760, row + 10, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
                Engine.sprites.drawSprite(554, row + 30, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
                break;
            }
            case 5:
            {
                row -= 76;

                Engine.sprites.drawSprite(480, row, col + 24, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[3], row - 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col - 24, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[1], row, col + 0, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(480, row, col + 24, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[3], row - 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col - 24, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[3], row, col, 6, 1f, 1f, 1f, alpha, 0.46f, 0.46f, 0, false, false);
                break;
            }
            case 6:
            {
                // In both examples, sprites 246, 248 and 249 are drawn at the same spot 16 along,
                // over the right-hand column of pieces.
                row -= 76;

                Engine.sprites.drawSprite(52, row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row - 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[4], row + 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                Engine.sprites.drawSprite(246, row, col + 16, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(248, row, col + 16, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(249, row, col + 16, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(52, row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[4], row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row - 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                Engine.sprites.drawSprite(246, row, col + 16, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(248, row, col + 16, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(249, row, col + 16, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                break;
            }
            case 7:
            {
                row -= 76;

                Engine.sprites.drawSprite(463, row - 30, col - 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col - 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col - 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col - 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(463, row - 30, col - 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col - 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col - 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col - 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                break;
            }
            case 8:
            {
                // Panel 8 shifts back 12 before drawing its own frames. It then moves back another
                // 36, so its four pieces at offsets 0, 24, 48 and 72 centre on the point reached
                // after the first shift, as does sprite 37.
                col -= 12;

                Engine.sprites.drawSprite(758, row - 76, col, 6, 1f, 1f, 1f, alpha, 1, 1.4f, 0, false, false);
                Engine.sprites.drawSprite(758, row + 76, col, 6, 1f, 1f, 1f, alpha, 1, 1.4f, 0, false, false);
                Engine.sprites.drawSprite(759, row, col, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);

                row -= 76;
                col -= 36;
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 0, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 48, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 72, 6, 1f, 1f, 1f, alpha, 0.45f, 0.45f, 0, false, false);

                Engine.sprites.drawSprite(37, row + 152, col + 36, 6, 1f, 1f, 1f, alpha, 1f, 1f, 0, false, false);
                break;
            }
            case 9:
            {
                row -= 76;

                Engine.sprites.drawSprite(pieceSprites[1], row - 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(pieceSprites[1], row - 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                break;
            }
            case 10:
            {
                row -= 76;

                Engine.sprites.drawSprite(pieceSprites[3], row - 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[4], row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(456, row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(pieceSprites[3], row - 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[3], row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[4], row, col + 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(456, row + 30, col - 15, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                break;
            }
            case 11:
            {
                // Panel 11 starts 86 before the panel position (96 back, 10 forward), so after the
                // 152 step its second example sits 66 after it instead of 76.
                row -= 96;
                row += 10;

                // Animation frames driven by the global frame counter
                int digit = (GameState.frameCount / 4) % 3;
                // Both indices advance once every four frames: at frameCount 70 the quotient is
                // 17, giving digit 17 % 3 = 2 and star 17 % 16 = 1.
                int star = (GameState.frameCount / 4) % 16;

                // In the first example the layered stack sits 30 past the row of three pieces. In
                // the second the stack takes the centre and the middle piece moves 30 past it,
                // while the side pieces stay.
                Engine.sprites.drawSprite(sparkleSprites[2], row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(673, row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(digitSprites[digit], row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(starSprites[star], row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[1], row, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[2], row, col - 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[2], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(sparkleSprites[2], row, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(673, row, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(digitSprites[digit], row, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(starSprites[star], row, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col + 0, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[2], row, col - 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[2], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);

                break;
            }
            case 12:
            {
                row -= 76;

                Engine.sprites.drawSprite(pieceSprites[4], row, col, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row - 30, col, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                // Sprite 715's two scale values are multiplied by Hint.scale and Hint.shade, so
                // its size follows those fields from frame to frame, unlike the fixed scales used
                // elsewhere.
                Engine.sprites.drawSprite(715, row, col - 24, 6, 1f, 1f, 1f, alpha, 0.46f * Hint.scale, 0.46f * Hint.shade, 0, false, false);

                row += 152;

                Engine.sprites.drawSprite(pieceSprites[4], row, col + 24, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row - 30, col, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row, col, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(pieceSprites[1], row + 30, col, 6, 1f, 1f, 1f, alpha, 0.5f, 0.5f, 0, false, false);
                Engine.sprites.drawSprite(715, row, col - 24, 6, 1f, 1f, 1f, alpha, 0.46f * Hint.scale, 0.46f * Hint.shade, 0, false, false);
                break;
            }
            // A slot without a case gets only the background, title and frame sprites drawn above.
            default:
            {
                break;
            }
        }
    }
}
