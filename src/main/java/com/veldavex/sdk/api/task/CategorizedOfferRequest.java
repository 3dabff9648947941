/*
 * Fetches offer lists over the network without blocking the caller and hands the parsed result to
 * a callback. Each public fetch method builds a URL, starts a new CategorizedOfferFetchTask with
 * it and returns that task. The task downloads and parses on a background thread in
 * doInBackground, and packs either the parsed data or an OfferException into a
 * CategorizedOfferResult. onPostExecute then calls one callback method with it, so failures reach
 * the caller as error results rather than thrown exceptions.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.utils.ErrorReporter;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.net.parser.OfferParser;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class CategorizedOfferRequest extends AsyncRequest {

    /**
     * Receives the outcome of one task: onSuccess gets the currency name, the offer count read
     * from the response and the parsed offers, onError gets the mapped error, and only one of them
     * runs per task.
     */
    public interface CategorizedOfferCallback {
        void onSuccess(String currencyName, int count, ArrayList<Offer> offers);
        void onError(OfferException error);
    }

    /**
     * Starts a fetch against the URL from getOffersUrl(false) and returns the running task; the
     * call returns before any data arrives.
     */
    public CategorizedOfferFetchTask fetchOffers(CategorizedOfferCallback callback) throws OfferException {
        final String url = UrlBuilder.getOffersUrl(false);
        final CategorizedOfferFetchTask task = new CategorizedOfferFetchTask(callback);
        task.execute(url);
        return task;
    }
    /**
     * Same flow as fetchOffers but against getAllOffersUrl. Neither method cancels an earlier
     * task, so several fetches can run at once, each with its own callback.
     */
    public CategorizedOfferFetchTask fetchAllOffers(CategorizedOfferCallback callback) throws OfferException {
        final String url = UrlBuilder.getAllOffersUrl();
        final CategorizedOfferFetchTask task = new CategorizedOfferFetchTask(callback);
        task.execute(url);
        return task;
    }

    /**
     * A task to retrieve categorized offers
     *
     */
    public class CategorizedOfferFetchTask
            extends AsyncTask<String, Integer, CategorizedOfferFetchTask.CategorizedOfferResult> {
        final private CategorizedOfferCallback callback;

        /**
         * Holds either a success (currency name in response, count, offers) or an error; error
         * stays null on success, which is what onPostExecute tests.
         */
        class CategorizedOfferResult {
            private String response;
            private int count;
            private ArrayList<Offer> offers;
            private OfferException error;

            public  CategorizedOfferResult(String response, int count, ArrayList<Offer> offers) {
                this.response = response;
                this.count = count;
                this.offers = offers;
            }

            public  CategorizedOfferResult(OfferException error) {
                this.error = error;
            }

            public String getResponse() {
                return response;
            }

            public int getCount() {
                return count;
            }

            public OfferException getError() {
                return error;
            }

            public ArrayList<Offer> getOffers() {
                return offers;
            }
        }

        CategorizedOfferFetchTask(CategorizedOfferCallback callback) {
            this.callback = callback;
        }

        @Override
        protected CategorizedOfferResult doInBackground(String... sURL) {
            CategorizedOfferResult result;
            // Known failures map to fixed codes: unknown host 1005, timeout 1006, unparsable JSON
            // 1007 (shown to the user as no offers available), an OfferException passes through
            // unchanged, and anything else is logged via ErrorReporter and becomes 1000. The
            // specific catches must stay ahead of the Exception branch or it would take them all.
            try {

                // Only the first URL is read; both fetch methods pass exactly one. fetchUrl is
                // reached through the enclosing request.
                String data = fetchUrl(sURL[0]);

                OfferParser parser = new OfferParser();
                // The same raw response is parsed three times; if any step throws, no partial
                // result is kept and the exception is mapped below.
                ArrayList<Offer> offers = parser.parseOffers(data);
                String currencyName = parser.getCurrencyName(data);
                int count = parser.getOffersCount(data);
                result = new CategorizedOfferResult(currencyName, count, offers);
            } catch (UnknownHostException e) {
                result = new CategorizedOfferResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorType.ERROR));
            } catch (SocketTimeoutException e) {
                result = new CategorizedOfferResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
            } catch (JSONException e) {
                result = new CategorizedOfferResult(ErrorFactory.create(1007,
                        "Sorry, there are no offers for your location at the moment, try again later", ErrorType.ERROR));
            } catch (OfferException e) {
                result = new CategorizedOfferResult(e);
            } catch (Exception e) {
                ErrorReporter.report(e.getMessage());
                result = new CategorizedOfferResult(ErrorFactory.create(1000,
                        "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        ErrorType.ERROR));
            }

            return result;
        }

        @Override
        protected void onPostExecute(CategorizedOfferResult result) {

            // Runs on the UI thread. result is never null because every branch of doInBackground
            // assigns it; for example a timeout yields error 1006, so onError is called and
            // onSuccess is not.
            if (result.getError() == null) {
                callback.onSuccess(result.getResponse(), result.getCount(), result.getOffers());
            } else {
                callback.onError(result.getError());
            }
        }
    }
}
