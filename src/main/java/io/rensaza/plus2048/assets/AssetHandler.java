package io.rensaza.plus2048.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Owns the single AssetManager. Loading is only queued here, and callers drive manager.update or
 * finishLoading before calling get.
 */
public class AssetHandler implements Disposable{
    private AssetManager manager;
    private TextureLoader.TextureParameter params;

    public AssetHandler() {
        manager = new AssetManager();
        // Shared by the loading-screen textures so they are smoothed with linear filtering when
        // scaled.
        params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
    }

    /**
     * Queued separately so the logo and spinner can finish before the main asset set is loaded.
     */
    public void loadingScreenAssets() {
        manager.load("gfx/loading/logo.png", Texture.class, params);
        manager.load("gfx/loading/spinner.png", Texture.class, params);
    }

    public void loadAssets(){
        manager.load("gfx/borders/borders.atlas", TextureAtlas.class);
        manager.load("gfx/achievements/achievements.atlas", TextureAtlas.class);
        manager.load("gfx/buttons/buttons.skin", Skin.class, new SkinLoader.SkinParameter("gfx/buttons/buttons.atlas"));

        manager.load("sfx/swipe.wav", Sound.class);
        manager.load("sfx/select.wav", Sound.class);
        manager.load("sfx/achievement.wav", Sound.class);

        manager.load("languages/language", I18NBundle.class);

        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The FreeType loaders must be registered before any .ttf BitmapFont is queued, or the
        // manager has no loader for that extension.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        // Each key such as "font_40.ttf" is a virtual name. The real file comes from fontFileName,
        // so one TTF yields five bitmap fonts: 40, 60, 70, 80 and 100 px.
        manager.load("font_40.ttf", BitmapFont.class, generateFont("font/open_sans_semi_bold.ttf", 40));
        manager.load("font_60.ttf", BitmapFont.class, generateFont("font/open_sans_semi_bold.ttf", 60));
        manager.load("font_70.ttf", BitmapFont.class, generateFont("font/open_sans_semi_bold.ttf", 70));
        manager.load("font_80.ttf", BitmapFont.class, generateFont("font/open_sans_semi_bold.ttf", 80));
        manager.load("font_100.ttf", BitmapFont.class, generateFont("font/open_sans_semi_bold.ttf", 100));
    }

    public AssetManager getManager() {
        return manager;
    }

    /**
     * Builds loader parameters that rasterise the given TTF at a pixel size, using linear
     * filtering.
     */
    private FreetypeFontLoader.FreeTypeFontLoaderParameter generateFont(String fontName, int size) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontParams.fontFileName = fontName;
        fontParams.fontParameters.size = size;
        fontParams.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontParams.fontParameters.magFilter = Texture.TextureFilter.Linear;

        return fontParams;
    }

    /**
     * Disposing the manager unloads every asset it loaded.
     */
    public void dispose(){
        manager.dispose();
    }
}
