package com.belbeza.GemsJourney.board;

/*
* Ticks down armed countdown tiles and clears them when they reach zero.
*/
public class Countdown{
    Board board;
    private static boolean pending;

    public Countdown(Board board){
        this.board = board;
    }

    /**
     * animType 2 marks a countdown tile; variant holds the remaining ticks, starting at 8.
     */
    public static void armCountdown(int row, int col){
        Board.tiles[row][col].animType = 2;
        Board.tiles[row][col].variant = 8;
    }

    /**
     * Sets the pending countdown state.
     * @param state true to mark tick pending, false to clear
     */
    public static void setPending(boolean state) {
        pending = state;
    }

    /**
     * Processes a pending countdown tick if board is idle.
     * When board is not moving:
     * - Decrements all active countdown gem timers
     * - Clears gems whose countdown reaches zero
     * - Resets animation type and countdown to 0
     */
    public void tickCountdowns(){
        // One idle period consumes one pending tick, so setting pending twice before the board is
        // idle still counts once.
        if(pending) {
            if(Board.isBoardIdle()) {
                pending = false;
                int row;

                for(row = Board.offsetX; row < Board.width; ++row) {
                    for(int col = Board.offsetY; col < Board.height; ++col) {
                        if(Board.tiles[row][col] != null && Board.tiles[row][col].animType == 2) {
                            Board.tiles[row][col].variant--;
                            if(Board.tiles[row][col].variant <= 0) {
                                Board.scheduleClear(row, col, 0);
                                // Resetting animType stops the tile from being ticked again.
                                Board.tiles[row][col].animType = 0;
                                Board.tiles[row][col].variant = 0;
                            }
                        }
                    }
                }
            }
        }
    }
}
