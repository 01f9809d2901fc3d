// Stand-in for ExoPlayer 2.8's TrackGroupArray: a parameter type of Player.EventListener only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
