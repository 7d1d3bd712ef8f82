/*
 * Animations for tiles appearing, moving and merging over a duration in seconds, and for turning
 * one tile grid back into an earlier one on undo.
 */
package io.rensaza.plus2048.services;

import com.badlogic.gdx.math.GridPoint2;

import io.rensaza.plus2048.models.Tile;
import io.rensaza.plus2048.type.GridType;

public interface IAnimation {
    void animateNewTile(Tile tile, GridPoint2 toPosition, float duration);

    void animateMovingTile(Tile tile, GridPoint2 toPosition, float duration);

    void animateMergingTile(Tile tile, GridPoint2 toPosition, float duration);

    void animateUndo(GridType gridType, Tile[][] previousTiles, Tile[][] futureTiles);
}
