/*
 * Draws the playing board and turns swipes into moves. A table of empty background cells is laid
 * out once, and a second table of the same size on top holds one TileImage per live tile, placed
 * by column and row. As the IAnimation implementation it receives each new, moved, merged and
 * undone tile from the game logic and animates that tile's image, keeping the tile's image field
 * pointing at the actor on screen. An invisible actor spanning from the world's bottom up to the
 * grid's top edge catches flings, which become Direction values passed to ISwipe.move.
 */
package io.rensaza.plus2048.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.common.Resources;
import io.rensaza.plus2048.models.Tile;
import io.rensaza.plus2048.models.TileImage;
import io.rensaza.plus2048.services.IAnimation;
import io.rensaza.plus2048.services.ISwipe;
import io.rensaza.plus2048.type.Direction;
import io.rensaza.plus2048.type.GridType;

public class WorldScene extends ActorGestureListener implements IAnimation, Disposable {

    /**
     * Gap between cells in world units; the background spacing and every tile position both use
     * it, which keeps the two grids aligned.
     */
    private final int tilePadding;

    private Application game;

    private ISwipe swipe;

    private GridType type;

    private Viewport viewport;

    private Stage stage;

    private TextureAtlas borderAtlas;

    private BitmapFont tileFont;

    private Table gridTable;

    private Table blockTable;

    private Actor listenerActor;

    public WorldScene(final Application game, final ISwipe swipe, final GridType type) {
        tilePadding = 10;

        this.game = game;
        this.swipe = swipe;
        this.type = type;

        viewport = new ExtendViewport(GameSettings.V_WIDTH, GameSettings.V_HEIGHT, new OrthographicCamera());
        // Built on the application's shared sprite batch, which a stage given a batch does not
        // dispose.
        stage = new Stage(viewport, game.getSpriteBatch());

        borderAtlas = game.getAssetManager().get(Resources.BORDER_ATLAS);
        tileFont = game.getAssetManager().get(Resources.FONT_70);

        // Creating the background grid
        gridTable = new Table();
        // One background cell per grid slot, each the tile size, with 10 units of spacing between
        // neighbours only and none at the outer edges.
        for (int row = 0; row < type.getNumberOfRows(); row++) {
            for (int column = 0; column < type.getNumberOfColumns(); column++) {
                NinePatch tileBorderNinePatch = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
                tileBorderNinePatch.setColor(game.getTheme().getTileBackgroundColor());
                Image tileBackgroundImage = new Image(tileBorderNinePatch);
                tileBackgroundImage.setSize(type.getTileWidth(), type.getTileHeight());
                gridTable.add(tileBackgroundImage)
                        .width(tileBackgroundImage.getWidth())
                        .height(tileBackgroundImage.getHeight())
                        .space(tilePadding);
            }
            gridTable.row();
        }

        // gridTable is never sized, so getWidth() and getHeight() are 0 and this puts its position
        // at the world's center, around which the unsized table centers its cells.
        gridTable.setPosition(viewport.getWorldWidth() / 2.0f - gridTable.getWidth() / 2.0f, viewport.getWorldHeight() / 2.0f - gridTable.getHeight() / 2.0f);

        // Creating the block grid
        blockTable = new Table();
        // Unlike the background, the block table gets an explicit size equal to the grid's
        // preferred size and is positioned by its bottom-left corner, so its local origin is the
        // lower-left cell and a tile at column*(width+padding), row*(height+padding) sits exactly
        // over its background cell.
        blockTable.setSize(gridTable.getPrefWidth(), gridTable.getPrefHeight());
        blockTable.setPosition(viewport.getWorldWidth() / 2.0f - blockTable.getWidth() / 2.0f, viewport.getWorldHeight() / 2.0f - blockTable.getHeight() / 2.0f);

        // Setting the actor that will listen for swipes
        listenerActor = new Actor();
        // The height runs from the bottom of the world to the grid's top edge: gridTable.getY() is
        // the world's vertical center, so a world 1920 high with a grid 900 high gives 960 + 450 =
        // 1410.
        listenerActor.setSize(viewport.getWorldWidth(), gridTable.getY() + (gridTable.getPrefHeight() / 2.0f));
        listenerActor.setPosition(viewport.getWorldWidth() / 2.0f - listenerActor.getWidth() / 2.0f, 0.0f);
        // This scene is itself the gesture listener, so fling below receives the swipes made over
        // this actor.
        listenerActor.addListener(this);

        // Adding the background grid to the stage
        stage.addActor(gridTable);
        // Adding the visual block to the stage
        stage.addActor(blockTable);
        // Adding the listener actor to the stage
        stage.addActor(listenerActor);
    }

