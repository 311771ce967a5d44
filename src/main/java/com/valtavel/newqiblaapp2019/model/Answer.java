/*
 * Holds one question and its answer as parsed by Gson; the getters return the parsed strings as
 * they are, null when a key was missing.
 */
package com.valtavel.newqiblaapp2019.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question with its answer: the JSON keys "question" and "answer" of the "get" reply.
 */
public class Answer {

    @Expose
    @SerializedName("question")
    public String question;
    @Expose
    @SerializedName("answer")
    public String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
