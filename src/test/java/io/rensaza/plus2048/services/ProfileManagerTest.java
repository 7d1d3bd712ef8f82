/*
 * Profile storage tests with no game started, relying on HeadlessGame only for Gdx.files and a
 * deleted save directory. A profile is written and then read back by new managers. Missing or bad
 * files must give a fresh profile that is also written back.
 */
package io.rensaza.plus2048.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

import io.rensaza.plus2048.HeadlessGame;
import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

public class ProfileManagerTest extends HeadlessGame {
    /**
     * The file that both tests read and write directly.
     */
    private final FileHandle file = Gdx.files.local("save/profile-v1.json");

    /**
     * Fresh means SMALL is the current grid and every grid type's tiles are zeros of its own size.
     */
    private static void assertFresh(Profile profile) {
        assertEquals(GridType.SMALL, profile.getCurrentGridType());
        for (GridType type : GridType.values()) {
            assertArrayEquals(new int[type.getNumberOfRows()][type.getNumberOfColumns()], profile.getGridModel(type.getIndex()).getTiles());
        }
    }

    @Test
    public void profileIsWrittenAsBase64JsonAndReadBackWhole() {
        Profile profile = savedProfile();
        GridModel model = profile.getCurrentGridModel();
        model.setTiles(new int[][] {{2, 0, 0, 0}, {0, 4, 0, 0}, {0, 0, 8, 0}, {0, 0, 0, 16}});
        model.setScore(30);
        model.setBest(40);
        model.unlockBronze();
        model.unlockGold();
        new ProfileManager().writeProfile(profile);

        // The file holds Base64 text that decodes to a JSON object.
        assertTrue(Base64Coder.decodeString(file.readString()).startsWith("{"));
        GridModel read = savedProfile().getCurrentGridModel();
        assertArrayEquals(model.getTiles(), read.getTiles());
        assertEquals(30, read.getScore());
        assertEquals(40, read.getBest());
        assertTrue(read.isBronzeUnlocked() && !read.isSilverUnlocked() && read.isGoldUnlocked());
    }

    @Test
    public void missingNonBase64AndUnreadableFilesGiveAFreshProfileWrittenBack() {
        // No file, plain JSON, a short plain string, and Base64 of text that is no profile.
        String[] contents = {null, "{currentGridType:LARGE}", "abc", Base64Coder.encodeString("not a profile")};
        for (String content : contents) {
            if (content == null) file.delete();
            else file.writeString(content, false);

            assertFresh(savedProfile());
            // The file is also decoded by hand, so the fresh profile must have been written back.
            assertFresh(new Json().fromJson(Profile.class, Base64Coder.decodeString(file.readString())));
        }
    }
}
