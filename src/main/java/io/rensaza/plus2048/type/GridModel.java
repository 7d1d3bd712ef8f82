package io.rensaza.plus2048.type;

/**
 * Saved game of one grid type: tiles indexed [row][column] with zero for an empty cell, score,
 * best, and the unlocked achievement tiers. Plain fields, so the profile JSON holds it as it is.
 */
public class GridModel {
    private int score;
    private int best;
    /**
     * Null on a new model until setTiles or clearTiles gives it a grid.
     */
    private int[][] tiles;

    private boolean bronzeUnlocked;
    private boolean silverUnlocked;
    private boolean goldUnlocked;

    /**
     * The no-argument constructor lets the JSON reader create the model before filling its fields.
     */
    public GridModel() {
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public int[][] getTiles() {
        return tiles;
    }

    public void setTiles(int[][] tiles) {
        this.tiles = tiles;
    }

    /**
     * Leaves an empty grid of the type's size, so the next play screen starts a new game.
     */
    public void clearTiles(GridType gridType) {
        // A new zero-filled array rather than zeroing the old one, so a caller still holding the
        // previous array keeps its values.
        tiles = new int[gridType.getNumberOfRows()][gridType.getNumberOfColumns()];
    }

    public boolean isBronzeUnlocked() {
        return bronzeUnlocked;
    }

    /**
     * Tiers only ever unlock here; nothing in this class locks them again.
     */
    public void unlockBronze() {
        bronzeUnlocked = true;
    }

    public boolean isSilverUnlocked() {
        return silverUnlocked;
    }

    public void unlockSilver() {
        silverUnlocked = true;
    }

    public boolean isGoldUnlocked() {
        return goldUnlocked;
    }

    public void unlockGold() {
        goldUnlocked = true;
    }
}
