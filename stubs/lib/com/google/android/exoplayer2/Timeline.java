// Stand-in for ExoPlayer 2.8's Timeline: a parameter type of Player.EventListener and Timeline.Window.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
    }
}
