/*
 * Search-hit model that Gson fills from JSON and that Android can pass between components as a
 * Parcelable.
 */
package com.valtavel.newqiblaapp2019.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search hit: the JSON keys "id" and "question". QuestionList writes it into a Parcel.
 */
public class Question implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("question")
    public String question;

    /**
     * A Parcel carries no field names, so this reads id and then question in exactly the order
     * writeToParcel wrote them; swapping either side would exchange the two strings.
     */
    public Question(Parcel in) {
        id = in.readString();
        question = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Question from a Parcel;
     * newArray serves the typed arrays a parcelled list is read into.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