    public void act(float delta) {
        stage.act(delta);
    }

    public void draw() {
        stage.draw();
    }

    @Override
    public void animateNewTile(Tile tile, GridPoint2 position, float spawnTime) {
        // GridPoint2 carries the column in x and the row in y, hence the swapped order passed to
        // createTileImage.
        TileImage image = createTileImage(tile, position.y, position.x);

        // Setting the tile image on the tile
        tile.setImage(image);

        // Delay animation action
        Action delayAction = Actions.sequence(
                Actions.alpha(0.0f),
                Actions.delay(spawnTime)
        );

        // Animation action
        Action scaleAction = Actions.sequence(
                Actions.scaleTo(0.5f, 0.5f, 0.0f),
                Actions.alpha(1.0f),
                Actions.scaleTo(1.0f, 1.0f, 0.05f, Interpolation.smooth)
        );

        // Adding the actions to the image
        image.addAction(Actions.sequence(
                delayAction,
                scaleAction
        ));

        // Adding the image to the table
        blockTable.addActor(image);
    }

    @Override
    public void animateMovingTile(Tile tile, GridPoint2 moveTo, float duration) {
        // Precondition: the tile already has an image from animateNewTile or an earlier merge.
        final TileImage tileImage = tile.getImage();

        // The target is in blockTable coordinates: with a tile width of 150, column 2 gives 2*150
        // + 2*10 = 320.
        MoveToAction moveToAction = Actions.moveTo(
                moveTo.x * type.getTileWidth() + moveTo.x * tilePadding,
                moveTo.y * type.getTileHeight() + moveTo.y * tilePadding,
                duration
        );

        // Adding the actions to the image
        tileImage.addAction(moveToAction);
    }

