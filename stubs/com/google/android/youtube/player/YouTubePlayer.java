/*
 * Stand-in for the YouTube Android Player API's player (not served anywhere reachable), with only
 * the members that the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);
}
