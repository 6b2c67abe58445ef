package com.application.bmc.wilsonflm.ChartsAndDCR;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.DailyCallReport_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.Dashboard_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.FlmPlans_Frag;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Utils.TabsPagerAdapter;

import java.util.Calendar;

/**
 * Statistics screen: the dashboard, the team's plans and the daily call report as tabs. The
 * fragments read the report date from the static date view.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Static so the fragments can read the chosen date without a reference to this activity. It is
     * replaced on every onCreate.
     */
    public static TextView date;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        date = findViewById(R.id.home_date);
        tabLayout = findViewById(R.id.home_tabs);
        mViewPager = findViewById(R.id.home_pager);

        // Today as M/d/yyyy, unpadded
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. Day and month are not padded, so the fifth
        // of March reads "3/5/" and then the year.
        date.setText((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR));

        // Kept in a local so the page listener below can refresh this page.
        final FlmPlans_Frag flmPlans = FlmPlans_Frag.newInstance("FLM Plans", "");
        mViewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new String[]{"Dashboard", "FLM Plans", "Daily Call Report"},
                Dashboard_Frag.newInstance("Dashboard", ""),
                flmPlans,
                DailyCallReport_Frag.newInstance("Daily Call Report", "")));
        // Tab titles come from the adapter, in the order of the titles array.
        tabLayout.setupWithViewPager(mViewPager);
        // The team is stored by the dashboard's load, which may end after the FLM Plans page was built
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 1 is "FLM Plans" in the titles array; reordering the tabs must move this
                // index too.
                if (position == 1) flmPlans.filldropdowns();
            }
        });
    }
}
