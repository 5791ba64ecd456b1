/*
 * Posts one high-priority vibrating notification that opens the published homework list when
 * tapped and clears itself afterward.
 */
package cn.teltevex.melmetix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.PublishedHomeworkListActivity;

public class NotificationUtil {
    public static void showNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setTicker("新消息");
        builder.setContentText("您收到了一条新消息");
        builder.setContentTitle("天元数学老师");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Intent intent = new Intent(context, PublishedHomeworkListActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, updating
        // its intent instead of creating another.
        PendingIntent intentPend = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intentPend);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each call replaces the earlier notification rather than adding a
        // second one.
        manager.notify(0, builder.build());
    }
}
