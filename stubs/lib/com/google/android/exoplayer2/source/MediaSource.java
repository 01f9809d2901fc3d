// Stand-in for ExoPlayer 2.8's MediaSource. Its members are the stand-in's own: the media's URI and
// its duration, which the stand-in SimpleExoPlayer reads off the main thread.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSource {

    Uri getUri();

    long loadDurationMs() throws IOException;
}
