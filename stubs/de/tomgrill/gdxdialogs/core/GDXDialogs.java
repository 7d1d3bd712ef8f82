// Replaces the gdx-dialogs library, which Maven Central does not serve: a small working stand-in
// with only the members this game calls.
package de.tomgrill.gdxdialogs.core;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;

/**
 * Makes new dialogs; the button dialog is the only kind there is.
 */
public class GDXDialogs {
    public <T> T newDialog(Class<T> type) {
        return type.cast(new GDXButtonDialog());
    }
}
