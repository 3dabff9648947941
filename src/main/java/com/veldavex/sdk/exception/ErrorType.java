/*
 * The kind of an OfferException; ERROR is its only value.
 */
package com.veldavex.sdk.exception;

public enum ErrorType {
    ERROR
}
