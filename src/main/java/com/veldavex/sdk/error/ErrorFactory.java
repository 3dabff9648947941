/*
 * One static helper that builds an OfferException from a code, a message and a type, with no other
 * logic.
 */
package com.veldavex.sdk.error;

import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;

public class ErrorFactory {

    public static OfferException create(int code, String message, ErrorType type) {
        return new OfferException(code, message, type);
    }
}
