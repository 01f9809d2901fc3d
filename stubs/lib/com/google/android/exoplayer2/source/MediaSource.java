// Stand-in for ExoPlayer 2.8's MediaSource. Its member is the stand-in's own: the media's duration,
// which the stand-in SimpleExoPlayer reads off the main thread.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    long loadDurationMs() throws IOException;
}
