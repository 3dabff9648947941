/*
 * Reports a named offer event to the server as a multipart form and returns the outcome through
 * EventCallback on the UI thread. reportEvent fills in the app and publisher ids from SdkConfig,
 * wraps them in an OfferEvent and starts an EventTask; sendEvent runs in the background, and
 * onPostExecute routes the EventResult to deliverResult. Server-reported errors and network or
 * parsing failures become coded OfferException values rather than thrown exceptions.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldavex.sdk.SdkConfig;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.OfferEvent;
import com.veldavex.sdk.net.MultipartUtility;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.utils.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class reports offer events to the server
 */
public class OfferEventReporter extends AsyncRequest {
  /**
   * This interface of callback for get result in fragment
   */
  public interface EventCallback {
    void onSuccess(String message);
    void onError(OfferException error);
  }

  /**
   * Background task that sends an event
   */

  public class EventTask extends AsyncTask<OfferEvent, Void, EventTask.EventResult> {
    /**
     * This interface of callback for get result in view
     */
    private EventCallback callback;

    public EventTask(EventCallback callback) {
      this.callback = callback;
    }

    @Override
    protected EventResult doInBackground(OfferEvent... params) {
      return sendEvent(params);
    }

    @Override
    protected void onPostExecute(EventResult result) {
      deliverResult(result);
    }

    /**
     * Uses only params[0]; every success carries an empty message, so callers learn nothing beyond
     * the absence of an error.
     */
    protected EventResult sendEvent(OfferEvent... params) {
      EventResult result;
      try {
        OfferEvent event = params[0];

        String charset = "UTF-8";

        String url = UrlBuilder.getEventUrl();

        MultipartUtility reguest = new MultipartUtility(url, charset);
        reguest.addHeader("User-Agent", "ExampleAndroidSdk");
        reguest.addFormField("offer_id", Long.toString(event.getOfferId()));
        reguest.addFormField("app_id", event.getAppId());
        reguest.addFormField("pub_id", event.getPubId());
        reguest.addFormField("pub_user_id", event.getPubUserId());
        reguest.addFormField("event_name" , event.getEventName());

        List<String> jsonResponse = reguest.readResponse();
        // A null or empty response counts as success, e.g. a reply with zero lines yields an
        // EventResult with an empty message.
        if (null == jsonResponse ||  1 > jsonResponse.size()){
          result = new EventResult("");
        } else{
          JSONObject jresponse = new JSONObject(jsonResponse.get(0));
          String errorDesc = jresponse.optString("error_desc");
          // A non-empty error_desc becomes code 1008 carrying the server's text; a missing key
          // gives optString's empty string, which is treated as success.
          if (!TextUtils.isEmpty(errorDesc)) {
            return new EventResult(ErrorFactory.create(1008, errorDesc, ErrorType.ERROR));
          } else{
            result = new EventResult("");
          }
        }
      } catch (UnknownHostException e) {
        // The specific catches must come before Exception, and they map to the same codes 1005,
        // 1006, 1007 and 1000 used by the feedback request.
        result = new EventResult(ErrorFactory.create(1005,
          "Connection failed. Please check your internet connection.", ErrorType.ERROR));
      } catch (SocketTimeoutException e) {
        result = new EventResult(ErrorFactory.create(1006,
          "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
      } catch (JSONException e) {
        result = new EventResult(ErrorFactory.create(1007,
          "The request did not succeed, unable to parse the response", ErrorType.ERROR));
      }  catch (Exception e) {
        ErrorReporter.log(e.getMessage());
        result = new EventResult(ErrorFactory.create(1000,
          "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorType.ERROR));
      }
      return result;
    }

    protected void deliverResult(EventResult result) {
      // Runs on the main thread; result is never null because every path in sendEvent returns an
      // EventResult.
      if (result.getError() == null) {
        callback.onSuccess(result.getMessage());
      } else {
        callback.onError(result.getError());
      }
    }

    class EventResult {
      private OfferException error;
      private String message;

      public EventResult(String message) {
        this.message = message;
      }
      public EventResult(OfferException error) {
        this.error = error;
      }
      public OfferException getError() {
        return error;
      }
      public String getMessage() {
        return message;
      }
    }
  }

  /**
   * Function to report event to the server
   * @param offerId id of currently chosen offer
   * @param eventName Reported event
   * @param callback callback
   */
  public EventTask reportEvent(long offerId, String eventName, final EventCallback callback) {
    // appId and pubId are read from the SdkConfig singleton at call time, so the caller supplies
    // only the offer id and event name.
    SdkConfig config = SdkConfig.getInstance();
    String appId = config.getAppId();

    String pubId = config.getPubId();

    // A fresh task per call, since an AsyncTask can run only once.
    EventTask eventTask = new EventTask(callback);
    eventTask.execute(new OfferEvent(offerId, appId, pubId, eventName));
    return eventTask;
  }
}
