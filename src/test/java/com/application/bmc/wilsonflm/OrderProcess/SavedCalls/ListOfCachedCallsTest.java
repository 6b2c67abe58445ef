/*
 * Exercises the cached-feedback screen against records the test writes straight into the database
 * for employee 1001 and today's date. save adds a row, open shows the screen from Navigation,
 * tapAndConfirm taps a row and answers Yes, and stored reads the records back. The tests index
 * those records in the order they were saved. The cases cover sending an unsent record, deleting
 * one in an error status and then reaching the next row, a record the server refuses, and a date
 * picked in a picker restored after recreation.
 */
package com.application.bmc.wilsonflm.OrderProcess.SavedCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.OrderProcess.Models.MrBestExeJson;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListOfCachedCallsTest extends SignedInTest {
    /**
     * Formatted as M/d/yyyy in the default locale. The same string is the row's date column, the
     * start of the rating time and the key passed to getAllCallsObjectForCache, so all three
     * agree.
     */
    private final String today = new SimpleDateFormat("M/d/yyyy").format(new Date());

    /**
     * Stores a feedback record for today. The screen that writes them is not in this code and
     * Database has no insert for them, so the row goes into its saved_calls table as kind "feedback".
     */
    private void save(String ratingFor, String name, String status) {
        MrBestExeJson f = new MrBestExeJson();
        // Rated by the signed-in employee 1001, matching the empid column.
        f.setRatingBy("1001");
        f.setRatingFor(ratingFor);
        f.setRatingForName(name);
        f.setShiftSession("M");
        f.setStartTime("9:00");
        f.setEndTime("13:00");
        // The rating time falls just after the shift's 13:00 end.
        f.setRatingDateTime(today + " 13:05:00");
        f.setRatingComment("Good detailing");
        ContentValues v = new ContentValues();
        v.put("kind", "feedback");
        v.put("empid", "1001");
        v.put("date", today);
        v.put("status", status);
        v.put("json", new Gson().toJson(f));
        // Inserted through the helper's writable database directly, without open; the status
        // column is what the tests later read back as getIssend.
        new Database(app).getWritableDatabase().insert("saved_calls", null, v);
    }

    private List<MrBestExeJson> stored() {
        Database db = new Database(app);
        db.open();
        // Records for employee 1001 on today's date, in the order the tests saved them.
        List<MrBestExeJson> records = db.getAllCallsObjectForCache("1001", today);
        db.close();
        return records;
    }

    private listofcachedcalls open() {
        listofcachedcalls screen = Robolectric.buildActivity(listofcachedcalls.class,
                fromNavigation(R.id.nav_savedfeedback)).setup().get();
        texts(screen); // lays the rows out
        return screen;
    }

    /** Taps a row and answers Yes to the dialog it opens. */
    private static void tapAndConfirm(listofcachedcalls screen, int row) {
        ListView list = screen.findViewById(R.id.list);
        // Position and id are both the row index; getChildAt needs the rows laid out, which open
        // ensures.
        list.performItemClick(list.getChildAt(row), row, row);
        // The positive button of the dialog the tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsATappedUnsentRecordAndShowsItExecuted() throws Exception {
        save("2001", "Bilal Ahmed", "UnExecuted");
        save("2002", "Sara Iqbal", "UnExecuted");
        listofcachedcalls screen = open();
        assertTrue(texts(screen).containsAll(List.of("Bilal Ahmed", "Sara Iqbal")));

        tapAndConfirm(screen, 0);
        // the list is re-read on the UI thread after the store, so wait for the screen
        waitFor(() -> texts(screen).contains("Executed"));

        // Only the tapped first record changes status.
        assertEquals("Executed", stored().get(0).getIssend());
        assertEquals("UnExecuted", stored().get(1).getIssend());
        assertTrue(texts(screen).contains("Executed"));
        // Exactly one feedback reached the server, and it is the tapped one.
        assertEquals(1, server.feedback().length());
        assertEquals("2001", server.feedback().getJSONObject(0).getString("RatingFor"));
    }

    @Test
    public void aRecordInAnotherStatusIsDeletedAndTheNextTapReachesTheRowShown() throws Exception {
        // A status other than UnExecuted leads to the delete path.
        save("2001", "Bilal Ahmed", "Error");
        save("2002", "Sara Iqbal", "UnExecuted");
        listofcachedcalls screen = open();

        tapAndConfirm(screen, 0);
        // The confirmation leads to a second dialog, titled Error in Call !, whose Yes deletes the
        // record.
        AlertDialog delete = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error in Call !", shadowOf(delete).getTitle().toString());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the Error record was removed.
        assertEquals(1, stored().size());
        assertFalse(texts(screen).contains("Bilal Ahmed"));
        // Row 0 now shows Sara Iqbal, so this tap sends 2002 and proves the list was refreshed
        // after the delete.
        tapAndConfirm(screen, 0);
        waitFor(() -> stored().get(0).getIssend().equals("Executed"));
        assertEquals("2002", server.feedback().getJSONObject(0).getString("RatingFor"));
    }

    @Test
    public void aRecordTheServerRefusesStaysUnexecuted() throws Exception {
        // A rating for 9999, which the server refuses.
        save("9999", "Not In The Team", "UnExecuted");
        listofcachedcalls screen = open();

        tapAndConfirm(screen, 0);
        // Waits for the refusal toast, which arrives asynchronously.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Feedback with Selected Spo cannot be done due to date", ShadowToast.getTextOfLatestToast());
        assertEquals("UnExecuted", stored().get(0).getIssend());
        // The server received nothing, and the local status is unchanged.
        assertEquals(0, server.feedback().length());
    }

    @Test
    public void theDatePickerOpenWhenTheScreenIsRecreatedStillLoadsThePickedDay() throws Exception {
        ActivityController<listofcachedcalls> controller = Robolectric.buildActivity(listofcachedcalls.class,
                fromNavigation(R.id.nav_savedfeedback)).setup();
        // Opens the date picker dialog fragment before recreation.
        controller.get().findViewById(R.id.calenderdcr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys the activity; the fragment manager restores the picker, which must
        // deliver its pick to the new instance.
        listofcachedcalls screen = controller.recreate().get();
        // Saved after recreation, so the row can only appear if the pick reloads the list.
        save("2001", "Bilal Ahmed", "UnExecuted");

        DialogFragment restored = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DatePicker");
        ((DatePickerDialog) restored.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen).contains("Bilal Ahmed"));
    }
}
