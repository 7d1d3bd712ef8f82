/*
 * Starts the game up to its menu and checks that at least 3 s of frames passed, every asset is
 * loaded and the banner ad was requested exactly once.
 */
package io.rensaza.plus2048;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import io.rensaza.plus2048.screens.MenuScreen;

public class StartTest extends HeadlessGame {
    @Test
    public void loadingScreenLoadsAssetsThenShowsMenuAfterThreeSecondsAndAsksForBanner() {
        startToMenu();

        assertTrue(game.getScreen() instanceof MenuScreen);
        assertTrue(elapsed >= 3);
        assertTrue(game.getAssetManager().isFinished());
        verify(adService).showBannerAd();
    }
}
