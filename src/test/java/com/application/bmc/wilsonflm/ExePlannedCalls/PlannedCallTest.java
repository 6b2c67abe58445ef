/*
 * Robolectric tests of executing a planned call. Each test starts from Days View: `submitPlan`
 * taps the doctor row's submit button and builds the call activity from the intent it started.
 * `pick` and `type` fill the form, `send` taps Send and returns either the map dialog's position
 * text or the refusal toast, and `confirmAndExecute` confirms the map and then the "Execute Call"
 * dialog. Results are checked on two sides: the server's last recorded visit through `lastVisit`,
 * and the local database through the summary string built by `stored`. The tests cover a full send
 * with a photo and eDetailing records, a capture that wrote no picture, each validation message,
 * the geofence and its override, and a server reply that is not a save.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.DayView.DayViewManagerActivity;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class PlannedCallTest extends SignedInTest {

    @Before
    public void deviceAt() {
        // Every test starts with automatic time on and both GPS and network providers enabled; the
        // "Latitude 31.5205" text the first test expects comes from this position.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        moveTo(31.5205, 74.3488);   // beside Dr Hina Raza's evening address, 31.5204 74.3487
    }

    /** Opens Days View on the day (days from today); the doctor's row, or null when not shown. */
    private View dayViewRow(int days, String doctor) throws Exception {
        DayViewManagerActivity dayView = openDayView();
        // For today no date is picked, because Days View opens on the current day.
        if (days != 0) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, days);
            pickDayViewDate(dayView, date);
        }
        RecyclerView list = dayView.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only child views the RecyclerView has already laid out are searched, and the name
            // must match exactly.
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(doctor)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps Submit on the doctor's plan of that day and opens the call form. */
    private ExePlannedManagerActivity submitPlan(int days, String doctor) throws Exception {
        View row = dayViewRow(days, doctor);
        // `ec` is the row's Submit button, which starts the call screen for that plan.
        row.findViewById(R.id.ec).performClick();
        Intent started = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        // Building from the started intent passes the plan's extras, such as the plan id and
        // doctor, to the activity.
        ExePlannedManagerActivity exe = Robolectric.buildActivity(ExePlannedManagerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return exe;
    }

    private static void pick(ExePlannedManagerActivity exe, int spinner, String item) {
        Spinner s = exe.findViewById(spinner);
        // Compares by `toString`, and a later match overrides an earlier one; if nothing matches,
        // the assertion below fails and shows the item still selected.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) s.setSelection(i);
        }
        // Lets the selection's posted callbacks run before the selected item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, s.getSelectedItem().toString());
    }

    private static void type(ExePlannedManagerActivity exe, int field, String text) {
        ((EditText) exe.findViewById(field)).setText(text);
    }

    /** Taps Send; returns the map dialog's position text, or the toast when the form is refused. */
    private static String send(ExePlannedManagerActivity exe) {
        // Cleared so that a toast from an earlier send in the same test is not mistaken for this
        // one.
        ShadowToast.reset();
        exe.findViewById(R.id.sendbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The map dialog is added by a transaction; running pending transactions makes it visible
        // to `findFragmentByTag`.
        exe.getSupportFragmentManager().executePendingTransactions();
        Fragment map = exe.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        // No map dialog means the form refused to send, and the refusal is shown only as a toast.
        return map == null ? ShadowToast.getTextOfLatestToast() : ((TextView) map.getView().findViewById(R.id.mapPosition)).getText().toString();
    }

    /** Confirms the position in the map dialog (MapsActivity broadcasts "Updatedetailadmins") and taps Yes. */
    private static void confirmAndExecute(ExePlannedManagerActivity exe) {
        exe.getSupportFragmentManager().findFragmentByTag("FullScreenDialog").getView().findViewById(R.id.mapConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        exe.getSupportFragmentManager().executePendingTransactions();
        // The map dialog must already be gone after Confirm, before the app's own confirm dialog
        // is used.
        assertNull(exe.getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();   // Frag_PlannedManager's receiver asks
        assertEquals("Execute Call", shadowOf(confirm).getTitle().toString());
        // Reset so that the toast read after Yes, such as the out-of-range message, comes only
        // from executing.
        ShadowToast.reset();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the "+" tile, takes a picture with the camera and waits for it to be compressed and shown. */
    private static void takePhoto(ExePlannedManagerActivity exe) throws Exception {
        // as on a device, the public Pictures directory lies in external storage (the provider's root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The directory has to exist so that tapping the camera option can create the capture file
        // in it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        RecyclerView photos = exe.findViewById(R.id.recycler_views);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_suggestion_dialog_ib_camera).performClick();
        // The camera intent is captured but not run; the file it points at is filled in by hand
        // below.
        Intent camera = shadowOf(exe).getNextStartedActivityForResult().intent;
        // `shots[0]` is taken to be the file created for this capture, since the directory was
        // empty before.
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        try (FileOutputStream out = new FileOutputStream(shots[0])) {
            // Writes a 640x480 JPEG at quality 90 into the capture file, as a camera would.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(exe).receiveResult(camera, Activity.RESULT_OK, null);
        // The adapter grows from 1, the "+" tile alone, to 2 once the compressed picture is added.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
    }

    /**
     * Builds one line from the database: for each cached call of employee 1001 its send state and
     * plan id, then whether doctor 503 has a call on shift 64 for `day`, then the first "~" field
     * of the SKU stock and of the amount given to the doctor, then how many eDetailing records
     * remain. For example, 25 in stock less 4 samples gives "stock 21, given 4".
     */
    private String stored(int day, int sku, String skuName) {
        Calendar now = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so 1 is added to match the month numbers stored in the
        // database.
        int m = now.get(Calendar.MONTH) + 1, y = now.get(Calendar.YEAR);
        Database db = new Database(app);
        db.open();
        String executed = "";
        // Each call adds "state plan;", so an empty string before " done today" means no call was
        // cached.
        for (CallJsonToSend call : db.getAllCallsObjectForCache("1001")) executed += call.get_issend() + " " + call.getIsPlanned() + ";";
        String out = executed + " done today: " + !db.checkDoctorForToday("1001", 503, day, m, y, 64).isEmpty()
                + ", stock " + db.getQuantity(sku, skuName, m, y, "S").split("~")[0]
                + ", given " + db.getQuantityForDoctor(503, "503-Dr Hina Raza", sku, skuName, m, y, "S").split("~")[0]
                + ", records left " + (db.getPdfFilesRecord("").size() + db.getVideoFilesRecord().size());
        db.close();
        return out;
    }

    private JSONObject lastVisit() throws Exception {
        JSONArray visits = server.data().getJSONArray("visits");
        return visits.getJSONObject(visits.length() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the photo tile decodes the picture
    public void plannedCallIsSentAndMarkedExecuted() throws Exception {
        ExePlannedManagerActivity exe = submitPlan(0, "Dr Hina Raza");   // plan 7002, joint visit with Bilal Ahmed
        pick(exe, R.id.VisitShift, "Evening");
        pick(exe, R.id.purposeMeeting, "Follow Up");
        pick(exe, R.id.p1, "Cardiolex");
        pick(exe, R.id.p2, "Paracet Plus");
        pick(exe, R.id.p4, "Otocal");
        pick(exe, R.id.s1, "Cardiolex 20mg");
        type(exe, R.id.sq1, "4");
        pick(exe, R.id.gift, "Pen Set");
        type(exe, R.id.giftQuantity, "2");
        pick(exe, R.id.r1, "Otocal");
        ((CheckBox) exe.findViewById(R.id.flm)).setChecked(true);
        type(exe, R.id.note, "Left two samples");
        takePhoto(exe);
        Database db = new Database(app);   // a PDF page and a video shown to the doctor in eDetailing
        db.open();
        PdfEDetailFileRecord page = new PdfEDetailFileRecord();
        // One PDF page record (page 2, 30 s) and one video record (95 s) are put in, so that the
        // send must carry both and then clear them.
        page.setRealationId("91");
        page.setPageNumb("2");
        page.setTimeCount("30");
        db.insertPdfFilesRecord(page);
        db.insertVideoFilesRecord(new VideoEDetailFileRecordModel("81", "95"));
        db.close();

        assertEquals("Latitude 31.5205\nLongitude 74.3488", send(exe));
        confirmAndExecute(exe);
        waitFor(exe::isFinishing);

        // After a successful execution the activity finishes and starts Navigation.
        assertEquals(Navigation.class.getName(), shadowOf(exe).getNextStartedActivity().getComponent().getClassName());
        JSONObject visit = lastVisit(), call = visit.getJSONObject("call");
        assertEquals("503 2001", visit.getString("DocCode") + " " + visit.getString("JointVisitMioId"));   // the member the plan set
        // Fields are joined with "|" so that one assertion shows them all: shift 64, 14:30 to
        // 15:00, product3 as -1 because it was left unpicked, sample SKU 1012 with quantity 4,
        // gift quantity 2, and the joint-visit flag true.
        assertEquals("7002|503-mio|64|14:30:00|15:00:00|2|101|102|-1|103|1012|4|11|2|103|true|Left two samples|31.5205|74.3488|false",
                String.join("|", call.getString("isPlanned"), call.getString("docDetail"), call.getString("VisitShiftPKMultiaddID"),
                        call.getString("startTime"), call.getString("endTime"), call.getString("PurposeID"),
                        call.getString("product1"), call.getString("product2"), call.getString("product3"), call.getString("product4"),
                        call.getString("sample1"), call.getString("sampleQty1"), call.getString("gift"), call.getString("giftQty"),
                        call.getString("reminder1"), call.getString("jvflm"), call.getString("callNotes"),
                        call.getString("latitude"), call.getString("longitude"), call.getString("flag")));
        // The photo is sent only by file name, inside ProfileDataJson; the message passed is the
        // whole JSON, so a failure shows it.
        assertTrue(call.getString("ProfileDataJson"), call.getString("ProfileDataJson").contains("JPEG_"));
        assertEquals("[{\"pdfid\":\"91\",\"pagenumber\":\"2\",\"timeduration\":\"30\"}] [{\"videoid\":\"81\",\"timeduration\":\"95\"}]",
                call.getString("EdetailingJson") + " " + call.getString("videosDetailingJson"));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The plan is cached as executed, the doctor is marked done for today, stock falls from 25
        // to 21 and both record stores are empty.
        assertEquals("Executed 7002; done today: true, stock 21, given 4, records left 0", stored(today, 1012, "Cardiolex 20mg"));
        // Once its plan is executed, the Submit button on the row is disabled.
        assertFalse(dayViewRow(0, "Dr Hina Raza").findViewById(R.id.ec).isEnabled());   // the plan shows executed
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // an empty file decodes to no picture
    public void aCaptureTheCameraDidNotWriteLeavesTheAddTile() throws Exception {
        ExePlannedManagerActivity exe = submitPlan(0, "Dr Hina Raza");
        // The Pictures directory is pointed at external storage but never created here, and
        // nothing is written to a capture file.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        RecyclerView photos = exe.findViewById(R.id.recycler_views);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_suggestion_dialog_ib_camera).performClick();
        // the camera reports OK but wrote no picture, so there is nothing to compress
        shadowOf(exe).receiveResult(shadowOf(exe).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The adapter stays at 1, the "+" tile alone, because no picture could be decoded.
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(1, photos.getAdapter().getItemCount());
        // A fresh layout pass is needed so that child 0 exists again to be tapped.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).performClick();   // "+" opens the chooser again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachCheckRefusesWithItsMessage() throws Exception {
        ExePlannedManagerActivity old = submitPlan(-4, "Dr Omar Farooq");   // plan 7006, four days ago; predays is 3
        pick(old, R.id.VisitShift, "Morning");
        assertEquals("Due to Date Unable to Process this call", send(old));

        ExePlannedManagerActivity own = submitPlan(0, "Dr Sana Malik");   // plan 7001, his own: FLM ticked, no SPO picked
        pick(own, R.id.VisitShift, "Morning");
        pick(own, R.id.p1, "Cardiolex");
        ((CheckBox) own.findViewById(R.id.flm)).setChecked(true);
        // The visit count is taken before the refused send, so the check below proves nothing
        // reached the server.
        int visits = server.data().getJSONArray("visits").length();
        assertEquals("You had selected the joint visit kindly select the spo", send(own));
        assertEquals(visits, server.data().getJSONArray("visits").length());

        ExePlannedManagerActivity exe = submitPlan(0, "Dr Hina Raza");
        pick(exe, R.id.VisitShift, "Evening");
        // Refused first because product 1 is still unpicked.
        assertEquals("Please provide product 1 as it is madnatory", send(exe));
        pick(exe, R.id.p1, "Cardiolex");
        pick(exe, R.id.p3, "Otocal");
        pick(exe, R.id.s3, "Otocal Spray");     // SKU id 2
        pick(exe, R.id.s1, "Cardiolex 20mg");   // at position 2 of s1, yet no duplicate of SKU 2
        type(exe, R.id.sq3, "1");
        type(exe, R.id.sq1, "30");
        // Stock is checked before the per-sample limit: 30 is more than the 25 available.
        assertEquals("Product 1 : Insufficient Sample Quantity", send(exe));   // 25 in stock
        type(exe, R.id.sq1, "11");
        // 11 is within the stock but over the limit of 10.
        assertEquals("Product 1 : Sample Quantity Exceeds from limit", send(exe));   // sampleLimit 10
        Calendar now = Calendar.getInstance();
        Database db = new Database(app);   // a call already made on this shift today
        db.open();
        // Marks doctor 503 as done today on shift 64, so the otherwise valid form is refused as a
        // duplicate.
        db.insertDoctorForToday("1001", 503, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), 64);
        db.close();
        assertEquals("Call with Selected Doctor Has been done for today", send(exe));
    }

    @Test
    public void outOfRangeIsRefusedUnlessGeofencingAllows() throws Exception {
        moveTo(31.5600, 74.4000);   // some 6 km from the evening address; DoctorRadius is 300 m
        ExePlannedManagerActivity exe = submitPlan(0, "Dr Hina Raza");
        pick(exe, R.id.VisitShift, "Evening");
        pick(exe, R.id.p1, "Cardiolex");
        int visits = server.data().getJSONArray("visits").length();
        // Sending and confirming still proceed; the range check runs only after the Execute Call
        // confirmation, and it ends in a toast with nothing sent.
        send(exe);
        confirmAndExecute(exe);
        assertEquals("Unable to execute the call since you're out of range ", ShadowToast.getTextOfLatestToast());
        assertEquals(visits, server.data().getJSONArray("visits").length());

        // With this preference true, the same out-of-range position is accepted; `commit` writes
        // it before the next send.
        app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("GeoFencingForCallExecution", true).commit();
        send(exe);
        confirmAndExecute(exe);
        waitFor(exe::isFinishing);
        // The stored visit keeps plan 7002 and the latitude from the moved position, not the
        // doctor's address.
        assertEquals("7002 31.56", lastVisit().getString("planId") + " " + lastVisit().getString("Latitude"));
    }

    @Test
    public void aReplyOtherThanCallSavedStoresNothing() throws Exception {
        ExePlannedManagerActivity exe = submitPlan(0, "Dr Hina Raza");
        pick(exe, R.id.VisitShift, "Evening");
        pick(exe, R.id.p1, "Cardiolex");
        pick(exe, R.id.s1, "Cardiolex 20mg");
        type(exe, R.id.sq1, "4");
        // The server data is changed so that the plan already counts as executed when the call
        // arrives, which makes the reply something other than a save.
        JSONArray plans = server.data().getJSONArray("plans");   // meanwhile executed on the server
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString("ZsmPlannerID").equals("7002")) plans.getJSONObject(i).put("executed", true);
        }
        send(exe);
        confirmAndExecute(exe);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // The reply is shown as the "done for today" message, and the activity stays open.
        assertEquals("Call with Selected Doctor Has been done for today", ShadowToast.getTextOfLatestToast());   // "Already Executed"
        assertFalse(exe.isFinishing());
        // Nothing is stored locally: no cached call, the doctor is not marked done, stock stays at
        // 25 and nothing is given.
        assertEquals(" done today: false, stock 25, given 0, records left 0",
                stored(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 1012, "Cardiolex 20mg"));
    }
}
