package com.application.bmc.wilsonflm.ChartsAndDCR;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.DailyCallReport_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.Dashboard_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.FlmPlans_Frag;
import com.application.bmc.wilsonflm.R;

import java.util.Calendar;

/**
 * Statistics screen: the dashboard, the team's plans and the daily call report as tabs. The
 * fragments read the report date from the static date view.
 */
public class HomeActivity extends AppCompatActivity {
    public static TextView date;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        date = (TextView) findViewById(R.id.home_date);
        tabLayout = (TabLayout) findViewById(R.id.home_tabs);
        mViewPager = (ViewPager) findViewById(R.id.home_pager);

        // Today as M/d/yyyy, unpadded
        Calendar c = Calendar.getInstance();
        date.setText((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR));

        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return Dashboard_Frag.newInstance("Dashboard", "");
                case 1:
                    return FlmPlans_Frag.newInstance("FLM Plans", "");
                case 2:
                    return DailyCallReport_Frag.newInstance("Daily Call Report", "");
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Dashboard";
                case 1:
                    return "FLM Plans";
                case 2:
                    return "Daily Call Report";
                default:
                    return null;
            }
        }
    }
}
