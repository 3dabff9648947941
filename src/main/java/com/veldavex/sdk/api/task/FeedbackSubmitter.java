/*
 * Uploads a user's feedback with cached photos as a multipart form and hands the outcome back on
 * the UI thread. submitFeedback starts a FeedbackTask; doInBackground builds and sends the request
 * in sendFeedback off the main thread, and onPostExecute passes the FeedbackResult to
 * deliverResult, which calls exactly one of the two callback methods. Network, parsing and other
 * failures are turned into coded OfferException values instead of being thrown.
 */
package com.veldavex.sdk.api.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.image.cache.ImageCache;
import com.veldavex.sdk.model.Feedback;
import com.veldavex.sdk.net.MultipartUtility;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.utils.BitmapUtils;
import com.veldavex.sdk.utils.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class submits feedback with attached photos to the server
 */
public class FeedbackSubmitter extends AsyncRequest {
  /**
   * This interface of callback for get result in fragment
   */
  public interface FeedbackCallback {
    void onSuccess(String message);
    void onError(OfferException error);
  }

  /**
   * Background task that sends the feedback
   */

  public class FeedbackTask extends AsyncTask<Feedback, Void, FeedbackTask.FeedbackResult> {
    /**
     * This interface of callback for get result in view
     */
    private FeedbackCallback callback;

    /**
     * The callback is held until onPostExecute; if the task is cancelled, AsyncTask skips
     * onPostExecute, so neither callback method runs.
     */
    public FeedbackTask(FeedbackCallback callback) {
      this.callback = callback;
    }

    @Override
    protected FeedbackResult doInBackground(Feedback... params) {
      return sendFeedback(params);
    }

    @Override
    protected void onPostExecute(FeedbackResult result) {
      deliverResult(result);
    }

    /**
     * Only params[0] is used; an empty array throws inside the try and ends as the generic code
     * 1000 error.
     */
    protected FeedbackResult sendFeedback(Feedback... params) {
      FeedbackResult result;
      try {
        Feedback feedback = params[0];

        String charset = "UTF-8";

        String url = UrlBuilder.getFeedbackUrl();

        MultipartUtility reguest = new MultipartUtility(url, charset);
        reguest.addHeader("User-Agent", "ExampleAndroidSdk");
        reguest.addFormField("wU", feedback.getWallUser());
        reguest.addFormField("app_id", feedback.getAppId());
        reguest.addFormField("offer_id", Long.toString(feedback.getOfferId()));
        reguest.addFormField("username", feedback.getUsername());
        reguest.addFormField("email", feedback.getEmail());
        reguest.addFormField("description", feedback.getDescription());

        ArrayList<String> imageLinks = feedback.getImageLinks();
        Bitmap bitmap;
        // Only photos present in ImageCache are sent; a link whose bitmap is not cached is skipped
        // without error, so fewer photos than links may go out.
        for(int i = 0; i < imageLinks.size(); i++){
          String link = imageLinks.get(i);
          bitmap = ImageCache.getInstance().getBitmap(link);
          if (null == bitmap) {
            continue;
          }
          // Large photos are scaled down before upload
          if (bitmap.getHeight() > 1200 || bitmap.getWidth() > 1200){
            // Either side above 1200 triggers scaling, e.g. a 2000x900 bitmap is passed to
            // scaleDown with 1200, while 1200x1200 is sent as is.
            bitmap = BitmapUtils.scaleDown(1200, bitmap);
          }
          reguest.addFilePart("photo_files[]", "photo_file+" + i, bitmap);
        }


        List<String> jsonResponse = reguest.readResponse();
        if (null == jsonResponse ||  0 > jsonResponse.size()){
          throw new Exception();
        } else{
          // Only the first response line is parsed as JSON; malformed text throws JSONException,
          // reported as code 1007.
          JSONObject jresponse = new JSONObject(jsonResponse.get(0));
          String errorDesc = jresponse.optString("error_desc");
          if (!TextUtils.isEmpty(errorDesc)) {
            return new FeedbackResult(errorDesc);
          } else{
            throw new Exception();
          }
        }
      } catch (UnknownHostException e) {
        // Each catch maps one failure to a fixed code: 1005 unknown host, 1006 timeout, 1007 bad
        // JSON, 1000 anything else; the specific catches must precede Exception or the code would
        // not compile.
        result = new FeedbackResult(ErrorFactory.create(1005,
          "Connection failed. Please check your internet connection.", ErrorType.ERROR));
      } catch (SocketTimeoutException e) {
        result = new FeedbackResult(ErrorFactory.create(1006,
          "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
      } catch (JSONException e) {
        result = new FeedbackResult(ErrorFactory.create(1007,
          "The request did not succeed, unable to parse the response", ErrorType.ERROR));
      }  catch (Exception e) {
        // The message may be null, e.g. for the bare Exception thrown above.
        ErrorReporter.log(e.getMessage());
        result = new FeedbackResult(ErrorFactory.create(1000,
          "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorType.ERROR));
      }
      return result;
    }

    protected void deliverResult(FeedbackResult result) {
      // A null error marks success, since each FeedbackResult constructor sets only one of the two
      // fields.
      if (result.getError() == null) {
        callback.onSuccess(result.getMessage());
      } else {
        callback.onError(result.getError());
      }
    }

    class FeedbackResult {
      private OfferException error;
      private String message;

      public FeedbackResult(String message) {
        this.message = message;
      }
      public FeedbackResult(OfferException error) {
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
   * Function to submit feedback to the server
   * @param feedback Feedback
   * @param callback callback
   */
  public FeedbackTask submitFeedback(Feedback feedback, final FeedbackCallback callback) {
    // A new task per call, because an AsyncTask can be executed only once; the returned task lets
    // the caller cancel it.
    FeedbackTask feedbackTask = new FeedbackTask(callback);
    feedbackTask.execute(feedback);
    return feedbackTask;
  }
}
