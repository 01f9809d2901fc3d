package com.jalvaza.bistvapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;

/**
 * Plays the video that KeyManagement names (vidurl, from seekto, titled title1 / title2) as a
 * foreground service, so playback goes on while the detail page is closed. The pages attach their
 * PlayerView to the static player; the detail page stops the service at the end of the video.
 * The notification opens RedirectVideoActivity.
 */
public class VideoServices extends Service {

    // Null whenever no service player exists.
    public static SimpleExoPlayer player;

    private static final String CHANNEL_ID = "video_playback_channel";

    private final IBinder mBinder = new LocalBinder();

    /**
     * Lets a client bound in the same process get this service instance directly.
     */
    public class LocalBinder extends Binder {
        VideoServices getService() {
            return VideoServices.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without the START action there is nothing to play.
        if (intent == null || !"START".equals(intent.getAction())) {
            return START_NOT_STICKY;
        }

        HashMap<String, String> values = new KeyManagement(getApplicationContext()).getValues();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(this, RedirectVideoActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(values.get(KeyManagement.VIDEO_TITLE1))
                .setContentText(values.get(KeyManagement.VIDEO_TITLE2))
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentIntent(pendingIntent)
                .setOngoing(true).build();
        startForeground(102, notification);

        // A new START replaces the video that is playing.
        if (player != null) {
            player.release();
        }
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),
                Util.getUserAgent(getApplicationContext(), "mediaPlayerSample"), (TransferListener<? super DataSource>) bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(),
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        // vidurl is an http URL or the local path of an offline playlist; seekto is in ms.
        HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(values.get(KeyManagement.VIDEO_URL)),
                mediaDataSourceFactory, new Handler(), null);
        player.seekTo(Long.parseLong(values.get(KeyManagement.VIDEO_SEEKTO)));
        player.setPlayWhenReady(true);
        player.prepare(mediaSource, false, false);

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
