/*
 * Menu tests on a game rendered up to its menu from a fresh save. The grid arrows change and save
 * the current grid, and the sound button mutes, with the saved mute applied again when a menu
 * opens. Rate reaches the ad service, help opens and closes three ways, play opens the chosen
 * grid, and every fourth play press shows a rate dialog instead.
 */
package io.rensaza.plus2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.I18NBundle;

import de.tomgrill.gdxdialogs.core.GDXDialogs;
import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.factories.DialogFactory;
import io.rensaza.plus2048.screens.HelpScreen;
import io.rensaza.plus2048.screens.MenuScreen;
import io.rensaza.plus2048.screens.PlayScreen;
import io.rensaza.plus2048.type.GridType;

public class MenuTest extends HeadlessGame {
    @Before
    public void menu() {
        startToMenu();
    }

    @Test
    public void leftFromSmallGridSavesLargeGridAndShowsItsName() {
        // A fresh profile starts on SMALL, so left leads to LARGE, which is shown as 6 x 6.
        click("left_button");

        assertEquals(GridType.LARGE, savedProfile().getCurrentGridType());
        assertNotNull(label("6 x 6"));
    }

    @Test
    public void soundButtonMutesAndUnmutesAndSavedMuteAppliesWhenMenuOpens() {
        click("sound_button");
        assertEquals(0, GameSettings.SFX_VOLUME, 0);
        assertTrue(((ImageButton) button("sound_button")).isDisabled());
        assertTrue(savedProfile().isMute());

        // The volume is put back to 1 by hand, so only a new menu reading the saved mute can bring
        // it to 0 again.
        GameSettings.SFX_VOLUME = 1;
        game.setScreen(new MenuScreen(game));
        assertEquals(0, GameSettings.SFX_VOLUME, 0);

        click("sound_button");
        assertEquals(1, GameSettings.SFX_VOLUME, 0);
        assertFalse(savedProfile().isMute());
    }

    @Test
    public void rateButtonAsksTheAdServiceToRate() {
        click("rate_button");

        verify(adService).rate();
    }

    @Test
    public void helpShowsRulesAndHomeEscapeAndBackReturnToMenu() {
        String[] keys = {"help_how_to", "help_swipe", "help_merge", "help_turn", "help_goal"};
        // -1 means the home button; each key is sent straight to the processor the help screen
        // set.
        for (int exit : new int[] {-1, Keys.ESCAPE, Keys.BACK}) {
            click("help_button");
            assertTrue(game.getScreen() instanceof HelpScreen);
            for (String key : keys) {
                // Texts come from the loaded language bundle, so the test does not depend on the
                // locale.
                String text = game.getAssetManager().get("languages/language", I18NBundle.class).get(key);
                assertNotNull(label(text));
            }

            if (exit < 0) click("home_button");
            else Gdx.input.getInputProcessor().keyDown(exit);
            assertTrue(game.getScreen() instanceof MenuScreen);
        }
    }

    @Test
    public void playOpensChosenGridWithItsSavedGame() {
        click("right_button");
        // Set on the live profile after choosing the grid, so the play screen must show that
        // model's score with no save in between.
        profile().getCurrentGridModel().setScore(12);

        click("play_button");

        assertTrue(game.getScreen() instanceof PlayScreen);
        assertNotNull(label("12"));
        // The grid to the right of SMALL has five rows.
        assertEquals(5, profile().getCurrentGridModel().getTiles().length);
    }

    @Test
    public void everyFourthPlayPressShowsRateDialogInsteadOfGameAndNoThanksIsSaved() throws Exception {
        // Presses 1 to 3 open the game, and Escape returns to the menu each time.
        for (int press = 1; press <= 3; press++) {
            click("play_button");
            assertTrue(game.getScreen() instanceof PlayScreen);
            Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
        }

        // The player's answer: the dialog comes from a mocked dialogs system, not a window.
        Field dialogs = DialogFactory.class.getDeclaredField("dialogs");
        // The factory's static dialogs field is swapped by reflection for a mock whose button
        // dialog only records calls. It is restored in finally so later tests get the installed
        // one.
        dialogs.setAccessible(true);
        Object installed = dialogs.get(null);
        GDXDialogs answering = mock(GDXDialogs.class);
        GDXButtonDialog dialog = mock(GDXButtonDialog.class);
        when(answering.newDialog(GDXButtonDialog.class)).thenReturn(dialog);
        dialogs.set(null, answering);
        try {
            click("play_button");
        } finally {
            dialogs.set(null, installed);
        }

        // The fourth press stays on the menu, makes the saved counter 4 and shows the dialog.
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(4, savedProfile().getRateCounter());
        verify(dialog).show();
        ArgumentCaptor<ButtonClickListener> listener = ArgumentCaptor.forClass(ButtonClickListener.class);
        verify(dialog).setClickListener(listener.capture());
        // Answering with button 1, the second one added, must leave isRate true in the saved
        // profile.
        listener.getValue().click(1);
        assertTrue(savedProfile().isRate());
    }
}
