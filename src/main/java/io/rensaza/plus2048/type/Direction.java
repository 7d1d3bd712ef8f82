/*
 * Names the four compass directions, listed clockwise starting from north.
 */
package io.rensaza.plus2048.type;

public enum Direction {
    NORTH,
    EAST,
    SOUTH,
    WEST
}
