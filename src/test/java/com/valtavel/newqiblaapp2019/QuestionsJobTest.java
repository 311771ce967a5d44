/*
 * Drives the questions screen end to end under Robolectric. openQuestions walks from the main
 * activity's drawer to a built QuestionsActivity. search submits a query through its SearchView
 * and waits until loading stops at an expected row count. The tests then load a second page by
 * scrolling, open an answer, and replace a half-loaded search. The app field is set by
 * openQuestions and read later to fetch intents the screens start, so openQuestions must run first
 * in every test.
 */
package com.valtavel.newqiblaapp2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.navigation.NavigationView;
import com.valtavel.newqiblaapp2019.activities.AnswerActivity;
import com.valtavel.newqiblaapp2019.activities.MainActivity;
import com.valtavel.newqiblaapp2019.activities.QuestionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The questions job as the drawer opens it, against the replacement questions server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsJobTest {

    /**
     * Runs after each test so that background work the activities still have queued ends before
     * the next test resets state.
     */
    @After
    public void finishBackgroundWork() throws Exception {
        Jobs.drain();
    }

    private Application app;

    /** From the app's start: the drawer's questions item, then the activity it starts. */
    private QuestionsActivity openQuestions() throws Exception {
        // Jobs.reset returns the application whose shadow records started activities, which both
        // tests read later.
        app = Jobs.reset();
        MainActivity main = (MainActivity) Start.launch(false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation_view))
                .getMenu().findItem(R.id.nav_questions));
        // Selecting the drawer item only records an intent on the application shadow, so the
        // activity is then built from that same intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), started.getComponent().getClassName());
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class, started).setup().get();
        // Opening the screen loads nothing until a query is submitted.
        assertEquals(0, questions.questionAdapter.getItemCount());
        return questions;
    }

    private static void search(QuestionsActivity questions, String query, int rows) throws Exception {
        ((SearchView) questions.findViewById(R.id.question_search_view)).setQuery(query, true);
        // The row count could match while a request is still marked as loading, so the wait checks
        // both conditions.
        Jobs.waitFor(() -> !questions.isLoading && questions.questionAdapter.getItemCount() == rows);
    }

    @Test
    public void searchPagesOnScrollAndOpensTheAnswer() throws Exception {
        QuestionsActivity questions = openQuestions();
        // The first page of "prayer" holds 25 rows, which leaves currentPage at 1.
        search(questions, "prayer", 25);
        assertEquals(1, questions.currentPage);
        assertEquals("How many daily prayers are there in Islam?", questions.questionAdapter.getQuestion(0).getQuestion());

        // Scrolling to the last row binds it, and the adapter asks for page 2 (3 more).
        questions.questionRecyclerView.scrollToPosition(24);
        // The second page adds 3 rows, so 25 + 3 = 28 and currentPage becomes 2.
        Jobs.waitFor(() -> !questions.isLoading && questions.questionAdapter.getItemCount() == 28);
        assertEquals(2, questions.currentPage);

        questions.questionRecyclerView.scrollToPosition(0);
        // Scrolling back binds row 0 again later, so the test waits for its view holder before
        // clicking it.
        Jobs.waitFor(() -> questions.questionRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertTrue(questions.questionRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick());
        Intent started = shadowOf(app).getNextStartedActivity();
        // The clicked row sends its question id as the "id" extra, and AnswerActivity is built
        // from that intent.
        assertEquals("1", started.getStringExtra("id"));
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, started).setup().get();
        // The answer text arrives from background work, so the test waits until the view has any
        // text.
        Jobs.waitFor(() -> answer.answerView.getText().length() > 0);
        assertEquals("How many daily prayers are there in Islam?", answer.questionView.getText().toString());
        assertEquals("There are five daily prayers: Fajr, Dhuhr, Asr, Maghrib and Isha.",
                answer.answerView.getText().toString());
    }

    @Test
    public void aQueryWithNoMatchShowsAnEmptyList() throws Exception {
        QuestionsActivity questions = openQuestions();
        search(questions, "prayer", 25);
        // Submitted while page 2 of "prayer" loads: that page doesn't reach the new list.
        questions.questionRecyclerView.scrollToPosition(24);
        // Running main looper tasks one at a time stops as soon as the page 2 request has begun,
        // so the next query is submitted while that request is in flight.
        while (!questions.isLoading) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        search(questions, "xyzzy", 0);
        // No row views remain and the loading indicator is hidden, so the late page 2 result did
        // not fill the new list.
        assertEquals(0, questions.questionRecyclerView.getChildCount());
        assertEquals(android.view.View.GONE, questions.loadingIndicator.getVisibility());
    }
}
