/*
 * Button callbacks for home, new game and undo, implemented by the play screen.
 */
package io.rensaza.plus2048.services;

public interface IButtonTrigger {
    void homeButtonClick();
    void newGameButtonClick();
    void undoButtonClick();
}
