/*
 * Drives the day-related screens through Robolectric and checks what a user sees and where taps
 * lead. Shared helpers record completed repetitions, tap list rows, close the interstitial dialog
 * and read the ChallengeActivity intent that follows, so each test reads as a sequence of taps.
 * The calendar and history tests expect an ad before the day opens, while the test with ads
 * removed expects the day at once. The day screen tests cover ticking repetitions, the completion
 * dialog, the video link and the remove-ads purchase.
 */
package com.mimelio.day.challenges.butt.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.common.DataManager;
import com.standin.billing.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar and the history open a day after an interstitial; the day screen ticks, links to
 * videos and sells the removal of ads.
 */
@RunWith(RobolectricTestRunner.class)
public class DayScreensTest {

    /**
     * Marks repetitions 1 to 3 as done, which the screens below show as a completed day: a
     * checkmark in the calendar, and 3/3 in the history.
     */
    private static void completeDay(int day) {
        for (int index = 1; index <= 3; index++) {
            DataManager.getInstance().completeRepetition(day, index);
        }
    }

    private static void tapRow(AbsListView list, int position) {
        // performItemClick needs the row's view, so the position must already be laid out; idling
        // then runs the work the click posted.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in interstitial is showing and nothing opens until it is closed. */
    private static void closeInterstitial(BaseActivity activity) {
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The test expects the day to start only after the dialog is closed through this button.
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity also removes the intent from the queue, so each started day is read
     * once; a result of 0 means the "day" extra was missing.
     */
    private static int startedDay(BaseActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("day", 0);
    }

    /**
     * setup runs create, start and resume, so the day's list is laid out by the time this returns.
     */
    private static ChallengeActivity openDay(int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class).putExtra("day", day);
        return Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
    }

    /**
     * Rows are counted from 0, while repetition keys count from 1: row 1 of day 3 is stored as
     * "3_2".
     */
    private static View repetitionRow(ChallengeActivity activity, int index) {
        return ((AbsListView) activity.findViewById(R.id.listView)).getChildAt(index);
    }

    @Test
    public void calendarTicksCompletedDaysAndOpensTheTappedDayAfterAnAd() {
        // Completing day 2 gives one ticked cell to compare with an open one.
        completeDay(2);
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity calendar = controller.get();
        AbsListView grid = calendar.findViewById(R.id.gridView);
        assertEquals(30, grid.getCount());

        View first = grid.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.dayLabel)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.dayLabel).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.checkmark).getVisibility());
        // A completed day swaps its number for the tick: day 2 (index 1) hides the label and shows
        // the checkmark, and day 1 does the reverse.
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.dayLabel).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.checkmark).getVisibility());

        // Position 4 is day 5, because days count from 1.
        tapRow(grid, 4);
        closeInterstitial(calendar);
        assertEquals(5, startedDay(calendar));

        // Leaving the calendar stops its slideshow on the first slide, bg_5, which Robolectric's
        // ImageSwitcher holds in its second view.
        ImageView slide = (ImageView) ((ImageSwitcher) calendar.findViewById(R.id.slider_image_switcher)).getChildAt(1);
        // The slide's view is taken before destroy. Two seconds later a running slideshow would
        // have moved on, so finding bg_5 still there shows it stopped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.bg_5, shadowOf(slide.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void historyStrikesCompletedDaysAndOpensTheTappedDayAfterAnAd() {
        completeDay(1);
        MyHistoryActivity history = Robolectric.setupActivity(MyHistoryActivity.class);
        AbsListView list = history.findViewById(R.id.listView);
        assertEquals(30, list.getCount());

        // Row 0 is day 1, which is completed, so its count reads 3/3 struck through; row 1 is day
        // 2, showing 0/3 with no strike.
        TextView doneCount = list.getChildAt(0).findViewById(R.id.count_text);
        TextView openCount = list.getChildAt(1).findViewById(R.id.count_text);
        assertEquals("DAY 1", ((TextView) list.getChildAt(0).findViewById(R.id.repetition_text)).getText().toString());
        assertEquals("3/3", doneCount.getText().toString());
        assertTrue((doneCount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("0/3", openCount.getText().toString());
        assertEquals(0, openCount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        tapRow(list, 1);
        closeInterstitial(history);
        assertEquals(2, startedDay(history));
    }

    @Test
    public void withAdsRemovedADayOpensAtOnce() {
        // With ads removed, showInterstitialAds calls the listener at once, so no dialog appears
        // and the day starts directly.
        DataManager.getInstance().setRemoveAds(true);
        CalendarActivity calendar = Robolectric.setupActivity(CalendarActivity.class);

        tapRow(calendar.findViewById(R.id.gridView), 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, startedDay(calendar));
    }

    @Test
    public void ticksPersistAndTheLastOneCongratulatesAndCloses() {
        ChallengeActivity challenge = openDay(3);
        assertEquals(4, ((AbsListView) challenge.findViewById(R.id.listView)).getCount());
        assertEquals("10 BRIDGES", ((TextView) repetitionRow(challenge, 1).findViewById(R.id.repetition_text)).getText().toString());

        // Two ticks leave the day unfinished, so no dialog shows yet, and the second tick is
        // stored under "3_2" in the "Butt" preferences.
        repetitionRow(challenge, 0).findViewById(R.id.check_image).performClick();
        repetitionRow(challenge, 1).findViewById(R.id.check_image).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(challenge.getSharedPreferences("Butt", Context.MODE_PRIVATE).getBoolean("3_2", false));

        // The third tick completes the day and shows one of three congratulation messages, so the
        // test accepts any of them.
        repetitionRow(challenge, 2).findViewById(R.id.check_image).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String[] messages = {challenge.getString(R.string.complete_message_1),
                challenge.getString(R.string.complete_message_2), challenge.getString(R.string.complete_message_3)};
        assertTrue(Arrays.asList(messages).contains(dialog.getContentView().getText().toString()));

        // Tapping the last tick again clears it. The read defaults to true, so a missing "3_3" key
        // would also fail, and the dialog count shows no second dialog appeared.
        repetitionRow(challenge, 2).findViewById(R.id.check_image).performClick();
        assertFalse(challenge.getSharedPreferences("Butt", Context.MODE_PRIVATE).getBoolean("3_3", true));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The dialog's positive action finishes the day screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(challenge.isFinishing());
    }

    @Test
    public void watchIconOpensTheRowsVideoInThePlayer() {
        ChallengeActivity challenge = openDay(1);
        // Row 1 of day 1 links to the second video id. The player fragment's view is read as a
        // TextView whose text ends with the cued id.
        repetitionRow(challenge, 1).findViewById(R.id.watch_video).performClick();
        Intent started = shadowOf(challenge).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(challenge.getString(R.string.video_id_2), started.getStringExtra("videoId"));

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        TextView player = (TextView) video.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertTrue(player.getText().toString().endsWith(started.getStringExtra("videoId")));
    }

    @Test
    public void removeAdsButtonKeepsAdsUnlessThePurchaseIsPaid() throws Exception {
        ChallengeActivity challenge = openDay(1);
        View button = challenge.findViewById(R.id.remove_ads_button);
        button.performClick();
        assertEquals(challenge.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(DataManager.getInstance().isRemoveAds());
        assertEquals(View.VISIBLE, button.getVisibility());

        // The test sets Billing's static mPaid field by reflection to make the second click a paid
        // purchase. The finally block resets it so later tests start unpaid again.
        Field paid = Billing.class.getDeclaredField("mPaid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            button.performClick();
        } finally {
            paid.setBoolean(null, false);
        }
        assertTrue(DataManager.getInstance().isRemoveAds());
        // A paid purchase hides the button through ChallengeFragment.hideRemoveAdsButton.
        assertEquals(View.GONE, button.getVisibility());
    }
}
