/*
 * Fills the window's content area with a new CalendarFragment and adds nothing else to
 * BaseActivity.
 */
package com.mimelio.day.challenges.butt.activities;

import android.os.Bundle;

import com.mimelio.day.challenges.butt.fragments.CalendarFragment;

public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CalendarFragment()).commit();
    }
}
