package com.application.bmc.wilsonflm.ChartsAndDCR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.FlmPlans_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.ActiveEmployees;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class FlmPlansTest extends SignedInTest {
    private HomeActivity home;
    private Spinner members;
    private RecyclerView list;

    /** Stores the team as the dashboard's load does, then opens the statistics from Navigation. */
    private void openFlmPlans() {
        Calendar c = Calendar.getInstance();
        Database db = new Database(app);
        db.open();
        for (String[] m : new String[][]{{"2001", "Bilal Ahmed"}, {"2002", "Sara Iqbal"}}) {
            ActiveEmployees e = new ActiveEmployees();
            e.setEmployeeId(m[0]);
            e.setEmployeeName(" " + m[1]);
            e.setDate((c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.YEAR));
            e.setEmpid("1001");
            db.insertActiveEmployeesWithCallDetail(e);
        }
        db.close();
        home = Robolectric.buildActivity(HomeActivity.class, fromNavigation(R.id.nav_statistics)).setup().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlmPlans_Frag) {
                members = f.getView().findViewById(R.id.empId);
                list = f.getView().findViewById(R.id.recyclerList);
            }
        }
    }

    /** Picks the spinner entry (1 = 2001 Bilal, 2 = 2002 Sara) and waits for the server's reply. */
    private void pick(int position) throws Exception {
        texts(home); // a pending selection fires on layout
        ShadowToast.reset();
        members.setSelection(position);
        texts(home);
        waitFor(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        texts(home);
    }

    private View row(int position) {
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
        list.getAdapter().bindViewHolder(holder, 1);
        assertTrue(holder.itemView.findViewById(R.id.btnReject).isEnabled());
        assertFalse(holder.itemView.findViewById(R.id.btnApprove).isEnabled());
    }

    @Test
    public void aMemberWithNoPlansShowsNoPlanSubmitted() throws Exception {
        JSONArray plans = server.data().getJSONArray("monthPlans");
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
            if (e.getString("EmployeeId").equals("2002")) e.put("ManagerId", "1009");
        }
        tap(0, R.id.btnApprove);
        assertEquals("Error Updating Plan Status", ShadowToast.getTextOfLatestToast());
        assertEquals("Resubmitted", status(0));
        pick(2);
        assertEquals("Resubmitted", status(0));
    }
}
