/*
 * Builds a static help page: on show it makes a viewport and a stage, takes already loaded fonts,
 * sound, skin and language strings from the asset manager, and lays out a header bar with a home
 * button above a column of wrapped text labels. Stage clicks and the Escape or Back key both lead
 * to homeButtonClick, which plays the select sound, opens a new MenuScreen and disposes this
 * screen's stage. Each frame only advances and draws the stage, and resize keeps the viewport in
 * step with the window.
 */
package io.rensaza.plus2048.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.common.Resources;
import io.rensaza.plus2048.factories.BorderFactory;

public class HelpScreen extends ScreenAdapter {
	private Viewport viewport;
	private Stage stage;
	private Sound selectSound;

	private Application game;

	public HelpScreen(Application game) {
		this.game = game;
	}

	@Override
	public void show() {
		viewport = new ExtendViewport(GameSettings.V_WIDTH, GameSettings.V_HEIGHT, new OrthographicCamera());
		// The stage draws with the game's shared sprite batch, so disposing this stage leaves that
		// batch in place for the other screens.
		stage = new Stage(viewport, game.getSpriteBatch());

		// Assets
		selectSound = game.getAssetManager().get(Resources.SELECT_SOUND);
		// AssetManager.get throws if an asset is not loaded, so this screen depends on the loading
		// screen having finished first.
		I18NBundle language = game.getAssetManager().get(Resources.LANGUAGE_FILE);
		BitmapFont titleFont = game.getAssetManager().get(Resources.FONT_80);
		BitmapFont textFont = game.getAssetManager().get(Resources.FONT_40);
		Skin buttonSkin = game.getAssetManager().get(Resources.BUTTON_SKIN);
		// The border is tinted with the theme foreground color and becomes the header background.
		NinePatch ninePatch = BorderFactory.generateBorderNinePatch(game.getAssetManager(), game.getTheme().getForegroundColor());

		// Header Table
		Table headerTable = new Table();
		// The header is a fixed 170 units tall and spans the full world width read at show time.
		headerTable.setSize(viewport.getWorldWidth(), 170);
		headerTable.setBackground(new NinePatchDrawable(ninePatch));
		// Subtracting the header height anchors its bottom edge so that its top touches the top of
		// the world.
		headerTable.setPosition(0, viewport.getWorldHeight() - headerTable.getHeight());

		ImageButton homeButton = new ImageButton(buttonSkin, Resources.HOME_BUTTON);
		homeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				homeButtonClick();
			}
		});
		// The button sits 25 units from the left and is centered vertically: a button of height h
		// gets y = 85 - h / 2 in a 170 high header. It is added with addActor, so this absolute
		// position is kept instead of a table cell.
		homeButton.setPosition(25, headerTable.getHeight() / 2 - homeButton.getHeight() / 2);
		headerTable.addActor(homeButton);

		// Main Table
		Table mainTable = new Table();

		// Labels
		Label howToLabel = new Label(language.get(Resources.HELP_HOW_TO_LANGUAGE_KEY), new LabelStyle(titleFont, Color.WHITE));
		Label swipeLabel = new Label(language.get(Resources.HELP_SWIPE_LANGUAGE_KEY), new LabelStyle(textFont, Color.WHITE));
		// Wrapping only takes effect because each of these labels gets a fixed cell width of 950
		// below.
		swipeLabel.setWrap(true);
		Label mergeLabel = new Label(language.get(Resources.HELP_MERGE_LANGUAGE_KEY), new LabelStyle(textFont, Color.WHITE));
		mergeLabel.setWrap(true);
		Label turnLabel = new Label(language.get(Resources.HELP_TURN_LANGUAGE_KEY), new LabelStyle(textFont, Color.WHITE));
		turnLabel.setWrap(true);
		Label goalLabel = new Label(language.get(Resources.HELP_GOAL_LANGUAGE_KEY), new LabelStyle(textFont, Color.WHITE));
		goalLabel.setWrap(true);

		mainTable.add(howToLabel).padTop(50).padBottom(50).row();
		mainTable.add(swipeLabel).width(950).padBottom(50).row();
		mainTable.add(mergeLabel).width(950).padBottom(50).row();
		mainTable.add(turnLabel).width(950).padBottom(50).row();
		mainTable.add(goalLabel).width(950).padBottom(75).row();

		// The main table fills the space under the header, and top alignment stacks the labels
		// downward from just below it.
		mainTable.setSize(viewport.getWorldWidth(), viewport.getWorldHeight() - headerTable.getHeight());
		mainTable.align(Align.top);

		// Adding Tables to the Stage
		stage.addActor(headerTable);
		stage.addActor(mainTable);

		InputProcessor backProcessor = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
					homeButtonClick();
				}
				// Returning false leaves the key event unhandled, so the multiplexer passes it on
				// to any later processor.
				return false;
			}
		};

		InputMultiplexer multiplexer = new InputMultiplexer();
		// The stage comes first, so it sees every event before the back key handler; the
		// multiplexer stops at the first processor that returns true.
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(backProcessor);

		Gdx.input.setInputProcessor(multiplexer);
		// Catching the back key keeps Android from leaving the app, so Back goes to the menu
		// instead; MenuScreen releases it again.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * The steps run in this order: play the sound, switch screens, then dispose. setScreen hides
	 * this screen and shows the menu before the stage is released, and this screen must not be
	 * shown again afterward.
	 */
	public void homeButtonClick() {
		selectSound.play(GameSettings.SFX_VOLUME);

		game.setScreen(new MenuScreen(game));
		dispose();
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
