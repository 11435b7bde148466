/*
 * Keeps one current position for the whole process in a static int that starts at 0.
 */
package com.norrilia.app.xlyz.entity;

public class Position {

    /**
     * Public, so direct writes bypass setCurrentPosition.
     */
    public static int currentPosition = 0;

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int currentPosition) {
        Position.currentPosition = currentPosition;
    }
}
