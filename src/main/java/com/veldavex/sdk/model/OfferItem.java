/*
 * One entry of a user's offer history: the name, click status, payout, amount, token and offer id.
 * Its time is held twice, as text and as a Date. The constructor takes both and does not derive
 * one from the other. Only the name, status and date have getters.
 */
package com.veldavex.sdk.model;

import java.util.Date;

public class OfferItem {

    private String timestamp;
    private String offerName;
    private double payout;
    private String clickStatus;
    private Date date;
    private long offerId;
    private String securityToken;
    private double amount;

    public OfferItem(String timestamp, String offerName, double payout, String clickStatus, Date date, long offerId, String securityToken, double amount) {
        this.timestamp = timestamp;
        this.offerName = offerName;
        this.payout = payout;
        this.clickStatus = clickStatus;
        this.date = date;
        this.offerId = offerId;
        this.securityToken = securityToken;
        this.amount = amount;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getClickStatus() {
        return clickStatus;
    }

    public Date getDate() {
        return date;
    }
}
