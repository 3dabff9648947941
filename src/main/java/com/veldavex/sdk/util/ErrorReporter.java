package com.veldavex.sdk.util;

public class ErrorReporter {

    public static void report(final String msg) {
    }
}
