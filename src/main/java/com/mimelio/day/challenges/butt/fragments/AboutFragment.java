/*
 * Shows the about text from DataManager above an embedded YouTube player, and the cued video
 * follows three radio buttons. initialize binds the text and wires every radio button to
 * reloadVideo. It then adds a YouTubePlayerSupportFragment as a child fragment and starts its
 * initialization, which finishes later. The player exists only after the success callback stores
 * it in mPlayer, so reloadVideo does nothing before then. If initialization fails, the error is
 * shown as a long toast.
 */
package com.mimelio.day.challenges.butt.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.common.DataManager;

public class AboutFragment extends Fragment {

    TextView            mAboutTextView;
    RadioButton         mRadioButton1;
    RadioButton         mRadioButton2;
    RadioButton         mRadioButton3;

    /**
     * Set only in the success callback, and only when the player was not restored. It stays null
     * otherwise, which is why reloadVideo checks it before cueing.
     */
    YouTubePlayer       mPlayer;

    public AboutFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        initialize(view);

        return view;
    }

    private void initialize(View view){
        mAboutTextView = view.findViewById(R.id.about_text);
        mAboutTextView.setText(DataManager.getInstance().getAboutString());

        // Radio Buttons
        mRadioButton1 = view.findViewById(R.id.sub_challenge1_btn);
        mRadioButton2 = view.findViewById(R.id.sub_challenge2_btn);
        mRadioButton3 = view.findViewById(R.id.sub_challenge3_btn);

        // All three buttons share the same action: reloadVideo reads which button is checked now,
        // not which one was clicked.
        mRadioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadVideo();

            }
        });

        mRadioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadVideo();

            }
        });

        mRadioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadVideo();

            }
        });

        initializeYouTubePlayer();
    }

    /**
     * Buttons 1 and 2 are checked in that order, and anything else falls back to video 3,
     * including the case where no button is checked. cueVideo loads the video without starting
     * playback.
     */
    private void reloadVideo(){
        String videoId = null;
        if(mRadioButton1.isChecked()){
            videoId = this.getString(R.string.video_id_1);
        }else if(mRadioButton2.isChecked()){
            videoId = this.getString(R.string.video_id_2);
        }else{
            videoId = this.getString(R.string.video_id_3);
        }

        if(mPlayer != null){
            // Load Video
            mPlayer.cueVideo(videoId);
        }
    }

    private void initializeYouTubePlayer(){
        YouTubePlayerSupportFragment youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // Added through the child fragment manager so the player sits inside this fragment's
        // youtube_layout container and is tied to this fragment's lifecycle.
        transaction.add(R.id.youtube_layout, youTubePlayerSupportFragment).commit();

        String apiKey = this.getString(R.string.youtube_api_key);
        youTubePlayerSupportFragment.initialize(apiKey, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                // When the player was restored, mPlayer is left unset, so later radio clicks cue
                // nothing.
                if (!wasRestored) {
                    mPlayer = player;

                    //set the player style default
                    mPlayer.setFullscreen(false);
                    mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                    // Load Video
                   mPlayer.cueVideo(getString(R.string.video_id_1));
                }
            }
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult error) {
                //show error if initialization failed

                String errorMessage = error.toString();
                // The failure text comes from the result's toString, and no retry follows.
                Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_LONG).show();

            }
        });
    }
}
