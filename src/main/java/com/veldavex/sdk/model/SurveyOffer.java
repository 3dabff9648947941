/*
 * One survey offer whose fields are all strings, payout and offer id included, so no number is
 * parsed here; only the icon has a getter.
 */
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

    public String getIcon() {
        return icon;
    }
}
