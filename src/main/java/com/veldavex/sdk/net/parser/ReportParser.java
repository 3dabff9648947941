/*
 * Turns a JSON reply into a list of OfferItem reports. parseReports parses the text,
 * extractReports walks the results array inside the response object, and parseReport builds one
 * OfferItem per entry. Failures while walking the array or reading an entry go to ErrorReporter
 * instead of propagating, so callers may get a partial list. Only malformed top-level text
 * surfaces as a JSONException. getCurrencyName reads currency_name from the same response object.
 */
package com.veldavex.sdk.net.parser;

import android.text.TextUtils;

import com.veldavex.sdk.model.OfferItem;
import com.veldavex.sdk.utils.DateUtils;
import com.veldavex.sdk.utils.ErrorReporter;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportParser {

    public String getCurrencyName(String jsonString) throws JSONException {
        JSONObject fullJson = new JSONObject(jsonString);
        JsonHelper jsonHelper = new JsonHelper();
        JSONObject json = jsonHelper.getObject(fullJson, "response");
        // optString gives an empty string when currency_name is absent.
        String name = json.optString("currency_name");

        return name;
    }

    public ArrayList<OfferItem> parseReports(String jsonString) throws JSONException {
        JSONObject fullJson = new JSONObject(jsonString);

        return extractReports(fullJson);
    }

    private ArrayList<OfferItem> extractReports(JSONObject fullJson) {
        ArrayList<OfferItem> offerList = new ArrayList<OfferItem>();
        JsonHelper jsonHelper = new JsonHelper();

        OfferItem offer;
        try {
            JSONObject json = jsonHelper.getObject(fullJson, "response");
            JSONArray jsonArr = json.optJSONArray("results");
            // A missing or non-array results value leaves the list empty rather than failing.
            if (jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    offer = parseReport(jsonArr.optJSONObject(i));
                    // Entries with no offer_name, or whose parsing threw, come back null and are
                    // dropped.
                    if (offer != null) {
                        offerList.add(offer);
                    }
                }
            }

        } catch (Exception e) {
            // An exception part way through keeps the offers already added, so the list returned
            // is whatever was collected before the failure.
            ErrorReporter.report(e);
        }
        return offerList;
    }

    private OfferItem parseReport(JSONObject json) {
        OfferItem offer;
        try {
            String offerName = json.optString("offer_name");
            String clickStatus = json.optString("click_status");
            // Absent fields fall back: payout becomes -1, amount becomes NaN because optDouble has
            // no fallback there, offerId becomes 0, and strings become empty.
            double payout = json.optDouble("default_payout", -1);
            String timestamp = json.optString("timestamp");
            long offerId = json.optLong("offer_id");
            String securityToken = json.optString("sec_token");
            double amount = json.optDouble("amount");

            // TextUtils.isEmpty is true for null or an empty string, so an entry without a name is
            // skipped.
            if (TextUtils.isEmpty(offerName)) {
                offer = null;
            } else {
                Date date = DateUtils.parse(timestamp);
                offer = new OfferItem(timestamp, offerName, payout, clickStatus, date, offerId, securityToken, amount);
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
            offer = null;
        }
        return offer;
    }
}
