/*
 * Maps each answer kind to a fixed integer code, read back through getValue.
 */
package com.veldavex.sdk.model.type;

public enum  AnswerType {
    NUMERIC(1),
    TEXT(2),
    MULTI_PUNCH(3),
    SINGLE_PUNCH(4);

    private final int value;

    AnswerType(int value) {
        this.value = value;
    }

    public int getValue () {
        return value;
    }
}
