/*
 * Builds each activity in turn from the Intent the previous one started, beginning with the
 * package's launch intent, and stops at MainActivity. Robolectric's record of started activities
 * on the application shadow is the only state carried between screens. When a screen starts
 * nothing by itself, clickButton taps its first visible button and the record is read again. With
 * screens on, show() lists the visible text through collectText, lays the window out at a fixed
 * size and saves it as a PNG.
 */
package com.valtavel.newqiblaapp2019;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. Starts the replacement servers, opens the
 * launcher activity the manifest names, and follows each activity the app starts until
 * MainActivity shows; prints each screen's text and writes it as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The two servers are started before launch, so they are already running when the first
     * activity is set up.
     */
    @Test
    public void start() throws Exception {
        stubs.prayer.PrayerServer.start();
        stubs.questions.QuestionServer.start();
        launch(true);
    }

    /** Follows the app from its launcher activity to MainActivity and returns that. */
    public static Activity launch(boolean screens) throws Exception {
        // getLaunchIntentForPackage gives null when the manifest names no launcher; the loop then
        // never runs and the AssertionError below is thrown.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most ten screens are followed, so a chain of activities that never reaches
        // MainActivity ends in the AssertionError instead of looping forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // setup() takes the activity through create, start and resume. The Intent is passed
            // in, so its extras reach the activity. asSubclass throws if the named class is not an
            // Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs the tasks already queued on the paused main looper, so work the activity posted
            // during setup is done before its screen is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (screens) {
                show(screen, activity);
            }
            // MainActivity is tested only after show(), so the last screen is also printed and
            // saved.
            if (activity instanceof com.valtavel.newqiblaapp2019.activities.MainActivity) {
                return activity;
            }
            // Takes the oldest recorded started Intent off the queue, or null when the activity
            // started none.
            intent = shadowOf(app).getNextStartedActivity();
            // A screen that waits for the user (the intro's button) is tapped through.
            while (intent == null && clickButton(activity.getWindow().getDecorView())) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // Reached when no Intent came (no button could be clicked) or after ten screens.
        throw new AssertionError("MainActivity was not reached");
    }

    /**
     * Depth-first in child order; returns at the first visible Button. performClick is true only
     * when a click listener ran, so a button without one makes the search go on.
     */
    private static boolean clickButton(View view) {
        if (view instanceof Button && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The file name pads the step number to two digits: step 3 on MainActivity gives
     * "03-MainActivity.png", and step 10 gives "10-...".
     */
    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        // measure and layout with EXACTLY specs force the window to 480 by 800 pixels; without
        // them the views can have no size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing when the folder exists, and the path is relative to the working
        // directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir,
                String.format("%02d-%s.png", screen, activity.getClass().getSimpleName())))) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree in pre-order and skips hidden or empty TextViews. Buttons are TextViews, so
     * their labels are included: two visible views reading "Hello" and "Start" make the line "==
     * MainActivity: [Hello] [Start]".
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
