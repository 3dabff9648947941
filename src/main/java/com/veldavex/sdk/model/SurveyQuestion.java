/*
 * A survey question with its id, its text, its answer choices and two answer kinds. One kind is
 * the int answerType given to the constructor; the other is an AnswerType, set only through
 * setAnswerType.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.type.AnswerType;

import java.util.ArrayList;

public class SurveyQuestion {

    private String questionId;
    private String questionText;
    private int answerType;
    /**
     * Null until setAnswerType runs; nothing in this class derives it from answerType.
     */
    private AnswerType type;
    private ArrayList<SurveyAnswer> answers;

    public SurveyQuestion(String questionId, String questionText, int answerType, ArrayList<SurveyAnswer> answers) {
        this.questionId = questionId;
        this.questionText = questionText;
        this.answerType = answerType;
        this.answers = answers;
    }

    /**
     * Starts with an empty, mutable answer list rather than null.
     */
    public SurveyQuestion(String questionId, String questionText, int answerType) {
        this(questionId, questionText, answerType, new ArrayList<SurveyAnswer>());
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getAnswerType() {
        return answerType;
    }

    public AnswerType getType() {
        return type;
    }

    /**
     * Sets the enum field type; the int answerType keeps its constructor value.
     */
    public void setAnswerType(AnswerType type) {
        this.type = type;
    }
}
