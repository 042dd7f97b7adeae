/*
 * Turns an alarm broadcast into a status-bar notification. The message comes from the intent's
 * "alarm_message" extra and is shown under the app's notification title. Tapping the notification
 * relaunches UnityPlayerActivity in a fresh task. Any failure while building or posting the
 * notification is caught and reported with a short toast.
 */
package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {

    NotificationManager nm;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("Unity","USAOOOO U ALARM MANAGER!");
        try {
            // If the intent carries no extras this throws, and the catch below shows the toast
            // instead of a notification.
            String alarmMessage = intent.getExtras().getString("alarm_message");

            String appName = context.getString(R.string.app_name_notif);
            Intent openIntent = new Intent(context, UnityPlayerActivity.class);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            int iconId = R.drawable.app_icon;
            // API 21 and later use the separate notification icon; older releases fall back to the
            // app icon.
            if (Build.VERSION.SDK_INT > 20)
                iconId = R.drawable.notification_icon;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(iconId)
                    .setContentTitle(appName)
                    .setContentText(alarmMessage)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true);

            builder.setContentIntent(contentIntent);
            // The fixed id 1250 means a later alarm replaces a notification that is still shown,
            // rather than adding a second one.
            notificationManager.notify(1250, builder.build());
        }
        catch (Exception e)
        {
            Toast.makeText(context,"There was an error somewhere, but we still received an alarm", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
}
