package io.rensaza.plus2048.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import io.rensaza.plus2048.Application;
import io.rensaza.plus2048.common.GameSettings;

/**
 * Desktop start: a portrait window at half the virtual size, with the desktop ad service stand-in.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(GameSettings.LOG);
        // Both sides are halved, so the window keeps the virtual portrait aspect ratio at a
        // quarter of its area.
        config.setWindowedMode(GameSettings.V_WIDTH / 2, GameSettings.V_HEIGHT / 2);
        new Lwjgl3Application(new Application(new DesktopAdService()), config);
    }
}
