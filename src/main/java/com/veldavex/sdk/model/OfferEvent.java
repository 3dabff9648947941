/*
 * One event on an offer: the offer id, app id, publisher id and event name. The publisher's user
 * id is not passed in. It is read from SdkConfig when the event is built, so it is whatever was
 * set at that moment, or null if setUserId never ran.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.SdkConfig;

public class OfferEvent {

    private long offerId;
    private String appId;
    private String pubId;
    private String pubUserId;
    private String eventName;

    public OfferEvent(long offerId, String appId, String pubId, String eventName) {
        this.offerId = offerId;
        this.appId = appId;
        this.pubId = pubId;
        this.pubUserId = SdkConfig.getInstance().getUserId();
        this.eventName = eventName;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPubId() {
        return pubId;
    }

    public String getPubUserId() {
        return pubUserId;
    }

    public String getEventName() {
        return eventName;
    }
}
