/*
 * Holds the whole match-three board as static state shared with its helper objects, and drives
 * them from update once per tick. Each helper is built with a reference to this board. The grid is
 * tiles, indexed by a first coordinate running from offsetX to width − 1 and a second running from
 * offsetY to height − 1; per-cell flag words sit in BoardGrid.cells. reset sets the origin, active
 * mode and colour table, and startLevel clears the per-level timers and fills the board. update
 * then runs timers, tile animations, gravity, spawning, swaps, cascades, hints and the phase
 * controller in a fixed order. Tiles move through numbered states: state 5 with a zero timer means
 * armed, and state 6 means already triggered.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.save.GameState;

public class Board {
    /**
     * Strategy picked from mode by selectStrategy. Both reset (init) and every scene-6 update
     * (tick) call it, so it must be non-null by then.
     */
    public static Mode activeMode;

    /**
     * height and width are exclusive end bounds, not counts. setOrigin makes height 8 and width
     * offsetX + 10, and loops run from offsetY and offsetX up to them.
     */
    public static int height;
    public static int width;
    public static int offsetY;
    public static int offsetX;
    public static int levelColumns;
    public static int levelRows;
    public static int bonusCount;
    public static int specialCount;
    /**
     * Extra cells beyond width and height that updateTiles also steps through; startLevel zeroes
     * extentRight and extentDown.
     */
    public static int extentRight;
    public static int extentDown;
    public static int extentUp;
    public static int extentLeft;
    /**
     * 選択されたモード
     */
    public static int mode;

    public static int paletteCount;
    /**
     * Number of colours spawned (settings column 1); the first colorCount entries of colorTable.
     */
    public static int colorCount;
    /**
     * Limit type (settings column 4): 1 moves on the HeatGauge, 2 time on the CountdownClock.
     */
    public static int gameMode;
    /**
     * Goals of the level (settings columns 6 to 9): count and types 1 to 5.
     */
    public static int goalCount;
    public static int currentGoal;
    /**
     * Score, the score shown on the HUD and the part of it not yet shown, and the stars (0 to 3)
     * the score bar has reached. reset zeroes them.
     */
    public static int score;
    public static int scrollX;
    public static int scrollLeft;
    public static int stage;
    public static int pendingA;
    public static int pendingB;
    public static int pendingC;
    /**
     * Star score thresholds (settings columns 16 to 18) and goal types; activeTargets counts the
     * non-zero thresholds.
     */
    public static int[] targetValues;
    public static int[] goalTypes;
    public static int activeTargets;
    public static int hintCount;
    public static int hintLimit;
    /**
     * When false, the next scanPendingMatches skips the match scan once and then sets it back to
     * true. updateTimers clears it while the board is not ready or the game is ending.
     */
    public static boolean pendingCascade;
    public static boolean highlightReady;
    /**
     * Checked and then set back to true by spawnNewTiles, so clearing it delays spawning by one
     * tick.
     */
    public static boolean spawnReady;
    public static boolean idleFlag;
    /**
     * Sprites of the board, with null for an empty slot. The constructor sizes the array 70 by 8,
     * so offsetX + 10 + extentRight must stay within 70 and height + extentDown within 8.
     */
    public static Sprite[][] tiles;
    /**
     * Result of grid.update, written by refreshLevelState at the end of each update call and by
     * startLevel; updateTimers reads it on the next tick.
     */
    public static boolean boardReady;
    public static boolean allCleared;
    public static boolean hasCells;
    public static boolean dirtyFlag;
    public static boolean paused;
    /**
     * Set true by scanBoard each tick and cleared by isBoardIdle at the first unsettled cell.
     */
    public static boolean allSettled;
    public static boolean spawned;
    public static boolean landed;
    public static boolean hintsShown;
    public static boolean swapStarted;
    public static boolean phaseStarted;
    public static boolean inputEnabled;
    public static boolean moveLocked;
    public static int moveCount;
    public static int steps;
    /**
     * Ticks left before spawning resumes. spawnNewTiles counts it down without clamping and treats
     * any value of zero or below alike.
     */
    public static int dropDelay;
    public static int settleDelay;
    public static int idleDelay;
    /**
     * Keeps the countdown clock paused while above zero. startLevel sets it to 64 when a
     * transition is active, and it counts down only on ticks where the scroll is at limit 1.
     */
    public static int gaugeTimer;
    public Panel panel;
    public int[] colorTable;
    /**
     * Scratch holder, used only by the two swap methods.
     */
    Sprite tempTile;
    /**
     * Loop counters kept in fields and shared by applyTileFlags, updateTiles and spawnNewTiles
     * (rowIndex). Each of those loops finishes before another starts.
     */
    private int colIndex;
    private int rowIndex;

    EmptyMode emptyMode;
    CountMode countMode;
    Dispenser dispenser;
    ComboMode comboMode;
    DropPiece dropPiece;

    GridState gridState;
    Gravity gravity;
    SwapController swapController;
    BoardGrid grid;
    TileEffects tileEffects;
    Matcher matcher;
    Transition transition;
    ScoreBar scoreBar;
    ComboTracker comboTracker;
    EffectManager effectManager;
    DelayedEvents delayedEvents;
    static Viewport viewport;
    Countdown countdown;
    Highlight highlight;
    MatchScanner matchScanner;
    HintController hintController;
    PhaseController phaseController;
    Hint hint;

    /**
     * Allocates the fixed-size tile grid and colour table and builds every helper with this board.
     * activeMode stays null until reset runs selectStrategy.
     */
    public Board() {
        tiles = new Sprite[70][8];
        colorTable = new int[6];
        activeMode = null;
        emptyMode = new EmptyMode(this);
        countMode = new CountMode(this);
        dispenser = new Dispenser(this);
        comboMode = new ComboMode(this);
        dropPiece = new DropPiece(this);
        gridState = new GridState(this);
        gravity = new Gravity(this);
        swapController = new SwapController(this);
        grid = new BoardGrid(this);
        tileEffects = new TileEffects(this);
        matcher = new Matcher(this);
        transition = new Transition(this);
        scoreBar = new ScoreBar(this);
        comboTracker = new ComboTracker(this);
        effectManager = new EffectManager(this);
        delayedEvents = new DelayedEvents(this);
        viewport = new Viewport(this);
        countdown = new Countdown(this);
        highlight = new Highlight(this);
        panel = new Panel(this);
        matchScanner = new MatchScanner(this);
        hintController = new HintController(this);
        phaseController = new PhaseController(this);
        hint = new Hint(this);
        targetValues = new int[3];
        goalTypes = new int[3];
    }


    /**
     * Pixel position of a grid index at 58 pixels per cell plus 37; for example, index 2 gives
     * 153. Callers in this class pass the second tile index here.
     */
    public static int colToX(int x) {
        return (x * 58) + 37;
    }

    /**
     * Returns −1 for any cell a caller should ignore: outside the bounds, an empty slot, a cell
     * BoardGrid marks empty, or, when asked, a cell with special A or stage bits. Only then is the
     * kind read, so a non-negative result means tiles can be indexed at that cell.
     */
    public static int tileTypeAt(int col, int row, boolean skipSpecial, boolean skipStage) {
        if (col < 0 || col >= Board.width || row < 0 || row >= Board.height || Board.tiles[col][row] == null || BoardGrid.isEmpty(col, row) || BoardGrid.hasSpecialA(col, row) && skipSpecial || BoardGrid.hasStageBits(col, row) && skipStage) {
            return -1;
        }
        return Board.tiles[col][row].kind;
    }

    public static void scheduleClear(int col, int row, int delay) {
        // A tile already in state 5 keeps the earliest timer, and kind 8 keeps its own. A state 3
        // tile is armed with delay. Blast gems, empty slots and other states trigger the cell at
        // once. updateTiles activates an armed tile when its timer reads 0.
        int kind = Board.tileTypeAt(col, row, false, false);
        if (kind == -1) {
            BoardGrid.triggerCell(col, row);
        } else if (Sprite.isBlastGem(kind)) {
            BoardGrid.triggerCell(col, row);
        } else if (Board.tileState(col, row) == 5) {
            if (kind != 8 && Board.tiles[col][row].timer >= delay) {
                Board.tiles[col][row].timer = delay;
            }
        } else if (Board.tileState(col, row) == 3) {
            Board.tiles[col][row].setState(5);
            Board.tiles[col][row].timer = delay;
        } else {
            BoardGrid.triggerCell(col, row);
        }
    }

    /**
     * Overwrites the slot without calling release on any sprite already there, unlike clearTile.
     */
    public static void createTile(int col, int row, int x, int y, int kind, int state, boolean flag) {
        Board.tiles[col][row] = new Sprite(x, y, kind, state, flag);
    }

    /**
     * Same 58-pixel step with a 103 offset; for example, index 1 gives 161. Callers pass the first
     * tile index here.
     */
    public static int rowToY(int y) {
        return (y * 58) + 103;
    }

    /**
     * Inverse of a 58-pixel cell step starting at pixel 8 and spanning height cells. With height 8
     * the valid range is 8 to 471, and x = 100 gives (100 − 8) / 58 = 1; anything outside returns
     * −1.
     */
    public static int xToCol(int x) {
        int right = 8 + Board.height * 58;
        if (x < 8 || x >= right) {
            return -1;
        }
        return (x - 8) / 58;
    }

    /**
     * Starts at pixel 74 and spans width cells. With width 10, y from 74 to 653 is valid, and y =
     * 200 gives 126 / 58 = 2.
     */
    public static int yToRow(int y) {
        int bottom = 74 + Board.width * 58;
        if (y < 74 || y >= bottom) {
            return -1;
        }
        return (y - 74) / 58;
    }

    /**
     * True only if scanBoard set allSettled this tick and every cell is flagged with one of the
     * 0x7800000 bits, empty, or in state 3. The first cell that fails clears allSettled, so later
     * calls in the same tick return false without scanning.
     */
    public static boolean isBoardIdle() {
        if (Board.allSettled) {

            for (int i = Board.offsetX; i < Board.width; ++i) {
                for (int j = Board.offsetY; j < Board.height; ++j) {
                    if ((BoardGrid.cells[i][j] & 0x7800000) != 0 || Board.tiles[i][j] == null ||
                            Board.tiles[i][j].state == 3) continue;

                    Board.allSettled = false;
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Looks at the slot in the column findFirstOpenRow returns for this second index. A sprite
     * there in any state other than 0, 1 or 2 blocks spawning; an empty slot does not.
     */
    private boolean isBlocked(int row) {
        boolean busy;
        boolean blocked = false;
        int top = this.grid.findFirstOpenRow(row);
        boolean occupied = Board.tiles[top][row] != null;
        if (occupied) {
            switch (Board.tiles[top][row].state) {
                case 0: {
                    busy = false;
                    break;
                }
                case 1: {
                    busy = false;
                    break;
                }
                case 2: {
                    busy = false;
                    break;
                }
                default: {
                    busy = true;
                }
            }
        } else {
            busy = false;
        }
        if (busy && Board.tiles[top][row] != null) {
            blocked = true;
        }
        return blocked;
    }

    /**
     * Reads without a null check, so callers must already know the slot holds a sprite.
     */
    public static int tileState(int col, int row) {
        return Board.tiles[col][row].state;
    }

    /**
     * Visits all 80 cells of the 10 by 8 window once, starting at a random offset and wrapping.
     * With startX 7, step i = 5 lands on (12 % 10) + offsetX = offsetX + 2. Returns the first kind
     * that is present, not special A and not a special gem, or kind 1 when none qualifies.
     */
    public static int findFreeType() {
        int startX = GameHelper.randomBelow(10);
        int startY = GameHelper.randomBelow(8);
        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 8; ++j) {
                int kind = Board.tileTypeAt((i + startX) % 10 + Board.offsetX, (j + startY) % 8 + Board.offsetY, true, false);
                if (kind == -1 || Sprite.isSpecialGem(kind))
                    continue;
                return kind;
            }
        }
        return 1;
    }

    /**
     * A basic gem whose animType is still 0, meaning no effect is attached. spawnNewTiles lets
     * only such tiles feed its three spawn hooks.
     */
    private boolean isStaticGem(int col, int row) {
        int gemKind = Board.tiles[col][row].kind;
        int animType = Board.tiles[col][row].animType;
        if (Sprite.isBasicGem(gemKind) && animType == 0) {
            return true;
        }
        return false;
    }

    /**
     * Copies the first six entries of Sprite.sequence. spawnNewTiles indexes them with
     * randomBelow(colorCount), so colorCount must be at most 6.
     */
    private void loadColorTable() {
        for (int i = 0; i < 6; ++i) {
            colorTable[i] = Sprite.sequence[i];
        }
        if (Highlight.isActive()) {
        }
    }

    /**
     * Runs on every update call, even outside scene 6.
     */
    private void updateTimers() {
        // Clearing these three flags holds back spawning, highlighting and the cascade scan for
        // one tick each, since spawnNewTiles and scanPendingMatches set their flag back to true
        // after checking it.
        if (PhaseController.gameEndWarning || PhaseController.gameEndAlarm || !Board.boardReady) {
            Board.spawnReady = false;
            Board.highlightReady = false;
            Board.pendingCascade = false;
        }
        if (this.grid.isScrollAtLimit(1)) {
            Board.gaugeTimer -= GameHelper.framesToTicks(1);
            if (Board.gaugeTimer < 0) {
                Board.gaugeTimer = 0;
            }
        }
        // Each of the four conditions pauses the clock for this tick, and pause is called again on
        // every tick the condition holds.
        if (Board.gaugeTimer > 0) {
            CountdownClock.pause();
        }
        if (!Board.boardReady) {
            CountdownClock.pause();
        }
        if (Transition.active) {
            CountdownClock.pause();
        }
        if (!PhaseController.isRunning()) {
            CountdownClock.pause();
        }
    }

    private void updateHighlight() {
        this.highlight.update();
    }


    /**
     * Sets allSettled true for isBoardIdle to verify later. It also recomputes allCleared, which
     * turns false as soon as a non-empty cell fails isSingle, and hasCells, which turns true if
     * any non-empty cell holds a sprite.
     */
    private void scanBoard() {
        Board.allSettled = true;
        Board.allCleared = true;
        Board.hasCells = false;
        for (int j = Board.offsetX; j < Board.width; ++j) {
            for (int i = Board.offsetY; i < Board.height; ++i) {
                if (BoardGrid.isEmpty(j, i)) continue;
                if (!this.grid.isSingle(j, i)) {
                    Board.allCleared = false;
                }
                if (Board.tiles[j][i] == null) continue;
                Board.hasCells = true;
            }
        }
    }

    private void updateSwaps() {
        this.swapController.update();
    }

    private void updateGravity() {
        this.gravity.update();
    }

    /**
     * While dropDelay is positive it only counts down. Otherwise, if spawnReady held from the
     * previous tick, each slot in column offsetX gets a new random-colour tile when gravity finds
     * a landing row, the slot is empty and isBlocked is false.
     */
    private void spawnNewTiles() {
        if (Board.dropDelay > 0) {
            Board.dropDelay -= GameHelper.framesToTicks(1);
        } else {
            if (Board.spawnReady) {
                for (rowIndex = 0; rowIndex < Board.height; ++rowIndex) {
                    if (this.gravity.findLandingRow(Board.offsetX, rowIndex, -1) == -1 || Board.tiles[Board.offsetX][rowIndex] != null || this.isBlocked(rowIndex))
                        continue;
                    int paletteType = this.colorTable[GameHelper.randomBelow(Board.colorCount)];
                    // The new tile starts 58 pixels, one cell, above its slot's resting position
                    // so that it drops in. Its kind comes from colorTable and its state is 0.
                    Board.createTile(Board.offsetX, rowIndex, Board.colToX(rowIndex), Board.rowToY(Board.offsetX) - 58, paletteType, 0, true);
                    if (Board.tiles[Board.offsetX][rowIndex] == null) continue;
                    // isStaticGem is rechecked before each hook, so a hook that changes the tile's
                    // kind or animType stops the later ones.
                    if (this.isStaticGem(Board.offsetX, rowIndex)) {
                        this.dispenser.timedFire(paletteType, Board.offsetX, rowIndex);
                    }
                    if (this.isStaticGem(Board.offsetX, rowIndex)) {
                        this.delayedEvents.tick(paletteType, Board.offsetX, rowIndex);
                    }
                    if (!this.isStaticGem(Board.offsetX, rowIndex)) continue;
                    CountdownClock.maybeSpawnBonus(paletteType, Board.offsetX, rowIndex);
                }
            }
            // Set even when no tile spawned, so a cleared spawnReady delays spawning by exactly
            // one tick.
            Board.spawnReady = true;
        }
    }

    /**
     * Order matters: pending matches are scanned first, then dropPiece checks run, and then
     * applyTileFlags turns the phase bits those steps set into effects or clears.
     */
    private void updateCascade() {
        this.scanPendingMatches();
        this.dropPiece.checkAll();
        this.applyTileFlags();
    }

    private void scanPendingMatches() {
        if (Board.pendingCascade) {
            this.matchScanner.scan();
        }
        Board.pendingCascade = true;
    }

    /**
     * Converts phase bits on live tiles into an effect type, in the priority 0x80, 0x20, 0x10,
     * 0x40; tiles in state 6 are skipped. Only the first set bit applies, because each branch
     * clears mask 0x3f6 (bits 0x2, 0x4 and 0x10 to 0x200) and moves on. activateTile later maps
     * animType 1, 3, 4 and 5 to explosion, vertical sweep, horizontal sweep and randomize.
     */
    private void applyTileFlags() {
        for (this.colIndex = Board.offsetX; this.colIndex < Board.width; ++this.colIndex) {
            for (this.rowIndex = Board.offsetY; this.rowIndex < Board.height; ++this.rowIndex) {
                if (Board.tiles[this.colIndex][this.rowIndex] == null || Board.tileState(this.colIndex, this.rowIndex) == 6) continue;
                if ((Board.tiles[this.colIndex][this.rowIndex].phase & 0x80) == 128) {
                    // Saves the former kind in lastTarget before the tile becomes kind 8.
                    Board.tiles[this.colIndex][this.rowIndex].lastTarget = Board.tiles[this.colIndex][this.rowIndex].kind;
                    Board.tiles[this.colIndex][this.rowIndex].animType = 5;
                    Board.tiles[this.colIndex][this.rowIndex].phase &= ~0x3f6;
                    Board.tiles[this.colIndex][this.rowIndex].setKind(8);
                    BoardGrid.consumeCell(this.colIndex, this.rowIndex);
                    CountdownClock.revealBonus(this.colIndex, this.rowIndex);
                    BoardGrid.revealNeighbors(this.colIndex, this.rowIndex, false);
                    GameController.records.addRecord(64, this.colIndex, this.rowIndex);
                    GameController.records.addFullRecord(21, Board.tiles[this.colIndex][this.rowIndex].effectId, 0, 0, Board.colToX(this.rowIndex), Board.rowToY(this.colIndex));
                    continue;
                }
                if ((Board.tiles[this.colIndex][this.rowIndex].phase & 0x20) == 32) {
                    Board.tiles[this.colIndex][this.rowIndex].animType = 4;
                    Board.tiles[this.colIndex][this.rowIndex].phase &= ~0x3f6;
                    BoardGrid.consumeCell(this.colIndex, this.rowIndex);
                    CountdownClock.revealBonus(this.colIndex, this.rowIndex);
                    BoardGrid.revealNeighbors(this.colIndex, this.rowIndex, false);
                    GameController.records.addRecord(64, this.colIndex, this.rowIndex);
                    GameController.records.addFullRecord(21, Board.tiles[this.colIndex][this.rowIndex].effectId, 0, 0, Board.colToX(this.rowIndex), Board.rowToY(this.colIndex));
                    continue;
                }
                if ((Board.tiles[this.colIndex][this.rowIndex].phase & 0x10) == 16) {
                    Board.tiles[this.colIndex][this.rowIndex].animType = 3;
                    Board.tiles[this.colIndex][this.rowIndex].phase &= ~0x3f6;
                    BoardGrid.consumeCell(this.colIndex, this.rowIndex);
                    CountdownClock.revealBonus(this.colIndex, this.rowIndex);
                    BoardGrid.revealNeighbors(this.colIndex, this.rowIndex, false);
                    GameController.records.addRecord(64, this.colIndex, this.rowIndex);
                    GameController.records.addFullRecord(21, Board.tiles[this.colIndex][this.rowIndex].effectId, 0, 0, Board.colToX(this.rowIndex), Board.rowToY(this.colIndex));
                    continue;
                }
                if ((Board.tiles[this.colIndex][this.rowIndex].phase & 0x40) == 64) {
                    Board.tiles[this.colIndex][this.rowIndex].animType = 1;
                    Board.tiles[this.colIndex][this.rowIndex].phase &= ~0x3f6;
                    BoardGrid.consumeCell(this.colIndex, this.rowIndex);
                    CountdownClock.revealBonus(this.colIndex, this.rowIndex);
                    BoardGrid.revealNeighbors(this.colIndex, this.rowIndex, false);
                    // Only the 0x40 branch also ignites the score bar.
                    ScoreBar.ignite(this.colIndex, this.rowIndex);
                    GameController.records.addRecord(64, this.colIndex, this.rowIndex);
                    GameController.records.addFullRecord(21, Board.tiles[this.colIndex][this.rowIndex].effectId, 0, 0, Board.colToX(this.rowIndex), Board.rowToY(this.colIndex));
                    continue;
                }
                // A tile with none of those four bits but any of 0x2, 0x4 or 0x8 is marked 0x200
                // and cleared at once through scheduleClear with delay 0.
                if ((Board.tiles[this.colIndex][this.rowIndex].phase & 0xE) == 0) continue;
                Board.tiles[this.colIndex][this.rowIndex].phase |= 0x200;
                Board.scheduleClear(this.colIndex, this.rowIndex, 0);
            }
        }
    }

    /**
     * Walks the board plus extentRight and extentDown. Each sprite updates first. A charged sprite
     * is then dropped from the grid without release, and an armed tile (state 5, timer 0) fires
     * through activateTile only when dropPiece reports its slot free.
     */
    private void updateTiles() {
        for (this.colIndex = Board.offsetX; this.colIndex < Board.width + Board.extentRight; ++this.colIndex) {
            for (this.rowIndex = Board.offsetY; this.rowIndex < Board.height + Board.extentDown; ++this.rowIndex) {
                if (Board.tiles[this.colIndex][this.rowIndex] == null) continue;
                Board.tiles[this.colIndex][this.rowIndex].update();
                if (Board.tiles[this.colIndex][this.rowIndex].charged) {
                    this.clearCell(this.colIndex, this.rowIndex);
                    continue;
                }
                if (Board.tiles[this.colIndex][this.rowIndex].state != 5 || Board.tiles[this.colIndex][this.rowIndex].timer != 0 || !this.dropPiece.isFree(this.colIndex, this.rowIndex))
                    continue;
                this.activateTile(this.colIndex, this.rowIndex);
            }
        }
    }

    private void updatePhaseController() {
        this.phaseController.update();
    }

    private void refreshLevelState() {
        Board.boardReady = this.grid.update();
    }

    /**
     * Throws a NullPointerException if activeMode is null, which happens when selectStrategy never
     * matched a mode from 1 to 5.
     */
    private void tickActiveMode() {
        Board.activeMode.tick();
    }

    private void updateHintController() {
        this.hintController.update();
    }

    private void showComboPraise() {
        this.comboTracker.showPraise();
    }

    private void stepTransition() {
        this.transition.step();
    }

    private void updateViewportAndCountdowns() {
        this.viewport.update();
        this.countdown.tickCountdowns();
    }

    /**
     * Clears level counters and score, resets the shared singletons and sets origin 0, 0 for a 10
     * by 8 board. It then picks the strategy before calling its init, and loads the colours last.
     */
    public void reset() {
        Board.levelColumns = 0;
        Board.levelRows = 0;
        Board.bonusCount = 0;
        Board.specialCount = 0;
        Board.boardReady = false;
        Board.paused = false;
        Transition.active = false;
        Board.pendingA = 0;
        Board.pendingB = 0;
        Board.pendingC = 0;
        Board.score = 0;
        Board.scrollX = 0;
        Board.scrollLeft = 0;
        Board.stage = 0;
        Hint.reset();
        this.setOrigin(0, 0);
        CountdownClock.reset();
        HeatGauge.reset();
        this.grid.reset();
        scoreBar.reset();
        Viewport.reset();
        selectStrategy();
        activeMode.init();
        highlight.select();
        loadColorTable();
    }

    /**
     * For example, setOrigin(3, 0) gives width 13, so loops cover first indices 3 to 12. height
     * stays 8 whatever originY is, so a positive originY leaves fewer than 8 second indices.
     */
    public void setOrigin(int originX, int originY) {
        Board.offsetY = originY;
        Board.offsetX = originX;
        Board.height = 8;
        Board.width = Board.offsetX + 10;
    }

    /**
     * Exchanges the references only; the sprites keep their old baseX and baseY, unlike with
     * swapAndRelink.
     */
    public void swapTiles(int col1, int row1, int col2, int row2) {
        this.tempTile = Board.tiles[col1][row1];
        Board.tiles[col1][row1] = Board.tiles[col2][row2];
        Board.tiles[col2][row2] = this.tempTile;
    }

    /**
     * Transition.active is read before anything resets, so matcher.refresh and fillBoard learn
     * whether the level starts from a transition. In that case a gaugeTimer of 64 keeps the clock
     * paused at first.
     */
    public void startLevel() {
        boolean transitionActive = Transition.active;
        Board.allSettled = false;
        Board.pendingCascade = true;
        Board.phaseStarted = false;
        PhaseController.gameEndWarning = false;
        PhaseController.gameEndAlarm = false;
        Board.extentRight = 0;
        Board.extentDown = 0;
        Board.dropDelay = 0;
        Board.settleDelay = 0;
        Board.idleDelay = 0;
        Board.gaugeTimer = 0;
        if (transitionActive) {
            Board.gaugeTimer = 64;
        }

        panel.init();
        this.comboTracker.reset();
        this.transition.startPhase();
        this.matcher.refresh(transitionActive);
        this.matcher.fillBoard(transitionActive);
        this.grid.activateFlagged();
        this.grid.clearFlags();
        this.hintController.reset();
        this.swapController.reset();
        this.phaseController.reset();
        SlotPool.clearSlots();
        // Sets boardReady for the first update of the level.
        this.refreshLevelState();
    }

    /**
     * Like clearCell, this drops the reference without calling release.
     */
    public void removeTile(int col, int row) {
        Board.tiles[col][row] = null;
    }

    /**
     * Also moves each sprite's base to its new slot's resting position. Both slots must hold
     * sprites, or the rebasing throws.
     */
    public void swapAndRelink(int col1, int row1, int col2, int row2) {
        this.tempTile = Board.tiles[col1][row1];
        Board.tiles[col1][row1] = Board.tiles[col2][row2];
        Board.tiles[col2][row2] = this.tempTile;
        Board.tiles[col1][row1].baseY = Board.rowToY(col1);
        Board.tiles[col1][row1].baseX = Board.colToX(row1);
        Board.tiles[col2][row2].baseY = Board.rowToY(col2);
        Board.tiles[col2][row2].baseX = Board.colToX(row2);
    }

    /**
     * Maps modes 1 to 5 onto the five strategy objects. Any other value leaves activeMode
     * unchanged.
     */
    public void selectStrategy() {
        switch (Board.mode) {
            case 1: {
                Board.activeMode = this.emptyMode;
                break;
            }
            case 2: {
                Board.activeMode = this.countMode;
                break;
            }
            case 3: {
                Board.activeMode = this.dispenser;
                break;
            }
            case 4: {
                Board.activeMode = this.dropPiece;
                break;
            }
            case 5: {
                Board.activeMode = this.comboMode;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Lets the sprite release itself before dropping it; a null slot is ignored.
     */
    public void clearTile(int col, int row) {
        if (Board.tiles[col][row] != null) {
            Board.tiles[col][row].release();
            Board.tiles[col][row] = null;
        }
    }

    /**
     * updateTimers and refreshLevelState run on every call, and the rest only in scene 6.
     * scanBoard runs before hints and tiles so allSettled is fresh for isBoardIdle. Tiles update
     * before gravity, spawning follows gravity and the cascade runs after swaps. The boardReady
     * value computed last feeds the next call's updateTimers.
     */
    public void update() {
        this.updateTimers();
        if (GameState.scene == 6) {
            this.updateHighlight();
            this.scanBoard();
            this.hint.update();
            this.updateTiles();
            this.updateGravity();
            this.spawnNewTiles();
            this.updateSwaps();
            this.updateCascade();
            this.updateHintController();
            this.showComboPraise();
            this.stepTransition();
            this.updateViewportAndCountdowns();
            this.updatePhaseController();
            this.tickActiveMode();
        }
        this.refreshLevelState();
    }

    public void clearCell(int col, int row) {
        Board.tiles[col][row] = null;
    }

    /**
     * Fires an armed tile once. It returns early unless the slot holds a tile in state 5, and
     * setting state 6 then keeps updateTiles and applyTileFlags from acting on it again.
     */
    public void activateTile(int col, int row) {
        if (Board.tileTypeAt(col, row, false, false) == -1) return;
        if (Board.tileState(col, row) != 5) return;

        // Kind 13 only posts record 33 at its position and is then released and removed, skipping
        // every other effect.
        if (Board.tiles[col][row].kind == 13) {
            GameController.records.addFullRecord(33, 0, 0, 0, Board.colToX(row), Board.rowToY(col));
            this.clearTile(col, row);
            return;
        }
        this.comboMode.onMatch(col, row);
        // While the end alarm is on, record 64 and all area effects are skipped, but the cell is
        // still triggered and the tile is still set to state 6.
        if (!PhaseController.gameEndAlarm) {
            GameController.records.addRecord(64, col, row);
        }
        CountdownClock.revealBonus(col, row);
        BoardGrid.triggerCell(col, row);
        BoardGrid.revealNeighbors(col, row, true);
        this.tileEffects.clearSpecialNeighbors(col, row);
        SoundManager.queueSound(3);
        Board.tiles[col][row].setState(6);
        if (!PhaseController.gameEndAlarm) {
            int animType = Board.tiles[col][row].animType;
            // applyTileFlags sets animType; any other non-zero value has no effect here.
            if (animType != 0) {
                if (animType == 1) {
                    this.tileEffects.explodeArea(col, row);
                }
                if (animType == 4) {
                    this.tileEffects.sweepHorizontal(col, row);
                }
                if (animType == 3) {
                    this.tileEffects.sweepVertical(col, row);
                }
                if (animType == 5) {
                    this.tileEffects.randomizeTile(col, row);
                }
            }
        }
    }

    /**
     * Delegates to HintController.resetTimer, which puts the hint timer straight at its cap.
     */
    public void resetHint() {
        this.hintController.resetTimer();
    }
}
