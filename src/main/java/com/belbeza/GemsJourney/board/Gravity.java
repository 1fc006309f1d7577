/*
 * Moves tiles down the shared Board.tiles grid a little each frame. update walks the rows bottom
 * first, and findLandingRow picks the row each tile may fall to and marks it in settled, which
 * stops the scans of tiles checked later. Tiles in state 0 or 3 fall straight down and, on
 * reaching their row, snap into place and may start a diagonal slide; states 2 and 1 animate
 * slides to the right and to the left. Each grid swap is paired with swapSettled so the flags
 * follow the tiles.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;

public class Gravity{
    Sprite[][] cells;
    Board board;
    public boolean settled[][];
    private int col;
    private int row;

    public Gravity(Board board){
        this.board = board;
        this.cells = Board.tiles;
        this.settled = new boolean[10*7][8*1];
    }

    private void clearSettled(){
        for(this.row = Board.offsetX;this.row < Board.width;this.row++){
            for(this.col = Board.offsetY;this.col < Board.height;this.col++){
                this.settled[this.row][this.col] = false;
            }
        }
        Board.landed = false;
    }

    /**
     * Sets the tile's base position to its grid cell location and
     * transitions it to state 3.
     */
    private void initCell(int row, int col){
        cells[row][col].baseY = Board.rowToY(row);
        cells[row][col].baseX = Board.colToX(col);
        cells[row][col].setState(3);
    }

    /**
     * State 1 makes update move the tile down and to the left, starting from the cell it has just
     * entered.
     */
    private boolean tryFallLeft(int row, int col){
        if (canFallTo(row + 1, col - 1)) {
            cells[row][col].setState(1);
            board.swapTiles(row, col, row + 1, col - 1);
            swapSettled(row, col, row + 1, col - 1);
            return true;
        } else {
            return false;
        }
    }

    private boolean tryFallRight(int row, int col){
        if(!canFallTo(row + 1, col + 1)){
            return false;
        } else {
            this.cells[row][col].setState(2);
            board.swapTiles(row, col, row + 1, col + 1);
            swapSettled(row, col, row + 1, col + 1);
        }
        return true;
    }

    /**
     * Scans down from row. Cells for which isEmpty holds are passed over; a settled, stunned or
     * flagged cell stops the scan without being taken; a stage-bits cell is taken and stops it;
     * any other cell is taken and the scan goes on. The result is never above row: with row 5
     * settled, a tile scanned from row 2 gets at most 4.
     */
    public int findLandingRow(int row, int col, int resultRow){
        for(int t = row; t < Board.width; t++) {
            if(BoardGrid.isEmpty(t, col)){
                continue;
            }
            if(settled[t][col]){
                break;
            }
            if(BoardGrid.isStunned(t,col)){
                break;
            }
            if(BoardGrid.isFlagged(t,col)){
                break;
            }
            if(BoardGrid.hasStageBits(t, col)){
                resultRow = t;
                break;
            }
            resultRow = t;
        }
        return resultRow;
    }

    public void update(){
        // While settleDelay is positive it counts down in ticks, and no tile moves.
        if(Board.settleDelay > 0){
            Board.settleDelay -= GameHelper.framesToTicks(1);
        }else {
            Board.landed = false;
            if(Board.highlightReady) {
                clearSettled();
                for (int i = Board.offsetX; i < Board.width; i++) {
                    for (col = Board.offsetY; col < Board.height; col++) {
                        row = Board.width - 1 - i + Board.offsetX;
                        if (cells[row][col] != null) {
                            int settleRow = findLandingRow(row, col, row);
                            settled[settleRow][col] = true;
                            cells[row][col].landingRow = settleRow;
                            int tileState = Board.tileState(row, col);
                            switch (tileState) {
                                case 0:
                                case 3:
                                    // A resting tile (state 3) takes this path too. It is nudged
                                    // down by 8, and if it cannot move, initCell puts it back with
                                    // no sound, because the landing effects below only run for
                                    // state 0.
                                    this.cells[row][col].setState(0);
                                    this.cells[row][col].baseY += (float) GameHelper.framesToTicks(8);
                                    if (cells[row][col].baseY >= Board.rowToY(row)){
                                        // Once past its row's y, the tile drops into an empty cell
                                        // below until it reaches the y of its landing row;
                                        // otherwise it is fixed in this cell.
                                        if (row != Board.width - 1 && this.cells[row + 1][col] == null && !(cells[row][col].baseY >= Board.rowToY(settleRow))){
                                            board.swapTiles(row, col, row + 1, col);
                                        }else{
                                            initCell(row, col);
                                            if(tileState == 0){
                                                cells[row][col].startWait();
                                                Board.landed = true;
                                                SoundManager.queueSound(4);
                                            }
                                            // A cell with stage bits never starts a diagonal
                                            // slide, and right is tried before left.
                                            if(BoardGrid.hasStageBits(row, col)) break;
                                            if(tryFallRight(row, col)) break;
                                            if(tryFallLeft(row, col)) break;
                                        }
                                    }
                                break;
                                case 1:
                                    cells[row][col].baseY += (float) GameHelper.framesToTicks(6);
                                    cells[row][col].baseX -= (float) GameHelper.framesToTicks(6);
                                    if (cells[row][col].baseY >= Board.rowToY(row)) {
                                        // On reaching the row's y, the tile keeps sliding left and
                                        // skips initCell only when it cannot drop straight down,
                                        // has no stage bits and tryFallLeft moves it again. In
                                        // every other case initCell snaps it, and a straight drop
                                        // is then handled through state 3 on a later frame.
                                        if (!(row != Board.width - 1 && this.cells[row + 1][col] == null && !(cells[row][col].baseY >= Board.rowToY(settleRow)))&& !(BoardGrid.hasStageBits(row, col) || !tryFallLeft(row, col))){
                                            break;
                                        }
                                        initCell(row, col);
                                    }
                                break;
                                case 2:
                                    cells[row][col].baseY += (float) GameHelper.framesToTicks(6);
                                    cells[row][col].baseX += (float) GameHelper.framesToTicks(6);
                                    if (cells[row][col].baseY >= Board.rowToY(row)) {
                                        if (!(row != Board.width - 1 && this.cells[row + 1][col] == null && !(cells[row][col].baseY >= Board.rowToY(settleRow)))&& !(BoardGrid.hasStageBits(row, col) || !tryFallRight(row, col))){
                                            break;
                                        }
                                        initCell(row, col);
                                    }
                                break;
                            }
                        }
                    }
                }
            }
            // A frame that finds highlightReady false only re-arms it, so tiles start moving on the
            // next frame.
            Board.highlightReady = true;
        }


    }

    public void swapSettled(int firstRow, int firstCol, int secondRow, int secondCol){
        boolean firstSettled = settled[firstRow][firstCol];
        settled[firstRow][firstCol] = settled[secondRow][secondCol];
        settled[secondRow][secondCol] = firstSettled;
    }

    /**
     * Returns true only for an in-range, empty, playable cell whose column, read upward from the
     * row above, meets a stunned, flagged or stage-bits cell before any tile. Meeting a tile
     * first, or running out of rows, returns false, so a diagonal slide only fills a gap that is
     * closed above.
     */
    public boolean canFallTo(int startRow, int startCol){
        if(startRow < 0 || startRow > Board.width - 1 || startCol < 0 || startCol > Board.height - 1)
            return false;

        Sprite[][] cells = this.cells;
        if(cells[startRow][startCol] != null)
            return false;

        if(!BoardGrid.isPlayable(startRow,startCol))
            return false;

        for(int row = startRow - 1; row >= 0; row--){
            if(BoardGrid.isStunned(row,startCol))
                return true;
            if(BoardGrid.isFlagged(row,startCol))
                return true;
            if(BoardGrid.hasStageBits(row, startCol))
                return true;
            if(!(cells[row][startCol] == null))
                return false;
        }

        return false;
    }
}
