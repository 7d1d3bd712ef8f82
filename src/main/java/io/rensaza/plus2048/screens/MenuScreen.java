/*
 * Main menu: shows an achievement table, header buttons for help, rating and sound, a small
 * preview of the current grid, left and right buttons that cycle the grid type, and a play button.
 * Its settings come from the stored Profile, and each change to mute, rate counter, rate answer or
 * current grid type is written back at once. The mute flag also sets the static
 * GameSettings.SFX_VOLUME that sound calls in these screens read. Leaving for the help or play
 * screen creates that screen first, then disposes this stage.
 */
package io.rensaza.plus2048.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.actors.AchievementTable;
import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.common.Resources;
import io.rensaza.plus2048.factories.DialogFactory;
import io.rensaza.plus2048.services.Profile;
import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

public class MenuScreen extends ScreenAdapter {
	private Viewport viewport;
	private Stage stage;
	private Table mainTable;
	private Table playTable;
	private Table rightTable;
	private Table leftTable;
	private Table buttonTable;
	/**
	 * leftTable and gridTable are kept as fields so updateGrid can swap the preview without
	 * rebuilding the layout.
	 */
	private Table gridTable;
	private AchievementTable achievementTable;

	/**
	 * The current selection, which updateGrid changes and the play button passes to PlayScreen.
	 */
	private GridType gridType;
	private GridModel gridModel;

	private I18NBundle language;
	private Sound selectSound;

	private Application game;

	public MenuScreen(Application game) {
		this.game = game;
	}

