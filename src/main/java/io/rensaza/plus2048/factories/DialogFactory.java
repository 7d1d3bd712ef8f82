package io.rensaza.plus2048.factories;

import com.badlogic.gdx.utils.I18NBundle;

import de.tomgrill.gdxdialogs.core.GDXDialogs;
import de.tomgrill.gdxdialogs.core.GDXDialogsSystem;
import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;

import io.rensaza.plus2048.common.Resources;

/**
 * The dialogs system is installed once when the class is first loaded and shared by every dialog
 * made here.
 */
public class DialogFactory {
    //The GDXDialogs instance that will be used to create the other dialogs.
    private static GDXDialogs dialogs = GDXDialogsSystem.install();

    /*
     * Creates a restart dialog with a yes and a no button.
     */
    public static GDXButtonDialog generateRestartDialog(I18NBundle language) {
        //Create and return the dialog.
        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        // Every key must exist in the given bundle, since the bundle is asked for each one.
        dialog.setTitle(language.get(Resources.DIALOG_RESTART_TITLE));
        dialog.setMessage(language.get(Resources.DIALOG_RESTART_MESSAGE));
        // Buttons are added in order, so yes is index 0 and no is index 1 for the click listener.
        dialog.addButton(language.get(Resources.DIALOG_YES_BUTTON));
        dialog.addButton(language.get(Resources.DIALOG_NO_BUTTON));
        dialog.build();
        return dialog;
    }

    /*
     * Generates a rate dialog with a rate now, a no thanks and a remind later button.
     */
    public static GDXButtonDialog generateRateDialog(I18NBundle language) {
        //Create and return the dialog.
        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        // Button indices follow the order added: rate now 0, no thanks 1, remind later 2.
        dialog.setTitle(language.get(Resources.DIALOG_RATE_TITLE));
        dialog.setMessage(language.get(Resources.DIALOG_RATE_MESSAGE));
        dialog.addButton(language.get(Resources.DIALOG_RATE_NOW_BUTTON));
        dialog.addButton(language.get(Resources.DIALOG_NO_THANKS_BUTTON));
        dialog.addButton(language.get(Resources.DIALOG_REMIND_LATER_BUTTON));
        dialog.build();
        return dialog;
    }
}
