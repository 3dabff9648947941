/*
 * Fetches offer item reports for given osx, os and ip values and returns them through a callback.
 * fetchItems first calls cancel, builds the reports URL, then stores a new OfferItemFetchTask in
 * the inherited task field and starts it. The task downloads and parses the response on a
 * background thread and wraps the data or an OfferException in an OfferItemResult. onPostExecute
 * then dispatches that result to the callback on the UI thread.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.OfferItem;
import com.veldavex.sdk.utils.ErrorReporter;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.net.parser.ReportParser;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class OfferItemRequest extends AsyncRequest {
    /**
     *
     *  offers item data to update in a callback
     *
     */
    public interface OfferItemCallback {
        /**
         * Called once per task: onSuccess with the currency name and parsed items, or onError with
         * the mapped error.
         */
        void onSuccess(String currencyName, ArrayList<OfferItem> offers);
        void onError(OfferException error);
    }

    /**
     * Cancels any running request and retrieves the offer items
     * @param callback Receives the results
     * @throws OfferException Throws exception on error
     */
    public void fetchItems(OfferItemCallback callback, String osx, String os, String ip)
            throws OfferException {
        // cancel runs before task is reassigned, so it still sees the previously started task;
        // after the assignment only the newest task is reachable through task.
        cancel();
        final String url = UrlBuilder.getReportsUrl(osx, os, ip);
        // task is declared in the base class rather than as OfferItemFetchTask, hence the cast
        // needed to start it.
        task = new OfferItemFetchTask(callback);
        ((OfferItemFetchTask)task).execute(url);
    }

    /**
     * A task to retrieve offer items
     *
     */
    public class OfferItemFetchTask extends AsyncTask<String, Integer, OfferItemFetchTask.OfferItemResult> {
        private OfferItemCallback callback;

        /**
         * Either response and items are set for a success or only error is; onPostExecute decides
         * by whether error is null.
         */
        public class OfferItemResult {
            private OfferException error;
            private String response;
            private ArrayList<OfferItem> items;

            public OfferItemResult(String response, ArrayList<OfferItem> items) {
                this.response = response;
                this.items = items;
            }

            public OfferItemResult(OfferException error) {
                this.error = error;
            }

            public OfferException getError() {
                return error;
            }

            public ArrayList<OfferItem> getItems() {
                return items;
            }

            public String getResponse() {
                return response;
            }
        }

        public OfferItemFetchTask(OfferItemCallback callback) {
            this.callback = callback;
        }

        @Override
        protected OfferItemResult doInBackground(String... sURL) {
            OfferItemResult result;

            // Unknown host maps to 1005, timeout to 1006 and unparsable JSON to 1007. There is no
            // separate OfferException branch, so one thrown here is logged and becomes the generic
            // error 1000 like any other exception.
            try {
                // Only the first URL is used; fetchItems passes exactly one.
                String data = fetchUrl(sURL[0]);

                ReportParser parser = new ReportParser();

                // The currency name is read before the items; an exception from either step
                // discards both and is mapped below.
                String currencyName = parser.getCurrencyName(data);
                ArrayList<OfferItem> offers = parser.parseReports(data);
                result = new OfferItemResult(currencyName, offers);

            } catch (UnknownHostException e) {
                result = new OfferItemResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorType.ERROR));
            } catch (SocketTimeoutException e) {
                result = new OfferItemResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
            } catch (JSONException e) {
                result = new OfferItemResult(ErrorFactory.create(1007,
                        "The request did not succeed, unable to parse the response", ErrorType.ERROR));
            } catch (Exception e) {
                ErrorReporter.report(e.getMessage());
                result = new OfferItemResult(ErrorFactory.create(1000,
                        "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        ErrorType.ERROR));
            }

            return result;
        }

        @Override
        protected void onPostExecute(OfferItemResult result) {
            // Runs on the UI thread; every path of doInBackground sets a result, so it is never
            // null here.
            if (result.getError() == null) {
                callback.onSuccess(result.getResponse(), result.getItems());
            } else {
                callback.onError(result.getError());
            }
        }
    }
}
