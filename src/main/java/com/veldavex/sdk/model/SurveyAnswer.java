/*
 * One answer choice of a question, an id and a text, with no getters.
 */
package com.veldavex.sdk.model;

public class SurveyAnswer {

    private String answerId;
    private String answerText;

    public SurveyAnswer(String answerId, String answerText) {
        this.answerId = answerId;
        this.answerText = answerText;
    }
}
