/*
 * Builds the shared objects the screens use (sprite batch, asset handler, profile manager and
 * theme) when the game is created, then hands control to a loading screen. Each frame clears the
 * screen to the theme's background colour before the current screen draws. The getters return null
 * until create has run.
 */
package io.rensaza.plus2048;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import io.rensaza.plus2048.assets.AssetHandler;
import io.rensaza.plus2048.common.Theme;
import io.rensaza.plus2048.screens.LoadingScreen;
import io.rensaza.plus2048.services.AdService;
import io.rensaza.plus2048.services.ProfileManager;

public class Application extends Game {
    private SpriteBatch spriteBatch;
    private AssetHandler assetHandler;
    private ProfileManager profileManager;
    private Theme theme;
    /**
     * Read once from the theme in create, so the clear colour is fixed for the life of the game.
     */
    private Color background;
    private AdService adService;

    public Application(AdService adService) {
        this.adService = adService;
    }

    @Override
    public void create() {
        this.spriteBatch = new SpriteBatch();
        this.assetHandler = new AssetHandler();
        this.profileManager = new ProfileManager();
        this.theme = new Theme();
        this.background = theme.getBackgroundColor();

        // Must come last, because the loading screen receives this instance and may read the
        // fields assigned above.
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void render() {
        // Alpha is always 1, so the clear is fully opaque whatever alpha the theme colour has.
        Gdx.gl.glClearColor(background.r, background.g, background.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Runs after the clear so the active screen draws over a fresh buffer.
        super.render();
    }

    @Override
    public void dispose() {
        // Hides the current screen, then releases the asset manager and the shared batch.
        super.dispose();
        assetHandler.dispose();
        spriteBatch.dispose();
    }

    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public AssetHandler getAssetHandler() {
        return assetHandler;
    }

    /**
     * Shortcut so callers can reach the underlying manager without going through the handler.
     */
    public AssetManager getAssetManager() {
        return assetHandler.getManager();
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public AdService getAdService() {
        return adService;
    }

    public Theme getTheme() {
        return theme;
    }
}
