/*
 * Drives the real game inside JUnit. A static block sets up the headless backend once per JVM with
 * a Mockito GL that reports every shader as compiled and linked, a fixed frame time and an input
 * that remembers its processor. Each test starts from a deleted save directory and calls
 * startToMenu to create the game and render until the menu shows. Tests then find actors on the
 * stage the current screen gave to the input and click them by firing touch events, with a frame
 * rendered after each named click. profile reads the live in-memory profile and savedProfile reads
 * what is on disk.
 */
package io.rensaza.plus2048;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.screens.MenuScreen;
import io.rensaza.plus2048.services.AdService;
import io.rensaza.plus2048.services.Profile;
import io.rensaza.plus2048.services.ProfileManager;

/**
 * Runs the real Application on the headless backend with a mocked GL, frame by frame at 0.1 s,
 * and clicks actors by firing touch events on them.
 */
public abstract class HeadlessGame {
    /**
     * Every rendered frame counts as this many seconds, both in getDeltaTime and in elapsed, so 30
     * frames make 3 s of game time whatever the wall clock says.
     */
    protected static final float FRAME = 0.1f;

    protected Application game;
    protected AdService adService;
    protected float elapsed;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: the tests render the frames
        // The empty adapter only makes the backend set Gdx.app and Gdx.files; the game itself is
        // created and rendered by hand in startToMenu.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Shader setup needs non-zero handles and a status of 1 written into the IntBuffer passed
        // as the third argument, or compiling and linking would read as failed; every other GL
        // call does nothing.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // Both fields are replaced, so code that reaches GL through either one gets the mock.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return FRAME;
            }
        };
        // Keeps the processor a screen sets, so find and the key-press tests can reach that
        // screen's stage through Gdx.input.
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    @Before
    public void freshSave() {
        // Each test starts with no profile on disk, so the game builds a fresh one. The volume is
        // a static field that the mute test changes, so it is reset as well.
        Gdx.files.local("save").deleteDirectory();
        GameSettings.SFX_VOLUME = 1;
    }

    @After
    public void disposeGame() {
        // game stays null in tests that never call startToMenu.
        if (game != null) game.dispose();
    }

    /** Starts the game and renders frames until the menu shows. */
    protected void startToMenu() {
        adService = mock(AdService.class);
        game = new Application(adService);
        game.create();
        // Waits at most 30 s of wall time; if the menu never shows, the loop just ends and the
        // test's own asserts fail. yield lets other threads, such as background loading, run
        // between frames.
        long deadline = System.currentTimeMillis() + 30000;
        while (!(game.getScreen() instanceof MenuScreen) && System.currentTimeMillis() < deadline) {
            frame();
            Thread.yield();
        }
    }

    protected void frame() {
        game.render();
        elapsed += FRAME;
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    protected Profile profile() {
        return game.getProfileManager().readProfile();
    }

    /** The profile as the file holds it, read by a new manager. */
    protected static Profile savedProfile() {
        // A new manager reads the file, so this shows only what has been written, unlike profile,
        // which returns the game's in-memory object.
        return new ProfileManager().readProfile();
    }

    /** Searches the stage that the current screen handed to the input, the first one of a multiplexer. */
    protected static Actor find(Predicate<Actor> test) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // Throws ClassCastException if that first processor is not a Stage.
        if (processor instanceof InputMultiplexer) processor = ((InputMultiplexer) processor).getProcessors().get(0);
        return find(((Stage) processor).getRoot(), test);
    }

    protected static Label label(String text) {
        // getText gives a StringBuilder, so the text is compared by content.
        return (Label) find(a -> a instanceof Label && text.contentEquals(((Label) a).getText()));
    }

    /**
     * Depth-first, each parent before its children, returning the first match or null when nothing
     * matches.
     */
    private static Actor find(Group group, Predicate<Actor> test) {
        for (Actor child : group.getChildren()) {
            if (test.test(child)) return child;
            if (child instanceof Group) {
                Actor found = find((Group) child, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A skin button, an ImageButton by style or an Image by drawable, on the input's first stage. */
    protected Actor button(String name) {
        final Skin skin = game.getAssetManager().get("gfx/buttons/buttons.skin");
        // Actors are matched by identity with the skin's own style or drawable object; a name with
        // no ImageButton style leaves style null.
        final Object style = skin.has(name, ImageButton.ImageButtonStyle.class) ? skin.get(name, ImageButton.ImageButtonStyle.class) : null;
        return find(a -> a instanceof ImageButton ? ((ImageButton) a).getStyle() == style
                : a instanceof Image && ((Image) a).getDrawable() == skin.getDrawable(name));
    }

    protected static void click(Actor actor) {
        // The centre, in stage coordinates, is set on both events so a click listener counts the
        // release as inside the actor.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(point.x);
            event.setStageY(point.y);
            // fire delivers the event straight to the actor with no hit test, so an actor covered
            // by another is still clicked.
            actor.fire(event);
        }
    }

    protected void click(String buttonName) {
        click(button(buttonName));
        // One frame lets the click's effects, such as a new screen, take hold; it is skipped when
        // no screen is set.
        if (game.getScreen() != null) frame();
    }
}
