/*
 * Downloads a JSON string from a URL built from an app id and a validation flag, using an
 * AsyncTask, and reports it to a JsonCallback as raw text. Failures are not told apart: loadJson
 * replaces any exception with the string "error". On the UI thread, deliverResult compares the
 * result against that string to choose onSuccess or onError.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.utils.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * class for fetching json string by request to the server
 */
public class JsonFetcher {

    /**
     * Function for fetching data by json string
     */
    public void fetchJson(String app_id, boolean paramsValidation) {
        // Both callbacks are empty, so this call only starts the request and discards its outcome;
        // an OfferException from building the URL is printed, not rethrown.
        try {
            fetchJsonWithCallback(new JsonCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onError(String response) {

                }
            }, app_id, paramsValidation);
        } catch (OfferException e) {
            e.printStackTrace();
        }
    }

    class JsonTask extends AsyncTask<String, Void, String> {

        private JsonCallback callback;

        JsonTask(JsonCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... urls) {
            return loadJson(urls);
        }

        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);
        }

        protected String loadJson(String... urls) {
            String response;
            try {
                String url = urls[0];
                response = AsyncRequest.fetchUrl(url);
                // Logs the whole response body at verbose level under the tag "responseJson".
                Log.v("responseJson", "responseJson: " + response);
            } catch (UnknownHostException | SocketTimeoutException | JSONException | OfferException e) {
                response = "error";
            } catch (Exception e) {
                ErrorReporter.log(e.getMessage());
                response = "error";
            }
            return response;
        }

        protected void deliverResult(String result) {
            // Because "error" doubles as the failure marker, a server body that is exactly "error"
            // is also delivered to onError, which always receives that same string.
            if (!result.equals("error")) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        }
    }

    public JsonTask fetchJsonWithCallback(final JsonCallback callback, final String appId, boolean paramsValidation) throws OfferException {

        String url = UrlBuilder.getJsonUrl(appId, paramsValidation);

        JsonTask offersTask = new JsonTask(callback);
        offersTask.execute(url);
        return offersTask;
    }

    /**
     * This interface of callback for get result in fragment
     */
    public interface JsonCallback {
        void onSuccess(String response);

        void onError(String response);
    }
}
