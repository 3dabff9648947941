/*
 * Fetches the offer list for a user. The URL comes from the user id, and an AsyncTask downloads it
 * on a worker thread. SurveyParser.parseQuestions turns the body into an OffersResponse, and an
 * OffersCallback gets that response or an OfferException on the UI thread. loadOffers maps
 * unknown-host, timeout, JSON and other failures to codes 1005, 1006, 1007 and 1000, and
 * OffersResult carries one outcome to deliverResult.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.SurveyQuestion;
import com.veldavex.sdk.net.parser.SurveyParser;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.utils.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * This class fetch offers
 */
public class OffersFetcher extends AsyncRequest {
  /**
   * This interface of callback for get result in view
   */
  public interface OffersCallback {
    void onSuccess(OffersResponse response);
    void onError(OfferException error);
  }

  /**
   * Plain holder for the raw JSON string and the SurveyQuestion list; parseQuestions returns an
   * instance of it, and onSuccess receives that instance unchanged.
   */
  public static class OffersResponse {
    private String json;
    private ArrayList<SurveyQuestion> offers;

    public String getJson() {
      return json;
    }

    public void setJson(String json) {
      this.json = json;
    }

    public ArrayList<SurveyQuestion> getOffers() {
      return offers;
    }

    public void setOffers(ArrayList<SurveyQuestion> offers) {
      this.offers = offers;
    }
  }

  /**
   * Background task that loads the offers
   */
  public class OffersTask extends AsyncTask<String, Void, OffersTask.OffersResult> {
    /**
     * This interface of callback for get result in view
     */
    private OffersCallback callback;

    OffersTask(OffersCallback callback) {
      this.callback = callback;
    }

    @Override
    protected OffersResult doInBackground(String... urls) {
      return loadOffers(urls);
    }

    @Override
    protected void onPostExecute(OffersResult result) {
      deliverResult(result);
    }

    protected OffersResult loadOffers(String... urls) {
      OffersResult result;
      try {
        // Only the first URL is read; with no arguments the index error ends as code 1000.
        String url = urls[0];
        String response = fetchUrl(url);
        OffersResponse offers = new SurveyParser().parseQuestions(response);
        result = new OffersResult(offers);
      } catch (UnknownHostException e) {
        result = new OffersResult(ErrorFactory.create(1005,
          "Connection failed. Please check your internet connection.", ErrorType.ERROR));
      } catch (SocketTimeoutException e) {
        result = new OffersResult(ErrorFactory.create(1006,
          "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
      } catch (JSONException e) {
        // Unlike the fixed texts in the credits and location fetchers, the JSON exception's own
        // message becomes the error text for code 1007.
        result = new OffersResult(ErrorFactory.create(1007, e.getMessage(), ErrorType.ERROR));
      } catch (OfferException e) {
        result = new OffersResult(e);
      } catch (Exception e) {
        // Unexpected exceptions are logged by message and reported with the generic code 1000
        // text.
        ErrorReporter.log(e.getMessage());
        result = new OffersResult(ErrorFactory.create(1000,
          "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorType.ERROR));
      }
      return result;
    }
    protected void deliverResult(OffersResult result) {
      // Success is signalled by a null error; the error constructor leaves response null.
      if (result.getError() == null) {
        callback.onSuccess(result.getResponse());
      } else {
        callback.onError(result.getError());
      }
    }
    class OffersResult {
      private OfferException error;
      private OffersResponse response;

      public OffersResponse getResponse() {
        return response;
      }

      public OffersResult(OffersResponse response) {
        this.response = response;
      }

      public OffersResult(OfferException error) {
        this.error = error;
      }
      public OfferException getError() {
        return error;
      }
    }
  }

  /**
   * Function that fetches a list of offers
   * @param callback callback
   * @param userID user id
   * @throws OfferException when the request URL cannot be built
   */
  public OffersTask fetchOffers(final OffersCallback callback, String userID) throws OfferException {
      // A failure while building the URL is thrown to the caller synchronously, and no task is
      // created.
      String url = UrlBuilder.getOffersUrl(userID);

    OffersTask offersTask = new OffersTask(callback);
    // Each call uses a new task because an AsyncTask executes only once; returning it gives the
    // caller a handle, for example to cancel it.
    offersTask.execute(url);
    return offersTask;
  }
}
