/*
 * Loads a profile. UrlBuilder builds the profile URL without arguments, and an AsyncTask downloads
 * it off the UI thread. SurveyParser.parseSurveys turns the body into a PunchResult, and a
 * ProfileCallback receives it or an OfferException on the UI thread. loadProfile converts each
 * failure into a coded error, and ProfileResult carries one outcome to deliverResult.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.PunchResult;
import com.veldavex.sdk.net.parser.SurveyParser;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.utils.ErrorReporter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * This class fetch profile
 */
public class ProfileFetcher extends AsyncRequest {
  /**
   * This interface of callback for get result in view
   */
  public interface ProfileCallback {
    void onSuccess(PunchResult profile);
    void onError(OfferException error);
  }
  /**
   * Background task that loads the profile
   */
  public class ProfileTask extends AsyncTask<String, Void, ProfileTask.ProfileResult> {
    /**
     * This interface of callback for get result in view
     */
    private ProfileCallback callback;

    ProfileTask(ProfileCallback callback) {
      this.callback = callback;
    }

    @Override
    protected ProfileResult doInBackground(String... urls) {
      return loadProfile(urls);
    }

    @Override
    protected void onPostExecute(ProfileResult result) {
      deliverResult(result);
    }

    protected ProfileResult loadProfile(String... urls) {
      ProfileResult result;
      try {
        // Only the first URL is read; with no arguments the index error ends as code 1000.
        String url = urls[0];
        String response = fetchUrl(url);
        PunchResult profile = new SurveyParser().parseSurveys(response);
        result = new ProfileResult(profile);
      } catch (UnknownHostException e) {
        result = new ProfileResult(ErrorFactory.create(1005,
          "Connection failed. Please check your internet connection.", ErrorType.ERROR));
      } catch (SocketTimeoutException e) {
        result = new ProfileResult(ErrorFactory.create(1006,
          "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
      } catch (JSONException e) {
        // As in OffersFetcher, the JSON exception's message becomes the user-facing text of error
        // 1007.
        result = new ProfileResult(ErrorFactory.create(1007, e.getMessage(), ErrorType.ERROR));
      } catch (OfferException e) {
        // An OfferException raised while fetching or parsing is forwarded with its own code.
        result = new ProfileResult(e);
      } catch (Exception e) {
        // Other exceptions are logged and replaced by the generic code 1000 error.
        ErrorReporter.log(e.getMessage());
        result = new ProfileResult(ErrorFactory.create(1000,
          "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorType.ERROR));
      }
      return result;
    }
    protected void deliverResult(ProfileResult result) {
      // A null error means the profile constructor was used; the error constructor leaves profile
      // null.
      if (result.getError() == null) {
        callback.onSuccess(result.getProfile());
      } else {
        callback.onError(result.getError());
      }
    }
    class ProfileResult {
      private OfferException error;
      private PunchResult profile;

      public ProfileResult(PunchResult profile) {
        this.profile = profile;
      }

      public PunchResult getProfile() {
        return profile;
      }

      public ProfileResult(OfferException error) {
        this.error = error;
      }
      public OfferException getError() {
        return error;
      }
    }
  }

  /**
   * Function that fetches the profile
   * @param callback callback
   * @throws OfferException when the request URL cannot be built
   */
  public ProfileTask fetchProfile(final ProfileCallback callback) throws OfferException {
    // URL errors are thrown to the caller before any task is created.
    String url = UrlBuilder.getProfileUrl();

    ProfileTask profileTask = new ProfileTask(callback);
    // Each call executes a new task, since an AsyncTask instance runs only once.
    profileTask.execute(url);
    return profileTask;
  }
}
