/*
 * Shows a centered logo and a spinning icon while the rest of the game's assets load, then moves
 * on to the menu. show blocks only until the few loading screen assets are ready, builds the
 * images from them and then queues everything else. Each render steps the asset manager and moves
 * on once loading is done and at least three seconds have passed.
 */
package io.rensaza.plus2048.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.common.Resources;

public class LoadingScreen extends ScreenAdapter {
	private Application game;

	private Viewport viewport;
	private Stage stage;

	private Image spinnerImage;
	private Image logoImage;
	private float loadingTimer;

	public LoadingScreen(Application game) {
		this.game = game;
	}

	@Override
	public void show() {
		viewport = new ExtendViewport(GameSettings.V_WIDTH, GameSettings.V_HEIGHT, new OrthographicCamera());
		stage = new Stage(viewport, game.getSpriteBatch());

		// Loading Assets
		game.getAssetHandler().loadingScreenAssets();
		// finishLoading blocks until the queued spinner and logo textures are in memory, which the
		// get calls below require.
		game.getAssetManager().finishLoading();

		spinnerImage = new Image(game.getAssetManager().get(Resources.SPINNER_TEXTURE, Texture.class));
		// Putting the origin at the image center makes the rotation spin the spinner in place
		// rather than around its corner.
		spinnerImage.setOrigin(spinnerImage.getWidth() / 2, spinnerImage.getHeight() / 2);
		spinnerImage.setPosition(viewport.getWorldWidth() - (spinnerImage.getWidth() + 25), viewport.getWorldHeight() - (spinnerImage.getHeight() + 25));
		// The action turns the spinner -360 degrees every 3 seconds, one clockwise turn, and
		// repeats forever.
		spinnerImage.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 3)));

		logoImage = new Image(game.getAssetManager().get(Resources.LOGO_TEXTURE, Texture.class));
		logoImage.setPosition((viewport.getWorldWidth() / 2) - logoImage.getWidth() / 2, (viewport.getWorldHeight() / 2) - logoImage.getHeight() / 2);

		stage.addActor(spinnerImage);
		stage.addActor(logoImage);

		// This only queues the remaining assets; the update calls in render do the loading step by
		// step.
		game.getAssetHandler().loadAssets();
	}

	@Override
	public void render(float delta) {
		// loadingTimer starts at 0 and adds up the seconds since the first render.
		loadingTimer += delta;

		// Waiting for all assets to be loaded and a minimum display time
		if (game.getAssetManager().update() && loadingTimer >= 3) {
			game.setScreen(new MenuScreen(game));
			dispose();
			game.getAdService().showBannerAd();
		}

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
