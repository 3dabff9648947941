/*
 * Reads and writes single values in one SharedPreferences file named after the app package. The
 * typed getter or putter is chosen from the runtime class of the value or default passed in. get
 * and put handle only String, Integer, Long, Float and Boolean; any other type makes get return
 * null and put do nothing. Writes use apply, so they are queued rather than committed before put
 * returns.
 */
package mo.offers.lib.core.managers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    /**
     * Holds IS_MIGRATED, a key name string shared by all callers that can be replaced through its
     * setter.
     */
    public static final class Companion {
        public final String getIS_MIGRATED() {
            return Preferences.IS_MIGRATED;
        }

        public final void setIS_MIGRATED(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            Preferences.IS_MIGRATED = value;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private SharedPreferences sharedPreferences;
    public static final Preferences.Companion Companion = new Preferences.Companion((DefaultConstructorMarker)null);
    private static String IS_MIGRATED;


    /**
     * The default decides which getter runs; for example, get("count", 0) calls getInt and returns
     * the stored int, or 0 if none is stored. A null default or one of any other type returns
     * null, as does a missing preferences object. Reading a key stored under a different type
     * makes SharedPreferences throw ClassCastException.
     */
    public final <T> T get(String key, T defValue) {
        Object value = null;
        Intrinsics.checkParameterIsNotNull(key, "key");
        if(defValue instanceof String) {
            SharedPreferences prefs = this.sharedPreferences;
            value = prefs != null?prefs.getString(key, (String)defValue):null;
        } else if(defValue instanceof Integer) {
            SharedPreferences prefs = this.sharedPreferences;
            value = prefs != null?prefs.getInt(key, ((Number)defValue).intValue()):null;
        } else if(defValue instanceof Long) {
            SharedPreferences prefs = this.sharedPreferences;
            value = prefs != null?prefs.getLong(key, ((Number)defValue).longValue()):null;
        } else if(defValue instanceof Float) {
            SharedPreferences prefs = this.sharedPreferences;
            value = prefs != null?prefs.getFloat(key, ((Number)defValue).floatValue()):null;
        } else if(defValue instanceof Boolean) {
            SharedPreferences prefs = this.sharedPreferences;
            value = prefs != null?prefs.getBoolean(key, (Boolean)defValue):null;
        }

        return (T) value;
    }

    /**
     * A value of an unsupported type, including null, is ignored without error. For the supported
     * types, a missing preferences object throws NullPointerException.
     */
    public final <T> void put(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        if(value instanceof String) {
            SharedPreferences prefs = this.sharedPreferences;
            if(prefs == null) {
                Intrinsics.throwNpe();
            }

            prefs.edit().putString(key, (String)value).apply();
        } else if(value instanceof Integer) {
            SharedPreferences prefs = this.sharedPreferences;
            if(prefs == null) {
                Intrinsics.throwNpe();
            }

            prefs.edit().putInt(key, ((Number)value).intValue()).apply();
        } else if(value instanceof Long) {
            SharedPreferences prefs = this.sharedPreferences;
            if(prefs == null) {
                Intrinsics.throwNpe();
            }

            prefs.edit().putLong(key, ((Number)value).longValue()).apply();
        } else if(value instanceof Float) {
            SharedPreferences prefs = this.sharedPreferences;
            if(prefs == null) {
                Intrinsics.throwNpe();
            }

            prefs.edit().putFloat(key, ((Number)value).floatValue()).apply();
        } else if(value instanceof Boolean) {
            SharedPreferences prefs = this.sharedPreferences;
            if(prefs == null) {
                Intrinsics.throwNpe();
            }

            prefs.edit().putBoolean(key, (Boolean)value).apply();
        }

    }

    static {
        IS_MIGRATED = "IS_MIGRATED";
    }

    public Preferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The file name is the package name, so every instance shares one file. MODE_MULTI_PROCESS
        // makes SharedPreferences check the file for changes made by other processes.
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS);
    }

    /**
     * Removes every key in that shared file, not only the keys this class wrote.
     */
    public final void deleteAll() {
        SharedPreferences prefs = this.sharedPreferences;
        if(prefs == null) {
            Intrinsics.throwNpe();
        }

        prefs.edit().clear().apply();
    }
}
