/*
 * Holds a tile's value together with per-move state: whether it moved, whether it has already
 * merged, which tile it absorbed, and the image actor that draws it. Merging doubles the value at
 * most once until clearState resets the moved and merged flags for the next move.
 */
package io.rensaza.plus2048.models;

public class Tile {

    private int value;

    private boolean moved;

    private boolean merged;

    private Tile mergeTile;

    private TileImage image;

    public Tile(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A tile that has already merged, or a partner that has, is refused, so one move never
     * combines the same tile twice.
     */
    public boolean canMergeWith(Tile other) {
        return !merged &&
                other != null &&
                !other.merged &&
                value == other.getValue();
    }

    public void mergeWith(Tile other) {
        if (canMergeWith(other)) {
            // Two 4s give 8; the absorbed tile is remembered so its image can be animated into
            // this one.
            value *= 2;
            merged = true;
            mergeTile = other;
        }
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    public boolean isMerged() {
        return merged;
    }

    public void clearState() {
        merged = false;
        moved = false;
    }

    public Tile getMergeTile() {
        return mergeTile;
    }

    public TileImage getImage() {
        return image;
    }

    public void setImage(TileImage image) {
        this.image = image;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Tile{");
        sb.append("value=").append(value);
        sb.append(", merged=").append(merged);
        sb.append('}');
        return sb.toString();
    }
}
