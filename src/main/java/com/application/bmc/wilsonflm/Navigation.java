/*
 * Sets itself as the one click listener of the eight hub buttons and starts the background service
 * in onCreate. onClick picks the target by the clicked view's id. Most buttons start a screen with
 * no extras. The unplanned-call button first sets the shared static ExtraClass.isplanned flag. The
 * doctor list opens as a dialog fragment on this activity's back stack, not as an activity.
 */
package com.application.bmc.wilsonflm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.application.bmc.wilsonflm.AllDoctorsView.DoctorListFragment;
import com.application.bmc.wilsonflm.ChartsAndDCR.HomeActivity;
import com.application.bmc.wilsonflm.DayView.DayViewManagerActivity;
import com.application.bmc.wilsonflm.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.wilsonflm.ManagersExecution.ManagersCallExeActivity;
import com.application.bmc.wilsonflm.OrderProcess.SavedCalls.listofcachedcalls;
import com.application.bmc.wilsonflm.SaveCalls.SavedCalls;
import com.application.bmc.wilsonflm.SavedManagersExecution.SavedManagerExeActivity;
import com.application.bmc.wilsonflm.Service.BmcService;

/**
 * The app's start screen and hub: every screen's Back and home menu item return here. It opens
 * each screen with a button and starts the background service.
 */
public class Navigation extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // Every button shares the listener below, so a button added to the layout does nothing
        // until its id is wired here and handled in onClick.
        findViewById(R.id.nav_dayview).setOnClickListener(this);
        findViewById(R.id.nav_unplanned).setOnClickListener(this);
        findViewById(R.id.nav_activities).setOnClickListener(this);
        findViewById(R.id.nav_savedcalls).setOnClickListener(this);
        findViewById(R.id.nav_savedvisits).setOnClickListener(this);
        findViewById(R.id.nav_savedfeedback).setOnClickListener(this);
        findViewById(R.id.nav_statistics).setOnClickListener(this);
        findViewById(R.id.nav_doctorlist).setOnClickListener(this);

        // This runs on every onCreate, so a recreated hub calls startService again. For a service
        // that is already running, Android delivers another onStartCommand to it rather than
        // creating a second instance.
        startService(new Intent(this, BmcService.class));
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in an if/else chain, so a view whose id is not listed is ignored.
        int id = v.getId();
        if (id == R.id.nav_dayview) {
            startActivity(new Intent(this, DayViewManagerActivity.class));
        } else if (id == R.id.nav_unplanned) {
            // Frag_PlannedManager reads this flag: false opens the call form unplanned, without extras.
            ExtraClass.isplanned = false;
            // The flag is a static field, so it must be set before startActivity for the form to
            // see it. It stays false until some other code sets it.
            startActivity(new Intent(this, ExePlannedManagerActivity.class));
        } else if (id == R.id.nav_activities) {
            startActivity(new Intent(this, ManagersCallExeActivity.class));
        } else if (id == R.id.nav_savedcalls) {
            startActivity(new Intent(this, SavedCalls.class));
        } else if (id == R.id.nav_savedvisits) {
            startActivity(new Intent(this, SavedManagerExeActivity.class));
        } else if (id == R.id.nav_savedfeedback) {
            startActivity(new Intent(this, listofcachedcalls.class));
        } else if (id == R.id.nav_statistics) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (id == R.id.nav_doctorlist) {
            // The list's close button pops the back stack, so the dialog is added to it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction().addToBackStack(null);
            // show(ft, tag) commits the transaction itself. DoctorListTest finds the dialog under
            // this same TAG after executePendingTransactions, so changing the tag breaks that
            // lookup.
            new DoctorListFragment().show(ft, DoctorListFragment.TAG);
        }
    }
}
