/*
 * The texts of a survey intro (entry text, title, body and footer), set once in the constructor;
 * only the title has a getter.
 */
package com.veldavex.sdk.model;

public class SurveyIntro {

    private String entryText;
    private String title;
    private String body;
    private String footer;

    public SurveyIntro(String entryText, String title, String body, String footer) {
        this.entryText = entryText;
        this.title = title;
        this.body = body;
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }
}
