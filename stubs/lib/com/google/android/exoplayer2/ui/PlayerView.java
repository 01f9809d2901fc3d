// Stand-in for ExoPlayer 2.8's PlayerView: a FrameLayout that holds the player and its controller.
// The controller is the PlaybackControlView the layout declares inside it with id exo_controller
// (found by name; a stand-in cannot use the app's R). Nothing is rendered.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private PlaybackControlView controller;
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        controller = findViewById(getResources().getIdentifier("exo_controller", "id", getContext().getPackageName()));
        if (controller != null) {
            controller.setPlayer(player);
        }
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        this.player = player;
        if (controller != null) {
            controller.setPlayer(player);
        }
    }

    public void setRewindIncrementMs(int rewindMs) {
        if (controller != null) {
            controller.setRewindIncrementMs(rewindMs);
        }
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        if (controller != null) {
            controller.setFastForwardIncrementMs(fastForwardMs);
        }
    }
}
