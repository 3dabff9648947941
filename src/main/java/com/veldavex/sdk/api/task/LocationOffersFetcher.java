/*
 * Builds a location-offers URL from an app id, a user id and a wall type, downloads it on an
 * AsyncTask, and passes the string returned by OfferParser.checkStatus to a LocationOffersCallback
 * on the UI thread. loadLocationOffers runs on the worker thread and turns each failure into a
 * coded OfferException: 1005 for an unknown host, 1006 for a timeout, 1007 for JSON errors and
 * 1000 for anything else. An OfferException that is already thrown keeps its own code.
 * LocationOffersResult holds either offers or an error, and deliverResult picks the callback from
 * which one is set.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.type.WallType;
import com.veldavex.sdk.net.parser.OfferParser;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.utils.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * This class fetches the offers for the user's location
 */
public class LocationOffersFetcher extends AsyncRequest {

  /**
   * This interface of callback for get result in fragment
   */
  public interface LocationOffersCallback {
    void onSuccess(String response);
    void onError(OfferException error);
  }

  /**
   * Background task that loads the location offers
   */
  public class LocationOffersTask extends AsyncTask<String, Void, LocationOffersTask.LocationOffersResult> {

    /**
     * This interface of callback for get result in view
     */
    private LocationOffersCallback callback;

    LocationOffersTask(LocationOffersCallback callback) {
      this.callback = callback;
    }

    @Override
    protected LocationOffersResult doInBackground(String... urls) {
      return loadLocationOffers(urls);
    }

    @Override
    protected void onPostExecute(LocationOffersResult result) {
      deliverResult(result);
    }

    protected LocationOffersResult loadLocationOffers(String... urls) {
      LocationOffersResult result;
      try {
        // Only the first URL is read; with no arguments the index error falls to the final catch
        // as code 1000.
        String url = urls[0];
        String response = fetchUrl(url);
        String offers = new OfferParser().checkStatus(response);
        result = new LocationOffersResult(offers);
      } catch (UnknownHostException e) {
        result = new LocationOffersResult(ErrorFactory.create(1005,
          "Connection failed. Please check your internet connection.", ErrorType.ERROR));
      } catch (SocketTimeoutException e) {
        result = new LocationOffersResult(ErrorFactory.create(1006,
          "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
      } catch (JSONException e) {
        // A JSON failure here is shown to the user as a lack of offers for the location, not as a
        // parse error.
        result = new LocationOffersResult(ErrorFactory.create(1007,
          "Sorry, there are no offers for your location at the moment, try again later", ErrorType.ERROR));
      } catch (OfferException e) {
        result = new LocationOffersResult(e);
      } catch (Exception e) {
        ErrorReporter.log(e.getMessage());
        result = new LocationOffersResult(ErrorFactory.create(1000,
          "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorType.ERROR));
      }
      return result;
    }
    protected void deliverResult(LocationOffersResult result) {
      // A null error means success; the error constructor leaves offers null.
      if (result.getError() == null) {
        callback.onSuccess(result.getOffers());
      } else {
        callback.onError(result.getError());
      }
    }
    class LocationOffersResult {
      private OfferException error;
      private String offers;

      public LocationOffersResult(String offers) {
        this.offers = offers;
      }

      public LocationOffersResult(OfferException error) {
        this.error = error;
      }
      public String getOffers() {
        return offers;
      }

      public OfferException getError() {
        return error;
      }
    }
  }

  /**
   *
   * @param appId application id
   * @param userID user id
   * @param wallType {@link WallType }
   * @param callback callback
   * @throws OfferException
   */
  public LocationOffersTask fetchLocationOffers(String appId, String userID, WallType wallType, final LocationOffersCallback callback) throws OfferException {
    // UrlBuilder receives the user id before the app id, the reverse of this method's parameter
    // order; a null wallType throws NullPointerException here, before any task starts.
    String url = UrlBuilder.getLocationOffersUrl(userID, appId, wallType.getValue());

    LocationOffersTask locationOffersTask = new LocationOffersTask(callback);
    // Each call starts a fresh task, since an AsyncTask instance executes only once.
    locationOffersTask.execute(url);
    return locationOffersTask;
  }
}
