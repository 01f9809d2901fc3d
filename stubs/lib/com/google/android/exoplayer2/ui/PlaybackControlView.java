// Stand-in for ExoPlayer 2.8's PlaybackControlView, the controller a layout declares inside a
// PlayerView. Its children are found by name: it shows the player's position and duration in
// exo_position / exo_duration (formatted as ExoPlayer does, "00:05", "1:02:03"), updated on every
// state change and each second while playing, and it works exo_play, exo_pause, exo_rew and
// exo_ffwd when the layout has them.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * Unlike ExoPlayer's controller, this stub never hides itself after a timeout and has no time bar,
 * so only the named text views and buttons react.
 */
public class PlaybackControlView extends FrameLayout {

    private final Runnable updateProgress = this::updateProgress;
    private final Player.EventListener listener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateProgress();
        }

        @Override
        public void onSeekProcessed() {
            updateProgress();
        }
    };
    private Player player;
    private TextView positionView;
    private TextView durationView;
    private View playButton;
    private View pauseButton;
    private long rewindMs = 5000;
    private long fastForwardMs = 15000;

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        positionView = (TextView) child("exo_position");
        durationView = (TextView) child("exo_duration");
        playButton = child("exo_play");
        pauseButton = child("exo_pause");
        View rewind = child("exo_rew");
        View fastForward = child("exo_ffwd");
        if (playButton != null) {
            playButton.setOnClickListener(v -> {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            });
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(v -> {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            });
        }
        if (rewind != null) {
            rewind.setOnClickListener(v -> seekBy(-rewindMs));
        }
        if (fastForward != null) {
            fastForward.setOnClickListener(v -> seekBy(fastForwardMs));
        }
    }

    void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
        }
        updateProgress();
    }

    void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateProgress);
    }

    private View child(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }

    /**
     * Only the lower bound is clamped here; ExoPlayer's fast-forward also caps the target at the
     * duration when it is known.
     */
    private void seekBy(long deltaMs) {
        if (player != null) {
            player.seekTo(Math.max(player.getCurrentPosition() + deltaMs, 0));
        }
    }

    private void updateProgress() {
        removeCallbacks(updateProgress);
        if (!isAttachedToWindow()) {
            return;
        }
        long position = player == null ? 0 : player.getCurrentPosition();
        // Playing here needs STATE_READY, so the play button shows while buffering; ExoPlayer's
        // controller counts any state but idle or ended as playing when play-when-ready is set.
        boolean playing = player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
        if (durationView != null) {
            durationView.setText(time(player == null ? C.TIME_UNSET : player.getDuration()));
        }
        if (positionView != null) {
            positionView.setText(time(position));
        }
        if (playButton != null) {
            playButton.setVisibility(playing ? GONE : VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
        if (playing) {
            postDelayed(updateProgress, 1000 - position % 1000);
        }
    }

    private static String time(long timeMs) {
        long totalSeconds = ((timeMs == C.TIME_UNSET ? 0 : timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
