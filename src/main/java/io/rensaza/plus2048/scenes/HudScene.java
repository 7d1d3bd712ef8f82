/*
 * Builds and runs the heads-up display on its own stage: a header bar with home, undo and restart
 * buttons, the score and best boxes, and a game-over banner kept invisible until needed. Button
 * presses are not handled here but forwarded to the IButtonTrigger passed in. The owner calls act
 * then draw each frame and pushes state in through setScoreLabel, setBestLabel,
 * showUndoEnableColor, showAchievements and gameOver. The flag set by gameOver decides whether
 * restart asks for confirmation first.
 */
package io.rensaza.plus2048.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.actors.LabelButton;
import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.common.Resources;
import io.rensaza.plus2048.factories.ButtonFactory;
import io.rensaza.plus2048.factories.DialogFactory;
import io.rensaza.plus2048.services.IButtonTrigger;
import io.rensaza.plus2048.type.AchievementType;

public class HudScene implements Disposable {

    /**
     * ExtendViewport keeps at least V_WIDTH by V_HEIGHT of world visible; every position below is
     * computed from its world size once, in the constructor.
     */
    private Viewport viewport;

    private Stage stage;

    private I18NBundle language;

    private TextureAtlas imageAtlas;

    private TextureAtlas borderAtlas;

    private Skin buttonSkin;

    private Label scoreLabel;

    private Label highScoreLabel;

    private LabelButton undoButton;

    private LabelButton newGameButton;

    private Stack gameOverStack;

    /**
     * Once set, the restart button skips the confirmation dialog and starts a new game at once.
     */
    private boolean gameOver;

