/*
 * Drives the SavedCalls screen with calls written straight into Database, as the call screen
 * stores them offline, then checks what the screen shows, sends and deletes. save builds one
 * unsent call for employee 1001 dated today, and stored reads back that employee's calls for the
 * same date string. open launches the screen through Navigation and lays out its rows, tap clicks
 * a row and returns the newest dialog, and yes confirms a dialog and drains the main looper. The
 * tests cover sending, the planned and unplanned filters, a call saved with the device clock a day
 * ahead, a call the server refuses, and the NTP client itself. Each helper opens and closes its
 * own Database.
 */
package com.application.bmc.wilsonflm.SaveCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.application.bmc.wilsonflm.ConnectivityAndDate.NTP_UTC_Time;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SavedCallsTest extends SignedInTest {
    /**
     * Unpadded month/day/year. It is the call's date in save and the lookup key in stored, so both
     * must use this one string.
     */
    private final String today = new SimpleDateFormat("M/d/yyyy").format(new Date());

    /** Stores an unsent call for today as the call screen does offline; dbDayOffset moves the device date it was saved on. */
    private void save(String docCode, String docName, String planId, int dbDayOffset) {
        Calendar c = Calendar.getInstance();
        // An offset of 1 records the call as saved on tomorrow's device date, while the call's own
        // date stays today.
        c.add(Calendar.DAY_OF_MONTH, dbDayOffset);
        CallJsonToSend call = new CallJsonToSend();
        call.setEmployeeId("1001");
        call.setDate(today);
        // The code goes in ahead of a hyphen. The first test expects the sent visit's DocCode to
        // be only the part before it, for example 502 from 502-zsm.
        call.setDocDetail(docCode + "-zsm");
        call.set_Docname(docName);
        // "No" is filed under unplanned and a plan id such as 7001 under planned. The filter test
        // also shows "No~1" under unplanned.
        call.setIsPlanned(planId);
        call.setStartTime("10:00");
        call.setEndTime("10:15");
        call.set_st("10:00");
        call.set_et("10:15");
        call.setCallType("0");
        call.setJvflm("false");
        // yyyy-MM-dd device date, compared with network time to flag clock errors.
        call.setDateForDbOnly(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        // The unsent state. A send the server accepts turns it into Executed.
        call.set_issend("UnExecuted");
        Database db = new Database(app);
        db.open();
        db.addCallWithObject(call);
        db.close();
    }

    private List<CallJsonToSend> stored() {
        Database db = new Database(app);
        db.open();
        // The tests index this list in the order the calls were saved, with get(0) being the first
        // save.
        List<CallJsonToSend> calls = db.getAllCallsObjectForCacheByDate("1001", today);
        db.close();
        return calls;
    }

    private SavedCalls open() {
        SavedCalls screen = Robolectric.buildActivity(SavedCalls.class, fromNavigation(R.id.nav_savedcalls)).setup().get();
        // Measuring and laying out the window makes the ListView create its row views, which tap
        // reaches through getChildAt.
        texts(screen); // lays the rows out
        return screen;
    }

    private static AlertDialog tap(SavedCalls screen, int row) {
        ListView list = screen.findViewById(R.id.list);
        // getChildAt counts only rows that are laid out, so the tapped row must be on screen. The
        // row index serves as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        // This is the newest dialog of the whole run so far. If the click opens none, an earlier
        // dialog comes back.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void yes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void sendsATappedUnsentCallAndShowsItExecuted() throws Exception {
        save("502", "Dr Omar Farooq", "No", 0);
        save("501", "Dr Sana Malik", "7001", 0);
        // Counted before the send, so the new visit sits at index visits.
        int visits = server.data().getJSONArray("visits").length();
        SavedCalls screen = open();
        assertTrue(texts(screen).containsAll(List.of("Dr Omar Farooq", "Dr Sana Malik")));

        // Row 0 is Dr Omar Farooq, the first call saved.
        yes(tap(screen, 0));
        // the list is re-read on the UI thread after the store, so wait for the screen
        waitFor(() -> texts(screen).contains("Executed"));

        assertEquals("Executed", stored().get(0).get_issend());
        // Only the tapped call is sent. The second call stays unsent.
        assertEquals("UnExecuted", stored().get(1).get_issend());
        assertTrue(texts(screen).contains("Executed"));
        // The entry appended at the old length is the visit this send produced.
        JSONObject visit = server.data().getJSONArray("visits").getJSONObject(visits);
        assertEquals("1001", visit.getString("EmployeeId"));
        assertEquals("502", visit.getString("DocCode"));
    }

    @Test
    public void plannedAndUnplannedFiltersShowTheirCallsAndTapsReachTheShownRow() throws Exception {
        save("502", "Dr Omar Farooq", "No", 0);
        save("501", "Dr Sana Malik", "7001", 0);
        save("503", "Dr Ayesha Khan", "No~1", 0); // labelled by its part before "~"
        SavedCalls screen = open();

        // Checking the radio button applies the filter, and texts lays out the shortened list
        // again.
        screen.<RadioButton>findViewById(R.id.planned).setChecked(true);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("Dr Sana Malik") && !shown.contains("Dr Omar Farooq"));
        assertFalse(shown.contains("Dr Ayesha Khan"));
        assertTrue(shown.contains("Planned"));
        // Row 0 of the filtered list is Dr Sana Malik, although the first stored call is Dr Omar
        // Farooq, so a tap follows the shown row and not the stored order.
        assertEquals("Dr Sana Malik", title(tap(screen, 0)));

        screen.<RadioButton>findViewById(R.id.unplanned).setChecked(true);
        shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("Dr Omar Farooq") && !shown.contains("Dr Sana Malik"));
        assertTrue(shown.contains("Dr Ayesha Khan"));
        assertTrue(shown.contains("UnPlanned"));
    }

    @Test
    public void aCallSavedWithTheClockAheadIsMarkedAsErrorAndCanBeDeleted() throws Exception {
        save("502", "Dr Omar Farooq", "No", 1); // device date a day ahead of the network time
        save("501", "Dr Sana Malik", "7001", 0);
        SavedCalls screen = open();
        // The flagged count arrives as a toast after the check posts back. Only the call with the
        // device date ahead is counted.
        waitFor(() -> "1 Calls Marked As Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 Calls Marked As Error", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(screen).contains("Error"));

        // Confirming an errored row opens a second dialog instead of sending.
        yes(tap(screen, 0));
        AlertDialog delete = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error in Call !", title(delete));
        yes(delete);

        // Deleting removes only the errored call from the database.
        assertEquals(1, stored().size());
        assertEquals("Dr Sana Malik", stored().get(0).get_Docname());
        assertFalse(texts(screen).contains("Dr Omar Farooq"));
        // the row now first is the one tapped next
        assertEquals("Dr Sana Malik", title(tap(screen, 0)));
    }

    @Test
    public void aCallTheServerRefusesStaysUnexecuted() throws Exception {
        save("501", "Dr Sana Malik", "No", 0); // unplanned, though Dr Sana Malik is planned today
        int visits = server.data().getJSONArray("visits").length();
        SavedCalls screen = open();

        yes(tap(screen, 0));
        // The refusal comes back as this toast, and nothing is stored or recorded.
        waitFor(() -> "Call with Selected Doctor Already Planned".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Call with Selected Doctor Already Planned", ShadowToast.getTextOfLatestToast());
        assertEquals("UnExecuted", stored().get(0).get_issend());
        // An unchanged count shows the server kept no visit for the refused call.
        assertEquals(visits, server.data().getJSONArray("visits").length());
    }

    @Test
    public void networkTimeComesFromTheNtpServerAndNotFromAnUnreachableOne() throws Exception {
        NTP_UTC_Time client = new NTP_UTC_Time();
        // Asks NTP_HOST with a 2000 ms timeout. The returned time must be within 1 s of the local
        // clock.
        assertTrue(client.requestTime(NTP_UTC_Time.NTP_HOST, 2000));
        assertTrue(Math.abs(client.getNtpTime() - System.currentTimeMillis()) < 1000);

        // Binding a socket finds a free UDP port. Closing it again leaves that port with nothing
        // listening.
        DatagramSocket closed = new DatagramSocket();
        // NTP_PORT is static, so this port stays in use for every NTP_UTC_Time created later in
        // the run.
        NTP_UTC_Time.NTP_PORT = closed.getLocalPort();
        closed.close();
        NTP_UTC_Time unanswered = new NTP_UTC_Time();
        assertFalse(unanswered.requestTime(NTP_UTC_Time.NTP_HOST, 500));
        // With no answer within 500 ms, requestTime gives false and the time reads 0.
        assertEquals(0, unanswered.getNtpTime());
    }
}
