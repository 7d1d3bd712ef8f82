package io.rensaza.plus2048.common;

import com.badlogic.gdx.graphics.Color;

/**
 * Hex strings are parsed by Color.valueOf into a new Color on every call, so callers may tint the
 * result without affecting later calls.
 */
public class Theme {
    //An array of possible tile colors; tile must have a value of 2^(array_index + 1).
    private String[] colors = {"9C27B0", "E91E63", "FFC107", "4CAF50", "2196F3", "673AB7",
            "009688", "FF9800", "8BC34A", "03A9F4", "6A1B9A", "AD1457", "FF8F00", "2E7D32",
            "1565C0", "4527A0", "00695C", "EF6C00", "558B2F", "0277BD"};
    //Returns the games background color.
    public Color getBackgroundColor() {
        return Color.valueOf("363B41");
    }
    //Returns the background color for the board.
    public Color getForegroundColor() {
        return Color.valueOf("30343A");
    }
    //Returns the default tile color.
    public Color getTileBackgroundColor() {
        return Color.valueOf("484C52");
    }
    /*
     * Returns a tile color. If value = 2^(colors_array_index + 1), the color shall be returned.
     * If the tiles value does not match any of the values in the tile_colors array, the games
     * default color will be used.
     */
    public Color getTileColor(int value) {
        // Fallback color for any value not in the table, including zero, odd numbers and values
        // above 2^20.
        Color color = Color.valueOf("607D8B");
        // tileValue walks 2, 4, 8, ... so index i matches 2^(i+1); with 20 colors the last match
        // is 1048576 at index 19.
        for(int tileValue = 2, i = 0; i < colors.length; i++, tileValue *= 2) {
            if(tileValue == value) {
                color = Color.valueOf(colors[i]);
                break;
            }
        }
        return color;
    }
}
