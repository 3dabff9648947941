/*
 * Turns a JSON offer response string into Java values: a status check, the currency name, the
 * offer count, earnings amounts and a list of Offer objects. Each public method parses the raw
 * text into its own JSONObject and keeps no state, so callers may invoke them in any order on the
 * same string. All of them except checkStatus read from the "response" object obtained through
 * JsonHelper.getObject. parseOffers walks the "offers" array and hands each entry to parseOffer,
 * which uses parseCountries and parseCategory; entries that fail validation or throw are reported
 * through ErrorReporter and dropped rather than aborting the list.
 */
package com.veldavex.sdk.net.parser;

import android.text.TextUtils;

import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.model.OfferCategory;
import com.veldavex.sdk.utils.ErrorReporter;
import com.veldavex.sdk.json.JsonSerializer;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferParser {

    public String checkStatus(String jsonString) throws JSONException, OfferException {
        JSONObject fullJson = new JSONObject(jsonString);
        // A missing status key or any value other than exactly "Success" counts as failure. If
        // error_desc is also absent, getString throws JSONException instead of OfferException.
        if (!fullJson.has("status") || !fullJson.getString("status").equals("Success")) {
            throw new OfferException(1008, fullJson.getString("error_desc"), ErrorType.ERROR);
        }
        return fullJson.getString("status");
    }

    public String getCurrencyName(String jsonString) throws JSONException {
        JSONObject fullJson = new JSONObject(jsonString);
        JsonHelper jsonHelper = new JsonHelper();
        JSONObject json = jsonHelper.getObject(fullJson, "response");
        // optString gives an empty string when currency_name is missing.
        String name = json.optString("currency_name");

        return name;
    }

    public int getOffersCount(String jsonString) throws JSONException {
        JSONObject fullJson = new JSONObject(jsonString);
        JsonHelper jsonHelper = new JsonHelper();
        JSONObject json = jsonHelper.getObject(fullJson, "response");
        // optInt yields 0 when offers_count is absent or not numeric.
        int offersCount = json.optInt("offers_count");

        return offersCount;
    }

    public ArrayList<Double> getEarnings(String jsonString) throws JSONException {
        JSONObject fullJson = new JSONObject(jsonString);
        JsonHelper jsonHelper = new JsonHelper();
        JSONObject json = jsonHelper.getObject(fullJson, "response");
        ArrayList<Double> list = new ArrayList<Double>();
        JSONArray jsonArr = json.optJSONArray("results");
        // Only the first element of the "results" array is read.
        json = jsonArr.optJSONObject(0);
        // The list has a fixed order: index 0 is new_amount and index 1 is total_amount. optDouble
        // gives NaN for a missing key.
        list.add(json.optDouble("new_amount"));
        list.add(json.optDouble("total_amount"));

        return list;
    }

    public ArrayList<Offer> parseOffers(String jsonString) throws JSONException, OfferException {
        JSONObject fullJson = new JSONObject(jsonString);

        // Both overloads share one validation path by delegating here.
        return parseOffers(fullJson);
    }

    public ArrayList<Offer> parseOffers(JSONObject fullJson) throws OfferException, JSONException {
        ArrayList<Offer> offerList = new ArrayList<Offer>();
        JsonHelper jsonHelper = new JsonHelper();
        JSONObject json = jsonHelper.getObject(fullJson, "response");
        Offer offer;
        // A null response object is treated as an error reply. A non-empty error_desc becomes
        // OfferException 1008; otherwise a JSONException is thrown.
        if (json == null) {

            String message = fullJson.optString("error_desc");
            if (!TextUtils.isEmpty(message)) {
                throw new OfferException(1008, message, ErrorType.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        }
        JSONArray jsonArr = json.optJSONArray("offers");
        // A missing offers array yields an empty list, not an error.
        if (jsonArr != null) {
            for (int i = 0; i < jsonArr.length(); i++) {
                offer = parseOffer(jsonArr.optJSONObject(i));
                // Null marks an invalid or failed entry, so the result can be shorter than the
                // array.
                if (offer != null) {
                    offerList.add(offer);
                }
            }
        }
        return offerList;
    }

    private Offer parseOffer(JSONObject json) {
        Offer offer = null;
        try {
            String device = json.optString("device");
            long offerID = json.optLong("offer_id", -1);
            String offerName = json.optString("offer_name");
            String offerDescription = json.optString("offer_desc");
            String previewUrl = json.optString("preview_url");
            String offerUrl = json.optString("offer_url");
            // The -1 defaults for payout and amount pass through unvalidated; only offer_id is
            // checked below.
            double payout = json.optDouble("payout", -1);
            double amount = json.optDouble("amount", -1);
            String imageUrl = json.optString("image_url");
            ArrayList<String> countries = parseCountries(json.optJSONArray("countries"));
            String platform = json.optString("platform");
            String callToAction = json.optString("call_to_action");
            String videoUrl = json.optString("video_url");
            // Only the integer 1 enables auto redirect; an absent key or any other value gives
            // false.
            boolean cpvAutoRedirect = json.optInt("CPV_auto_redirect") == 1;
            String bannerUrl = json.optString("banner_url");
            OfferCategory cat = parseCategory(json.optJSONObject("category"));
            // An offer is kept only with a non-negative id and a non-empty name. For example,
            // offer_id 0 with name "X" passes, while a missing offer_id becomes -1 and is dropped.
            if (offerID < 0 || TextUtils.isEmpty(offerName)) {
                offer = null;
            } else {
                offer = new Offer(offerID, offerName, offerDescription,
                        previewUrl, offerUrl, payout, amount, imageUrl, countries, platform, cat, device, callToAction, videoUrl, cpvAutoRedirect, bannerUrl);

                ErrorReporter.report("Response offer : " + JsonSerializer.serialize(offer));
            }

        } catch (Exception e) {
            // Exceptions are reported, not rethrown. One thrown before offer is assigned leaves it
            // null, so parseOffers skips the entry.
            ErrorReporter.report(e);
        }
        return offer;
    }

    private ArrayList<String> parseCountries(JSONArray array) {
        ArrayList<String> countries = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Each element is stored via toString, so a number 12 becomes "12".
                    countries.add(array.get(i).toString());
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
            }
        }
        return countries;
    }

    private OfferCategory parseCategory(JSONObject jsonObject) {
        long catID = -1;
        String catName = null;
        OfferCategory category = null;
        if (jsonObject != null) {
            try {
                Iterator<String> iterator = jsonObject.keys();

                // Only the first key is used: the key is the id and its value the name, e.g.
                // {"7":"Games"} gives id 7 and name "Games".
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    catID = Long.parseLong(key);
                    catName = jsonObject.optString(key);
                }
                // An empty object, a negative id or an empty name yields no category.
                if (catID < 0 || TextUtils.isEmpty(catName)) {
                    category = null;
                } else {
                    category = new OfferCategory(catID, catName);
                }
            } catch (Exception e) {
                // A non-numeric key makes parseLong throw, and it ends here with a null category.
                ErrorReporter.report(e);
                category = null;
            }
        }
        return category;
    }
}
