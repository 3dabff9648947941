/*
 * Holds the answers given to one question, identified by id, together with the question's
 * AnswerType.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.type.AnswerType;

import java.util.List;

/**
 * The user's answer(s) to one survey question
 */
public class PunchOffer {

    private String id;
    private AnswerType type;
    private List<String> answers;

    public PunchOffer(String id, AnswerType type, List<String> answers) {
        this.id = id;
        this.type = type;
        this.answers = answers;
    }

    public String getId() {
        return id;
    }

    public AnswerType getType() {
        return type;
    }

    public List<String> getAnswers() {
        return answers;
    }

    /**
     * Returns only the first answer. It throws IndexOutOfBoundsException on an empty list and
     * NullPointerException when answers is null.
     */
    public String getAnswer() {
        return answers.get(0);
    }
}
