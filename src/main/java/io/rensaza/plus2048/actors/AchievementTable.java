/*
 * Shows one row with two fixed-size cells. The left cell is a square holding an achievement image
 * over a tinted border patch. The right cell is wider and holds a grid name over a second tinted
 * patch. update sets the name and swaps the image to the highest tier the grid model reports. The
 * border atlas, achievement atlas and 100-size font must already be loaded, because the
 * constructor fetches them with assets.get.
 */
package io.rensaza.plus2048.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import io.rensaza.plus2048.common.Resources;
import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

public class AchievementTable extends Table {
    private TextureAtlas imageAtlas;
    private Image achievementImage;
    private Label gridLabel;

    public AchievementTable(AssetManager assets, Color imageBackgroundColor, Color labelBackgroundColor) {
        NinePatch ninePatch = assets.get(Resources.BORDER_ATLAS, TextureAtlas.class).createPatch(Resources.BACKGROUND_NINE_PATCH);
        ninePatch.setColor(imageBackgroundColor);
        Image imageBackground = new Image(ninePatch);

        imageAtlas = assets.get(Resources.ACHIEVEMENTS_ATLAS);
        // Starts on region index 1 until update picks the real level.
        achievementImage  = new Image(imageAtlas.findRegion(Resources.ACHIEVEMENT_IMAGE, 1));
        // Draws the region at its native size instead of stretching it to fill the 175 by 175
        // cell.
        achievementImage.setScaling(Scaling.none);
        Stack imageStack = new Stack();
        imageStack.add(imageBackground);
        imageStack.add(achievementImage);

        // Creates a second patch instead of reusing the first, because setColor tints the patch
        // object itself. Sharing one patch would give both backgrounds the label colour.
        ninePatch = assets.get(Resources.BORDER_ATLAS, TextureAtlas.class).createPatch(Resources.BACKGROUND_NINE_PATCH);
        ninePatch.setColor(labelBackgroundColor);
        Image labelBackground = new Image(ninePatch);

        BitmapFont font = assets.get(Resources.FONT_100);
        gridLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
        gridLabel.setAlignment(Align.center);

        Stack labelStack = new Stack();
        labelStack.addActor(labelBackground);
        labelStack.addActor(gridLabel);

        // Cell sizes are fixed, so the row is 575 wide and 175 high.
        add(imageStack).width(175f).height(175f);
        add(labelStack).width(400f).height(175f);
    }

    public void update(GridType gridType, GridModel gridModel) {
        gridLabel.setText(gridType.getName());
        int achievementLevel = 0;

        // Checks run from the highest tier down, so the best tier wins. A grid with gold and
        // bronze unlocked shows level 3, and one with nothing unlocked shows region index 0.
        if (gridModel.isGoldUnlocked())
            achievementLevel = 3;
        else if (gridModel.isSilverUnlocked())
            achievementLevel = 2;
        else if (gridModel.isBronzeUnlocked())
            achievementLevel = 1;

        achievementImage.setDrawable(new TextureRegionDrawable(imageAtlas.findRegion(Resources.ACHIEVEMENT_IMAGE, achievementLevel)));
    }
}
