/*
 * Callback that redraws one board cell; slots run row by row in 18-pixel cells.
 */
package app2;

public final class SlotDrawer implements Callback {
    private Board board;
    private final Model item;
    private final int slot;

    SlotDrawer(Board board, Model item, int slot) {
        this.board = board;
        this.item = item;
        this.slot = slot;
    }

    public final void execute() {
        // For example, with 5 columns, slot 7 is column 2 of row 1, so it draws at 36, 18.
        Board.drawCell(this.board, this.item, this.board.image, this.slot % this.board.columns * 18, this.slot / this.board.columns * 18);
    }
}
