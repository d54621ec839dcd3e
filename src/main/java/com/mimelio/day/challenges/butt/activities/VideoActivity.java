/*
 * Plays a single video. It puts a YouTube player fragment in the content area, initializes it with
 * the app's API key and, once the player is ready, cues the id from the "videoId" extra; if
 * initialization fails, the error is shown in a toast.
 */
package com.mimelio.day.challenges.butt.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.mimelio.day.challenges.butt.R;

/**
 * Cues the video given by the String extra "videoId".
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Final so that the listener below can read it; a missing extra gives null, which is
        // handed to cueVideo as it is.
        final String videoId = getIntent().getStringExtra("videoId");
        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, playerFragment).commit();
        playerFragment.initialize(getString(R.string.youtube_api_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                // Cueing loads the video without starting playback, so the user presses play.
                player.cueVideo(videoId);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult error) {
                Toast.makeText(VideoActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
