package io.rensaza.plus2048.factories;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import io.rensaza.plus2048.actors.LabelButton;
import io.rensaza.plus2048.common.Resources;

/**
 * Both the border atlas and FONT_40 must already be loaded before this is called.
 */
public class ButtonFactory {
    /*
     * Uses the given AssetManager to create a LabelButton. The label is made up of the
     * given String, and the button background is tinted with the given color.
     */
    public static LabelButton generateLabelButton(AssetManager assetManager, Color color, String label) {
        TextureAtlas labelButtonAtlas = assetManager.get(Resources.BORDER_ATLAS);
        BitmapFont buttonFont = assetManager.get(Resources.FONT_40);
        //Create the buttons backing image.
        NinePatch backgroundNinePatch = labelButtonAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        backgroundNinePatch.setColor(color);
        Image backgroundImage = new Image(backgroundNinePatch);
        //Create the buttons label.
        Label buttonLabel = new Label(label, new Label.LabelStyle(buttonFont, Color.WHITE));
        //Create the LabelButton, and return it.
        LabelButton labelButton = new LabelButton(backgroundImage, buttonLabel);
        // Size is fixed at 300 by 120 virtual units regardless of label length.
        labelButton.setSize(300, 120);
        // The centered origin makes scaling and rotation happen around the middle of the button.
        labelButton.setOrigin(labelButton.getWidth() / 2, labelButton.getHeight() / 2);
        return labelButton;
    }
}
