package com.veldavex.sdk.model;

public class SurveyOffer {

    private String description;
    private String offerId;
    private String offerName;
    private String payout;
    private String icon;

    public SurveyOffer(String description, String offerId, String offerName, String payout, String icon) {
        this.description = description;
        this.offerId = offerId;
        this.offerName = offerName;
        this.payout = payout;
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPayout() {
        return payout;
    }

    public String getIcon() {
        return icon;
    }
}
