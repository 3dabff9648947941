/*
 * Four constants, each paired with a fixed integer code from 1 to 4 that getValue returns.
 */
package com.veldavex.sdk.model.type;

public enum WallType {
    OFFER_WALL(1),
    REWARDED_VIDEO(2),
    NON_INCENT_WALL(3),
    SURVEYS(4);

    private final int value;
    WallType(int value) {
        this.value = value;
    }

    public int getValue () {
        return value;
    }
}
