/*
 * Describes one offer with sixteen fields set only by the constructor. Only the offer id, name and
 * category have getters, so the other fields can be read only by reflection, as JsonSerializer
 * does. JsonSerializer nests the category as a JSON object, because OfferCategory is also a model
 * class. It writes countries as an array.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

public class Offer {

    private long offerId;
    private String offerName;
    private String offerDescription;
    private String previewUrl;
    private String offerUrl;
    private double payout;
    private double amount;
    private String imageUrl;
    /**
     * Stored as the list passed in, not copied.
     */
    private ArrayList<String> countries;
    private String platform;
    /**
     * May be null; JsonSerializer then writes a JSON null for this key.
     */
    private OfferCategory category;
    private String device;
    private String callToAction;
    private String videoUrl;
    private boolean cpvAutoRedirect;
    private String bannerUrl;

    public Offer(long offerId, String offerName, String offerDescription, String previewUrl, String offerUrl, double payout, double amount, String imageUrl, ArrayList<String> countries, String platform, OfferCategory category, String device, String callToAction, String videoUrl, boolean cpvAutoRedirect, String bannerUrl) {
        this.offerId = offerId;
        this.offerName = offerName;
        this.offerDescription = offerDescription;
        this.previewUrl = previewUrl;
        this.offerUrl = offerUrl;
        this.payout = payout;
        this.amount = amount;
        this.imageUrl = imageUrl;
        this.countries = countries;
        this.platform = platform;
        this.category = category;
        this.device = device;
        this.callToAction = callToAction;
        this.videoUrl = videoUrl;
        this.cpvAutoRedirect = cpvAutoRedirect;
        this.bannerUrl = bannerUrl;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public OfferCategory getCategory() {
        return category;
    }
}
