/*
 * Robolectric tests of the unplanned call form reached from Navigation's unplanned item. `@Before`
 * enables location and automatic time, builds the activity and keeps its first fragment as `form`.
 * The helpers drive that form: `pick` uses the search picker of a field, `select` sets a spinner,
 * `fill` sets member, doctor, shift, start and product, and `send` goes through the map and call
 * confirmations at a given position. The tests cover an online joint visit dated yesterday, an
 * offline call saved locally and listed in Saved Calls, the doctor picker's list and filter, and
 * the rules of the time-slot spinners.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Activities.MapsActivity;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SaveCalls.SavedCalls;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UnplannedCallTest extends SignedInTest {
    private ExePlannedManagerActivity host;
    /**
     * Fragment 0 of the activity, the call form; every view lookup in `v` goes through its view.
     */
    private Frag_PlannedManager form;
    private LocationManager gps;

    @Before
    public void openUnplannedCall() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        host = Robolectric.buildActivity(ExePlannedManagerActivity.class, fromNavigation(R.id.nav_unplanned)).setup().get();
        form = (Frag_PlannedManager) host.getSupportFragmentManager().getFragments().get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) form.getView().findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps the field, types into its search picker, taps the first row left; returns the rows left.
    private List<String> pick(int field, String query) {
        v(field).performClick();
        // The picker is a platform `DialogFragment`, so the platform fragment manager is flushed,
        // not the support one.
        host.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) host.getFragmentManager().findFragmentByTag("");
        ((EditText) picker.getView().findViewById(R.id.searchText)).setText(query);
        ListView list = (ListView) picker.getView().findViewById(R.id.searchList);
        List<String> rows = new ArrayList<>();
        // Rows are read after the query is typed, so the list holds what the filter left.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(String.valueOf(list.getAdapter().getItem(i)));
        // Taps position 0 with no view, which picks the first row left after filtering.
        list.performItemClick(null, 0, 0);
        idle();
        return rows;
    }

    private void select(int spinner, int position) {
        ((Spinner) v(spinner)).setSelection(position);
        idle();
    }

    private String selected(int spinner) {
        return ((Spinner) v(spinner)).getSelectedItem().toString();
    }

    // Team list: 0 "Select Mio", 1 "My DR List", 2 Bilal Ahmed (2001), 3 Sara Iqbal (2002).
    private void fill(int member, String doctor) {
        select(R.id.docList, member);
        pick(R.id.doc, doctor);
        select(R.id.VisitShift, 1);
        select(R.id.st, 5);  // 9:00
        select(R.id.p1, 1);  // Cardiolex
    }

    // Send from the device position, confirm it on the map, confirm the call.
    private void send(double lat, double lng) {
        moveTo(lat, lng);
        v(R.id.sendbutton).performClick();
        idle();
        // The map confirmation dialog is a support fragment tagged "FullScreenDialog".
        MapsActivity map = (MapsActivity) host.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        map.getView().findViewById(R.id.mapConfirm).performClick();
        idle();
        // The latest alert is the call confirmation raised after the map is confirmed; its
        // positive button executes the call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        moveTo(lat, lng);  // the offline save waits for a fresh fix
    }

    /**
     * Builds month/day/year from `Calendar` with no leading zeros, with 1 added to the zero-based
     * month; for example, the 7th of March gives "3/7/" followed by the four-digit year.
     */
    private static String date(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR);
    }

    @Test
    public void yesterdaysUnplannedJointVisitIsSentToTheServer() throws Exception {
        fill(1, "sana");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        v(R.id.calenderdcr).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `updateDate` takes the zero-based month, just as `Calendar.MONTH` gives it, so no
        // adjustment is needed.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) v(R.id.flm)).setChecked(true);
        // With FLM ticked, the joint-visit member is chosen through its own picker.
        pick(R.id.docLists, "bilal");

        // The visit count before sending locates the new visit at this index afterwards.
        int visits = server.data().getJSONArray("visits").length();
        send(31.5547, 74.3573);  // at Dr Sana Malik's Mall Road address
        waitFor(() -> host.isFinishing());

        assertEquals(Navigation.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        JSONArray all = server.data().getJSONArray("visits");
        assertEquals(visits + 1, all.length());
        JSONObject visit = all.getJSONObject(visits);
        assertEquals("501", visit.getString("DocCode"));
        // An unplanned call is sent with the plan id "No".
        assertEquals("No", visit.getString("planId"));
        assertEquals("9:00:00", visit.getString("start"));
        assertEquals("101", visit.getString("P1"));
        assertEquals("2001", visit.getString("JointVisitMioId"));
        assertEquals(all.getJSONObject(0).getString("day"), visit.getString("day"));  // visit 0 of the data file is yesterday's
    }

    @Test
    public void offlineCallIsSavedLocallyAndListedInSavedCalls() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the call is saved to the local database instead of being sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        fill(3, "kamran");  // Sara Iqbal's doctor; his Link Road shift has no position, so always in range
        select(R.id.s1, 1);  // Cardiolex 10mg, 40 in stock
        ((EditText) v(R.id.sq1)).setText("2");

        send(31.5204, 74.3587);
        waitFor(() -> host.isFinishing());

        assertEquals("The Calls is Saved in your Local Database", ShadowToast.getTextOfLatestToast());
        assertEquals(Navigation.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Today's `date(0)` is split back into numbers for the month, day and year arguments of
        // the database queries.
        String[] today = date(0).split("/");
        int month = Integer.parseInt(today[0]), day = Integer.parseInt(today[1]), year = Integer.parseInt(today[2]);
        Database db = new Database(app);
        db.open();
        List<CallJsonToSend> saved = db.getAllCallsObjectForCacheByDate("1001", date(0));
        // Stock of SKU 1011 falls from 40 to 38 after the 2 samples; the text after "~" is the SKU
        // name.
        assertEquals("38~Cardiolex 10mg", db.getQuantity(1011, "", month, year, "S"));
        assertEquals("2~504-Dr Kamran Butt", db.getQuantityForDoctor(504, "", 1011, "", month, year, "S"));
        // The doctor is marked done on shift 65, and the query returns the date string.
        assertEquals(date(0), db.checkDoctorForToday("1001", 504, day, month, year, 65));
        db.close();

        assertEquals(1, saved.size());
        CallJsonToSend call = saved.get(0);
        // Expected fields in the getter order below; "UnExecuted" marks a call saved but not yet
        // sent, and -1 marks product 2 and the gift as unpicked.
        assertEquals(Arrays.asList("UnExecuted", "1001", "504-mio", "504-Dr Kamran Butt", "No", date(0), "9:00:00", "9:15:00",
                        "101", "-1", "1011", "2", "-1", "false", "2002", "65", "PM504", "31.5204", "74.3587", "false"),
                Arrays.asList(call.get_issend(), call.getEmployeeId(), call.getDocDetail(), call.get_Docname(), call.getIsPlanned(),
                        call.getDate(), call.getStartTime(), call.getEndTime(), call.getProduct1(), call.getProduct2(),
                        call.getSample1(), call.getSampleQty1(), call.getGift(), call.getJvflm(), call.getJointVisitMioId(),
                        call.getVisitShiftId(), call.getPMDC(), call.getLati(), call.getLongi(), call.getFlag()));

        // Saved Calls, opened as Navigation would open it, lists the cached call by doctor.
        SavedCalls savedCalls = Robolectric.buildActivity(SavedCalls.class, fromNavigation(R.id.nav_savedcalls)).setup().get();
        assertTrue(texts(savedCalls).toString(), texts(savedCalls).toString().contains("504-Dr Kamran Butt"));
    }

    @Test
    public void doctorPickerListsThePickedMembersDoctorsFiltersAndFillsTheDoctor() {
        select(R.id.docList, 2);  // Bilal Ahmed
        // The picker lists only the picked member's doctors, after a "Select Doctor" placeholder;
        // an empty query filters nothing out.
        assertEquals(Arrays.asList("Select Doctor", "503-Dr Hina Raza"), pick(R.id.doc, ""));

        select(R.id.docList, 1);  // My DR List
        // The upper-case query still matches, so the filter ignores case, and the placeholder is
        // filtered out too.
        assertEquals(Arrays.asList("501-Dr Sana Malik"), pick(R.id.doc, "MALIK"));
        assertEquals("501-Dr Sana Malik", ((TextView) v(R.id.doc)).getText().toString());
        // The shift spinner follows the picked doctor: a placeholder plus two shifts.
        assertEquals(3, ((Spinner) v(R.id.VisitShift)).getCount());  // placeholder, Morning, Evening
        select(R.id.VisitShift, 2);
        // Choosing the second shift fills the address field from that shift.
        assertEquals("City Hospital, Ward 3", ((EditText) v(R.id.address)).getText().toString());
    }

    @Test
    public void timeSlotsRunInQuarterHoursAndTheEndFollowsTheStart() {
        Spinner st = v(R.id.st), et = v(R.id.et);
        // A placeholder plus quarter-hour slots from 8:00 to 23:45: 63 steps of 15 minutes give 64
        // times, and 65 items in all.
        assertEquals(65, st.getCount());
        assertEquals("8:00:00", st.getItemAtPosition(1));
        assertEquals("23:45:00", st.getItemAtPosition(64));
        // The end list has one more item, 23:59, after the last start slot.
        assertEquals("23:59:00", et.getItemAtPosition(65));

        select(R.id.st, 5);
        // Picking start 9:00 moves the end to the next slot, 9:15.
        assertEquals("9:15:00", selected(R.id.et));
        select(R.id.et, 2);  // 8:15, before the start
        // An end before the start is not kept; the end returns to one slot after the start.
        assertEquals("9:15:00", selected(R.id.et));
        select(R.id.st, 64);
        // The last start, 23:45, is followed by the extra end time 23:59.
        assertEquals("23:59:00", selected(R.id.et));
        select(R.id.et, 0);
        // Choosing the end placeholder also resets the start to its placeholder.
        assertEquals("Select Time", selected(R.id.st));
    }
}
