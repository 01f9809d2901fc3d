// Stand-in for ExoPlayer 2.8's MediaSourceEventListener: a parameter type of HlsMediaSource only.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
