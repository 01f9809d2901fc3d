// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection: only its Factory is used. The stand-in
// player has a single track, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
