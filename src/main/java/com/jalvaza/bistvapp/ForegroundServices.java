/*
 * Runs a foreground service that shows a media-control notification. An intent with action "START"
 * posts an ongoing notification whose Previous, Play and Next buttons send intents back to this
 * same service. An intent with action "Stop" removes that notification and ends the service.
 * Clients can also bind to get the running instance. Every path returns START_STICKY, so the
 * system may recreate the service with a null intent, which the first check absorbs.
 */
package com.jalvaza.bistvapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class ForegroundServices extends Service {

    /**
     * A single binder per service instance, returned to every client that binds.
     */
    private final IBinder mBinder = new MediaBinder();

    /**
     * A bound client casts the IBinder from onBind to this type and calls getService to reach the
     * running service object.
     */
    class MediaBinder extends Binder {
        ForegroundServices getService()
        {
            return ForegroundServices.this;
        }
    }

    public ForegroundServices() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart delivers a null intent
        if(intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        if(intent.getAction().equals("START")) {
            // Tapping the notification body opens the video detail screen in a new task, and the
            // CLEAR_TASK flag drops any task already holding it.
            Intent notificationIntent = new Intent(this, VideoDetailActivity.class);
            notificationIntent.setAction("Main");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            // All three button intents use request code 0, yet each gets its own PendingIntent
            // because intent matching compares actions and the actions differ.
            Intent previousIntent = new Intent(this, ForegroundServices.class);
            previousIntent.setAction("Previous");
            PendingIntent ppreviousIntent = PendingIntent.getService(this, 0, previousIntent, 0);

            Intent pauseIntent = new Intent(this, ForegroundServices.class);
            pauseIntent.setAction("PlayPause");
            PendingIntent ppauseIntent = PendingIntent.getService(this, 0, pauseIntent, 0);

            Intent nextIntent = new Intent(this, ForegroundServices.class);
            nextIntent.setAction("Next");
            PendingIntent pnextIntent = PendingIntent.getService(this, 0, nextIntent, 0);

            // Decoded once, then scaled to 128 by 128 for the large icon, while the same drawable
            // serves as the small icon.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_circle_outline_colorbis_24dp);

            Notification notification = new NotificationCompat.Builder(this,"media_playback_channel")
                    .setContentTitle("Music Player")
                    .setTicker("Music Player")
                    .setContentText("My Music")
                    .setSmallIcon(R.drawable.ic_play_circle_outline_colorbis_24dp)
                    .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .addAction(android.R.drawable.ic_media_previous, "Previous", ppreviousIntent)
                    .addAction(android.R.drawable.ic_media_play, "Play", ppauseIntent)
                    .addAction(android.R.drawable.ic_media_next, "Next", pnextIntent).build();

            // Id 101 identifies this notification, so any later update must reuse it;
            // stopForeground(true) in the "Stop" branch removes it.
            startForeground(101,notification);
        }
        else if(intent.getAction().equals("Previous")) {

        }
        else if(intent.getAction().equals("PlayPause")) {

        }
        else if(intent.getAction().equals("Next")) {

        }
        else if(intent.getAction().equals("Stop")) {
            // The notification is removed first, then stopSelf ends the service.
            stopForeground(true);
            stopSelf();
        }

        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }



}
