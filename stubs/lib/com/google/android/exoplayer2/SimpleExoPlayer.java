// Stand-in for ExoPlayer 2.8's SimpleExoPlayer. It decodes and renders nothing; it keeps the state
// a player has: play-when-ready, the playback state reported to the listeners (buffering while the
// media's duration is read off the calling thread, then ready, ended when the position reaches the
// duration, idle on stop or a load failure), and a position that runs with
// SystemClock.elapsedRealtime() while playing and moves with seekTo.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnd;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long positionClockMs;
    private int loadCount;

    SimpleExoPlayer() {
    }

    public void prepare(final MediaSource source, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            positionMs = 0;
        }
        durationMs = C.TIME_UNSET;
        final int load = ++loadCount;
        setState(STATE_BUFFERING);
        new Thread(() -> {
            long duration = C.TIME_UNSET;
            try {
                duration = source.loadDurationMs();
            } catch (IOException e) {
                // a load failure leaves the player idle
            }
            final long loaded = duration;
            handler.post(() -> {
                if (load != loadCount) {
                    return;
                }
                // A failed load only sets the state to idle here, whereas ExoPlayer also reports
                // the failure to onPlayerError with an ExoPlaybackException.
                if (loaded == C.TIME_UNSET) {
                    setState(STATE_IDLE);
                    return;
                }
                durationMs = loaded;
                positionMs = Math.min(positionMs, durationMs);
                setState(STATE_READY);
                checkEnd();
            });
        }).start();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        checkEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        positionClockMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        checkEnd();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (!playWhenReady || playbackState != STATE_READY) {
            return positionMs;
        }
        // The position is computed from elapsed clock time capped at the duration, not from
        // rendered media as in ExoPlayer.
        return Math.min(positionMs + SystemClock.elapsedRealtime() - positionClockMs, durationMs);
    }

    /**
     * Always 0 in this stub; ExoPlayer returns the index of the timeline window being played.
     */
    public int getCurrentWindowIndex() {
        return 0;
    }

    public void stop() {
        loadCount++;
        setState(STATE_IDLE);
    }

    public void release() {
        loadCount++;
        holdPosition();
        playbackState = STATE_IDLE;
        handler.removeCallbacks(endCheck);
        listeners.clear();
    }

    /**
     * Does nothing here, whereas ExoPlayer's clearVideoSurface detaches the surface video is
     * rendered to.
     */
    public void clearVideoSurface() {
    }

    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        holdPosition();
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Ends playback once the position reaches the duration, else wakes up when it will. */
    private void checkEnd() {
        handler.removeCallbacks(endCheck);
        if (playbackState != STATE_READY) {
            return;
        }
        long left = durationMs - getCurrentPosition();
        if (left <= 0) {
            setState(STATE_ENDED);
        } else if (playWhenReady) {
            handler.postDelayed(endCheck, left);
        }
    }
}
