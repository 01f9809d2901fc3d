// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter: a BandwidthMeter that is also the
// TransferListener the app casts it to.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
