// Stand-in for ExoPlayer 2.8's ExoPlaybackException: what the stand-in player reports to
// Player.EventListener.onPlayerError when its media cannot be loaded.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
