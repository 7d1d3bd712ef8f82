package io.rensaza.plus2048.models;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

/**
 * Marker type so scene code can tell tile visuals apart from other stacks.
 */
public class TileImage extends Stack {
    // INTENTIONALLY LEFT BLANK
}
