package io.rensaza.plus2048.factories;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import io.rensaza.plus2048.common.Resources;

/**
 * Every call builds a fresh NinePatch, so tinting one result never changes another.
 */
public class BorderFactory {
    /*
     * Uses the given AssetManager to generate a special nine patch that can be used for
     * borders and backgrounds. The resulting nine patch is tinted with the given color
     * before being returned.
     */
    public static NinePatch generateBorderNinePatch(AssetManager assetManager, Color color) {
        // The border atlas must already be loaded in the AssetManager, otherwise get fails.
        TextureAtlas borderAtlas = assetManager.get(Resources.BORDER_ATLAS);
        NinePatch borderNinePatch = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        borderNinePatch.setColor(color);
        return borderNinePatch;
    }
}
