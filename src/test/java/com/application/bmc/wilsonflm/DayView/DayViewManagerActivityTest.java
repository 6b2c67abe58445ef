/*
 * Robolectric tests of the manager's day view, which lists one employee's planned doctor calls for
 * a picked date and counts plans, executed plans and doctors. The tests open it from Navigation or
 * pick other dates, then compare rows, found by doctor name, with the server's data. Tapping a
 * plan's execute control must start ExePlannedManagerActivity with its form filled from that plan.
 * Other tests turn the network off to read the cached day, and check that an executed plan cannot
 * be started and that an empty day shows one No Plans row.
 */
package com.application.bmc.wilsonflm.DayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

public class DayViewManagerActivityTest extends SignedInTest {

    /**
     * Searches only the laid-out children, not the whole adapter, and fails naming the doctor when
     * no row shows that name.
     */
    private static View row(DayViewManagerActivity dayView, String doctor) {
        RecyclerView list = dayView.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(doctor)) return row;
        }
        throw new AssertionError(doctor + " not shown");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A copy of today moved in one field; Calendar rolls over, so adding a month in December gives
     * January of the next year.
     */
    private static Calendar fromToday(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return c;
    }

    @Test
    public void daysViewShowsTodaysPlansOfTheServer() throws Exception {
        DayViewManagerActivity dayView = openDayView();
        RecyclerView list = dayView.findViewById(R.id.list);

        // standin-data.json plans 7001 (Dr Sana Malik) and 7002 (Dr Hina Raza) for employee 1001 today
        assertEquals(2, list.getAdapter().getItemCount());
        View sana = row(dayView, "Dr Sana Malik");
        assertEquals("A", text(sana, R.id.sp));
        assertEquals("Cardiology", text(sana, R.id.cl));
        assertEquals("Paediatrics", text(row(dayView, "Dr Hina Raza"), R.id.cl));
        assertTrue(sana.findViewById(R.id.ec).isEnabled());
        assertTrue(row(dayView, "Dr Hina Raza").findViewById(R.id.ec).isEnabled());
        // These counts sit outside the list, so they are read from the window's decor view.
        assertEquals("2", text(dayView.getWindow().getDecorView(), R.id.plansText));
        assertEquals("0", text(dayView.getWindow().getDecorView(), R.id.exePlans));
        assertEquals("2", text(dayView.getWindow().getDecorView(), R.id.docCount)); // 501, 502 are 1001's own

        // A one-element array lets the lambda record the position, since a lambda captures only
        // effectively final locals.
        int[] longPressed = {-1};
        ((Dv_Adapter) list.getAdapter()).setOnLongClickListener((view, position) -> longPressed[0] = position);
        assertTrue(row(dayView, "Dr Hina Raza").performLongClick());
        // The listener must receive the row's adapter position, not its child index.
        assertEquals(list.getChildAdapterPosition(row(dayView, "Dr Hina Raza")), longPressed[0]);

        sana.findViewById(R.id.ec).performClick();
        Intent call = shadowOf(dayView).getNextStartedActivity();
        assertEquals(ExePlannedManagerActivity.class.getName(), call.getComponent().getClassName());
        // Builds the started activity from the captured intent, to check what the form received.
        ExePlannedManagerActivity host = Robolectric.buildActivity(ExePlannedManagerActivity.class, call).setup().get();
        View form = ((Frag_PlannedManager) host.getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("501-Dr Sana Malik", text(form, R.id.doc));
        // Start and end times are spinners, so their selected items are read.
        assertEquals("9:00:00", ((Spinner) form.findViewById(R.id.st)).getSelectedItem().toString());
        assertEquals("9:30:00", ((Spinner) form.findViewById(R.id.et)).getSelectedItem().toString());
        assertEquals("Discuss new cardiac range", text(form, R.id.note));
    }

    @Test
    public void anotherMonthOrYearDownloadsThatMonthsDoctors() throws Exception {
        DayViewManagerActivity dayView = openDayView();
        Database db = new Database(app);
        // Next month and next year, neither cached yet, must each cause a download of that month's
        // doctors.
        for (Calendar date : new Calendar[]{fromToday(Calendar.MONTH, 1), fromToday(Calendar.YEAR, 1)}) {
            String month = String.valueOf(date.get(Calendar.MONTH) + 1), year = String.valueOf(date.get(Calendar.YEAR));
            db.open();
            // Before the pick, no doctor of that month is stored under ZSM.
            assertEquals(0, db.getAllDoctorsByDate(month, year, "ZSM").size());
            db.close();
            pickDayViewDate(dayView, date);
            db.open();
            assertEquals(month + "/" + year, 2, db.getAllDoctorsByDate(month, year, "ZSM").size());
            db.close();
            // The doctor count stays two after each download.
            assertEquals("2", text(dayView.getWindow().getDecorView(), R.id.docCount));
        }
    }

    @Test
    public void offlineShowsTheCachedDay() throws Exception {
        openDayView(); // caches today's plans
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network, so the activity finds no connection when it is
        // created.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        DayViewManagerActivity dayView = Robolectric.buildActivity(DayViewManagerActivity.class,
                fromNavigation(R.id.nav_dayview)).setup().get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet Connection Required", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // View from Cache
        RecyclerView list = dayView.findViewById(R.id.list);
        // The cached list is set asynchronously, so the test waits for an adapter.
        waitFor(() -> list.getAdapter() != null);
        texts(dayView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(dayView, "Dr Sana Malik").findViewById(R.id.ec).isEnabled());
        // row throws when the doctor is not shown, so this line alone asserts the second cached
        // row.
        row(dayView, "Dr Hina Raza");
    }

    @Test
    public void anExecutedPlanHasNoSubmitAndAnEmptyDayNoRows() throws Exception {
        DayViewManagerActivity dayView = openDayView();
        pickDayViewDate(dayView, fromToday(Calendar.DAY_OF_MONTH, -1)); // plan 7003 (Dr Omar Farooq) is executed
        View omar = row(dayView, "Dr Omar Farooq");
        assertFalse(omar.findViewById(R.id.ec).isEnabled());
        // The click is sent although the control is disabled, and no activity may start from it.
        omar.findViewById(R.id.ec).performClick();
        assertNull(shadowOf(dayView).getNextStartedActivity());
        assertEquals("1", text(dayView.getWindow().getDecorView(), R.id.exePlans));

        pickDayViewDate(dayView, fromToday(Calendar.DAY_OF_MONTH, 5)); // nothing planned
        RecyclerView list = dayView.findViewById(R.id.list);
        // An empty day still has one adapter row, the No Plans placeholder, with its execute
        // control hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        View none = row(dayView, "No Plans");
        assertEquals(View.INVISIBLE, none.findViewById(R.id.ec).getVisibility());
        assertEquals("0", text(dayView.getWindow().getDecorView(), R.id.plansText));
        assertEquals("0", text(dayView.getWindow().getDecorView(), R.id.exePlans));
    }
}
