/*
 * Home screen: a start button that opens CalendarActivity, over a background slideshow that
 * cross-fades between five images. initialize wires the button if the layout has one and gives the
 * ImageSwitcher a view factory and fade animations. initializeAnimation then posts a Runnable on a
 * main-looper Handler that changes the image and reposts itself. mAnimationCounter carries the
 * next slide number between runs, and onDestroyView removes the Runnable when the view goes away.
 */
package com.mimelio.day.challenges.butt.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.activities.CalendarActivity;

public class HomeFragment extends Fragment {

    private ImageSwitcher mImageSwitcher;
    private Handler mImageSwitcherHandler;
    /**
     * Next slide, cycling 1 to 5: 1 shows bg_5, 2 shows bg_4, and so on down to 5 showing bg_1.
     */
    private int mAnimationCounter = 1;

    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        initialize(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the slideshow of the old view; onCreateView starts it again with the new one.
        mImageSwitcherHandler.removeCallbacksAndMessages(null);
    }

    private void initialize(View view){

        Button startButton = view.findViewById(R.id.startButton);
        // The null check lets this fragment work with a layout variant that has no start button.
        if(startButton != null){
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startButtonClicked();
                }
            });
        }

        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        mImageSwitcher = view.findViewById(R.id.slide_trans_imageswitcher);
        mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                // create new imageView filling the switcher
                ImageView myView = new ImageView(getActivity().getApplicationContext());
                // Each view the switcher creates fills it, is center-cropped, and starts with
                // bg_5, the image the first slide also sets.
                myView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                myView.setImageResource(R.drawable.bg_5);
                return myView;
            }
        });
        mImageSwitcher.setInAnimation(in);
        mImageSwitcher.setOutAnimation(out);

        // Animation
        initializeAnimation();
    }

    private void initializeAnimation(){
        // Bound to the main looper so run may change the ImageSwitcher; the first post runs
        // immediately.
        mImageSwitcherHandler = new Handler(Looper.getMainLooper());
        mImageSwitcherHandler.post(new Runnable() {
            @Override
            public void run() {

                switch(mAnimationCounter++){
                    case 1:
                        mImageSwitcher.setImageResource(R.drawable.bg_5);
                        break;
                    case 2:
                        mImageSwitcher.setImageResource(R.drawable.bg_4);
                        break;
                    case 3:
                        mImageSwitcher.setImageResource(R.drawable.bg_3);
                        break;
                    case 4:
                        mImageSwitcher.setImageResource(R.drawable.bg_2);
                        break;
                    case 5:
                        mImageSwitcher.setImageResource(R.drawable.bg_1);
                        break;
                }

                // The switch used the old value before incrementing. After slide 5 the counter is
                // 6, 6 % 6 is 0, and it resets to 1, so bg_5 follows bg_1.
                mAnimationCounter = mAnimationCounter % 6;
                if(mAnimationCounter == 0){
                    mAnimationCounter =1;
                }
                // Reposts itself every 2000 ms, so a full cycle takes 10 seconds, until
                // onDestroyView removes the callback.
                mImageSwitcherHandler.postDelayed(this, 2000);
            }
        });
    }

    private void startButtonClicked(){
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        // The calendar is started without extras, from the host activity.
        getActivity().startActivity(intent);
    }
}
