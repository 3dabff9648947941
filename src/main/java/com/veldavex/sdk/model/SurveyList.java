/*
 * A list of survey offers with a currency and a default icon. Only the offers have a getter, and
 * the list is kept as passed.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

public class SurveyList {

    private ArrayList<SurveyOffer> offers;
    private String currency;
    private String defaultIcon;

    public SurveyList(ArrayList<SurveyOffer> offers, String currency, String defaultIcon) {
        this.offers = offers;
        this.currency = currency;
        this.defaultIcon = defaultIcon;
    }

    public ArrayList<SurveyOffer> getOffers() {
        return offers;
    }
}
