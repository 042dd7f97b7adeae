/*
 * Checks the activity's local notifications through Robolectric's alarm and notification managers.
 * SendNotification schedules an RTC_WAKEUP alarm whose PendingIntent targets AlarmReceiver and
 * carries the message and ID as extras, and CancelNotification removes the alarm by ID. When
 * fired, AlarmReceiver posts a notification that reopens the activity. Each test launches a fresh
 * activity and reads the scheduled alarms back from the shadow AlarmManager.
 */
package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private UnityPlayerActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The shadow records each alarm set on the activity's AlarmManager, with its type, trigger
        // time and PendingIntent.
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private Intent intentOf(ScheduledAlarm alarm) {
        // The shadow PendingIntent keeps the Intent it was built from, which is how the extras and
        // target class are read back.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void schedulingSetsAnAlarmDelaySecondsAheadAndTheSameIdReplacesIt() {
        // The trigger time is taken from the clock during the call, so it is bounded by readings
        // on either side: a delay of "30" seconds must land between before + 30000 and after +
        // 30000 ms.
        long before = System.currentTimeMillis();
        activity.SendNotification("30", "Water the plants", 7);
        long after = System.currentTimeMillis();

        ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 30000 && alarm.triggerAtTime <= after + 30000);
        assertEquals(AlarmReceiver.class.getName(), intentOf(alarm).getComponent().getClassName());
        assertEquals(7, intentOf(alarm).getIntExtra("alarm_id", 0));

        // Reusing ID 7 must leave a single alarm carrying the newer message, so a repeated ID
        // replaces the alarm rather than adding one.
        activity.SendNotification("60", "Feed the cat", 7);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals("Feed the cat", intentOf(scheduled.get(0)).getStringExtra("alarm_message"));
    }

    @Test
    public void cancellingRemovesOnlyThatId() {
        activity.SendNotification("30", "first", 7);
        activity.SendNotification("30", "second", 8);

        // Cancelling 7 must leave the alarm for 8 untouched.
        activity.CancelNotification(7);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(8, intentOf(scheduled.get(0)).getIntExtra("alarm_id", 0));
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensTheActivity() {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // An Intent without the alarm extras makes the receiver show the error toast and post
        // nothing.
        new AlarmReceiver().onReceive(activity, new Intent());
        assertEquals("There was an error somewhere, but we still received an alarm", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notifications.size());

        activity.SendNotification("30", "Water the plants", 7);
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        // Idling runs any work the receiver left on the main looper before the notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.size());
        // Looked up by ID 1250; the title must come from the app_name_notif string and the text
        // from the scheduled message.
        Notification notification = notifications.getNotification(1250);
        assertEquals(activity.getString(R.string.app_name_notif), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Water the plants", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
