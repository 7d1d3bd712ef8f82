// Replaces the gdx-dialogs library, which Maven Central does not serve: a small working stand-in
// with only the members this game calls.
package de.tomgrill.gdxdialogs.core;

/**
 * Hands out the dialogs system; on the desktop its dialogs are Swing option panes.
 */
public class GDXDialogsSystem {
    public static GDXDialogs install() {
        return new GDXDialogs();
    }
}
