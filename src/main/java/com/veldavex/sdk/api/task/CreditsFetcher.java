/*
 * Builds the credits URL for a wall type, downloads it on an AsyncTask worker thread, parses two
 * earnings figures and hands them, or an OfferException, to a CreditsCallback on the UI thread.
 * fetchCredits creates and starts the task. doInBackground calls loadCredits, which maps each
 * failure kind to an error code, and onPostExecute passes the CreditsResult to deliverResult. The
 * result carries either the two numbers or an error, and which one is set decides the callback.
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
import java.util.ArrayList;

import org.json.JSONException;

/**
 * This class fetch credits
 */
public class CreditsFetcher extends AsyncRequest {
  /**
   * This interface of callback for get result in view
   */
  public interface CreditsCallback {
    void onSuccess(double available, double total);
    void onError(OfferException error);
  }

  /**
   * Background task that loads the credits
   */
  public class CreditsTask extends AsyncTask<String, Void, CreditsTask.CreditsResult> {
    /**
     * This interface of callback for get result in view
     */
    private CreditsCallback callback;

    CreditsTask(CreditsCallback callback) {
      this.callback = callback;
    }

    @Override
    protected CreditsResult doInBackground(String... urls) {
      return loadCredits(urls);
    }

    @Override
    protected void onPostExecute(CreditsResult result) {
      deliverResult(result);
    }

    protected CreditsResult loadCredits(String... urls) {
      CreditsResult result;
      try {
        // Only the first URL is read; with no arguments the index error falls to the final catch
        // as code 1000.
        String url = urls[0];
        String response = fetchUrl(url);
        ArrayList<Double> earnings = new OfferParser().getEarnings(response);
        // The parsed list must hold at least two entries: index 0 becomes available and index 1
        // becomes total, so [12.5, 40.0] gives available 12.5 and total 40.0; a shorter list ends
        // in the generic 1000 error.
        result = new CreditsResult(earnings.get(0), earnings.get(1));
      } catch (UnknownHostException e) {
        result = new CreditsResult(ErrorFactory.create(1005,
          "Connection failed. Please check your internet connection.", ErrorType.ERROR));
      } catch (SocketTimeoutException e) {
        result = new CreditsResult(ErrorFactory.create(1006,
          "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
      } catch (JSONException e) {
        result = new CreditsResult(ErrorFactory.create(1007,
          "Sorry,  data about credits not found", ErrorType.ERROR));
      } catch (OfferException e) {
        result = new CreditsResult(e);
      } catch (Exception e) {
        // Anything not caught above is logged by its message and reported as code 1000; Java
        // requires this broad catch to come after the narrower ones.
        ErrorReporter.log(e.getMessage());
        result = new CreditsResult(ErrorFactory.create(1000,
          "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorType.ERROR));
      }
      return result;
    }
    protected void deliverResult(CreditsResult result) {
      // A null error marks success; the error constructor leaves available and total at 0.0.
      if (result.getError() == null) {
        callback.onSuccess(result.getAvailable(), result.getTotal());
      } else {
        callback.onError(result.getError());
      }
    }
    class CreditsResult {
      private OfferException error;
      private double available;
      private double total;

      public CreditsResult(double available, double total) {
        this.available = available;
        this.total = total;
      }

      public CreditsResult(OfferException error) {
        this.error = error;
      }
      public double getAvailable() {
        return available;
      }
      public double getTotal() {
        return total;
      }
      public OfferException getError() {
        return error;
      }
    }
  }

  /**
   * Function that fetches the credits
   * @param callback callback
   * @param wallType {@link WallType}
   * @throws OfferException when the request URL cannot be built
   */
  public CreditsTask fetchCredits(CreditsCallback callback, WallType wallType) throws OfferException {
    // URL building runs on the calling thread, so an OfferException from it reaches the caller
    // directly and no task starts.
    String url = UrlBuilder.getCreditsUrl(wallType);

    CreditsTask creditsTask = new CreditsTask(callback);
    creditsTask.execute(url);
    return creditsTask;
  }
}
