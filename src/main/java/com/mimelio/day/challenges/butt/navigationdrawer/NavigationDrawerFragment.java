/*
 * Builds the drawer's list of section names and forwards user actions to the host. A tap reports
 * its position and closes the drawer, and once setUp has attached the DrawerLayout, its open and
 * close events are relayed too. The host is cast to NavigationDrawerCallbacks when attached, so a
 * host without that interface fails with ClassCastException.
 */
package com.mimelio.day.challenges.butt.navigationdrawer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mimelio.day.challenges.butt.R;

/**
 * Lists the sections in the drawer and reports choices, openings and closings to the host
 * activity, which must implement NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, and its positions are the indexes into R.array.sections,
        // which MainActivity uses for both the fragment and the title.
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.sections)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCallbacks.onNavigationDrawerItemSelected(position);
                // setUp must have run before any tap, since mDrawerLayout is only set there.
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        return listView;
    }

    public void setUp(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // SimpleDrawerListener leaves the slide and state callbacks empty, so only a fully opened
        // or fully closed drawer reaches the host.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                mCallbacks.onNavigationDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mCallbacks.onNavigationDrawerClosed();
            }
        });
    }
}
