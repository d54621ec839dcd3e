/*
 * Shows one list row per challenge day, with the row count taken from DataManager. Each row shows
 * the day's title and a "completed/repetitions" count, and both are struck through once the two
 * numbers are equal. Tapping a row asks the hosting BaseActivity to show an interstitial ad, then
 * opens ChallengeActivity for that 1-based day. onCreateView must run initialize before onResume,
 * because refreshListView needs mListView to attach or refresh the adapter.
 */
package com.mimelio.day.challenges.butt.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.activities.BaseActivity;
import com.mimelio.day.challenges.butt.activities.ChallengeActivity;
import com.mimelio.day.challenges.butt.common.AdCompleteListner;
import com.mimelio.day.challenges.butt.common.DataManager;

import java.util.Locale;

public class MyHistoryFragment extends Fragment {
    private ListView mListView;
    /**
     * Stays null until the first onResume; refreshListView checks for null to decide between
     * attaching a new adapter and just notifying the existing one.
     */
    private MyHistoryAdapter mAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_myhistory, container, false);

        initialize(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume lets the rows pick up progress changed while
        // ChallengeActivity was in front.
        refreshListView();
    }

    private void initialize(View rootView) {
        mListView = rootView.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                challengeItemClicked(position);
            }
        });
    }

    private void refreshListView() {
        if (mAdapter == null) {
            mAdapter = new MyHistoryAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void challengeItemClicked(final int index) {
        // The host must be a BaseActivity; ChallengeActivity is only started from the ad-complete
        // callback, so navigation waits for the ad flow to finish.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showInterstitialAds(new AdCompleteListner() {
            @Override
            public void onAdCompleted() {
                Intent intent = new Intent(getActivity(), ChallengeActivity.class);
                // List positions are 0-based and days are 1-based, so tapping position 0 opens day
                // 1.
                intent.putExtra("day", (index + 1));
                startActivity(intent);
            }
        });
    }

    private class MyHistoryAdapter extends BaseAdapter {
        MyHistoryAdapter() {
        }

        public int getCount() {
            // Rows are built from the position alone; getItem and getItemId return placeholders
            // because neither the views nor the click handler use them.
            return DataManager.getInstance().getDayCount();
        }

        public Object getItem(int index) {
            return null;
        }

        public long getItemId(int index) {
            return 0L;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public View getView(int index, View view, ViewGroup viewGroup) {
            HolderView holderView = null;
            // Reuse view if already exists
            if (view == null) {
                // Reuses a recycled row when one is given; otherwise it inflates a row and caches
                // its two TextViews in a HolderView tag to avoid repeated lookups.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_myhistory, null);
                holderView = new HolderView();
                holderView.mCountTextView = view.findViewById(R.id.count_text);
                holderView.mRepetitionTextView = view.findViewById(R.id.repetition_text);
                view.setTag(holderView);
            } else {
                holderView = (HolderView) view.getTag();
            }
            holderView.mRepetitionTextView.setText(DataManager.getInstance().getChallengeTitle(index+1));

            // For example, with 2 of 5 repetitions done the count reads "2/5"; Locale.US keeps the
            // digits ASCII.
            int completedCount = DataManager.getInstance().getCompletedCount(index+1);
            int repetitionCount = DataManager.getInstance().getRepetitionCount(index+1);
            String completedString = String.format(Locale.US, "%d/%d", completedCount, repetitionCount);

            holderView.mCountTextView.setText(completedString);

            // A row reading "5/5" gets strike-through. The else branch must clear the flag,
            // because a recycled view may still carry it from a completed row.
            if (completedCount == repetitionCount) {
                holderView.mCountTextView.setPaintFlags(holderView.mCountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holderView.mRepetitionTextView.setPaintFlags(holderView.mRepetitionTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holderView.mCountTextView.setPaintFlags(holderView.mCountTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holderView.mRepetitionTextView.setPaintFlags(holderView.mRepetitionTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            return view;
        }

        class HolderView {
            TextView mRepetitionTextView;
            TextView mCountTextView;
        }
    }
}
