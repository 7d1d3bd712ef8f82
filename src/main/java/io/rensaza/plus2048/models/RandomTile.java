/*
 * Bundles a tile with the grid position it belongs to, holding both in final fields so one value
 * carries them together.
 */
package io.rensaza.plus2048.models;

import com.badlogic.gdx.math.GridPoint2;

public class RandomTile {

    private final Tile tile;

    private final GridPoint2 position;

    public RandomTile(Tile tile, GridPoint2 position) {
        this.tile = tile;
        this.position = position;
    }

    public Tile getTile() {
        return tile;
    }

    public GridPoint2 getPosition() {
        return position;
    }
}
