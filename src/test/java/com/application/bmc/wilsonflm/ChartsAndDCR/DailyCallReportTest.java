/*
 * Robolectric tests of the daily call report tab. openReport opens the statistics screen as the
 * hub would, selects the third tab and stores its view and list in fields. pickRange,
 * pullToRefresh and the tests then rely on those fields, so openReport must run first. A load
 * counts as finished when a toast appears, which is why the helpers reset the toast before acting.
 * Calls are posted over HTTP to the server that SignedInTest provides, so a later load includes
 * them.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ChartsAndDCR.Adapters.DailyCallReportAdapter;
import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.DailyCallReport_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.DailyCallReportModel;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DailyCallReportTest extends SignedInTest {
    private HomeActivity home;
    private View report;
    private RecyclerView list;

    /** Opens the statistics from Navigation and taps the daily call report tab. */
    private void openReport() {
        // fromNavigation and waitFor are inherited from SignedInTest; the first builds the intent
        // the hub button would send.
        home = Robolectric.buildActivity(HomeActivity.class, fromNavigation(R.id.nav_statistics)).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(2).select();
        // The tab fragments are found by type, since they carry no known tag.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DailyCallReport_Frag) report = f.getView();
        }
        list = report.findViewById(R.id.recyclerList);
    }

    /** Picks the range (days from today) in the range picker and waits for the load. */
    private List<String> pickRange(int fromDay, int toDay) throws Exception {
        report.findViewById(R.id.selectDate).performClick();
        // The range dialog may appear after the click returns, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<DatePicker> pickers = new ArrayList<>();
        // The walk is depth-first in layout order, so the first DatePicker found is the start of
        // the range and the second is its end.
        find(picker.getWindow().getDecorView(), DatePicker.class, pickers);
        pickers.get(0).updateDate(day(fromDay).get(Calendar.YEAR), day(fromDay).get(Calendar.MONTH), day(fromDay).get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(day(toDay).get(Calendar.YEAR), day(toDay).get(Calendar.MONTH), day(toDay).get(Calendar.DAY_OF_MONTH));
        // The toast is cleared so that waiting for a non-null latest toast detects this load's
        // result, not an earlier one.
        ShadowToast.reset();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return texts(home);
    }

    /**
     * Today plus offset days. Calendar carries across months and years, so -45 lands in an earlier
     * month.
     */
    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    /**
     * Pre-order walk: a matching ViewGroup is added before any matching children.
     */
    private static <T> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Sends a doctor call of the manager to the stand-in as the call job does. */
    private void sendCall(String docCode, String planId, int dayOffset) throws Exception {
        // One call in a JSON array. The date is in M/d/yyyy with the US locale, so month and day
        // have no leading zeros. isPlanned carries a plan id for a planned call, and the tests
        // send "No" for an unplanned one.
        String call = "[{\"employeeId\":\"1001\",\"docDetail\":\"" + docCode + "\",\"isPlanned\":\"" + planId + "\","
                + "\"date\":\"" + new SimpleDateFormat("M/d/yyyy", Locale.US).format(day(dayOffset).getTime()) + "\","
                + "\"startTime\":\"9:05:00\",\"product1\":\"101\",\"jvflm\":\"false\",\"latitude\":\"31.5546\",\"longitude\":\"74.3572\"}]";
        HttpURLConnection c = (HttpURLConnection) new URL(server.base()
                + "WilsonCRM/webservice/MobileService.svc/UploadCallsDataZSMMultipleAddress/call_1001.txt").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(call.getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read fully and must contain "CallSaved" before the test goes on, so the
        // call is stored before any report load.
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("CallSaved"));
    }

    /** The user's pull on the list. */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout swipe = report.findViewById(R.id.pullToRefresh);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // is read by reflection. setRefreshing(true) comes first to match the spinner state that a
        // real pull sets before onRefresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void managerSeesTheTeamsVisitsOfARange() throws Exception {
        sendCall("501", "7001", 0); // today's planned call of Dr Sana Malik
        openReport();
        // Yesterday through today: the team's two visits plus the call sent above, hence three
        // rows.
        String shown = pickRange(-1, 0).toString();
        assertEquals("Data Loaded !", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("TM: FLM01 - Asad Khan") && shown.contains("TM: MIO11 - Bilal Ahmed"));
        assertTrue(shown, shown.contains("Doctor: Dr Omar Farooq") && shown.contains("Doctor: Dr Hina Raza"));
        assertTrue(shown, shown.contains("Doctor: Dr Sana Malik"));

        // Row 2 is the sent call; its view holder exists because the list was laid out when the
        // texts were read.
        View sent = list.findViewHolderForAdapterPosition(2).itemView;
        sent.findViewById(R.id.cardview).performClick();
        List<String> detail = texts(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(detail.toString(), detail.contains("Doctor Visited: Dr Sana Malik") && detail.contains("P1: Cardiolex"));

        // The customer location opens a DialogFragment tagged "FullScreenDialog", added
        // asynchronously, so the test waits for it.
        sent.findViewById(R.id.customerLocation).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null);
        Dialog place = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FullScreenDialog")).getDialog();
        List<String> where = texts(place);
        assertTrue(where.toString(), where.contains("Dr Sana Malik") && where.contains("12 Mall Road"));
    }

    @Test
    public void jointVisitSwitchAndDoctorSearch() throws Exception {
        openReport();
        pickRange(-45, -45); // Sara's office meeting, then her visit to Dr Kamran Butt with Asad as fifth joint manager
        assertEquals(2, list.getAdapter().getItemCount());
        Switch jv = report.findViewById(R.id.switchbtn);
        // Turning the switch on keeps only joint visits, so two rows become one; turning it off
        // brings both back.
        jv.setChecked(true);
        String shown = texts(home).toString();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("Doctor: Dr Kamran Butt") && shown.contains("JV Yes"));
        jv.setChecked(false);
        texts(home);
        assertEquals(2, list.getAdapter().getItemCount());

        // the row that showed the meeting now shows the doctor, with the doctor's fields
        ((EditText) report.findViewById(R.id.searchDoc)).setText("kamran");
        // The query is typed in lower case and still finds the doctor, so the search ignores case.
        List<String> found = texts(home);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(found.toString(), found.contains("Address: 7 Link Road") && found.contains("Doc Code: 504"));
    }

    @Test
    public void aRangeWithNoVisitsShowsNoDataFound() throws Exception {
        openReport();
        // A range in the future has no visits: the load ends with the "No Data Found" toast and an
        // empty list.
        pickRange(20, 21);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshWaitsForARangeThenReloadsIt() throws Exception {
        openReport();
        // The shown dialogs are counted first; a pull before any range is picked must open no
        // loading dialog and must turn the spinner off.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pullToRefresh();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no load started
        assertFalse(((SwipeRefreshLayout) report.findViewById(R.id.pullToRefresh)).isRefreshing());

        // Yesterday first has no such visit. The unplanned call is then sent for yesterday, and
        // the next pull must reload that same last-picked range to show it.
        assertFalse(pickRange(-1, -1).toString().contains("Dr Sana Malik"));
        sendCall("501", "No", -1);
        ShadowToast.reset();
        pullToRefresh();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(texts(home).toString().contains("Doctor: Dr Sana Malik"));
    }

    @Test
    public void scrollingToTheEndLoadsTheRestOfARangeLongerThanAPage() throws Exception {
        // server.data() is the JSON the server answers from, so the changes below show up in the
        // report. Copying the first visit 55 times with ids 6000 to 6054 makes 57 visits in all.
        JSONArray visits = server.data().getJSONArray("visits"); // yesterday's two team visits, and 55 more
        for (int i = 0; i < 55; i++) visits.put(new JSONObject(visits.getJSONObject(0).toString()).put("SalesCallId", String.valueOf(6000 + i)));
        openReport();
        TextView hint = report.findViewById(R.id.txt);
        assertTrue(hint.isShown());
        assertEquals("Tap the date button to pick a date range", hint.getText().toString());
        pickRange(-1, -1);
        // Only the first page of 50 rows loads at first.
        assertEquals(50, list.getAdapter().getItemCount());

        // The first scroll to the end loads the remaining 7 (57 minus 50). The second finds
        // nothing more, so the count must stay 57.
        for (int page = 0; page < 2; page++) { // the end, then the end again: nothing more to load
            list.scrollBy(0, 100000);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            texts(home);
        }
        Set<String> ids = new HashSet<>();
        // Counting distinct SalesCallIds shows no page was loaded twice: 57 rows with 57 different
        // ids.
        for (DailyCallReportModel row : ((DailyCallReportAdapter) list.getAdapter()).data) ids.add(row.getSalesCallId());
        assertEquals(57, list.getAdapter().getItemCount());
        assertEquals(57, ids.size());
    }

    /**
     * Collects the text of every TextView in the dialog's window. EditText and Button are TextView
     * subclasses, so their text is included too.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        List<TextView> views = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView t : views) out.add(t.getText().toString());
        return out;
    }
}
