/*
 * Board tests with no running game. Each builds a SMALL board from a value grid and checks slides
 * and merges in all four directions. Further checks cover a blocked move returning false and
 * changing nothing, and when a full board can still move.
 */
package io.rensaza.plus2048.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.GridPoint2;

import io.rensaza.plus2048.models.Tile;
import io.rensaza.plus2048.type.Direction;
import io.rensaza.plus2048.type.GridType;

/**
 * Tiles are [row][column]; NORTH moves toward row 0 and WEST toward column 0.
 */
public class BoardTest {
    /**
     * GridPoint2 takes x then y, so the column goes first; zeros leave a cell empty.
     */
    private static Board board(int[][] values) {
        Board board = new Board(GridType.SMALL);
        for (int row = 0; row < values.length; row++)
            for (int column = 0; column < values[row].length; column++)
                if (values[row][column] != 0) board.addTile(new Tile(values[row][column]), new GridPoint2(column, row));
        return board;
    }

    private static int[][] moved(int[][] values, Direction direction) {
        Board board = board(values);
        assertTrue(board.move(direction));
        return board.getBasicTiles();
    }

    /**
     * Swapping rows and columns turns the WEST and EAST cases into NORTH and SOUTH ones.
     */
    private static int[][] transpose(int[][] values) {
        int[][] result = new int[4][4];
        for (int row = 0; row < 4; row++)
            for (int column = 0; column < 4; column++)
                result[column][row] = values[row][column];
        return result;
    }

    @Test
    public void movesSlideTowardTheSwipeAndMergeEachTileAtMostOnce() {
        // Four 2s give two 4s, not one 8. The row 4, empty, 4, 4 gives 8, 4 going west but 4, 8
        // going east, because the pair nearest the wall merges first.
        int[][] rows = {{2, 2, 2, 2}, {4, 0, 4, 4}, {2, 2, 4, 0}, {0, 0, 0, 8}};
        int[][] west = {{4, 4, 0, 0}, {8, 4, 0, 0}, {4, 4, 0, 0}, {8, 0, 0, 0}};
        int[][] east = {{0, 0, 4, 4}, {0, 0, 4, 8}, {0, 0, 4, 4}, {0, 0, 0, 8}};

        assertArrayEquals(west, moved(rows, Direction.WEST));
        assertArrayEquals(east, moved(rows, Direction.EAST));
        assertArrayEquals(transpose(west), moved(transpose(rows), Direction.NORTH));
        assertArrayEquals(transpose(east), moved(transpose(rows), Direction.SOUTH));
    }

    @Test
    public void moveThatChangesNothingReturnsFalse() {
        int[][] values = {{2, 4, 0, 0}, {8, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        Board board = board(values);

        assertFalse(board.move(Direction.WEST));
        assertFalse(board.move(Direction.NORTH));
        assertArrayEquals(values, board.getBasicTiles());
    }

    @Test
    public void fullBoardCanMoveOnlyWithEqualNeighbours() {
        // A checkerboard of 2s and 4s has no equal neighbours. A 4 at [3][3] then matches [3][2]
        // in its row, and a 2 at [2][3] matches both [2][2] and [3][3].
        int[][] stuck = {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}};
        assertFalse(board(stuck).canMove());

        stuck[3][3] = 4;
        assertTrue(board(stuck).canMove());
        stuck[3][3] = 2;
        stuck[2][3] = 2;
        assertTrue(board(stuck).canMove());
        // An all-empty board counts as able to move.
        assertTrue(board(new int[4][4]).canMove());
    }
}
