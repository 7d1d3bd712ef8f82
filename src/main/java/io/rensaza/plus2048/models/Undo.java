/*
 * Snapshot for undo: the tile grid plus score and best, stored by reference exactly as passed and
 * readable only through getters.
 */
package io.rensaza.plus2048.models;

public class Undo {

    private final Tile[][] tiles;

    private final int score;

    private final int best;

    public Undo(Tile[][] tiles, int score, int best) {
        this.tiles = tiles;
        this.score = score;
        this.best = best;
    }

    public Tile[][] getTiles() {
        return tiles;
    }

    public int getScore() {
        return score;
    }

    public int getBest() {
        return best;
    }
}
