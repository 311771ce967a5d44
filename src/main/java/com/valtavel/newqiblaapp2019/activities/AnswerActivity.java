/*
 * Shows one question and its answer, looked up by the id passed in the intent's "id" extra, and
 * fills the rest of the screen with banner and native ad slots. onCreate binds the two text views
 * before it starts the load, because displayAnswer writes to them on the UI thread once the answer
 * arrives. The lookup itself runs on AsyncTask's background executor.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.model.Answer;

import app.ads.admob.BannerAdHolder;
import app.ads.admob.NativeAdHolder;
import app.ads.base.AdHolder;
import app.ads.config.AdsManager;
import app.ads.custom.CustomBannerHolder;
import app.ads.facebook.FbNativeAdHolder;
import app.qibla.helper.AnalyticsEvents;
import app.qibla.helper.QuestionApi;

public class AnswerActivity extends AppCompatActivity {


    public String questionId;
    public TextView questionView,answerView;

    public final void loadAnswer() {
        // AsyncTask.execute(Runnable) queues the work on AsyncTask's shared serial executor, so
        // the lookup stays off the main thread.
        AsyncTask.execute(this::displayAnswer);
    }


    public final void displayAnswer() {
        Answer answer = QuestionApi.fetchAnswer(questionId);
        // Views may only be touched on the UI thread, so the result is handed back there; a null
        // answer leaves both texts unchanged.
        runOnUiThread(() -> {
            if (answer != null) {
                questionView.setText(answer.getQuestion());
                answerView.setText(answer.getAnswer());
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of going through the superclass's back handling.
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        questionView = findViewById(R.id.question_view);
        answerView = findViewById(R.id.answer_view);

        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and an empty string alike, so neither starts a lookup.
        questionId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(questionId)) {
            loadAnswer();
        }
        // Runs before any of the ad holders below is created and loaded.
        AdsManager.init(AnswerActivity.this);


        //BannerAds
        AdHolder<BannerAdHolder> banner = new BannerAdHolder(AnswerActivity.this, findViewById(R.id.admob_banner_placeholder), "banner_top_enabled");
        banner
                .setBackgroundColor(2, R.color.colorPrimary)
                .setListener(s -> AnalyticsEvents.trackBannerAd())
                .load("banner_top_unit_id");

        //CustomBannerAds
        new CustomBannerHolder(AnswerActivity.this, findViewById(R.id.custom_banner_placeholder), "CUSTOM_BANNER_SHOW")
                .load("CUSTOM_BANNER_PACKAGE_URI", "CUSTOM_BANNER_IMAGE_URI");

        //Native AD
        new NativeAdHolder(AnswerActivity.this, findViewById(R.id.admob_native_placeholder), "native_bottomadmobnative_enabled")
                .prepare()
                .setStyle(NativeAdHolder.Style.NATIVE_BANNER)
                .setListener(s -> AnalyticsEvents.trackNativeAd())
                .load("native_bottomadmobnative_unit_id");

        //Native AD
        new FbNativeAdHolder(AnswerActivity.this, findViewById(R.id.view_container), "native_bottomfbnative_enabled")
                .setStyle(FbNativeAdHolder.Style.NATIVE_BANNER)
                .setListener(s -> AnalyticsEvents.trackNativeAd())
                .load("native_bottomfbnative_unit_id");

    }
}
