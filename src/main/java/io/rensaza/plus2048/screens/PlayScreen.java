/*
 * Runs one game on a single grid: swipe directions from the world scene and button clicks from the
 * HUD arrive through the ISwipe and IButtonTrigger callbacks, are applied to the Board, and are
 * shown as tile animations and score labels. score, best, canUndo and the undo snapshot are shared
 * between move and undoButtonClick. After each board change they are copied into gridModel, and
 * gridModel is written into the profile when the player leaves or starts over. show must run
 * before render or any callback, because the scenes and sounds are created there.
 */
package io.rensaza.plus2048.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.common.Resources;
import io.rensaza.plus2048.game.Board;
import io.rensaza.plus2048.models.RandomTile;
import io.rensaza.plus2048.models.Tile;
import io.rensaza.plus2048.models.Undo;
import io.rensaza.plus2048.scenes.HudScene;
import io.rensaza.plus2048.scenes.WorldScene;
import io.rensaza.plus2048.services.IButtonTrigger;
import io.rensaza.plus2048.services.ISwipe;
import io.rensaza.plus2048.services.Profile;
import io.rensaza.plus2048.type.AchievementType;
import io.rensaza.plus2048.type.Direction;
import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

public class PlayScreen extends ScreenAdapter implements ISwipe, IButtonTrigger {
    private Application game;

    private GridType gridType;
    /**
     * Saved state for this grid: the starting score, best and tiles are read from it,
     * updateGridModel refreshes it after every change, and it is stored back into the profile on
     * home and new game.
     */
    private GridModel gridModel;

    private int score, best;

    private Board board;
    private Profile profile;
    private HudScene hudScene;
    private WorldScene worldScene;

    private Sound swipeSound;
    private Sound selectSound;
    private Sound achievementSound;
    /**
     * Board copy, score and best from just before the last move that changed the board; null until
     * the first such move.
     */
    private Undo undo;

    /**
     * Allows one undo per move: set after a move that leaves the board playable, cleared by an
     * undo or a game over.
     */
    private boolean canUndo;

    /**
     * Seconds since the last accepted move, grown in render; it starts at zero, so swipes in the
     * first 0.175 s after the screen is created are ignored too.
     */
    private float swipeTimer;
    private InputMultiplexer multiplexer;

    /**
     * The board starts empty here and is filled from gridModel only in show, through prepareTiles;
     * readProfile returns its cached profile after the first read.
     */
    public PlayScreen(Application game, GridType gridType, GridModel gridModel) {
        this.game = game;
        this.gridType = gridType;
        this.gridModel = gridModel;
        this.score = gridModel.getScore();
        this.best = gridModel.getBest();

        this.board = new Board(gridType);

        this.profile = game.getProfileManager().readProfile();

    }

