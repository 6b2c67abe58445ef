/*
 * Robolectric tests of the FLM Plans tab, where a manager picks a team member in a spinner and
 * approves or rejects that member's monthly plans. openFlmPlans holds back AsyncTask work while
 * the activity is built, so the page exists before the team is stored; it then releases the work
 * and switches to the tab, and the spinner must grow from one entry to three. pick and tap clear
 * the toast record before acting, so the next toast seen is that action's result. Some tests
 * change the server's JSON first or in between, to give a member no plans or to make a decision be
 * refused.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.FlmPlans_Frag;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlmPlansTest extends SignedInTest {
    /**
     * Kept so a test can pause, stop and destroy the activity.
     */
    private ActivityController<HomeActivity> screen;
    private HomeActivity home;
    private Spinner members;
    private RecyclerView list;

    /**
     * Opens the statistics from Navigation while the dashboard's reply is held back, so the FLM Plans
     * page is built before the team is stored; then lets the load end and taps the FLM Plans tab.
     */
    private void openFlmPlans() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // While overridden, each AsyncTask's work is added to held instead of running, so the
        // dashboard's reply waits.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        screen = Robolectric.buildActivity(HomeActivity.class, fromNavigation(R.id.nav_statistics)).setup();
        home = screen.get();
        // If no fragment is an FlmPlans_Frag, members stays null and the count check below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlmPlans_Frag) {
                members = f.getView().findViewById(R.id.empId);
                list = f.getView().findViewById(R.id.recyclerList);
            }
        }
        assertEquals(1, members.getCount()); // "Select SPO" alone
        // Restores the real pool first, so tasks started from here on run normally.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Each held task now runs on the pool, in the order it was queued.
        for (Runnable load : held) AsyncTask.THREAD_POOL_EXECUTOR.execute(load);
        waitFor(() -> home.findViewById(R.id.ContainerArcProgress2).getTag() != null);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        assertEquals(3, members.getCount());
    }

    /** Picks the spinner entry (1 = 2001 Bilal, 2 = 2002 Sara) and waits for the server's reply. */
    private void pick(int position) throws Exception {
        texts(home); // a pending selection fires on layout
        // Reset first so the wait ends on this reply's toast and not an older one.
        ShadowToast.reset();
        members.setSelection(position);
        texts(home);
        // Either outcome ends the wait: rows in the list, or a toast such as the no-plan message.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        texts(home);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so callers lay the
        // list out first through pick.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String status(int position) {
        return ((TextView) row(position).findViewById(R.id.status)).getText().toString();
    }

    private void tap(int position, int button) throws Exception {
        ShadowToast.reset();
        row(position).findViewById(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void managerApprovesOnePlanAndRejectsTheOther() throws Exception {
        openFlmPlans();
        pick(1);
        assertEquals(2, list.getAdapter().getItemCount()); // plans 301 and 304 of this month
        assertEquals("Submitted", status(0));
        tap(0, R.id.btnApprove);
        assertEquals("Plan Approve/Reject Successfully", ShadowToast.getTextOfLatestToast());
        // Picks again so the list reloads after the approval before the second row is tapped.
        pick(1);
        tap(1, R.id.btnReject);
        assertEquals("Plan Approve/Reject Successfully", ShadowToast.getTextOfLatestToast());

        pick(1);
        assertEquals("Approved", status(0));
        assertEquals("Rejected", status(1));
        assertFalse(row(0).findViewById(R.id.btnReject).isEnabled());
        assertTrue(row(0).findViewById(R.id.btnApprove).isEnabled());
        assertFalse(row(1).findViewById(R.id.btnApprove).isEnabled());

        // a scrolled list rebinds the Approved row's holder to the Rejected row
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Binding position 1 into the holder of position 0 checks that each bind sets both buttons
        // again; a holder keeping its old states would leave Reject disabled.
        list.getAdapter().bindViewHolder(holder, 1);
        assertTrue(holder.itemView.findViewById(R.id.btnReject).isEnabled());
        assertFalse(holder.itemView.findViewById(R.id.btnApprove).isEnabled());
    }

    @Test
    public void aMemberWithNoPlansShowsNoPlanSubmitted() throws Exception {
        JSONArray plans = server.data().getJSONArray("monthPlans");
        // Walks backwards so removals do not shift the indexes still to visit.
        for (int i = plans.length() - 1; i >= 0; i--) {
            if (plans.getJSONObject(i).getString("EmployeeId").equals("2002")) plans.remove(i);
        }
        openFlmPlans();
        pick(2);
        assertEquals("No Plan Submitted for Approval or Rejection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedDecisionShowsAnErrorAndChangesNothing() throws Exception {
        openFlmPlans();
        pick(2);
        assertEquals("Resubmitted", status(0));
        // meanwhile the server moved Sara to another manager, so it refuses this one's decision
        JSONArray employees = server.data().getJSONArray("employees");
        for (int i = 0; i < employees.length(); i++) {
            JSONObject e = employees.getJSONObject(i);
            // Moving 2002 to another manager in the server's data makes the server refuse the next
            // decision taken for her.
            if (e.getString("EmployeeId").equals("2002")) e.put("ManagerId", "1009");
        }
        tap(0, R.id.btnApprove);
        assertEquals("Error Updating Plan Status", ShadowToast.getTextOfLatestToast());
        // The refused row keeps its status both on screen and after a reload.
        assertEquals("Resubmitted", status(0));
        pick(2);
        assertEquals("Resubmitted", status(0));
    }

    @Test
    public void plansLoadOnADeviceWhoseAmPmMarkersAreNotEnglish() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.KOREA); // 오전/오후, while the server writes AM/PM
        try {
            openFlmPlans();
            pick(1);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("Submitted", status(0));
        } finally {
            // Restores the default locale even when an assertion fails, so later tests do not run
            // in Korean.
            Locale.setDefault(before);
        }
    }

    @Test
    public void leavingTheScreenWhileThePlansLoadEndsQuietly() throws Exception {
        openFlmPlans();
        texts(home);
        List<Runnable> held = new ArrayList<>();
        // Holds the plan load so the activity can be destroyed before its reply arrives.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ShadowToast.reset();
        members.setSelection(1);
        texts(home); // the selection starts the load
        // Exactly one task, the plan load, was queued by the selection.
        assertEquals(1, held.size());
        screen.pause().stop().destroy(); // the user leaves before the reply
        held.get(0).run(); // the reply comes
        shadowOf(Looper.getMainLooper()).idle();
        // No toast after the late reply means the finished load reported nothing to the destroyed
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
