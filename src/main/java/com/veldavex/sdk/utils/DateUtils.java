/*
 * Parses the server's timestamp text into a Date with one static method.
 */
package com.veldavex.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Parses the server's timestamps, "yyyy-MM-dd HH:mm:ss" in UTC
     */
    public static Date parse(String timestamp) throws ParseException {
        // A new format on each call means no instance is shared, because SimpleDateFormat is not
        // thread-safe. Locale.US fixes the parsing rules regardless of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(timestamp);
    }
}
