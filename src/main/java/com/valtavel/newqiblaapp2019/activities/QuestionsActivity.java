/*
 * Shows a searchable list of questions fetched from QuestionApi in pages of 25, in the app's saved
 * language. A submitted search clears the list and loads page 1. When the end of the list is
 * reached, the adapter's callback raises currentPage and loads the next page, unless a load is
 * already running. Fetches run through AsyncTask's executor, and their results are applied on the
 * UI thread. That thread also shares isLoading, the loading indicator and currentQuery. Tapping a
 * row opens AnswerActivity with the question's id.
 */
package com.valtavel.newqiblaapp2019.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.newqiblaapp2019.R;
import com.valtavel.newqiblaapp2019.model.Question;
import com.valtavel.newqiblaapp2019.model.QuestionList;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.ads.admob.AdmobBanner;
import app.ads.admob.AdmobNative;
import app.ads.core.AdsManager;
import app.ads.custom.CustomBanner;
import app.ads.facebook.FacebookNative;

import app.list.QuestionAdapter;
import app.qibla.helper.AnalyticsEvents;
import app.qibla.helper.AppPreferences;
import app.qibla.helper.QuestionApi;

import java.util.ArrayList;

public class QuestionsActivity extends AppCompatActivity {

    /**
     * Null until the first non-empty search. fetchCurrentPage compares against it to drop stale
     * pages.
     */
    public String currentQuery;

    /**
     * Set before each fetch and cleared on the UI thread when the fetch ends. The end-of-list
     * callback checks it, so only one page request runs at a time.
     */
    public boolean isLoading = false;
    /**
     * One-based page counter. searchQuestions resets it to 1, and a failed next-page fetch steps
     * it back.
     */
    public int currentPage = 1;

    public View loadingIndicator;
    public RecyclerView questionRecyclerView;
    public QuestionAdapter questionAdapter;

