package io.rensaza.plus2048.game;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;

import io.rensaza.plus2048.models.RandomTile;
import io.rensaza.plus2048.models.Tile;
import io.rensaza.plus2048.type.Direction;
import io.rensaza.plus2048.type.GridType;

//The Board class holds all of the logic for the main game.
public class Board {
    //Holds the type of grid that the game will be using.
    private GridType gridType;
    //Holds all of the tiles on the board, or null for empty slots.
    private Tile[][] tiles;

    //Constructs a Board with the specified GridType.
    public Board(GridType gridType) {
        // The tile array is indexed [row][column], while GridPoint2 carries x as column and y as
        // row.
        this.gridType = gridType;
        tiles = new Tile[gridType.getNumberOfRows()][gridType.getNumberOfColumns()];
    }
    //Adds a tile to board at the specified position.
    public void addTile(Tile tile, GridPoint2 point) {
        tiles[point.y][point.x] = tile;
    }
    //Returns the tile located at row and column.
    public Tile getTile(int row, int column) {
        return tiles[row][column];
    }
    /*
     * This is where all moving and merging happens. Tiles are moved to their
     * new locations and merged if possible during this process.
     */
    private boolean move(int startPosition, int yDir, int xDir) {
        //Represents the end result of this move. True if the move did something, false otherwise.
        boolean result = false;
        /*
         * 2D x, y coordinates are are harder to loop through than a single loop.
         * So, use this little number wizardry to get your 2D x, y coordinate.
         */
        for(int i = 0; i < gridType.getNumberOfRows() * gridType.getNumberOfColumns(); i++) {
            //Counts up from zero, or down from startPosition when it is the last index.
            int pos = Math.abs(startPosition - i);
            //Using math, gather the y and x tile location.
            int row = pos / gridType.getNumberOfRows();
            // Dividing by rows and taking the remainder by columns only gives the right cell on a
            // square grid; on a 4x4 grid pos 6 is row 1, column 2.
            int column = pos % gridType.getNumberOfColumns();
            //If this square is null, then forget it. (Don't worry about empty tiles.)
            if(tiles[row][column] == null) continue;
            /*
             * If you are this far, then this tile is not null, so continue with the algorithm.
             * Get the next tiles position.
             */
            int nextRow = row + yDir;
            int nextColumn = column + xDir;
            /*
             * Keep going while the next position is still on the board; the loop is left
             * when the tile has reached a tile that it cannot move onto.
             */
            while(nextRow >= 0 && nextRow < gridType.getNumberOfRows() && nextColumn >= 0 && nextColumn < gridType.getNumberOfColumns()) {
                //Cache the next tile and the current tile into temporary objects.
                Tile next = tiles[nextRow][nextColumn];
                Tile current = tiles[row][column];
                //Check to see if the next tile is null.
                if(next == null) {
                    //If this tile has not moved, then mark it as having now moved.
                    if(!current.isMoved()) {
                        // Moved is only ever set to true here; clearing it is left to the caller.
                        current.setMoved(true);
                    }
                    //Move current to the next tile.
                    tiles[nextRow][nextColumn] = current;
                    tiles[row][column] = null;
                    //Save the positions, and move to the next tile.
                    row = nextRow;
                    column = nextColumn;
                    nextRow += yDir;
                    nextColumn += xDir;
                    //Something happened; therefor, result will be set to true.
                    result = true;
                    //Go onto the next loop iteration.
                    continue;
                } else if(next.canMergeWith(current)){
                    /*
                     * This else if acts somewhat like an else, with one main exception.
                     * If you are this far, then there is still a possibility that the
                     * next tile is mergeable with the current tile; therefor, you need
                     * to check to ensure this is  true, if it is, then you can say you
                     * merged, then break out of the inner while loop.
                     */
                    next.mergeWith(current);
                    tiles[row][column] = null;
                    result = true;
                }
                // Reached after a merge or when blocked by a tile that cannot merge, ending this
                // tile's slide.
                break;
            }
        }
        return result;
    }
    //A wrapper method for the move method.
    public boolean move(Direction direction) {
        boolean result = false;
        switch (direction) {
            case NORTH:
                // Callers get true only when at least one tile slid or merged, so an unchanged
                // board can be told apart from a real move.
                result = move(0, -1, 0);
                break;
            case SOUTH:
                // Starting from the last index makes pos count down, so processing begins at the
                // bottom-right corner.
                result = move((gridType.getNumberOfRows() * gridType.getNumberOfColumns()) - 1, 1, 0);
                break;
            case WEST:
                result = move(0, 0, -1);
                break;
            case EAST:
                result = move((gridType.getNumberOfRows() * gridType.getNumberOfColumns()) - 1, 0, 1);
                break;
        }
        return result;
    }
    //Randomly generates a new tile at an empty spot on the board.
    public RandomTile generateRandomTile(Array<GridPoint2> empty) {
        //Get a random point on the board.
        GridPoint2 point = empty.random();
        //Create a new tile to place on the board.
        //Make it a two or a four, and randomly select it between those two choices.
        tiles[point.y][point.x] = new Tile(Math.random() < .90 ? 2 : 4);
        //Return this tile as a RandomTile, so that an animation can be performed on it.
        return new RandomTile(tiles[point.y][point.x], point);
    }
    //Scans the board for any empty spots, and returns a list of points to all of them.
    public Array<GridPoint2> generateListOfEmptyTiles() {
        //Create a empty array that we can throw our empty tiles spots into.
        Array<GridPoint2> empty = new Array<GridPoint2>();
        for(int row = 0; row < gridType.getNumberOfRows(); row++) {
            for(int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if(tiles[row][column] == null) {
                    // Points are stored as column, row to match the x, y order of GridPoint2.
                    empty.add(new GridPoint2(column, row));
                }
            }
        }
        return empty;
    }
    //Checks to see if the board is full or not.
    public boolean isFull() {
        int numberOfTilesOnBoard = 0;
        for(int row = 0; row < gridType.getNumberOfRows(); row++) {
            for(int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if(tiles[row][column] != null) {
                    numberOfTilesOnBoard += 1;
                }
            }
        }
        //If the number of tiles on the board is equal to the size of the grid, the board is obviously full.
        return numberOfTilesOnBoard == gridType.getNumberOfRows() * gridType.getNumberOfColumns();
    }
    //Checks to see if the board is movable.
    public boolean canMove() {
        //Initially, the user can move.
        boolean canMove = true;
        //It only really matters when the board is full.
        if(isFull()) {
            for(int row = 0; row < gridType.getNumberOfRows(); row++) {
                for(int column = 0; column < gridType.getNumberOfColumns(); column++) {
                    //Look at the tile in this square.
                    Tile tile = tiles[row][column];
                    /*
                     * The following line compares the tile with the tiles below and to the right of it.
                     * If an equal neighbour is found, then the user can indeed move.
                     */
                    if((row < gridType.getNumberOfRows() - 1 && tile.getValue() == tiles[row + 1][column].getValue()) ||
                            (column < gridType.getNumberOfColumns() - 1 && tile.getValue() == tiles[row][column + 1].getValue()))
                    {
                        //The user can move, therefor, return true.
                        return canMove;
                    }
                }
            }
            /*
             * Looped through everything and was not able to find a single
             * adjacent square that is equal to the current tile.
             */
            canMove = false;
        }
        return canMove;
    }
    //Returns a copy of the board, with the numeric values of each tile on the board.
    public int[][] getBasicTiles() {
        // Empty cells stay at zero in the result, since int arrays start at zero.
        int[][] backup = new int[gridType.getNumberOfRows()][gridType.getNumberOfColumns()];
        for(int row = 0; row < gridType.getNumberOfRows(); row++) {
            for(int column = 0; column < gridType.getNumberOfColumns(); column++) {
                Tile tile = tiles[row][column];
                if(tile != null) {
                    backup[row][column] = tile.getValue();
                }
            }
        }
        return backup;
    }
    //Returns all of the tiles that make up the board.
    public Tile[][] getTiles() {
        // Returns the live array itself, so changes made by the caller change the board.
        return tiles;
    }
    //Sets all of the tiles that make up the board.
    public void setTiles(Tile[][] tiles) {
        // The given array must have the grid dimensions, because every loop here reads rows and
        // columns from gridType.
        this.tiles = tiles;
    }
    /*
     * Copies each tile from the Board class, and places then into an array.
     * These tiles are just a very shallow copy, and really only contain their
     * base values.
     */
    public Tile[][] copyTiles() {
        // New tiles carry only the value, so any moved flag on the board is not carried over to
        // the copy.
        Tile[][] copy = new Tile[gridType.getNumberOfRows()][gridType.getNumberOfColumns()];
        for(int row = 0; row < gridType.getNumberOfRows(); row++) {
            for(int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if(tiles[row][column] != null) {
                    copy[row][column] = new Tile(tiles[row][column].getValue());
                }
            }
        }
        return copy;
    }
}
