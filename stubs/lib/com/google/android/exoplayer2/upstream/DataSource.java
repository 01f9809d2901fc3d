// Stand-in for ExoPlayer 2.8's DataSource: only its Factory type is used (the stand-in
// HlsMediaSource reads its playlist itself).
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
