// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.C (only the constants used).
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
