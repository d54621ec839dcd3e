/*
 * Lists the repetitions of one challenge day; each row has a checkmark that toggles and a button
 * that opens a video. A final general-text row and a remove-ads button follow. setDay must run
 * before the list is shown, because it loads the ChallengeData whose repetitions the adapter
 * counts and displays. Toggling a checkmark writes completion to DataManager. Once the whole day
 * is complete, a dialog with a randomly chosen message appears, and its OK button finishes the
 * activity. The remove-ads button hands the purchase to BaseActivity, and onResume resyncs the
 * list and the button's visibility.
 */
package com.mimelio.day.challenges.butt.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.activities.BaseActivity;
import com.mimelio.day.challenges.butt.activities.VideoActivity;
import com.mimelio.day.challenges.butt.common.DataManager;
import com.mimelio.day.challenges.butt.common.Shared;
import com.mimelio.day.challenges.butt.model.ChallengeData;

import java.util.Random;

public class ChallengeFragment extends Fragment {

    /**
     * Created on the first refreshListView after the list view exists, then only notified.
     */
    private ChallengeAdapter    mAdapter;
    private ListView            mListView = null;
    /**
     * Null until initialize runs, so the visibility updates are no-ops before the view exists.
     */
    private Button              mRemoveAdsButton = null;

    private ChallengeData       mData;
    private int                 mDay;

    public ChallengeFragment() {

    }

    /**
     * Stores the day used by every DataManager completion call here and loads its data once. The
     * adapter's getCount reads mData directly, so this must come first.
     */
    public void setDay(int day){
        mDay = day;

        // Load data
        mData = DataManager.getInstance().getChallengeData(day);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_challenge, container, false);

        initialize(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        refreshListView();

        if(mRemoveAdsButton!= null){
            if(DataManager.getInstance().isRemoveAds()){
                mRemoveAdsButton.setVisibility(View.GONE);
            }else{
                mRemoveAdsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides the button: GONE when ads are already removed, VISIBLE otherwise.
     */
    public void hideRemoveAdsButton(){
        if(mRemoveAdsButton != null){
            if(DataManager.getInstance().isRemoveAds()){
                mRemoveAdsButton.setVisibility(View.GONE);
            }else{
                mRemoveAdsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initialize(View view){
        mListView = view.findViewById(R.id.listView);
        mRemoveAdsButton = view.findViewById(R.id.remove_ads_button);
        mRemoveAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAdsClicked();
            }
        });
    }

    public void refreshListView(){
        hideRemoveAdsButton();
        if(mListView != null){
            if(mAdapter == null){
                mAdapter = new ChallengeAdapter();
                mListView.setAdapter(mAdapter);
            }else{
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * repetitionIndex is the 0-based row index; DataManager counts repetitions from 1. A click
     * toggles the state.
     */
    private void clickedInCheckBox(int repetitionIndex){
        if(DataManager.getInstance().isCompletedRepetition(mDay, repetitionIndex+1)){
            DataManager.getInstance().uncompleteRepetition(mDay, repetitionIndex + 1);
            mAdapter.notifyDataSetChanged();
        }else{
            DataManager.getInstance().completeRepetition(mDay, repetitionIndex + 1);
            mAdapter.notifyDataSetChanged();
        }

        // Checked after every toggle, unchecks included, so the dialog shows whenever the day is
        // complete after the click.
        if(DataManager.getInstance().isCompletedDay(mDay)){
            // Show achievement information
            showCompletedDialog();
        }
    }

    private void clickedInWatch(int repetitionIndex){
        String videoId = null;

        // Rows 0 and 1 map to videos 1 and 2, and every later row maps to video 3.
        if(repetitionIndex == 0){
            videoId = this.getString(R.string.video_id_1);
        }else if(repetitionIndex == 1){
            videoId = this.getString(R.string.video_id_2);
        }else{
            videoId = this.getString(R.string.video_id_3);
        }

        Intent intent = new Intent(getActivity(), VideoActivity.class);
        // VideoActivity receives the chosen id under the "videoId" key.
        intent.putExtra("videoId", videoId);
        getActivity().startActivity(intent);
    }

    private void showCompletedDialog(){

        // Random achievement message
        int randomNumber = (new Random()).nextInt(3);
        String messageContent = null;
        if(randomNumber == 0){
            messageContent = this.getString(R.string.complete_message_1);
        }else if(randomNumber == 1){
            messageContent = this.getString(R.string.complete_message_2);
        }else{
            messageContent = this.getString(R.string.complete_message_3);
        }

        MaterialDialog.Builder builder = Shared.createDialogBuilder(getActivity());
        builder.title(R.string.challenge_name)
                .content(messageContent)
                .positiveText(R.string.ok)
                .buttonsGravity(GravityEnum.CENTER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Pressing OK closes the host activity instead of just the dialog.
                        getActivity().finish();
                    }
                });

        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    private void removeAdsClicked(){
        // Purchase ADS
        BaseActivity activity = (BaseActivity) getActivity();
        activity.purchaseRemoveAds();
    }

    /**
     * Adapter
     */
    private class ChallengeAdapter extends BaseAdapter{

        ChallengeAdapter(){
        }

        @Override
        public int getCount() {
            // One row per repetition plus a final text row: 3 repetitions give 4 rows, where
            // indexes 0 to 2 are repetitions and 3 is the text row.
            return mData.mRepetitions.size() + 1;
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
        public int getViewTypeCount() {
            // Two view types keep the ListView from handing a text row to a repetition position,
            // so the HolderView cast below always gets a repetition row's holder.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position < mData.mRepetitions.size()){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public View getView(final int index, View view, ViewGroup viewGroup) {

            final HolderView holderView;
            if(index < mData.mRepetitions.size()){

                if(view == null){
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_repetition, null);

                    holderView = new HolderView();
                    holderView.mCheckmarkImageView = view.findViewById(R.id.check_image);
                    holderView.mRepetitionTextView = view.findViewById(R.id.repetition_text);
                    holderView.mWatchImageView = view.findViewById(R.id.watch_video);

                    // With a single repetition the watch button is hidden. This is decided only
                    // when the row is inflated, which holds because mData does not change while
                    // the adapter is in use.
                    if(mData.mRepetitions.size() == 1){
                        holderView.mWatchImageView.setVisibility(View.INVISIBLE);
                    }else{
                        holderView.mWatchImageView.setVisibility(View.VISIBLE);
                    }

                    view.setTag(holderView);
                }else{
                    holderView = (HolderView) view.getTag();
                }

                // Rebind listeners so a recycled row acts on its current index
                holderView.mCheckmarkImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedInCheckBox(index);
                    }
                });

                holderView.mWatchImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedInWatch(index);
                    }
                });

                holderView.mRepetitionTextView.setText(mData.mRepetitions.get(index));

                // Uses index + 1, the same mapping as clickedInCheckBox, so the shown state
                // matches the toggled one.
                if(DataManager.getInstance().isCompletedRepetition(mDay, index + 1) ){
                    holderView.mCheckmarkImageView.setImageResource(R.drawable.item_checked);
                }else{
                    holderView.mCheckmarkImageView.setImageResource(R.drawable.item_unchecked);
                }
            }else{

                // The text row's text is never set here, so it shows whatever
                // list_item_general_text defines.
                if(view == null){
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_general_text, null);

                    holderView = new HolderView();
                    holderView.mRepetitionTextView = view.findViewById(R.id.text_view);
                    view.setTag(holderView);
                }
            }


            return view;
        }

        class HolderView{
            TextView    mRepetitionTextView;
            ImageView   mCheckmarkImageView;
            ImageView   mWatchImageView;
        }
    }
}
