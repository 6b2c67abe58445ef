/*
 * Shows two tabs, a PDF files page and a videos page, in a ViewPager linked to a TabLayout. The
 * adapter creates Frag_PdfReader at position 0 and Frag_Videos at position 1, and gives the
 * matching tab titles.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.bmc.wilsonflm.R;

public class Frag_eDetailing extends Fragment {
    private ViewPager mViewPager;
    View rootView;
    private TabLayout tabLayout;

    public Frag_eDetailing() {
    }

    public static Frag_eDetailing newInstance(String param1, String param2) {
        Frag_eDetailing fragment = new Frag_eDetailing();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_e_detailing, container, false);


        tabLayout = rootView.findViewById(R.id.tabs_obj);
        mViewPager = rootView.findViewById(R.id.container_obj_details2);
        // With only two pages, a limit of 2 keeps both pages attached once they are created.
        mViewPager.setOffscreenPageLimit(2);

        setupViewPager(mViewPager);
        // Runs after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        return rootView;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages belong to this fragment's child fragment manager, so they live and are
        // re-attached with this fragment's view.
        Frag_eDetailing.ViewPagerAdapter adapter = new Frag_eDetailing.ViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
    }

    /**
     * getItem and getPageTitle handle positions 0 and 1, matching getCount, so the pager never
     * asks for the default cases.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return Frag_PdfReader.newInstance("PDF Files", "");
                case 1:
                    return Frag_Videos.newInstance("Videos", "");

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Adding a page means raising this count and adding a case to both getItem and
            // getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "PDF Files";
                case 1:
                    return "Videos";

                default:
                    return null;
            }
        }

    }
}
