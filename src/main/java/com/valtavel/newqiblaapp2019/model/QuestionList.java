/*
 * Holds one page of questions with a count and a hasNext flag, readable from JSON through the Gson
 * annotations and passed between Android components as a Parcelable.
 */
package com.valtavel.newqiblaapp2019.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionList implements Parcelable {

    @Expose
    @SerializedName("questions")
    public List<Question> questions = null;
    @Expose
    @SerializedName("hasNext")
    public Boolean hasNext;
    @Expose
    @SerializedName("count")
    public Integer count;

    public QuestionList() {
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Reads count, questions and hasNext in the exact order writeToParcel writes them; changing
     * one order without the other corrupts every field. questions is never null after unparceling
     * because a fresh list is filled here.
     */
    public QuestionList(Parcel in) {
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        questions = new ArrayList<>();
        in.readList(questions, Question.class.getClassLoader());
        hasNext = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeList(questions);
        dest.writeValue(hasNext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Creator<QuestionList> CREATOR = new Creator<QuestionList>() {
        @Override
        public QuestionList createFromParcel(Parcel in) {
            return new QuestionList(in);
        }

        @Override
        public QuestionList[] newArray(int size) {
            return new QuestionList[size];
        }
    };


    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

}
