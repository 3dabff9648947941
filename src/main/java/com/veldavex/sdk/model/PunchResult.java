/*
 * A mutable result with four optional parts: an intro, a list of questions, a survey list and a
 * redirect URL. It has only the default constructor, so each part is null until its setter runs,
 * and a reader sees null for any part that was never set.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

public class PunchResult {

    private SurveyIntro intro;
    private ArrayList<SurveyQuestion> questions;
    private SurveyList surveyList;
    private String redirectUrl;

    public SurveyIntro getIntro() {
        return intro;
    }

    public void setIntro(SurveyIntro intro) {
        this.intro = intro;
    }

    public ArrayList<SurveyQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<SurveyQuestion> questions) {
        this.questions = questions;
    }

    public SurveyList getSurveyList() {
        return surveyList;
    }

    public void setSurveyList(SurveyList surveyList) {
        this.surveyList = surveyList;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