    @Override
    public void show() {
        worldScene = new WorldScene(game, this, gridType);
        hudScene = new HudScene(game, this);
        swipeSound = game.getAssetManager().get(Resources.SWIPE_SOUND);
        selectSound = game.getAssetManager().get(Resources.SELECT_SOUND);
        achievementSound = game.getAssetManager().get(Resources.ACHIEVEMENT_SOUND);
        hudScene.setScoreLabel(score);
        hudScene.setBestLabel(best);
        hudScene.showUndoEnableColor(false);
        // An empty saved grid starts a new game; a restored full board with no possible move shows
        // game over at once.
        prepareTiles();
        if (!board.canMove()) {
            hudScene.gameOver();
        }

        // Escape or the back key returns to the menu
        InputProcessor backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
                    homeButtonClick();
                return false;
            }
        };

        // The HUD stage gets input first, then the world stage, then the key handler; a processor
        // returning true stops the event from reaching later ones.
        multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(hudScene.getStage());
        multiplexer.addProcessor(worldScene.getStage());
        multiplexer.addProcessor(backProcessor);

        Gdx.input.setInputProcessor(multiplexer);

        // Keeps the Android back key from closing the app so the key handler can send it to
        // homeButtonClick.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Saved values are indexed [row][column] and any value of zero or less is an empty cell;
     * GridPoint2 takes x as column and y as row, so tiles[1][3] = 8 becomes an 8 tile at (3, 1).
     * Each tile is both animated in and added to the board.
     */
    public void prepareTiles() {
        boolean hasTiles = false;
        int[][] tiles = gridModel.getTiles();
        for (int row = 0; row < gridType.getNumberOfRows(); row++) {
            for (int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if (tiles[row][column] > 0) {
                    GridPoint2 point = new GridPoint2(column, row);
                    Tile tile = new Tile(tiles[row][column]);
                    worldScene.animateNewTile(tile, point, 0.2f);
                    board.addTile(tile, point);
                    if (!hasTiles) hasTiles = true;
                }
            }
        }
        if (!hasTiles) startNewGame();
    }

    @Override
    public void render(float delta) {
        this.swipeTimer += delta;
        // The world is drawn before the HUD so the HUD appears on top.
        worldScene.act(delta);
        worldScene.draw();
        hudScene.act(delta);
        hudScene.draw();
    }

    /**
     * Places two random tiles in empty cells, fetching the list of empty cells again for the
     * second tile, then saves the result into gridModel.
     */
    public void startNewGame() {
        for (int i = 0; i < 2; i++) {
            Array<GridPoint2> candidates = board.generateListOfEmptyTiles();
            RandomTile random = board.generateRandomTile(candidates);
            worldScene.animateNewTile(random.getTile(), random.getPosition(), 0.1f);
        }
        updateGridModel();
    }

    @Override
    public void move(Direction direction) {
        // Ignore swipes until the previous animations have had time to finish
        if (swipeTimer >= 0.175f) {

            // The snapshot is taken before every attempt but kept only when the board moved, so a
            // swipe that moves nothing leaves the last move to undo.
            Undo snapshot = new Undo(board.copyTiles(), score, best);
            boolean moved = board.move(direction);
            if (moved) {
                undo = snapshot;
                swipeTimer = 0.0f;
                // Board.move marks tiles as moved or merged; every cell is checked so each marked
                // tile is animated to its cell, and clearState resets the marks so the next move
                // does not animate it again.
                for (int row = 0; row < gridType.getNumberOfRows(); row++) {
                    for (int column = 0; column < gridType.getNumberOfColumns(); column++) {
                        Tile tile = board.getTile(row, column);
                        GridPoint2 moveTo = new GridPoint2(column, row);
                        if (tile != null) {
                            if (tile.isMoved())
                                worldScene.animateMovingTile(tile, moveTo, 0.1f);
                            if (tile.isMerged()) {
                                // A merge adds the new tile's value: two 4s merging into an 8 add
                                // 8 to the score.
                                score += tile.getValue();
                                hudScene.setScoreLabel(score);
                                if (score > best) {
                                    best = score;
                                    hudScene.setBestLabel(best);
                                }
                                worldScene.animateMergingTile(tile, moveTo, 0.1f);
                            }
                            tile.clearState();
                        }
                    }
                }

                // Exactly one new tile appears after each move that changed the board.
                Array<GridPoint2> newTilePositions = board.generateListOfEmptyTiles();
                RandomTile random = board.generateRandomTile(newTilePositions);
                worldScene.animateNewTile(random.getTile(), random.getPosition(), 0.1f);

                // With no move left the game is over and undo is turned off; otherwise the
                // snapshot just taken can be undone.
                if (!board.canMove()) {
                    canUndo = false;
                    hudScene.gameOver();
                    hudScene.showUndoEnableColor(false);
                } else {
                    canUndo = true;
                    hudScene.showUndoEnableColor(true);
                }

                swipeSound.play(GameSettings.SFX_VOLUME);

                tryUnlock();

                // This updates gridModel in memory only; the profile file is written by home, new
                // game, undo and pause.
                updateGridModel();
            }
        }
    }

    @Override
    public void homeButtonClick() {
        selectSound.play(GameSettings.SFX_VOLUME);
        profile.setGridModel(gridModel);
        game.getProfileManager().writeProfile(profile);
        game.setScreen(new MenuScreen(game));
        dispose();
    }

    @Override
    public void undoButtonClick() {
        if (canUndo) {
            canUndo = false;
            selectSound.play(GameSettings.SFX_VOLUME);
            // The animation needs both the current tiles and the snapshot, so it runs before the
            // board is replaced.
            worldScene.animateUndo(gridType, board.getTiles(), undo.getTiles());
            board.setTiles(undo.getTiles());
            score = undo.getScore();
            best = undo.getBest();
            hudScene.setScoreLabel(undo.getScore());
            hudScene.setBestLabel(undo.getBest());
            hudScene.showUndoEnableColor(false);
            game.getProfileManager().writeProfile(profile);
            updateGridModel();
        }
    }

    /**
     * Finds the largest tile value, then unlocks each medal not yet unlocked whose threshold it
     * reaches. Several can unlock on one move, but only the last one added, checked in bronze,
     * silver, gold order, is shown: reaching both the bronze and silver scores at once unlocks
     * both and shows SILVER.
     */
    public void tryUnlock() {
        int largestTile = 0;
        int[][] tiles = board.getBasicTiles();
        for (int row = 0; row < gridType.getNumberOfRows(); row++) {
            for (int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if (tiles[row][column] > largestTile) {
                    largestTile = tiles[row][column];
                }
            }
        }

        Array<AchievementType> achievementTypes = new Array<AchievementType>();

        if (!gridModel.isBronzeUnlocked() && largestTile >= gridType.getBronzeScore()) {
            gridModel.unlockBronze();
            achievementTypes.add(AchievementType.BRONZE);
        }
        if (!gridModel.isSilverUnlocked() && largestTile >= gridType.getSilverScore()) {
            gridModel.unlockSilver();
            achievementTypes.add(AchievementType.SILVER);
        }
        if (!gridModel.isGoldUnlocked() && largestTile >= gridType.getGoldScore()) {
            gridModel.unlockGold();
            achievementTypes.add(AchievementType.GOLD);
        }
        if (achievementTypes.size > 0) {
            achievementSound.play(GameSettings.SFX_VOLUME);
            AchievementType achievementType = achievementTypes.get(achievementTypes.size - 1);
            hudScene.showAchievements(achievementType);
        }
    }

    @Override
    public void newGameButtonClick() {
        selectSound.play(GameSettings.SFX_VOLUME);
        gridModel.setScore(0);
        gridModel.clearTiles(gridType);
        profile.setGridModel(gridModel);
        game.getProfileManager().writeProfile(profile);
        game.setScreen(new PlayScreen(game, gridType, gridModel));
        dispose();
    }

    private void updateGridModel() {
        gridModel.setScore(score);
        gridModel.setBest(best);
        gridModel.setTiles(board.getBasicTiles());
    }


    @Override
    public void pause() {
        // Writes the profile when the app is paused, since the game may not resume.
        game.getProfileManager().writeProfile(profile);
    }

    @Override
    public void dispose() {
        // Only the scenes are freed; the sounds belong to the asset manager.
        worldScene.dispose();
        hudScene.dispose();
    }

}
