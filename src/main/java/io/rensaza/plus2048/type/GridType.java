/*
 * Defines three square board sizes, each bundling row and column counts, tile pixel size, three
 * achievement score thresholds and a display label; previous and next cycle through them in
 * declaration order, wrapping at both ends.
 */
package io.rensaza.plus2048.type;

public enum GridType {
    /**
     * Rows times tile width is 900 pixels for every size (4 x 225, 5 x 180, 6 x 150); each
     * threshold doubles the one before.
     */
    SMALL(4, 4, 225, 225, 1024, 2048, 4096, "4 x 4"),
    MEDIUM(5, 5, 180, 180, 8192, 16384, 32768, "5 x 5"),
    LARGE(6, 6, 150, 150, 65536, 131072, 262144, "6 x 6");

    private final int numberOfRows;
    private final int numberOfColumns;
    private final int tileWidth;
    private final int tileHeight;
    private final int bronzeScore;
    private final int silverScore;
    private final int goldScore;
    private final String name;

    private GridType(int numberOfRows, int numberOfColumns, int tileWidth, int tileHeight, int bronzeScore, int silverScore, int goldScore, String name) {
        this.numberOfRows = numberOfRows;
        this.numberOfColumns = numberOfColumns;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.bronzeScore = bronzeScore;
        this.silverScore = silverScore;
        this.goldScore = goldScore;
        this.name = name;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getBronzeScore() {
        return bronzeScore;
    }

    public int getSilverScore() {
        return silverScore;
    }

    public int getGoldScore() {
        return goldScore;
    }

    /**
     * SMALL (ordinal 0) wraps to LARGE; for other ordinals, subtracting one stays in range, so the
     * modulo leaves it unchanged.
     */
    public GridType previous() {
        return ordinal() == 0 ? values()[values().length - 1] : values()[(ordinal() - 1) % values().length];
    }

    /**
     * LARGE (ordinal 2) gives (2 + 1) % 3 = 0, wrapping to SMALL.
     */
    public GridType next() {
        return values()[(ordinal() + 1) % values().length];
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return ordinal();
    }
}
