package com.mimelio.day.challenges.butt.navigationdrawer;

/**
 * Callbacks interface for navigation drawer events.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);
    /**
     * Paired notifications for the drawer opening and for it closing.
     */
    void onNavigationDrawerOpened();
    void onNavigationDrawerClosed();
}
