/*
 * Launcher screen that swaps the Home, About or Settings fragment into one container as the drawer
 * reports choices. It keeps the title in step: the chosen section's name while the drawer is
 * closed, and the app name while it is open. On each create it shows Home and schedules the daily
 * reminder.
 */
package com.mimelio.day.challenges.butt.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.fragments.AboutFragment;
import com.mimelio.day.challenges.butt.fragments.HomeFragment;
import com.mimelio.day.challenges.butt.fragments.SettingFragment;
import com.mimelio.day.challenges.butt.navigationdrawer.NavigationDrawerCallbacks;
import com.mimelio.day.challenges.butt.navigationdrawer.NavigationDrawerFragment;

/**
 * Launcher activity: Home, About and Settings in one container, chosen from the navigation drawer.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks {

    /**
     * Holds the last chosen section's name, so that closing the drawer can restore it after
     * opening showed the app name.
     */
    private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(findViewById(R.id.drawer_layout));

        // Position 0 takes the default branch, so every create starts on Home and replaces any
        // fragment restored into the container.
        onNavigationDrawerItemSelected(0);
        // Reminders count as on until the user turns them off, so the default one is scheduled.
        createLocalNotification();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        Fragment fragment;
        // Positions follow the order of R.array.sections, which also supplies the title below: 1
        // is About, 2 is Settings, and any other value falls back to Home.
        switch (position) {
            case 1:
                fragment = new AboutFragment();
                break;
            case 2:
                fragment = new SettingFragment();
                break;
            default:
                fragment = new HomeFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        mTitle = getResources().getStringArray(R.array.sections)[position];
        setTitle(mTitle);
    }

    @Override
    public void onNavigationDrawerOpened() {
        setTitle(R.string.app_name);
    }

    @Override
    public void onNavigationDrawerClosed() {
        setTitle(mTitle);
    }
}
