/*
 * Play screen tests, each opening a grid from the menu after putting chosen tiles, score and best
 * into the live model. Swipes call the screen's move directly after two frames, and the tests then
 * check the model. They cover merges and scoring, the blocked swipe, game over, achievement
 * popups, undo, restart, and saving on exit.
 */
package io.rensaza.plus2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import io.rensaza.plus2048.actors.LabelButton;
import io.rensaza.plus2048.screens.MenuScreen;
import io.rensaza.plus2048.screens.PlayScreen;
import io.rensaza.plus2048.type.Direction;
import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

/**
 * The play screen as the menu opens it. Tiles are [row][column], row 0 drawn at the bottom.
 */
public class PlayTest extends HeadlessGame {
    // Full below row 0, no equal neighbours across a row, rows 2 and 3 equal so columns can merge.
    private static final int[][] ONE_SLIDE_LEFT = {{4, 4, 16, 32}, {2, 4, 2, 64}, {4, 2, 4, 2}, {4, 2, 4, 2}};

    private PlayScreen screen;

    @Before
    public void menu() {
        startToMenu();
    }

    /**
     * Read anew each time from the live profile, which the screen keeps changing.
     */
    private GridModel model() {
        return profile().getCurrentGridModel();
    }

    private void play(int[][] tiles, int score, int best) {
        // Must be set before play is pressed, since the screen is built from the model at that
        // point.
        model().setTiles(tiles);
        model().setScore(score);
        model().setBest(best);
        click("play_button");
        screen = (PlayScreen) game.getScreen();
    }

    private void swipe(Direction direction) {
        // Each swipe renders two frames first and bypasses input handling.
        frames(2);
        screen.move(direction);
    }

    private static int count(int[][] tiles) {
        int count = 0;
        for (int[] row : tiles)
            for (int value : row)
                if (value != 0) count++;
        return count;
    }

    /**
     * Matches, by identity, the image whose region is the atlas's achievement region of that
     * index; the tier test expects indexes 1 to 3 for bronze, silver and gold.
     */
    private Actor achievementImage(int index) {
        TextureAtlas atlas = game.getAssetManager().get("gfx/achievements/achievements.atlas");
        return find(a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == atlas.findRegion("achievement", index));
    }

    private LabelButton labelButton(String text) {
        return (LabelButton) find(a -> a instanceof LabelButton && text.contentEquals(((LabelButton) a).getLabel().getText()));
    }

    @Test
    public void gridWithoutSavedTilesStartsWithTwoTilesOfTwoOrFour() {
        // A fresh profile has no tiles, so the game places its two opening tiles.
        click("play_button");

        int[][] tiles = model().getTiles();
        assertEquals(2, count(tiles));
        for (int[] row : tiles)
            for (int value : row)
                assertTrue(value == 0 || value == 2 || value == 4);
    }

