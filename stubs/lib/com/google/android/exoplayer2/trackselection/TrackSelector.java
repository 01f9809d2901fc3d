// Stand-in for ExoPlayer 2.8's TrackSelector: the parameter type of ExoPlayerFactory.newSimpleInstance.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
