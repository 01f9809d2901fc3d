// Stand-in for ExoPlayer 2.8's DecoderCounters: a parameter type of VideoRendererEventListener only.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
