/*
 * Saved player data that ProfileManager stores as JSON: one GridModel per grid type, kept in a
 * list indexed by GridType.getIndex, plus the current grid type, mute and rate flags, a rate
 * counter and an undo count. getCurrentGridModel and setGridModel both look up the slot through
 * currentGridType, so it must be set before either is called.
 */
package io.rensaza.plus2048.services;

import com.badlogic.gdx.utils.Array;

import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

public class Profile {
    private GridType currentGridType;

    private Array<GridModel> gridModels;

    private boolean mute;
    private boolean rate;
    private int rateCounter;
    private int undos;

    /**
     * The empty constructor lets libGDX Json create the object when reading a save.
     */
    public Profile() {
    }

    public void setGridModels(Array<GridModel> gridModels) {
        this.gridModels = gridModels;
    }

    public GridModel getCurrentGridModel() {
        return gridModels.get(currentGridType.getIndex());
    }

    public GridModel getGridModel(int index) {
        return gridModels.get(index);
    }

    public void setGridModel(GridModel model) {
        // The slot replaced is chosen by the current grid type, not by the model passed in, so the
        // two must match.
        gridModels.set(currentGridType.getIndex(), model);
    }

    public GridType getCurrentGridType() {
        return currentGridType;
    }

    public void setCurrentGridType(GridType selectedGridType) {
        this.currentGridType = selectedGridType;
    }

    public int getUndos() {
        return undos;
    }

    public void setUndos(int undos) {
        this.undos = undos;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isRate() {
        return rate;
    }

    public void setRate(boolean rate) {
        this.rate = rate;
    }

    public int getRateCounter() {
        return rateCounter;
    }

    public void setRateCounter(int rateCounter) {
        this.rateCounter = rateCounter;
    }
}
