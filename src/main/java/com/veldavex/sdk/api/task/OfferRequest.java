/*
 * Fetches summary offer information, a currency name and an offer count with no offer list, and
 * delivers it to a callback. fetch builds the offers info URL, starts an OfferFetchTask and
 * returns it. The task fetches and parses on a background thread, returns an OfferResult carrying
 * the data or an error, and onPostExecute on the UI thread calls onSuccess or onError.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.utils.ErrorReporter;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.net.parser.OfferParser;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class OfferRequest extends AsyncRequest {

    /**
     * One method runs per task; onSuccess receives the currency name and the count read from the
     * response.
     */
    public interface OfferCallback {
        void onSuccess(String currencyName, int count);
        void onError(OfferException error);
    }

    /**
     * Returns right away with the started task; no earlier task is cancelled, so concurrent
     * fetches run independently.
     */
    public OfferFetchTask fetch(OfferCallback callback) throws OfferException {
        final String url = UrlBuilder.getOffersInfoUrl();
        final OfferFetchTask task = new OfferFetchTask(callback);
        task.execute(url);
        return task;
    }


    /**
     * A task to retrieve offers
     *
     */
    public class OfferFetchTask extends AsyncTask<String, Integer, OfferFetchTask.OfferResult> {
        private OfferCallback callback;

        /**
         * response carries the currency name; error stays null for a successful result.
         */
        class OfferResult {
            private String response;
            private int count;
            private OfferException error;

            public OfferResult(String response, int count) {
                this.response = response;
                this.count = count;
            }
            public OfferResult(OfferException error) {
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
        }

        OfferFetchTask(OfferCallback callback) {
            this.callback = callback;
        }

        @Override
        protected OfferResult doInBackground(String... sURL) {
            OfferResult result;
            // Failures map to codes: 1005 unknown host, 1006 timeout, 1007 unparsable JSON
            // (reported as no offers for the location), an OfferException is kept as is, and any
            // other exception is logged and becomes 1000. The specific catches must stay before
            // Exception.
            try {

                // Only the first URL is used, as fetch passes exactly one.
                String data = fetchUrl(sURL[0]);

                OfferParser parser = new OfferParser();

                // Both values come from the same response text; a failure in either drops the
                // whole result.
                String currencyName = parser.getCurrencyName(data);
                int count = parser.getOffersCount(data);
                result = new OfferResult(currencyName, count);

            } catch (UnknownHostException e) {
                result = new OfferResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorType.ERROR));
            } catch (SocketTimeoutException e) {
                result = new OfferResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
            } catch (JSONException e) {
                result = new OfferResult(ErrorFactory.create(1007,
                        "Sorry, there are no offers for your location at the moment, try again later", ErrorType.ERROR));
            } catch (OfferException e) {
                result = new OfferResult(e);
            } catch (Exception e) {
                ErrorReporter.report(e.getMessage());
                result = new OfferResult(ErrorFactory.create(1000,
                        "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        ErrorType.ERROR));
            }

            return result;
        }

        @Override
        protected void onPostExecute(OfferResult result) {
            // Never null here; for example a JSON error gives error 1007, so onError runs.
            if (result.getError() == null) {
                callback.onSuccess(result.getResponse(), result.getCount());
            } else {
                callback.onError(result.getError());
            }
        }
    }
}
