// Replaces the gdx-dialogs library, which Maven Central does not serve: a small working stand-in
// with only the members this game calls.
package de.tomgrill.gdxdialogs.core.listener;

/**
 * Told which button the player chose, by the order the buttons were added: the first is 0.
 */
public interface ButtonClickListener {
    void click(int button);
}
