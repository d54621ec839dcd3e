/*
 * Checks the home slideshow, drawer navigation and title changes, and the About screen's video
 * switching. Each test gets a new MainActivity from the field initializer. chooseSection taps a
 * drawer row as a user would, then drains the main looper so the fragment transaction has run.
 */
package com.mimelio.day.challenges.butt.activities;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.fragments.AboutFragment;
import com.mimelio.day.challenges.butt.fragments.HomeFragment;
import com.mimelio.day.challenges.butt.fragments.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts from a freshly
     * created and resumed activity.
     */
    private final MainActivity mActivity = Robolectric.setupActivity(MainActivity.class);

    private void chooseSection(int position) {
        ListView drawerList = (ListView) mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Position, view and id all name the same row; the drawer's listener acts on the position.
        drawerList.performItemClick(drawerList.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's ViewAnimator shadow keeps its own child index, so ImageSwitcher puts every new
     * slide into its second view.
     */
    private int shownSlide(ImageSwitcher switcher) {
        // getCreatedFromResId yields the drawable's resource id, so slides are compared by
        // resource.
        return shadowOf(((ImageView) switcher.getChildAt(1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeSlideshowCyclesEveryTwoSecondsAndStartOpensCalendar() {
        // This first idle lets the slideshow show its first slide, bg_5.
        shadowOf(Looper.getMainLooper()).idle();
        ImageSwitcher switcher = mActivity.findViewById(R.id.slide_trans_imageswitcher);
        // Slides run from bg_5 down to bg_1 and then wrap to bg_5, each shown for two seconds; the
        // sixth entry checks the wrap.
        int[] slides = {R.drawable.bg_5, R.drawable.bg_4, R.drawable.bg_3, R.drawable.bg_2, R.drawable.bg_1, R.drawable.bg_5};
        for (int slide : slides) {
            assertEquals(slide, shownSlide(switcher));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        mActivity.findViewById(R.id.startButton).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        // Leaving the home screen stops its slideshow on bg_4.
        chooseSection(2);
        // The loop ends with bg_4 showing, so if the slideshow still ran, two more seconds would
        // bring bg_3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.bg_4, shownSlide(switcher));
    }

    @Test
    public void drawerShowsChosenSectionAndTitlesFollowOpenAndClose() {
        ListView drawerList = (ListView) mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The three rows are Home, About and Settings, with Settings at position 2.
        assertEquals(3, drawerList.getCount());
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        chooseSection(2);
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingFragment);
        assertEquals("Settings", mActivity.getTitle().toString());

        DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
        // Opening without animation lets the open callback run at once, and the title switches to
        // the app name.
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals(mActivity.getString(R.string.app_name), mActivity.getTitle().toString());
        drawer.closeDrawer(GravityCompat.START, false);
        assertEquals("Settings", mActivity.getTitle().toString());
    }

    @Test
    public void aboutCuesFirstVideoThenTheChosenOne() {
        // Position 1 is About. Its YouTube player is a child fragment in R.id.youtube_layout, read
        // here as a TextView whose text ends with the cued id.
        chooseSection(1);
        AboutFragment about = (AboutFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView player = (TextView) about.getChildFragmentManager().findFragmentById(R.id.youtube_layout).getView();
        assertTrue(((TextView) about.getView().findViewById(R.id.about_text)).getText().toString().startsWith("Welcome"));
        assertTrue(player.getText().toString().endsWith(mActivity.getString(R.string.video_id_1)));

        // Clicking the third sub-challenge button cues video_id_3 in the same player.
        RadioButton third = about.getView().findViewById(R.id.sub_challenge3_btn);
        third.performClick();
        assertTrue(player.getText().toString().endsWith(mActivity.getString(R.string.video_id_3)));
    }
}
