/*
 * Holds the SDK's settings in a single, lazily created, process-wide instance. UrlBuilder reads
 * the ids and server address from it, and OfferEvent reads the user id. The getters and setters
 * are plain and not synchronized, and each field stays null until its setter runs.
 */
package com.veldavex.sdk;

/**
 * Settings of the SDK, set by the app: its ids, the user and the server address
 */
public class SdkConfig {

    private static SdkConfig instance;

    private String appId;
    private String pubId;
    private String userId;
    private String serverUrl;

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * UrlBuilder appends paths to this value by string concatenation.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
