/*
 * Parses survey server replies into model objects. parseSurveys and parseQuestions each accept raw
 * text or an already parsed object. They pick a branch by which key is present: questions first,
 * then surveys (parseSurveys only), then redirect_url. Any other reply becomes an OfferException
 * with code 1010 or 1008, or a JSONException when no message is found. Questions are built by
 * addQuestion or addQuestions, each of which then runs normalizeAnswerTypes over the accumulated
 * list. Survey offers are built by addSurveys, which carries an icon forward from one entry to the
 * next.
 */
package com.veldavex.sdk.net.parser;

import android.text.TextUtils;

import com.veldavex.sdk.exception.ErrorType;
import com.veldavex.sdk.exception.OfferException;
import com.veldavex.sdk.model.PunchResult;
import com.veldavex.sdk.model.SurveyAnswer;
import com.veldavex.sdk.model.SurveyIntro;
import com.veldavex.sdk.model.SurveyList;
import com.veldavex.sdk.model.SurveyOffer;
import com.veldavex.sdk.model.SurveyQuestion;
import com.veldavex.sdk.model.type.AnswerType;
import com.veldavex.sdk.api.task.OffersFetcher.OffersResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyParser {

    /**
     * Malformed text throws JSONException here, before any branch is chosen.
     */
    public PunchResult parseSurveys(String jsonString) throws JSONException, OfferException {
        JSONObject fullJson = new JSONObject(jsonString);

        return parseSurveys(fullJson);
    }

    /**
     * The result always carries a question list, which may be empty, and a surveyList that stays
     * null outside the surveys branch.
     */
    public PunchResult parseSurveys(JSONObject fullJson) throws OfferException, JSONException {
        ArrayList<SurveyQuestion> questionsArr = new ArrayList<SurveyQuestion>();
        PunchResult punchResult = new PunchResult();

        SurveyList surveyList = null;

        // Keys are checked in order, so only the first present one is read; for example, a reply
        // with both questions and redirect_url ignores the URL.
        if (fullJson.has("questions") || fullJson.has("surveys") || fullJson.has("redirect_url")) {
            if (fullJson.has("questions")) {
                if (fullJson.has("intro")) {
                    punchResult.setIntro(parseIntro(fullJson.getJSONObject("intro")));
                }

                // getString turns an object or array value into its JSON text, and re-tokenizing
                // that text tells which shape was sent. Any other shape, such as a plain string,
                // leaves the list empty without an error.
                Object json = new JSONTokener(fullJson.getString("questions")).nextValue();
                if (json instanceof JSONObject) {
                    addQuestion(questionsArr, fullJson.getJSONObject("questions"));

                } else if (json instanceof JSONArray) {
                    addQuestions(questionsArr, fullJson.getJSONArray("questions"));
                }
            } else if (fullJson.has("surveys")) {
                ArrayList<SurveyOffer> offersArr = new ArrayList<SurveyOffer>();
                JSONArray surveysArray = fullJson.getJSONArray("surveys");
                // currency and default_icon are required in this branch, and a missing one throws
                // JSONException.
                String currency = fullJson.getString("currency");
                String icon = fullJson.getString("default_icon");

                addSurveys(offersArr, icon, surveysArray);

                surveyList = new SurveyList(offersArr, currency, icon);
            } else if (fullJson.has("redirect_url")) {
                punchResult.setRedirectUrl(fullJson.getString("redirect_url"));
            }
        } else {
            // optString yields an empty string when error_desc is absent, which routes to the
            // JSONException below.
            String message = fullJson.optString("error_desc");
            if (fullJson.has("status") && fullJson.has("error")) {
                // equals matches only when status is the string Success. For example,
                // {"status":"Success","error":{"message":"m"}} throws 1010 with m, while status
                // Fail falls through to the error_desc check.
                if (fullJson.get("status").equals("Success")) {
                    message = fullJson.getJSONObject("error").getString("message");
                    throw new OfferException(1010, message, ErrorType.ERROR);
                }
            }
            // For example, {"error_desc":"e"} throws 1008 with e, and {} throws JSONException.
            if (!TextUtils.isEmpty(message)) {
                throw new OfferException(1008, message, ErrorType.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        }

        punchResult.setQuestions(questionsArr);
        punchResult.setSurveyList(surveyList);

        return punchResult;
    }

    public OffersResponse parseQuestions(String jsonString) throws JSONException, OfferException {
        JSONObject json = new JSONObject(jsonString);

        return parseQuestions(json);
    }

    /**
     * Unlike parseSurveys, this method does not recognize the surveys key. The offers stay null in
     * the redirect branch, where the URL is stored through setJson instead.
     */
    public OffersResponse parseQuestions(JSONObject json) throws OfferException, JSONException {
        ArrayList<SurveyQuestion> questionsArr = null;

        OffersResponse offersResponse = new OffersResponse();


        if (json.has("questions") || json.has("redirect_url")) {
            if (json.has("questions")) {
                questionsArr = new ArrayList<SurveyQuestion>();

                Object questionsJson = new JSONTokener(json.getString("questions")).nextValue();
                if (questionsJson instanceof JSONObject) {
                    addQuestion(questionsArr, json.getJSONObject("questions"));

                } else if (questionsJson instanceof JSONArray) {
                    addQuestions(questionsArr, json.getJSONArray("questions"));
                }
            } else if (json.has("redirect_url")) {
                offersResponse.setJson(json.getString("redirect_url"));
            }
        } else {
            String message = json.optString("error_desc");
            // An error object with a message gives 1010 whatever the status is. An error value
            // that is not an object makes getJSONObject throw JSONException.
            if (json.has("error") && json.getJSONObject("error").has("message")) {
                message = json.getJSONObject("error").getString("message");
                throw new OfferException(1010, message, ErrorType.ERROR);
            }
            if (!TextUtils.isEmpty(message)) {
                throw new OfferException(1008, message, ErrorType.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        }

        offersResponse.setOffers(questionsArr);

        return offersResponse;
    }

    /**
     * questionId, questionText and answerType are required, and answer is optional. Each answer
     * needs answerId and answerText. A missing required key throws JSONException before anything
     * is added.
     */
    private void addQuestion(ArrayList<SurveyQuestion> questionsArr, JSONObject json) throws OfferException, JSONException {
        String qID = json.getString("questionId");
        String qText = json.getString("questionText");
        int answerType = json.getInt("answerType");
        if (json.has("answer")) {
            JSONArray answerArr = json.getJSONArray("answer");
            ArrayList<SurveyAnswer> answers = new ArrayList<SurveyAnswer>();
            for (int j = 0; j < answerArr.length(); j++) {
                JSONObject answerJsonObj = answerArr.getJSONObject(j);
                String ansId = answerJsonObj.getString("answerId");
                String ansText = answerJsonObj.getString("answerText");
                SurveyAnswer sa = new SurveyAnswer(ansId, ansText);
                answers.add(sa);
            }
            SurveyQuestion sq = new SurveyQuestion(qID, qText, answerType, answers);
            questionsArr.add(sq);
        } else {
            SurveyQuestion sq = new SurveyQuestion(qID, qText, answerType);
            questionsArr.add(sq);
        }

        // Normalization runs over the whole list, not just the question added here.
        normalizeAnswerTypes(questionsArr);
    }

    /**
     * Builds each element the same way addQuestion does. The first bad element throws, and the
     * questions already appended stay in the list.
     */
    private void addQuestions(ArrayList<SurveyQuestion> questionsArr, JSONArray jsonArr) throws OfferException, JSONException {
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject singleQuestion = jsonArr.getJSONObject(i);
            String qID = singleQuestion.getString("questionId");
            String qText = singleQuestion.getString("questionText");
            int answerType = singleQuestion.getInt("answerType");
            if (singleQuestion.has("answer")) {
                JSONArray answerArr = singleQuestion.getJSONArray("answer");
                ArrayList<SurveyAnswer> answers = new ArrayList<SurveyAnswer>();
                for (int j = 0; j < answerArr.length(); j++) {
                    JSONObject answerJsonObj = answerArr.getJSONObject(j);
                    String ansId = answerJsonObj.getString("answerId");
                    String ansText = answerJsonObj.getString("answerText");
                    SurveyAnswer sa = new SurveyAnswer(ansId, ansText);
                    answers.add(sa);
                }
                SurveyQuestion sq = new SurveyQuestion(qID, qText, answerType, answers);
                questionsArr.add(sq);
            } else {
                SurveyQuestion sq = new SurveyQuestion(qID, qText, answerType);
                questionsArr.add(sq);
            }

            // Because this call sits inside the loop, every collected question is scanned again
            // after each addition: for 3 questions, 1+2+3=6 checks.
            normalizeAnswerTypes(questionsArr);
        }
    }

    /**
     * offer_desc, offer_id, offer_name and payout are required and read as strings, so getString
     * turns a numeric payout of 1.5 into "1.5".
     */
    private void addSurveys(ArrayList<SurveyOffer> offersArr, String icon, JSONArray surveysArray) throws OfferException, JSONException {
        String icon_tmp;
        for (int i = 0; i < surveysArray.length(); i++) {
            JSONObject surveyJsonObj = surveysArray.getJSONObject(i);
            String description = surveyJsonObj.getString("offer_desc");
            String id = surveyJsonObj.getString("offer_id");
            String name = surveyJsonObj.getString("offer_name");
            String payout = surveyJsonObj.getString("payout");
            // For example, with default icon d and surveys that have custom icons a, none and b,
            // the icons assigned are a, a and b.
            if (surveyJsonObj.has("offer_custom_icon")) {
                icon_tmp = surveyJsonObj.getString("offer_custom_icon");
            } else {
                icon_tmp = icon;
            }
            SurveyOffer sa = new SurveyOffer(description, id, name, payout, icon_tmp);
            offersArr.add(sa);
            // later surveys without a custom icon reuse the last icon seen
            icon = icon_tmp;
        }
    }

    /**
     * All four entry keys are required, and any missing one throws JSONException.
     */
    private SurveyIntro parseIntro(JSONObject intoJson) throws OfferException, JSONException {
        String entryText = intoJson.getString("entry_text");
        String title = intoJson.getString("entry_title");
        String body = intoJson.getString("entry_body");
        String footer = intoJson.getString("entry_footer");

        SurveyIntro surveyIntro = new SurveyIntro(entryText, title, body, footer);

        return surveyIntro;
    }

    /**
     * Matches each integer code against the getValue of the AnswerType constants and sets the
     * matching constant. Codes that match none are left unchanged.
     */
    private void normalizeAnswerTypes(ArrayList<SurveyQuestion> questionsArr) {
        for (int i = 0; i < questionsArr.size(); i++) {
            SurveyQuestion sq = questionsArr.get(i);
            if (sq.getAnswerType() == AnswerType.NUMERIC.getValue()) {
                sq.setAnswerType(AnswerType.NUMERIC);
            } else if (sq.getAnswerType() == AnswerType.MULTI_PUNCH.getValue()) {
                sq.setAnswerType(AnswerType.MULTI_PUNCH);
            } else if (sq.getAnswerType() == AnswerType.SINGLE_PUNCH.getValue()) {
                sq.setAnswerType(AnswerType.SINGLE_PUNCH);
            } else if (sq.getAnswerType() == AnswerType.TEXT.getValue()) {
                sq.setAnswerType(AnswerType.TEXT);
            }
        }
    }
}
