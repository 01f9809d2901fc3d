// Stand-in for ExoPlayer 2.8's Format: a parameter type of VideoRendererEventListener only.
package com.google.android.exoplayer2;

public final class Format {
}
