/*
 * Hosts a two-tab screen: a ViewPager filled with the call-execution fragment and the eDetailing
 * fragment, and a TabLayout linked to that pager.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_eDetailing;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Utils.TabsPagerAdapter;

/**
 * Call execution: the call form and eDetailing as tabs. The form reads this activity's intent
 * extras (a planned call from the day view) or, unplanned, none.
 */
public class ExePlannedManagerActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_planned_manager);
        tabLayout = findViewById(R.id.tabs_obj_details);
        mViewPager = findViewById(R.id.container_obj_details);

        // The pager needs its adapter before the tabs are linked, because setupWithViewPager
        // builds its tabs from the adapter it finds on the pager.
        setupViewPager(mViewPager);
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The titles are listed in the same order as the fragments that follow them.
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new String[]{"Call Execution", "eDetailing"},
                Frag_PlannedManager.newInstance("Call Execution", ""),
                Frag_eDetailing.newInstance("eDetailing", "")));
    }
}
