// Stand-in for ExoPlayer 2.8's PlaybackParameters: a parameter type of Player.EventListener only.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