    public HudScene(Application game, IButtonTrigger trigger) {
        // Setting the viewport and the stage
        viewport = new ExtendViewport(GameSettings.V_WIDTH, GameSettings.V_HEIGHT, new OrthographicCamera());
        // No batch is passed, so the stage creates its own and releases it when the stage is
        // disposed.
        stage = new Stage(viewport);

        // Getting the assets
        language = game.getAssetManager().get(Resources.LANGUAGE_FILE);
        imageAtlas = game.getAssetManager().get(Resources.ACHIEVEMENTS_ATLAS);
        borderAtlas = game.getAssetManager().get(Resources.BORDER_ATLAS);
        buttonSkin = game.getAssetManager().get(Resources.BUTTON_SKIN);

        // Getting the required fonts
        BitmapFont smallFont = game.getAssetManager().get(Resources.FONT_40);
        BitmapFont mediumFont = game.getAssetManager().get(Resources.FONT_60);
        BitmapFont largeFont = game.getAssetManager().get(Resources.FONT_80);

        // Creating the score group
        VerticalGroup scoreGroup = new VerticalGroup();
        // Creating the score text label
        Label scoreTextLabel = new Label(language.get(Resources.SCORE_LANGUAGE_KEY), new Label.LabelStyle(smallFont, Color.WHITE));
        // Creating the score label
        scoreLabel = new Label("0", new Label.LabelStyle(mediumFont, Color.WHITE));
        // Adding the labels to the score group
        scoreGroup.addActor(scoreTextLabel);
        scoreGroup.addActor(scoreLabel);
        scoreGroup.align(Align.center);

        // Creating the score border's image
        NinePatch scoreBackgroundNinePatch = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        // This one tinted nine-patch also backs the best box below, so both boxes share the
        // theme's foreground color.
        scoreBackgroundNinePatch.setColor(game.getTheme().getForegroundColor());
        Image scoreBorderImage = new Image(scoreBackgroundNinePatch);
        // Creating the score stack
        Stack scoreStack = new Stack();
        scoreStack.addActor(scoreBorderImage);
        scoreStack.addActor(scoreGroup);
        scoreStack.setSize(300.0f, 150.0f);

        // Creating the highscore border's image
        Image bestBorderImage = new Image(scoreBackgroundNinePatch);
        // Creating the highscore group
        VerticalGroup bestGroup = new VerticalGroup();
        // Creating the highscore text label
        Label highScoreTextLabel = new Label(language.get(Resources.BEST_LANGUAGE_KEY), new Label.LabelStyle(smallFont, Color.WHITE));
        // Creating the highscore label
        highScoreLabel = new Label("0", new Label.LabelStyle(mediumFont, Color.WHITE));
        // Adding the labels to the highscore group
        bestGroup.addActor(highScoreTextLabel);
        bestGroup.addActor(highScoreLabel);
        bestGroup.align(Align.center);
        // Creating the highscore stack
        Stack highScoreStack = new Stack();
        highScoreStack.addActor(bestBorderImage);
        highScoreStack.addActor(bestGroup);
        highScoreStack.setSize(300.0f, 150.0f);

        // Creating the header table board
        Table headerTable = new Table();
        // Full world width and 170 units tall; the home button and the menu buttons are centered
        // vertically against this height.
        headerTable.setSize(viewport.getWorldWidth(), 170.0f);
        NinePatch headerBackground = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        headerBackground.setColor(game.getTheme().getForegroundColor());
        headerTable.setBackground(new NinePatchDrawable(headerBackground));
        // Puts the header's bottom edge 170 units below the top of the world, pinning the bar to
        // the top of the screen.
        headerTable.setPosition(0.0f, viewport.getWorldHeight() - headerTable.getHeight());

        ImageButton homeButton = new ImageButton(buttonSkin, Resources.HOME_BUTTON);
        homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                trigger.homeButtonClick();
            }
        });
        // 25 units in from the header's left edge and vertically centered within the header's
        // height.
        homeButton.setPosition(25.0f, (headerTable.getHeight() / 2.0f) - (homeButton.getHeight() / 2.0f));

        // Creating the undo button
        undoButton = ButtonFactory.generateLabelButton(game.getAssetManager(), game.getTheme().getBackgroundColor(), language.get(Resources.UNDO_LANGUAGE_KEY));
        undoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                trigger.undoButtonClick();
            }
        });

        // The dialog is built once here and reused every time restart is pressed during play.
        final GDXButtonDialog restartDialog = DialogFactory.generateRestartDialog(language);
        restartDialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                // Only button index 0 starts a new game; any other index does nothing here.
                switch (button) {
                    case 0:
                        // postRunnable defers the new game to the libGDX render thread on the next
                        // frame instead of changing game state inside the dialog callback.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                trigger.newGameButtonClick();
                            }
                        });
                        break;
                }
            }
        });
        // Creating the restart button
        newGameButton = ButtonFactory.generateLabelButton(game.getAssetManager(), game.getTheme().getBackgroundColor(), language.get(Resources.RESTART_LANGUAGE_KEY));
        newGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // After gameOver() has been called the trigger fires directly; during play the
                // confirmation dialog is shown first.
                if (gameOver) {
                    trigger.newGameButtonClick();
                } else {
                    restartDialog.show();
                }
            }
        });

        Table menuButtonTable = new Table();
        // Each cell is fixed to its button's own size, with 15 units between undo and restart.
        menuButtonTable.add(undoButton)
                .width(undoButton.getWidth())
                .height(undoButton.getHeight())
                .padRight(15.0f);
        menuButtonTable.add(newGameButton)
                .width(newGameButton.getWidth())
                .height(newGameButton.getHeight());
        // The table is never sized, so its height reads 0 and y lands on the header's middle; an
        // unsized table centers its cells on its position, so subtracting half the preferred width
        // plus 25 leaves the restart button's right edge 25 units inside the world's right edge.
        menuButtonTable.setPosition(viewport.getWorldWidth() - ((menuButtonTable.getPrefWidth() / 2.0f) + 25.0f), (headerTable.getHeight() / 2.0f) - (menuButtonTable.getHeight() / 2.0f));

        // Adding the home button and the menu buttons to the header table
        headerTable.addActor(homeButton);
        // Added to the header rather than the stage, so their positions are relative to the
        // header's bottom-left corner.
        headerTable.addActor(menuButtonTable);

        // Creating the score table
        Table scoreTable = new Table();

        // Both boxes are fixed at 300 by 150 with 20 units between them, so the row's preferred
        // width is 620.
        scoreTable.add(scoreStack).width(300.0f).height(150.0f).padRight(20.0f);
        scoreTable.add(highScoreStack).width(300.0f).height(150.0f);

        // Positioning the score table
        scoreTable.setPosition(viewport.getWorldWidth() / 2.0f - scoreTable.getWidth() / 2.0f, viewport.getWorldHeight() / 2.0f + 600.0f);

        // Creating the game over backgrounds Image
        NinePatch gameOverBackground = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        // Black at 40 percent opacity dims whatever lies behind the banner text.
        gameOverBackground.setColor(new Color(0.0f, 0.0f, 0.0f, 0.4f));
        Image gameOverBackgroundImage = new Image(gameOverBackground);

        // Creating the game over label
        Label gameOverLabel = new Label(language.get(Resources.GAME_OVER_LANGUAGE_KEY), new Label.LabelStyle(largeFont, Color.WHITE));
        gameOverLabel.setAlignment(Align.center);

        // Creating the game over stack
        gameOverStack = new Stack();
        // A full-width strip 250 units tall, centered both horizontally and vertically in the
        // world.
        gameOverStack.setSize(viewport.getWorldWidth(), 250.0f);
        gameOverStack.setPosition(viewport.getWorldWidth() / 2.0f - gameOverStack.getWidth() / 2.0f, viewport.getWorldHeight() / 2.0f - gameOverStack.getHeight() / 2.0f);
        gameOverStack.addActor(gameOverBackgroundImage);
        gameOverStack.addActor(gameOverLabel);
        // Fully transparent from the first act call until gameOver() makes it visible; it stays on
        // the stage the whole time.
        gameOverStack.addAction(Actions.alpha(0.0f));

        // Adding the actors to the stage
        stage.addActor(headerTable);
        stage.addActor(scoreTable);
        stage.addActor(gameOverStack);
    }

    /**
     * Must run every frame, or the banner, achievement and dialog-free button actions never
     * advance.
     */
    public void act(float delta) {
        stage.act(delta);
    }

    public void draw() {
        stage.draw();
    }

    /**
     * Each call builds a fresh overlay instead of reusing one, so two achievements shown in quick
     * succession overlap at the same spot.
     */
    public void showAchievements(AchievementType achievementType) {
        // Creating the achievement background image
        NinePatch achievementBorder = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        achievementBorder.setColor(new Color(0.0f, 0.0f, 0.0f, 0.4f));
        Image backgroundImage = new Image(achievementBorder);

        // Creating the achievement image
        Image trophyImage = new Image(imageAtlas.findRegion(Resources.ACHIEVEMENT_IMAGE, achievementType.getImageIndex()));
        // Scaling.none draws the trophy at its native size inside the strip instead of stretching
        // it to fill.
        trophyImage.setScaling(Scaling.none);

        // Creating the achievement stack and adding the border and trophy to it
        Stack achievementStack = new Stack();
        achievementStack.addActor(backgroundImage);
        achievementStack.addActor(trophyImage);
        // Timeline: hidden, fade in over 0.5 s, hold 2 s, fade out over 0.5 s, then the stack
        // removes itself, about 3 s in all, so the caller never has to clean it up.
        achievementStack.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(0.50f, Interpolation.smooth),
                Actions.delay(2.0f),
                Actions.fadeOut(0.50f, Interpolation.smooth),
                Actions.removeActor()
        ));
        // A full-width strip 200 units tall, centered in the world by the same rule as the
        // game-over banner.
        achievementStack.setSize(viewport.getWorldWidth(), 200.0f);
        achievementStack.setPosition(viewport.getWorldWidth() / 2.0f - achievementStack.getWidth() / 2.0f, viewport.getWorldHeight() / 2.0f - achievementStack.getHeight() / 2.0f);
        stage.addActor(achievementStack);
    }

    public void showUndoEnableColor(boolean enabled) {
        if (enabled) {
            // White marks undo as available and the grey as unavailable; only the label color
            // changes, the click listener stays attached either way.
            undoButton.getLabel().setColor(Color.valueOf("FFFFFF"));
        } else {
            undoButton.getLabel().setColor(Color.valueOf("797C81"));
        }
    }

    public void setScoreLabel(int score) {
        // Concatenating with an empty string turns the int into its decimal text, so 2048 is shown
        // as 2048.
        scoreLabel.setText("" + score);
    }

    public void setBestLabel(int score) {
        highScoreLabel.setText("" + score);
    }

    public void gameOver() {
        gameOver = true;
        // Shows the banner 0.75 s later; alpha(1.0f) has no duration, so it appears at once
        // instead of fading in.
        gameOverStack.addAction(Actions.sequence(Actions.delay(0.75f), Actions.alpha(1.0f)));
    }

    @Override
    public void dispose() {
        // Only the stage is released; the atlases, skin and fonts came from the asset manager and
        // are left to it.
        stage.dispose();
    }

    public Stage getStage() {
        return stage;
    }
}
