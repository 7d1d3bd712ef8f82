/*
 * Layers a centred label over a background image in a stack, so the pair lays out as one actor.
 * The getters let callers change either part after construction.
 */
package io.rensaza.plus2048.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;

public class LabelButton extends Stack {
    private Image background;
    private Label label;

    public LabelButton(Image background, Label label) {
        this.background = background;
        this.label = label;
        this.label.setAlignment(Align.center);

        // Stack draws children in the order they were added, so the background goes first to sit
        // beneath the label.
        addActor(background);
        addActor(label);
    }

    public Image getBackground() {
        return background;
    }

    public Label getLabel() {
        return label;
    }
}
