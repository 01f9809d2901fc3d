// Stand-in for ExoPlayer 2.8's PlayerNotificationManager. The app only declares a field of this
// type and never creates one, so the stand-in has no members.
package com.google.android.exoplayer2.ui;

public class PlayerNotificationManager {
}