	@Override
	public void show() {
		viewport = new ExtendViewport(GameSettings.V_WIDTH, GameSettings.V_HEIGHT, new OrthographicCamera());
		stage = new Stage(viewport, game.getSpriteBatch());

		// Assets
		language = game.getAssetManager().get(Resources.LANGUAGE_FILE);
		selectSound = game.getAssetManager().get(Resources.SELECT_SOUND);

		// One profile instance is read here and captured by the click listeners below, which
		// change and write it back.
		final Profile profile = game.getProfileManager().readProfile();

		gridType = profile.getCurrentGridType();
		gridModel = profile.getCurrentGridModel();

		// Achievement Table
		achievementTable = new AchievementTable(game.getAssetManager(), game.getTheme().getTileBackgroundColor(), game.getTheme().getForegroundColor());
		// The table is centered horizontally, with its bottom 375 units above the vertical center
		// of the world.
		achievementTable.setPosition((viewport.getWorldWidth() / 2) - (achievementTable.getWidth() / 2), (viewport.getWorldHeight() / 2) + 375);
		achievementTable.update(gridType, gridModel);

		// Buttons
		Skin buttonSkin = game.getAssetManager().get(Resources.BUTTON_SKIN);

		ImageButton helpButton = new ImageButton(buttonSkin, Resources.HELP_BUTTON);
		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectSound.play(GameSettings.SFX_VOLUME);
				game.setScreen(new HelpScreen(game));
				dispose();
			}
		});

		final ImageButton soundButton = new ImageButton(buttonSkin, Resources.SOUND_BUTTON);
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each click flips the mute flag, makes the button's disabled flag match it, sets
				// the shared volume to 1 or 0 and saves the profile.
				if (profile.isMute()) {
					profile.setMute(false);
					soundButton.setDisabled(false);
					GameSettings.SFX_VOLUME = 1;
				} else {
					profile.setMute(true);
					soundButton.setDisabled(true);
					GameSettings.SFX_VOLUME = 0;
				}
				game.getProfileManager().writeProfile(profile);
			}
		});

		// A saved mute is applied when the menu opens; when not muted, SFX_VOLUME keeps its
		// current value.
		if (profile.isMute()) {
			soundButton.setDisabled(true);
			GameSettings.SFX_VOLUME = 0;
		}

		ImageButton rateButton = new ImageButton(buttonSkin, Resources.RATE_BUTTON);
		rateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.getAdService().rate();
			}
		});

		HorizontalGroup headerButtonGroup = new HorizontalGroup();
		headerButtonGroup.addActor(helpButton);
		headerButtonGroup.addActor(rateButton);
		headerButtonGroup.addActor(soundButton);
		headerButtonGroup.space(50);
		// The group's right edge sits 50 units from the right of the world; y subtracts half the
		// preferred height plus 50 from the top.
		headerButtonGroup.setPosition(viewport.getWorldWidth() - (headerButtonGroup.getPrefWidth() + 50), viewport.getWorldHeight() - ((headerButtonGroup.getPrefHeight() / 2) + 50));

		final Image playButton = new Image(buttonSkin, Resources.PLAY_BUTTON);
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The counter only grows while the user has not answered the rating prompt.
				if (!profile.isRate()) {
					profile.setRateCounter(profile.getRateCounter() + 1);
					game.getProfileManager().writeProfile(profile);
				}

				// Every fourth play asks for a rating until the user has answered
				if (profile.getRateCounter() % 4 == 0 && !profile.isRate()) {
					GDXButtonDialog rateDialog = DialogFactory.generateRateDialog(language);
					rateDialog.setClickListener(new ButtonClickListener() {
						@Override
						public void click(int button) {
							// Button 0 opens rating and counts as an answer, and button 1 counts
							// as an answer without rating. Any other index leaves the flag false,
							// so the prompt comes back at 8, 12 and so on.
							if (button == 0) {
								game.getAdService().rate();
							}

							if (button == 0 || button == 1) {
								profile.setRate(true);
								game.getProfileManager().writeProfile(profile);
							}
						}
					});
					rateDialog.show();
				} else {
					selectSound.play(GameSettings.SFX_VOLUME);
					game.setScreen(new PlayScreen(game, gridType, gridModel));
					dispose();
				}
			}
		});

		final Image leftButton = new Image(buttonSkin, Resources.LEFT_BUTTON);
		leftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				updateGrid(false);
			}
		});

		final Image rightButton = new Image(buttonSkin, Resources.RIGHT_BUTTON);
		rightButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				updateGrid(true);
			}
		});

		// Button Table
		buttonTable = new Table();
		// Each button is wrapped in a stack with a tinted border; the arrow cells are 190 units
		// square with 20 units between them.
		buttonTable.add(generateButtonStack(leftButton)).width(190).height(190).padRight(20);
		buttonTable.add(generateButtonStack(rightButton)).width(190).height(190);

		// Right Table
		rightTable = new Table();
		// The play button and the arrow row are each 190 high with 20 between them, which fills
		// the 400 unit height of the right column.
		rightTable.add(generateButtonStack(playButton)).width(400).height(190).padBottom(20f).row();
		rightTable.add(buttonTable).width(400).height(190);

		// Grid Table
		leftTable = new Table();
		// The preview sits inside leftTable, whose tinted background gives it the board color.
		gridTable = generateGridTable(gridType, gridModel);
		leftTable.add(gridTable).row();

		// Table Background
		NinePatch leftTableBackground = game.getAssetManager().get(Resources.BORDER_ATLAS, TextureAtlas.class).createPatch(Resources.BACKGROUND_NINE_PATCH);
		leftTableBackground.setColor(game.getTheme().getForegroundColor());
		leftTable.setBackground(new NinePatchDrawable(leftTableBackground));

		// Play Table
		playTable = new Table();
		playTable.add(leftTable).width(400).height(400).padRight(20);
		playTable.add(rightTable).width(400).height(400);

		// Main Table
		mainTable = new Table();
		mainTable.add(playTable).padBottom(20).row();

		mainTable.setPosition((viewport.getWorldWidth() / 2) - (mainTable.getWidth() / 2), viewport.getWorldHeight() / 2 - (mainTable.getHeight() / 2));

		// Adding Tables to the Stage
		stage.addActor(headerButtonGroup);
		stage.addActor(achievementTable);
		stage.addActor(mainTable);

		// The back key is handed back to the system on this screen, which undoes the catch set by
		// HelpScreen.
		Gdx.input.setCatchBackKey(false);
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Steps the grid type forward or back, saves it in a freshly read profile, and takes the grid
	 * model the profile then holds. It then refreshes the achievements and rebuilds the preview
	 * for the new type.
	 */
	private void updateGrid(boolean next) {
		selectSound.play(GameSettings.SFX_VOLUME);

		gridType = next ? gridType.next() : gridType.previous();
		Profile profile = game.getProfileManager().readProfile();
		profile.setCurrentGridType(gridType);
		game.getProfileManager().writeProfile(profile);

		gridModel = profile.getCurrentGridModel();
		achievementTable.update(gridType, gridModel);

		// The old preview is removed before the new one is added, so leftTable holds only one
		// grid.
		leftTable.removeActor(gridTable);
		gridTable = generateGridTable(gridType, gridModel);
		leftTable.add(gridTable);
	}

	/**
	 * Each call creates a new nine patch from the atlas, so each button gets its own tint.
	 * Scaling.none keeps the icon at its natural size inside the border, which the stack stretches
	 * to fill the cell.
	 */
	private Stack generateButtonStack(Image buttonImage) {
		Stack buttonStack = new Stack();

		NinePatch buttonBorder = game.getAssetManager().get(Resources.BORDER_ATLAS, TextureAtlas.class).createPatch(Resources.BACKGROUND_NINE_PATCH);
		buttonBorder.setColor(game.getTheme().getForegroundColor());

		buttonImage.setScaling(Scaling.none);

		buttonStack.add(new Image(buttonBorder));
		buttonStack.add(buttonImage);

		return buttonStack;
	}

	/**
	 * Rows are added from the last index down to 0, so row 0 ends up at the bottom of the table.
	 * For example, a 4-row grid adds rows 3, 2, 1 and 0 from top to bottom. The tile array must be
	 * at least as large as the grid type's rows and columns.
	 */
	public Table generateGridTable(GridType gridType, GridModel gridModel) {
		Table gridTable = new Table();

		int[][] tiles = gridModel.getTiles();

		for (int i = gridType.getNumberOfRows() - 1; i >= 0; i--) {
			for (int j = 0; j < gridType.getNumberOfColumns(); j++) {
				int value = tiles[i][j];

				NinePatch tileBorder = game.getAssetManager().get(Resources.BORDER_ATLAS, TextureAtlas.class).createPatch(Resources.BACKGROUND_NINE_PATCH);
				// A value of 0 is an empty cell and gets the background tint; any other value is
				// colored by the theme for that value.
				if (value == 0) {
					tileBorder.setColor(game.getTheme().getTileBackgroundColor());
				} else {
					tileBorder.setColor(game.getTheme().getTileColor(tiles[i][j]));
				}

				Image image = new Image(tileBorder);
				// Each tile takes 50 units plus 4 of padding on every side, so 58 units per cell;
				// a row of 4 tiles is 232 units wide, which fits the fixed 400 unit size.
				gridTable.add(image).width(50).height(50).pad(4);
			}
			gridTable.row();
		}

		gridTable.setSize(400, 400);
		return gridTable;
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
