/*
 * Receives a swipe direction, which the play screen applies as a board move.
 */
package io.rensaza.plus2048.services;

import io.rensaza.plus2048.type.Direction;

public interface ISwipe {
    void move(Direction direction);
}