    @Test
    public void swipeMergesScoresRaisesBestAndAddsOneTileButBlockedSwipeChangesNothing() {
        play(new int[][] {{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, 10, 12);

        // NORTH moves toward row 0, where both tiles already are, so nothing moves and no tile is
        // added.
        swipe(Direction.NORTH);
        assertArrayEquals(new int[] {2, 2, 0, 0}, model().getTiles()[0]);
        assertEquals(2, count(model().getTiles()));

        // The two 2s make 4 at [0][0], and the score 10 + 4 = 14 passes best 12. One new tile
        // keeps the count at 2.
        swipe(Direction.WEST);
        assertEquals(4, model().getTiles()[0][0]);
        assertEquals(2, count(model().getTiles()));
        assertEquals(14, model().getScore());
        assertEquals(14, model().getBest());
    }

    @Test
    public void fullBoardWithoutMergesShowsBannerTurnsUndoOffAndRestartsWithoutAsking() {
        // West slides row 0 to 8, 16, 32, and the new tile fills [0][3]. Whether that tile is 2 or
        // 4, no row or column then holds equal neighbours, so the game is over.
        int[][] tiles = {{0, 8, 16, 32}, {2, 4, 2, 64}, {4, 2, 4, 2}, {2, 4, 2, 4}};
        play(tiles, 0, 0);

        swipe(Direction.WEST);
        // Ten frames, one second, for the banner to reach full opacity.
        frames(10);

        assertEquals(1, label("Game over").getParent().getColor().a, 0);
        assertEquals(Color.valueOf("797C81"), labelButton("Undo").getLabel().getColor());
        int[][] over = model().getTiles();
        screen.undoButtonClick();
        // Undo after game over leaves the very same array.
        assertSame(over, model().getTiles());

        // With the game over, Restart opens a new screen at once, without asking.
        click(labelButton("Restart"));
        assertNotSame(screen, game.getScreen());
        assertEquals(2, count(model().getTiles()));
    }

    @Test
    public void largestTileReachingBronzeUnlocksItOnceWithPopupAndMenuBadge() {
        // 512 and 512 merge into 1024, the bronze tile.
        play(new int[][] {{512, 512, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, 0, 0);

        swipe(Direction.WEST);
        assertTrue(model().isBronzeUnlocked());
        assertNotNull(achievementImage(1));
        // After 40 frames, 4 s, the popup is gone, and the next swipe does not show it again for a
        // tier that is already unlocked.
        frames(40);
        assertNull(achievementImage(1));
        swipe(Direction.EAST);
        frames(1);
        assertNull(achievementImage(1));

        Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertNotNull(achievementImage(1));
    }

    @Test
    public void tryUnlockUnlocksEachTierReachedAndShowsTheHighest() {
        // Each pair is a tile value and the highest tier it should reach.
        int[][] tiers = {{1024, 1}, {2048, 2}, {4096, 3}};
        for (int[] tier : tiers) {
            // A new model and a new menu for each tier, so no tier is left unlocked from the round
            // before.
            profile().setGridModel(new GridModel());
            model().clearTiles(GridType.SMALL);
            game.setScreen(new MenuScreen(game));
            play(new int[][] {{tier[0], 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, 0, 0);

            // Called directly, with no swipe, so the tiers are checked from the tiles alone.
            screen.tryUnlock();

            assertEquals(tier[1] >= 1, model().isBronzeUnlocked());
            assertEquals(tier[1] >= 2, model().isSilverUnlocked());
            assertEquals(tier[1] >= 3, model().isGoldUnlocked());
            assertNotNull(achievementImage(tier[1]));
        }
    }

    @Test
    public void undoStepsBackTheLastMoveOnceEvenAfterABlockedSwipe() {
        // West merges the two 4s of row 0 into 8, for a score of 8, and a new tile fills [0][3].
        // The second West is then blocked, since no row has equal neighbours.
        play(ONE_SLIDE_LEFT, 0, 0);

        swipe(Direction.WEST);
        assertEquals(8, model().getScore());
        swipe(Direction.WEST);
        // Undo still goes back to before the first West, with score and best back at 0, and a
        // second undo changes nothing.
        screen.undoButtonClick();

        assertArrayEquals(ONE_SLIDE_LEFT, model().getTiles());
        assertEquals(0, model().getScore());
        assertEquals(0, model().getBest());
        assertEquals(Color.valueOf("797C81"), labelButton("Undo").getLabel().getColor());
        int[][] undone = model().getTiles();
        screen.undoButtonClick();
        assertSame(undone, model().getTiles());
    }

    @Test
    public void restartYesStartsNewGameKeepingBest() {
        play(ONE_SLIDE_LEFT, 0, 0);
        swipe(Direction.WEST);

        // With a game in progress, Restart keeps the same screen, so the answer is given by
        // calling newGameButtonClick.
        click(labelButton("Restart"));
        assertSame(screen, game.getScreen());
        screen.newGameButtonClick();

        assertNotSame(screen, game.getScreen());
        assertEquals(0, savedProfile().getCurrentGridModel().getScore());
        // The best of 8 from the merge survives the new game, while the score goes back to 0.
        assertEquals(8, savedProfile().getCurrentGridModel().getBest());
        assertEquals(2, count(model().getTiles()));
    }

    @Test
    public void homeEscapeBackAndPauseSaveTheGameWhichResumesExactly() {
        play(ONE_SLIDE_LEFT, 0, 0);
        swipe(Direction.WEST);
        int[][] played = model().getTiles();

        // Pausing alone must write the game to disk.
        screen.pause();
        assertArrayEquals(played, savedProfile().getCurrentGridModel().getTiles());

        // -1 means the home button. Each way out must save the tiles, score and best, and play
        // must resume them.
        for (int exit : new int[] {-1, Keys.ESCAPE, Keys.BACK}) {
            if (exit < 0) click("home_button");
            else Gdx.input.getInputProcessor().keyDown(exit);
            assertTrue(game.getScreen() instanceof MenuScreen);
            GridModel saved = savedProfile().getCurrentGridModel();
            assertArrayEquals(played, saved.getTiles());
            assertEquals(8, saved.getScore());
            assertEquals(8, saved.getBest());

            click("play_button");
            assertArrayEquals(played, model().getTiles());
        }
    }
}