    public QuestionsActivity() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_questions);

        loadingIndicator = findViewById(R.id.loading_indicator);
        questionRecyclerView = findViewById(R.id.question_recycler_view);

        // Up to 20 off-screen row views are kept for reuse when scrolling back.
        questionRecyclerView.setHasFixedSize(true);
        questionRecyclerView.setItemViewCacheSize(20);

        questionRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL);
        questionRecyclerView.addItemDecoration(dividerItemDecoration);

        // The second callback fires at the end of the list. For example, after page 1 it sets
        // currentPage to 2 and fetches page 2, and while that is loading, further calls do
        // nothing.
        questionAdapter = new QuestionAdapter(new ArrayList<>(), (view, position) -> openQuestion(position), () -> {
            if (!this.isLoading) {
                this.currentPage++;
                loadNextPage();
            }
        });
        questionRecyclerView.setAdapter(questionAdapter);

        SearchView searchView = findViewById(R.id.question_search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text calls startSearch with an empty string. That returns at once,
                // so the previous results stay on screen.
                if (TextUtils.isEmpty(newText)) {
                    startSearch("");
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hides the keyboard, starts the search and moves focus to the list. Returning
                // false leaves the SearchView's own handling in place.
                hideKeyboardFor(QuestionsActivity.this);
                searchFor(QuestionsActivity.this, query);
                getRecyclerView(QuestionsActivity.this).requestFocus();
                return false;
            }
        });

        // Setup ads
        AdsManager.initialize(this);

        AdmobBanner topBanner = new AdmobBanner(this, findViewById(R.id.native_top_ad_container),
                "banner_top_enabled");
        topBanner.setStyle(2, R.color.banner_default_background);
        topBanner.setEventListener(view -> AnalyticsEvents.trackBannerAd());
        topBanner.loadAd("banner_top_unit_id");

        new CustomBanner(this, findViewById(R.id.custom_banner_top_ad_container), "CUSTOM_BANNER_SHOW")
                .show("CUSTOM_BANNER_PACKAGE_URI", "CUSTOM_BANNER_IMAGE_URI");

        AdmobNative bottomAdmobNative = new AdmobNative(this, findViewById(R.id.banner_bottom_2),
                "native_bottomadmobnative_enabled");
        bottomAdmobNative.prepare();
        bottomAdmobNative.setNativeType(AdmobNative.NativeType.NATIVE_BANNER);
        bottomAdmobNative.setEventListener(view -> AnalyticsEvents.trackNativeAd());
        bottomAdmobNative.loadAd("native_bottomadmobnative_unit_id");

        FacebookNative bottomFacebookNative = new FacebookNative(this, findViewById(R.id.banner_bottom),
                "native_bottomfbnative_enabled");
        bottomFacebookNative.setNativeType(FacebookNative.NativeType.NATIVE_BANNER);
        bottomFacebookNative.setEventListener(view -> AnalyticsEvents.trackNativeAd());
        bottomFacebookNative.loadAd("native_bottomfbnative_unit_id");
    }


    public final void loadNextPage() {
        // The flag and the indicator are set on the calling thread before the background fetch is
        // queued.
        this.isLoading = true;
        this.loadingIndicator.setVisibility(View.VISIBLE);

        AsyncTask.execute(this::fetchCurrentPage);
    }

    /**
     * Runs on a background thread and reads currentQuery and currentPage at call time. Before any
     * search, currentQuery is null. A null or empty result appends nothing, but the loading state
     * is still cleared. A failed fetch gives its page number back, so the next end-of-list call
     * asks for that page again. A page of a query that a newer search replaced is dropped, and
     * that search clears the loading state.
     */
    public final void fetchCurrentPage() {
        String lang = AppPreferences.getInstance(this).getLang();
        final String query = currentQuery;
        QuestionList questionList = QuestionApi.fetchQuestions(query, lang, 25, currentPage);

        runOnUiThread(() -> {
            if (!TextUtils.equals(query, currentQuery)) {
                return;
            }
            if (questionList != null && questionList.getQuestions() != null && questionList.getQuestions().size() > 0) {
                questionAdapter.addQuestions(questionList.getQuestions());
            } else if (questionList == null || questionList.getQuestions() == null) {
                // For example, if fetching page 3 fails, currentPage goes back to 2, and the next
                // end-of-list call raises it to 3 again.
                this.currentPage--;
            }

            this.loadingIndicator.setVisibility(View.GONE);
            this.isLoading = false;
        });
    }

    public final void hideKeyboard() {
        // Uses the focused view's window token. If nothing has focus, the keyboard is left alone.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentView = getCurrentFocus();
        if (imm != null && currentView != null) {
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFor(QuestionsActivity activity) {
        activity.hideKeyboard();
    }

    public final void openQuestion(int position) {
        // Does nothing if the adapter has no question at that position.
        Question question = questionAdapter.getQuestion(position);
        if (question == null) {
            return;
        }

        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("id", question.getId());

        startActivity(intent);
    }

    public static RecyclerView getRecyclerView(QuestionsActivity activity) {
        return activity.questionRecyclerView;
    }

    public static void searchFor(QuestionsActivity activity, String query) {
        activity.startSearch(query);
    }

    /**
     * An empty query returns without changing the query or the list. currentQuery is set before
     * the list is cleared, so a page still loading for the old query is dropped when it returns.
     */
    public final void startSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        this.currentQuery = query;

        this.isLoading = true;
        this.loadingIndicator.setVisibility(View.VISIBLE);

        this.questionAdapter.clear();
        this.questionRecyclerView.removeAllViews();

        AsyncTask.execute(() -> {
            searchQuestions(query);
        });
    }

    /**
     * Runs on a background thread. A non-empty result replaces the cleared list. An empty or
     * failed result leaves it empty, but still hides the indicator and clears isLoading.
     */
    public final void searchQuestions(String query) {
        this.currentPage = 1;

        QuestionList questionList = QuestionApi.fetchQuestions(query, AppPreferences.getInstance(QuestionsActivity.this).getLang(),
                25, this.currentPage);

        runOnUiThread(() -> {
            if (questionList != null && questionList.getQuestions() != null && questionList.getQuestions().size() > 0) {
                questionAdapter.setQuestions(questionList.getQuestions());
            }

            this.loadingIndicator.setVisibility(View.GONE);
            this.isLoading = false;
        });
    }
}
