/*
 * Checks four things about the navigation screen. The background service starts during setup, and
 * each menu button starts its own activity. The unplanned-call button clears the planned flag and
 * sends no extras. The doctor list is added as a fragment on the back stack.
 */
package com.application.bmc.wilsonflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.application.bmc.wilsonflm.AllDoctorsView.DoctorListFragment;
import com.application.bmc.wilsonflm.ChartsAndDCR.HomeActivity;
import com.application.bmc.wilsonflm.DayView.DayViewManagerActivity;
import com.application.bmc.wilsonflm.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.wilsonflm.ManagersExecution.ManagersCallExeActivity;
import com.application.bmc.wilsonflm.OrderProcess.SavedCalls.listofcachedcalls;
import com.application.bmc.wilsonflm.SaveCalls.SavedCalls;
import com.application.bmc.wilsonflm.SavedManagersExecution.SavedManagerExeActivity;
import com.application.bmc.wilsonflm.Service.BmcService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Navigation activity;

    @Before
    public void setUp() {
        // A new Navigation for each test, so started intents and the back stack do not carry over
        // between tests.
        activity = Robolectric.buildActivity(Navigation.class).setup().get();
    }

    private void assertOpens(int buttonId, Class<?> screen) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so consecutive
        // assertOpens calls each see the intent from their own click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startsTheBackgroundService() {
        // The service intent is recorded during setup, before any click.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(BmcService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertOpens(R.id.nav_dayview, DayViewManagerActivity.class);
        assertOpens(R.id.nav_activities, ManagersCallExeActivity.class);
        assertOpens(R.id.nav_savedcalls, SavedCalls.class);
        assertOpens(R.id.nav_savedvisits, SavedManagerExeActivity.class);
        assertOpens(R.id.nav_savedfeedback, listofcachedcalls.class);
        assertOpens(R.id.nav_statistics, HomeActivity.class);
    }

    @Test
    public void unplannedCallOpensTheCallFormWithoutAPlan() {
        // left over from a planned call started from the day view
        ExtraClass.isplanned = true;
        activity.findViewById(R.id.nav_unplanned).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExePlannedManagerActivity.class.getName(), next.getComponent().getClassName());
        // The click resets the static flag, which otherwise stays set across screens.
        assertFalse(ExtraClass.isplanned);
        // Accepts either no extras bundle or an empty one.
        assertTrue(next.getExtras() == null || next.getExtras().isEmpty());
    }

    @Test
    public void doctorListIsShownOnTheBackStack() {
        activity.findViewById(R.id.nav_doctorlist).performClick();
        // Runs the fragment transaction the click posted, so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(DoctorListFragment.TAG);
        assertTrue(shown instanceof DoctorListFragment);
        // its close button pops the back stack
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
