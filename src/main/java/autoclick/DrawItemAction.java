/*
 * Action that, when executed, draws one item sprite into the board's buffer at its 18-pixel grid
 * cell.
 */
package autoclick;

public final class DrawItemAction implements Action
{

    private Board board;

    private final Sprite item;

    private final int index;

    DrawItemAction(Board board, Sprite item, int index)
    {
        this.board = board;
        this.item = item;
        this.index = index;
    }

    public final void execute()
    {
        // With 5 columns, index 7 lands in column 2, row 1, at (36, 18).
        Board.drawItem(board, item, board.buffer, (index % board.columns) * 18, (index / board.columns) * 18);
    }
}
