/*
 * Sends a list of answered offers to a server in the background and hands the outcome to a
 * callback. postPunches stores the target url in a public field and starts a PunchPostTask.
 * doInBackground serializes the answers with buildPayload, posts them as the form field "data",
 * and parses the first response line into a PunchResult. Failures become coded OfferExceptions.
 * onPostExecute then calls either onSuccess or onError. The url field is read when the background
 * work runs, not when the task is created.
 */
package com.veldavex.sdk.api.task;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.PunchOffer;
import com.veldavex.sdk.model.PunchResult;
import com.veldavex.sdk.utils.ErrorReporter;
import com.veldavex.sdk.model.type.AnswerType;
import com.veldavex.sdk.net.MultipartUtility;
import com.veldavex.sdk.net.url.UrlBuilder;
import com.veldavex.sdk.net.parser.SurveyParser;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PunchRequest extends AsyncRequest {

    public interface PunchCallback {
        void onSuccess(PunchResult result);
        void onError(OfferException error);
    }

    public String url;
    public PunchPostTask postPunches(List<PunchOffer> punches, String url,  PunchCallback callback) {
        this.url = url;
        final PunchPostTask task = new PunchPostTask(callback);
        task.execute(punches);
        return task;
    }

    // Builds a JSON object that maps each item's id to its list of answers.
    private String buildPayload(List<PunchOffer> punches) {
        // For two offers, a single answer "x" with id a and a multi answer ["y","z"] with id b,
        // this yields {"a":["x"], "b":["y","z"]}.
        String json = "{";
        for (int i=0;i<punches.size();i++) {
            PunchOffer o = punches.get(i);
            if (o.getType() == AnswerType.MULTI_PUNCH) {
                String multiAnswer = "";
                for (int j=0;j<o.getAnswers().size();j++) {
                    // JSONObject.quote escapes the answer and wraps it in double quotes, so answer
                    // text cannot break the array syntax.
                    multiAnswer += JSONObject.quote(o.getAnswers().get(j));
                    // A comma goes between answers but not after the last one.
                    if (j+1 != o.getAnswers().size()) {
                        multiAnswer+=",";
                    }
                }
                json += "\"" + o.getId() + "\":[" + multiAnswer + "]";
            } else {
                json += "\"" + o.getId() + "\":[";
                json += JSONObject.quote(o.getAnswer());
                json += "]";
            }
            // The closing brace is appended only after the last offer; earlier offers are followed
            // by ", ".
            if (i+1 == punches.size()) {
                json += "}";
            }else {
                json += ", ";
            }
        }

        return json;
    }

    public class PunchPostTask extends AsyncTask<List<PunchOffer>, Integer, PunchPostTask.PunchPostResult> {

        private PunchCallback callback;

        /**
         * Carries either a parsed result or an error, never both, because each constructor sets
         * only one field. onPostExecute chooses the branch by testing whether the error is null.
         */
        class PunchPostResult {
            private OfferException error;
            private PunchResult result;

            public PunchPostResult(PunchResult data) {
                this.result = data;
            }

            public PunchResult getResult() {
                return result;
            }

            public PunchPostResult(OfferException error) {
                this.error = error;
            }

            public OfferException getError() {
                return error;
            }
        }

        public PunchPostTask(PunchCallback callback) {
            this.callback = callback;
        }

        @Override
        protected PunchPostResult doInBackground(List<PunchOffer>... punches) {
            PunchPostResult result;
            try {

                // Only the first list passed to execute is used.
                List<PunchOffer> p = punches[0];
                String json = buildPayload(p);
                String urlPost =  UrlBuilder.getPunchUrl(url);
                MultipartUtility multipart = new MultipartUtility(urlPost, "UTF-8");
                multipart.addFormField("data", json);
                List<String> strings = multipart.readResponse();
                // A missing or empty response throws an Exception with no message. The last catch
                // block turns it into code 1010 with the fallback text.
                if (strings == null || strings.size() < 1) {
                    throw new Exception();
                }
                String response = strings.get(0);
                SurveyParser parser = new SurveyParser();
                PunchResult data = parser.parseSurveys(response);
                result = new PunchPostResult(data);

            } catch (UnknownHostException e) {
                result = new PunchPostResult(ErrorFactory.create(1005,
                        "Connection failed. Please check your internet connection.", ErrorType.ERROR));
            } catch (SocketTimeoutException e) {
                result = new PunchPostResult(ErrorFactory.create(1006,
                        "Connection closed due to timeout. Please check your internet connection.", ErrorType.ERROR));
            } catch (JSONException e) {
                result = new PunchPostResult(ErrorFactory.create(1007,
                        "The request did not succeed, unable to parse the response", ErrorType.ERROR));
            } catch (Exception e) {
                ErrorReporter.report(e.getMessage());
                String error = e.getMessage();
                if (error==null) {
                    error = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                }
                result = new PunchPostResult(
                        ErrorFactory.create(1010,
                                error, ErrorType.ERROR));
            }

            return result;
        }

        @Override
        protected void onPostExecute(PunchPostResult result) {
            // This method runs on the thread that started the task, so the callback methods can
            // touch UI state directly.
            if (result.getError() == null) {
                callback.onSuccess(result.getResult());
            } else {
                callback.onError(result.getError());
            }
        }
    }

}
