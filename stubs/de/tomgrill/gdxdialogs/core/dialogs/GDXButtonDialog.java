// Replaces the gdx-dialogs library, which Maven Central does not serve: a small working stand-in
// with only the members this game calls.
package de.tomgrill.gdxdialogs.core.dialogs;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

/**
 * A modal Swing option pane with a title, a message and buttons in the order they were added.
 */
public class GDXButtonDialog {
    private String title;
    private String message;
    private List<String> buttons = new ArrayList<String>();
    private ButtonClickListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void addButton(String label) {
        buttons.add(label);
    }

    public void setClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swing builds the pane when it is shown, so there is nothing to prepare here.
     */
    public void build() {
    }

    /**
     * Asks the player on a thread of its own, so the game keeps rendering; closing the pane
     * without a choice tells the listener nothing.
     */
    public void show() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int button = JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, buttons.toArray(), buttons.get(0));
                if (button >= 0 && listener != null) {
                    listener.click(button);
                }
            }
        }).start();
    }
}
