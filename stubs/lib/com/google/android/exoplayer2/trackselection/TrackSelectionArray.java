// Stand-in for ExoPlayer 2.8's TrackSelectionArray: a parameter type of Player.EventListener only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
