/*
 * Supplies BaseReminderService with the calendar reminder's text, action names and channel, and
 * queues its work items under job id 3. The text comes from the next stored event as it stands at
 * the moment the alarm fires.
 */
package com.valtavel.newqiblaapp2019.service;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import androidx.core.app.JobIntentService;

import com.valtavel.newqiblaapp2019.AppDatabase;
import com.valtavel.newqiblaapp2019.entity.IslamicCalendarEntity;
import com.valtavel.newqiblaapp2019.receiver.IslamicCalendarAlarmReceiver;
import com.valtavel.newqiblaapp2019.R;

/**
 * Reminder of the next Islamic calendar event, the day before it.
 */
public class IslamicCalendarReminderService extends BaseReminderService {

    public IslamicCalendarReminderService() {
        super("IslamicCalendarReminderSr");
    }

    @Override
    public NotificationText getContent() {
        // getNext skips today and past events and returns null when none lie ahead; runs on the
        // work thread because it reads the database.
        IslamicCalendarEntity event = AppDatabase.getDatabase(this).getIslamicCalendarDao().getNext();
        // With no next event the notification text is null; otherwise an event X gives "X, "
        // followed by its date in the device's short date format.
        String text = event == null ? null : event.getName() + ", " + DateFormat.getDateFormat(this).format(event.getDate());
        return new NotificationText(text, getString(R.string.title_calendar));
    }

    /**
     * Only a snooze re-arms here: right after the alarm the next event is still the one just
     * announced, and its alarm time is already past.
     */
    @Override
    public void onTimeout(Integer snoozeTime) {
        if (snoozeTime != null) {
            IslamicCalendarAlarmReceiver.scheduleAlarmAsync(this, snoozeTime);
        }
    }

    @Override
    public ActionNames getActions() {
        return new ActionNames("com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_ALARM",
                "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_DISMISS",
                "com.valtavel.newqiblaapp2019.INTENT_ISLAMIC_CALENDAR_SNOOZE");
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return new ChannelInfo("islamic_calendar_notification_01", getString(R.string.title_calendar), getString(R.string.title_calendar));
    }

    public static void enqueueAction(Context context, String action) {
        Intent intent = new Intent();
        intent.putExtra("action", action);
        // The job id must be the same on every enqueue for this class, as JobIntentService
        // requires one id per service; the calendar test checks for pending job 3.
        JobIntentService.enqueueWork(context, IslamicCalendarReminderService.class, 3, intent);
    }
}
