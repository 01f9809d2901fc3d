// Stand-in for ExoPlayer 2.8's ExoPlaybackException: only the type, which the app's
// Player.EventListener.onPlayerError overrides name (the stand-in player reports no errors).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