    @Override
    public void animateMergingTile(final Tile tile, final GridPoint2 moveTo, float duration) {
        // tile is the survivor whose value mergeWith already doubled and its merge tile is the
        // absorbed one, so mergeWith must have run first or getMergeTile returns null.
        final TileImage tileImage = tile.getImage();
        final TileImage mergedImage = tile.getMergeTile().getImage();

        MoveToAction moveToAction = Actions.moveTo(
                moveTo.x * type.getTileWidth() + moveTo.x * tilePadding,
                moveTo.y * type.getTileHeight() + moveTo.y * tilePadding,
                duration
        );

        Action removeAction = new RunnableAction() {
            @Override
            public void run() {
                // Runs once the slide ends: both old images go, and a fresh one is built because
                // the label has to show the doubled value, so two 8s become a single 16.
                blockTable.removeActor(mergedImage);
                blockTable.removeActor(tileImage);

                // moveTo is read now, when the action fires, so the caller must not change that
                // GridPoint2 before the slide finishes.
                TileImage newTileImage = createTileImage(tile, moveTo.y, moveTo.x);

                // A short pop: up to 110 percent in 0.1 s, then back to full size in 0.1 s.
                Action scaleAction = Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.smooth)
                );
                newTileImage.addAction(scaleAction);
                // The tile now points at the new actor so later moves or merges animate the one on
                // screen.
                tile.setImage(newTileImage);
                blockTable.addActor(newTileImage);
            }
        };

        // Only the absorbed tile's image slides here; this method does not move the survivor's
        // image, and both are discarded once the slide ends.
        mergedImage.addAction(Actions.sequence(
                moveToAction,
                removeAction
        ));
    }

    @Override
    public void animateUndo(GridType gridType, Tile[][] current, Tile[][] backup) {
        // Remove the actors of the current grid
        for (int row = 0; row < gridType.getNumberOfRows(); row++) {
            for (int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if (current[row][column] != null) {
                    blockTable.removeActor(current[row][column].getImage());
                }
            }
        }

        for (int row = 0; row < gridType.getNumberOfRows(); row++) {
            for (int column = 0; column < gridType.getNumberOfColumns(); column++) {
                if (backup[row][column] != null) {
                    // Zero spawn time, so all restored tiles pop in together, each with a newly
                    // built image.
                    animateNewTile(backup[row][column], new GridPoint2(column, row), 0.0f);
                }
            }
        }
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // Only the faster axis counts, and only when its speed reaches 500; for example (300,
        // -800) has max 800, the vertical axis wins, and the negative y gives NORTH.
        float max = Math.max(Math.abs(velocityX), Math.abs(velocityY));

        if (max >= 500.0f) {
            // Equal speeds on both axes fall through to the vertical branch.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) {
                    swipe.move(Direction.EAST);
                } else {
                    swipe.move(Direction.WEST);
                }
            } else {
                // Positive vertical velocity maps to SOUTH, negative to NORTH.
                if (velocityY > 0) {
                    swipe.move(Direction.SOUTH);
                } else {
                    swipe.move(Direction.NORTH);
                }
            }
        }
    }

    /**
     * Builds a new actor for a tile: a background tinted with the theme's color for its value, the
     * value text centered over it, placed at the cell for row and column in blockTable
     * coordinates.
     */
    private TileImage createTileImage(Tile tile, int row, int column) {
        NinePatch tileBackgroundNinePatch = borderAtlas.createPatch(Resources.BACKGROUND_NINE_PATCH);
        tileBackgroundNinePatch.setColor(game.getTheme().getTileColor(tile.getValue()));
        Image image = new Image(tileBackgroundNinePatch);

        String tileText = "" + tile.getValue();

        // Large values are shortened by dropping digits: 16384 becomes 16K, 131072 becomes 131K,
        // 1048576 becomes 1M, while values below 10000 are shown in full.
        if(tile.getValue() >= 1_000_000) {
            tileText = tileText.substring(0, tileText.length() - 6) + "M";
        } else if (tile.getValue() >= 10_000) {
            tileText = tileText.substring(0, tileText.length() - 3) + "K";
        }

        // Creating the text for the tile
        Label label = new Label(tileText, new Label.LabelStyle(tileFont, Color.WHITE));

        // Larger grids get smaller text; any other grid type keeps the font's default scale of 1.
        switch (type) {
            case MEDIUM:
                label.setFontScale(0.90f);
                break;

            case LARGE:
                label.setFontScale(0.80f);
                break;
        }

        label.setAlignment(Align.center);

        TileImage tileImage = new TileImage();
        tileImage.add(image);
        tileImage.add(label);
        // Transform has to be on and the origin centered, or the scale actions would not show or
        // would grow from the bottom-left corner.
        tileImage.setTransform(true);
        tileImage.setSize(type.getTileWidth(), type.getTileHeight());
        tileImage.setOrigin(tileImage.getWidth() / 2.0f, tileImage.getHeight() / 2.0f);
        // Row maps to y, so row 0 is the bottom row of blockTable.
        tileImage.setPosition(type.getTileWidth() * column + column * tilePadding, type.getTileHeight() * row + row * tilePadding);

        return tileImage;
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public void dispose() {
        // Releases the stage and its actors; the shared sprite batch and the fonts and atlas from
        // the asset manager are left alone.
        stage.dispose();
    }
}
