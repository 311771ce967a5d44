/*
 * Holds the user-facing actions for sharing the app, opening its store page or privacy policy, and
 * running the rating dialog. The rating dialog reads its show/hide decision from AppPreferences
 * and writes the user's answer back there. Those stored values decide whether and in which mode
 * the dialog appears next time. openStoreListing is reused by the dialog's store button. Most
 * failures are caught and dropped, so callers get no signal that nothing opened.
 */
package app.qibla.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtavel.newqiblaapp2019.R;

public class AppActions {

    /**
     * Passing afterSession false means the dialog opens only when one of the two preference checks
     * in showRateDialog passes.
     */
    public static void promptRate(Activity activity) {
        showRateDialog(activity, false);
    }

    public static void openStoreListing(Context context) {

        // The market scheme targets an installed store app. When nothing handles it, the catch
        // below retries with the web page for the same package id.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task instead of on top of this
        // app.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback intent has none of the flags above and is not itself guarded, so an
            // ActivityNotFoundException here reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }

    public static void openPrivacyPolicy(Context context) {
        // Any failure, including no app able to open the link, is swallowed, and the call then
        // simply does nothing.
        try {
            Uri uri = Uri.parse("https://www.privacypolicygenerator.info/live.php?token=YOUR_PRIVACY_POLICY_TOKEN");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Throwable ignored) {
        }
    }


    public static void shareApp(Context context) {
        try {
            new String(Character.toChars(0x1F64F));
            // The code point lies outside the Basic Multilingual Plane, so toChars returns a
            // surrogate pair that must be wrapped as a String.
            String mosqueEmoji = new String(Character.toChars(0x1F54C));

            String shareBody = "Hey! Find qibla with " + context.getString(R.string.app_name) + " !";
            // The body is a greeting line, then on a new line the store link from buildShareText
            // followed by a space and the emoji.
            shareBody += "\n" + buildShareText(context) + " " + mosqueEmoji;


            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // createChooser always shows the picker rather than a remembered default app.
            // Exceptions from resources or the launch are dropped.
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_via)));
        } catch (Exception ignored) {
        }
    }

    /**
     * The share_link resource is followed directly by the package name, so the resource text must
     * end exactly where the package id belongs.
     */
    public static String buildShareText(Context context) {
        return context.getString(R.string.share_link) + context.getPackageName();
    }


    /**
     * With afterSession true the full star-rating view is always shown. Otherwise the dialog opens
     * only when a preference check allows it, and a pending store retry switches it to store-only
     * mode.
     */
    public static void showRateDialog(Activity activity, boolean afterSession) {

        boolean primary_condition = AppPreferences.getInstance(activity).shouldShowRatePrompt();
        boolean secondary_condition = AppPreferences.getInstance(activity).shouldShowRateAgain();
        // Example: rating 3 stored yesterday with three opens gives both checks false, so nothing
        // is shown.
        if (!afterSession && !primary_condition && !secondary_condition) {
            return;
        }

        // Example: stored rating 5 with store count 0 makes shouldShowRatePrompt false and
        // shouldShowRateAgain true, so try_again is true and only the store button appears.
        boolean try_again = !afterSession && secondary_condition;

        try {

            final Dialog dialog = new Dialog(activity);
            // requestFeature must run before setContentView at the end, or the window throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The transparent window background lets the inflated layout's own background shape
            // show instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_rate, null);
            final TextView body = view.findViewById(R.id.distance_text);
            final Button rate_btn = view.findViewById(R.id.np_rate_btn);
            RatingBar ratingBar = view.findViewById(R.id.ra_alert_rate_rb);
            final TextView text = view.findViewById(R.id.text);

            ImageView icon = view.findViewById(R.id.logo);
            icon.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);

            // Store-only mode hides the stars and the prompt text, leaving the store message and
            // button.
            if (try_again) {
                rate_btn.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                body.setText(R.string.rate_on_store);
            }


            // A one-element array lets the anonymous listeners below write the rating, since
            // captured locals must be effectively final.
            final float[] ratings = {0};
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    // Only changes made while the bar is being touched count. Programmatic changes
                    // do not show the button or change the text.
                    if (!ratingBar.isPressed()) {
                        return;
                    }

                    ratings[0] = rating;
                    // Any rating above 4 counts, for example 4.5 if the bar allows half steps,
                    // while 4.0 gets the thanks text and no button.
                    boolean five_stars = ratings[0] > 4;
                    rate_btn.setVisibility(five_stars ? View.VISIBLE : View.GONE);
                    body.setText(five_stars ? R.string.rate_on_store : R.string.rate_thanks);

                }
            });

            rate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoreListing(activity);
                    // Storing 5 freezes the rating, because recordUserRate only writes while the
                    // stored value is below 5.
                    AppPreferences.getInstance(activity).recordUserRate(5);
                    // Adding 10 pushes the store count past 0, 1 and 2, the only values for which
                    // shouldShowRateAgain can be true, so the store prompt never returns.
                    AppPreferences.getInstance(activity).addRateStoreCount(true);
                    // dismiss does not fire the cancel listener, so pressing the button skips the
                    // cancel bookkeeping below.
                    dialog.dismiss();
                }
            });

            // Runs when the dialog is backed out of or touched outside, not when the button
            // dismisses it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // An untouched bar stores 1 instead of 0 so the prompt no longer counts as
                    // never rated. In store-only mode the stored 5 blocks this write.
                    AppPreferences.getInstance(activity).recordUserRate(ratings[0] == 0 ? 1 : ratings[0]);
                    // Moves the retry schedule one step. Example: count 0 becomes 1, so the store
                    // prompt returns only after more than one whole day.
                    if (try_again || ratings[0] > 4) {
                        AppPreferences.getInstance(activity).incrementRateStoreCount();
                    }
                }
            });

            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is only logged, and no dialog appears.
            e.printStackTrace();
        }
    }

}
