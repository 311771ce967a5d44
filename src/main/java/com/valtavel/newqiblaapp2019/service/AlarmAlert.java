/*
 * Builds the alert screen in code from the text and actions that BaseReminderService stored
 * statically at its last alarm, so it shows what the notification showed. Each button sends the
 * matching broadcast and then closes the screen. If no alarm has run in this process, both texts
 * are blank and the buttons only close it.
 */
package com.valtavel.newqiblaapp2019.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.newqiblaapp2019.R;

import java.util.Date;

/**
 * Alert screen of the last reminder alarm: its text (the prayer name), the time, and dismiss and
 * snooze buttons that send the same broadcasts as the notification's actions.
 */
public class AlarmAlert extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; a later alarm does not refresh a screen that is already open.
        BaseReminderService.NotificationText content = BaseReminderService.alertText;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        addText(layout, content == null ? null : content.title, 20);
        addText(layout, content == null ? null : content.text, 24);
        // The time at which the screen opened, in the device's 12- or 24-hour format; it does not
        // tick.
        addText(layout, DateFormat.getTimeFormat(this).format(new Date()), 40);
        addButton(layout, R.string.alarm_dismiss, true);
        addButton(layout, R.string.alarm_snooze, false);
        setContentView(layout);
    }

    public final void addText(LinearLayout layout, String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        layout.addView(view);
    }

    public final void addButton(LinearLayout layout, int labelRes, final boolean dismiss) {
        Button button = new Button(this);
        button.setText(labelRes);
        button.setOnClickListener(v -> {
            BaseReminderService.ActionNames actions = BaseReminderService.alertActions;
            if (actions != null) {
                // setPackage keeps the broadcast inside this app, where the alarm receivers hand
                // it back to the reminder service.
                sendBroadcast(new Intent(dismiss ? actions.dismiss : actions.snooze).setPackage(getPackageName()));
            }
            finish();
        });
        layout.addView(button);
    }
}
