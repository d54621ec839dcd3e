/*
 * Shows a grid of challenge days over a fading background slideshow, and completed days show a
 * checkmark instead of their number. Tapping a day opens its challenge after an interstitial ad.
 * initialize wires the grid click and sets up the ImageSwitcher. It then starts a Runnable on a
 * main-looper Handler that reposts itself, and onDestroyView removes it. onResume goes through
 * refreshCalendarGridView, so completions made in other screens appear on return. CalendarAdapter
 * reads the day count and completion state from the DataManager singleton on every bind and sizes
 * cells from the grid's current size.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.activities.BaseActivity;
import com.mimelio.day.challenges.butt.activities.ChallengeActivity;
import com.mimelio.day.challenges.butt.common.AdCompleteListner;
import com.mimelio.day.challenges.butt.common.DataManager;

public class CalendarFragment extends Fragment {

    private GridView            mGridView;
    private ImageSwitcher       mImageSwitcher;
    private CalendarAdapter     mAdapter;
    private Handler             mImageSwitcherHandler;
    /**
     * Next slide to show, cycling 1 to 5: 1 shows bg_5 and 5 shows bg_1, so the images run in
     * reverse order of their numbers.
     */
    private int                 mAnimationCounter = 1;

    public CalendarFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        initialize(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreateView, so the adapter is
        // first created here rather than in initialize.
        refreshCalendarGridView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the slideshow of the old view; onCreateView starts it again with the new one.
        mImageSwitcherHandler.removeCallbacksAndMessages(null);
    }

    private void initialize(View view){

        mGridView = view.findViewById(R.id.gridView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions start at 0 while days start at 1, so position 0 opens day 1.
                gotoChallengeActivity(position + 1);
            }
        });

        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        mImageSwitcher = view.findViewById(R.id.slider_image_switcher);
        mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                // create new imageView filling the switcher
                ImageView myView = new ImageView(getActivity().getApplicationContext());
                // The switcher builds its views through this factory, and each starts with bg_5,
                // the same image the first slide sets.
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
        // Bound to the main looper so run may change the ImageSwitcher; the first post runs with
        // no delay.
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

                // Post-increment means the switch used the old value. After showing slide 5 the
                // counter is 6, 6 % 6 is 0, and it resets to 1, so the next run shows bg_5 again.
                mAnimationCounter = mAnimationCounter % 6;
                if(mAnimationCounter == 0){
                    mAnimationCounter =1;
                }
                // Reposts itself every 2000 ms until onDestroyView removes the callback.
                mImageSwitcherHandler.postDelayed(this, 2000);
            }
        });
    }

    /**
     * Opens the challenge activity for the given day after an interstitial ad
     * @param day
     */
    private void gotoChallengeActivity(final int day){

        // Show interstitials ads
        BaseActivity activity = (BaseActivity) getActivity();
        // Navigation happens only inside onAdCompleted, so the ad handling in BaseActivity decides
        // when the challenge opens. The cast requires the host activity to be a BaseActivity.
        activity.showInterstitialAds(new AdCompleteListner() {
            @Override
            public void onAdCompleted() {
                Intent intent = new Intent(getActivity(), ChallengeActivity.class);
                // ChallengeActivity receives the 1-based day under the "day" key.
                intent.putExtra("day", day);
                startActivity(intent);
            }
        });
    }

    public void refreshCalendarGridView(){
        // The adapter is created and attached once. Later calls only notify it, which makes the
        // grid call getView again and reread DataManager for each visible cell.
        if(mAdapter == null){
            mAdapter = new CalendarAdapter();
            mGridView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter class
     */
    private class CalendarAdapter extends BaseAdapter{

        CalendarAdapter(){

        }
        @Override
        public int getCount() {
            // Read on each call, so the grid length follows DataManager without reattaching the
            // adapter.
            return DataManager.getInstance().getDayCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int index, View view, ViewGroup viewGroup) {
            final HolderView holderView;
            // A recycled cell carries its HolderView in the tag, so child views are looked up only
            // when a cell is inflated.
            if(view == null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_calendar, null);

                holderView = new HolderView();
                holderView.mCheckmarkImageView = view.findViewById(R.id.checkmark);
                holderView.mDayTextView = view.findViewById(R.id.dayLabel);

                view.setTag(holderView);
            }else{
                holderView = (HolderView) view.getTag();
            }

            // index starts at 0; both the label and the completion query use index + 1, so cell 0
            // is day 1.
            holderView.mDayTextView.setText(String.valueOf(index + 1));

            if(DataManager.getInstance().isCompletedDay(index + 1)){
                holderView.mDayTextView.setVisibility(View.INVISIBLE);
                holderView.mCheckmarkImageView.setVisibility(View.VISIBLE);
            }else{
                holderView.mDayTextView.setVisibility(View.VISIBLE);
                holderView.mCheckmarkImageView.setVisibility(View.INVISIBLE);
            }

            // Update Dimension
            int width = mGridView.getWidth() / 5;
            int height = mGridView.getHeight() / 6;
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));


            return view;
        }

        class HolderView{
            TextView    mDayTextView;
            ImageView   mCheckmarkImageView;
        }
    }
}
