/*
 * Builds the SDK's request URLs by appending a path to the configured server address and adding
 * query parameters. Seven of the twelve public builders go through withIds. withIds runs checkIds
 * and then adds app_id, pub_id and user_id from SdkConfig. Others add only some ids themselves,
 * and the event and feedback URLs carry no ids and skip the check. When an id is missing, an
 * OfferException with code 1000 is thrown before any URL is built.
 */
package com.veldavex.sdk.net.url;

import android.net.Uri;
import android.text.TextUtils;

import com.veldavex.sdk.SdkConfig;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.type.WallType;

/**
 * Builds the server's URLs from SdkConfig: the server address, the app, the publisher and the user
 */
public class UrlBuilder {

    /**
     * The app id comes from the argument, not from SdkConfig, and is checked only when
     * paramsValidation is true. With false, an empty id gives app_id= in the URL.
     */
    public static String getJsonUrl(String appId, boolean paramsValidation) throws OfferException {
        // TextUtils.isEmpty is true for both null and "".
        if (paramsValidation && TextUtils.isEmpty(appId)) {
            throw new OfferException(1000, "The app id is not set", ErrorType.ERROR);
        }
        return base("/json").appendQueryParameter("app_id", appId).build().toString();
    }

    public static String getOffersInfoUrl() throws OfferException {
        return withIds("/offers/info").build().toString();
    }

    public static String getOffersUrl(boolean all) throws OfferException {
        Uri.Builder builder = withIds("/offers");
        // Only true adds all=1; false leaves the parameter out rather than sending all=0.
        if (all) {
            builder.appendQueryParameter("all", "1");
        }
        return builder.build().toString();
    }

    public static String getAllOffersUrl() throws OfferException {
        return getOffersUrl(true);
    }

    /**
     * These follow the three ids, giving the order app_id, pub_id, user_id, osx, os, ip.
     * Uri.Builder encodes each value.
     */
    public static String getReportsUrl(String osx, String os, String ip) throws OfferException {
        return withIds("/reports").appendQueryParameter("osx", osx)
                .appendQueryParameter("os", os).appendQueryParameter("ip", ip).build().toString();
    }

    /**
     * Checks both configured ids but sends only the configured app_id and the userID argument;
     * pub_id is not added.
     */
    public static String getOffersUrl(String userID) throws OfferException {
        checkIds();
        return base("/survey/questions").appendQueryParameter("app_id", SdkConfig.getInstance().getAppId())
                .appendQueryParameter("user_id", userID).build().toString();
    }

    public static String getProfileUrl() throws OfferException {
        return withIds("/profile").build().toString();
    }

    /**
     * The argument is appended to the server address as plain text, so it must include its own
     * leading slash.
     */
    public static String getPunchUrl(String url) throws OfferException {
        return withIds(url).build().toString();
    }

    /**
     * Checks the SdkConfig ids but puts the appId argument into the URL, and that argument may
     * differ from the configured app id.
     */
    public static String getLocationOffersUrl(String userID, String appId, int wallType) throws OfferException {
        checkIds();
        return base("/location").appendQueryParameter("app_id", appId).appendQueryParameter("user_id", userID)
                .appendQueryParameter("wall", String.valueOf(wallType)).build().toString();
    }

    /**
     * Sends the WallType's getValue() result as text.
     */
    public static String getCreditsUrl(WallType wallType) throws OfferException {
        return withIds("/credits").appendQueryParameter("wall", String.valueOf(wallType.getValue()))
                .build().toString();
    }

    /**
     * Needs only the server address; no id check runs.
     */
    public static String getEventUrl() {
        return base("/event").build().toString();
    }

    public static String getFeedbackUrl() {
        return base("/feedback").build().toString();
    }

    private static Uri.Builder base(String path) {
        // This is plain concatenation. A null server address becomes the text "null" followed by
        // the path, and the path must bring its own leading slash.
        return Uri.parse(SdkConfig.getInstance().getServerUrl() + path).buildUpon();
    }

    private static void checkIds() throws OfferException {
        SdkConfig config = SdkConfig.getInstance();
        // Both ids must be non-empty; the user id is not checked here.
        if (TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getPubId())) {
            throw new OfferException(1000, "The app id and the publisher id must be set", ErrorType.ERROR);
        }
    }

    private static Uri.Builder withIds(String path) throws OfferException {
        checkIds();
        SdkConfig config = SdkConfig.getInstance();
        // withIds runs checkIds first, so it reads SdkConfig only after both ids are known to be
        // set.
        return base(path).appendQueryParameter("app_id", config.getAppId())
                .appendQueryParameter("pub_id", config.getPubId())
                .appendQueryParameter("user_id", config.getUserId());
    }
}
