/*
 * Carries one feedback report about an offer: the wall user, the app id, the offer id, the
 * username, email and description, and a list of image links. Values are set only in the
 * constructor and then read through getters. The image list is kept as the caller's own list, not
 * a copy. Because the class is in the model package, JsonSerializer writes all seven fields and
 * turns the list into a JSON array.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

public class Feedback {

    private String wallUser;
    private String appId;
    private long offerId;
    private String username;
    private String email;
    private String description;
    private ArrayList<String> imageLinks;

    public Feedback(String wallUser, String appId, long offerId, String username, String email, String description, ArrayList<String> imageLinks) {
        this.wallUser = wallUser;
        this.appId = appId;
        this.offerId = offerId;
        this.username = username;
        this.email = email;
        this.description = description;
        this.imageLinks = imageLinks;
    }

    public String getWallUser() {
        return wallUser;
    }

    public String getAppId() {
        return appId;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImageLinks() {
        return imageLinks;
    }
}
