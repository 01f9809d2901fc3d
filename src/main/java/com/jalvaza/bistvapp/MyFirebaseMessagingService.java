/*
 * Turns each Firebase data message into a system notification that opens StartActivity, passing
 * the message's ntype and id values on as extras. The title and text come from the payload. On
 * Android 8.0 and later the notification goes through a notification channel created the first
 * time it is needed; older versions build it without a channel and use a big-text style. Each
 * branch reuses one notification id, so a new message replaces the one shown before it.
 */
package com.jalvaza.bistvapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String NOTIFICATION_CHANNEL_ID = "com.package.VideoService";
    private final static String TAG = "MyFirebaseMsgService";
    /**
     * Created once per service instance; later messages reuse it without updating its name or
     * description.
     */
    private NotificationChannel mChannel;
    private NotificationManager notifManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a notification payload in the message is not used here.
        sendNotification(remoteMessage.getData());
    }

    /**
     * Create and show a notification from the received FCM data payload.
     *
     * @param messageBody FCM data payload received.
     */
    private void sendNotification(Map<String, String> messageBody) {
        // Each value is null when the payload lacks that key.
        String token = messageBody.get("token");
        String title = messageBody.get("title");
        String messageText = messageBody.get("body");
        String type = messageBody.get("ntype");
        String id = messageBody.get("id");

        // Fetched lazily and cached for the lifetime of the service.
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder notificationBuilder=null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Intent to start the main Activity
            Intent notificationIntent = new Intent(this, StartActivity.class);
            // The extras are added only when present and non-empty, so StartActivity sees no key
            // at all otherwise.
            if (type != null && !type.equals("")) {
                notificationIntent.putExtra("ntype", type);
            }
            if (id != null && !id.equals("")) {
                notificationIntent.putExtra("nid", id);
            }
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Creating Channel
            if (mChannel == null) {
                // The channel is named after the title of the first message handled and described
                // by its body.
                mChannel = new NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(messageText);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }
            // Posts on channel "0", the channel created just above.
            notificationBuilder = new NotificationCompat.Builder(this, "0");

            // setFlags replaces the flags added above, leaving single-top together with clear-top.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The fixed request code 1251 and FLAG_ONE_SHOT mean each new notification's intent
            // can be sent once; FLAG_UPDATE_CURRENT gives it this message's extras.
            PendingIntent intent = PendingIntent.getActivity(this, 1251,
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentTitle(title)
                    .setSmallIcon(getNotificationIcon()) // required
                    .setContentText(messageText)  // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.small_logo)).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setContentIntent(intent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            Notification not = notificationBuilder.build();
            // Id 0 means each message on this branch replaces the previous notification.
            notifManager.notify(0, not);
        } else {
            // Intent to start the main Activity
            Intent notificationIntent = new Intent(this, StartActivity.class);
            if (type != null && !type.equals("")) {
                notificationIntent.putExtra("ntype", type);
            }
            if (id != null && !id.equals("")) {
                notificationIntent.putExtra("nid", id);
            }
            // Without single-top, clear-top here recreates StartActivity if it is already on the
            // stack.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent intent = PendingIntent.getActivity(this, 1251,
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // No channel id is given here, which this branch allows because it runs only below
            // Android 8.0.
            notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(messageText)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                            .setSound(notificationSound)
                            .setSmallIcon(getNotificationIcon())
                            .setContentIntent(intent)
                            .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(messageText))
                    ;

            NotificationManager nM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses id 1251 instead of 0, so each message on older versions replaces the previous
            // one.
            nM.notify(1251, notificationBuilder.build());
        }
    }

    /**
     * Returns the same drawable on every API level.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= 21) {
        }

        return R.drawable.small_logo;
    }
}
