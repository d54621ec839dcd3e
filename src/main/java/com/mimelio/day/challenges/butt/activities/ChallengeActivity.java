package com.mimelio.day.challenges.butt.activities;

import android.os.Bundle;

import com.mimelio.day.challenges.butt.fragments.ChallengeFragment;

/**
 * Shows the day given by the int extra "day".
 */
public class ChallengeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setDay must come before the fragment's view is made; a fragment restored without it is
        // replaced here.
        ChallengeFragment fragment = new ChallengeFragment();
        fragment.setDay(getIntent().getIntExtra("day", 1));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
