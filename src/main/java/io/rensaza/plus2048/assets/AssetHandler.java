/*
 * Owns the game's AssetManager and queues assets in two groups. The first is a small set of
 * textures for the loading screen, and the second is the atlases, skin, sounds, language bundle
 * and fonts. Both methods only queue work; the assets become available once the caller has driven
 * the manager to finish loading. Textures and font pages use linear filtering in both directions,
 * and dispose releases everything the manager holds.
 */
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

import io.rensaza.plus2048.common.Resources;

public class AssetHandler implements Disposable{
    private AssetManager manager;
    /**
     * One parameter object is shared by both loading-screen textures, so they load with the same
     * filters.
     */
    private TextureLoader.TextureParameter params;

    public AssetHandler() {
        manager = new AssetManager();
        params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
    }

    public void loadingScreenAssets() {
        manager.load(Resources.LOGO_TEXTURE, Texture.class, params);
        manager.load(Resources.SPINNER_TEXTURE, Texture.class, params);
    }

    public void loadAssets(){
        manager.load(Resources.BORDER_ATLAS, TextureAtlas.class);
        manager.load(Resources.ACHIEVEMENTS_ATLAS, TextureAtlas.class);
        // The skin loads with the button atlas named explicitly, and that atlas supplies its
        // regions.
        manager.load(Resources.BUTTON_SKIN, Skin.class, new SkinLoader.SkinParameter(Resources.BUTTON_ATLAS));

        manager.load(Resources.SWIPE_SOUND, Sound.class);
        manager.load(Resources.SELECT_SOUND, Sound.class);
        manager.load(Resources.ACHIEVEMENT_SOUND, Sound.class);

        manager.load(Resources.LANGUAGE_FILE, I18NBundle.class);

        // These loaders must be registered before the font loads below. Otherwise no loader
        // handles BitmapFont assets whose names end in .ttf.
        FileHandleResolver resolver = new InternalFileHandleResolver();
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // The suffix limits this loader to names ending in .ttf, leaving other BitmapFont loads to
        // the default loader.
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        // Each FONT key is only the asset name under which the manager stores that font. The
        // actual file read is the one set in fontFileName, so one TTF yields five separately
        // cached sizes.
        manager.load(Resources.FONT_40, BitmapFont.class, generateFont(Resources.OPEN_SANS_SEMI_BOLD, 40));
        manager.load(Resources.FONT_60, BitmapFont.class, generateFont(Resources.OPEN_SANS_SEMI_BOLD, 60));
        manager.load(Resources.FONT_70, BitmapFont.class, generateFont(Resources.OPEN_SANS_SEMI_BOLD, 70));
        manager.load(Resources.FONT_80, BitmapFont.class, generateFont(Resources.OPEN_SANS_SEMI_BOLD, 80));
        manager.load(Resources.FONT_100, BitmapFont.class, generateFont(Resources.OPEN_SANS_SEMI_BOLD, 100));
    }

    public AssetManager getManager() {
        return manager;
    }

    /**
     * Builds the loader parameters rather than a font. It names the source TTF, the pixel size and
     * linear filtering; for example, a size of 60 asks FreeType to rasterise glyphs at 60 pixels.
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
     * Disposing the manager unloads and disposes every asset it has loaded, so any references held
     * elsewhere become unusable.
     */
    public void dispose(){
        manager.dispose();
    }
}
