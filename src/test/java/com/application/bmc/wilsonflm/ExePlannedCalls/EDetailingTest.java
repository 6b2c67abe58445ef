/*
 * Robolectric tests of the eDetailing tab on the call screen. The tests place catalogue files in
 * the app's external files directory so the lists show them. They then open a video in the
 * fullscreen player and a PDF in an outside viewer, and check that the time spent on each is
 * stored and later sent with the next call. The `host` controller is built lazily by `open` and
 * reused, so the recorded viewings and the form sent afterwards belong to one activity. The send
 * helper needs `open` to have run first. A second test writes rows straight into both file tables
 * and checks which date windows make a file listable.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Activities.MapsActivity;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PdfReader;
import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_Videos;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

public class EDetailingTest extends SignedInTest {
    /**
     * Stays null until the first `open`; after that, every tab lookup and the call form use this
     * same activity, so state recorded in one step is still there for the next.
     */
    private ActivityController<ExePlannedManagerActivity> host;
    private LocationManager gps;

    /** Puts a catalogue file where the download would. */
    private void download(String name) throws Exception {
        // Creates an empty file under the external files root; the lists only show catalogue
        // entries whose file exists there, as the date-window test shows for "notDownloaded".
        File f = new File(app.getExternalFilesDir(null), name);
        // The parent may not exist yet, and `createNewFile` would throw without it.
        f.getParentFile().mkdirs();
        f.createNewFile();
    }

    /** Opens the call screen from Navigation and its eDetailing tab; returns the given inner tab's list. */
    private RecyclerView open(Class<? extends Fragment> tab, int listId) {
        // Builds the activity only once; a second `open` call for the other inner tab must not
        // restart the screen and lose the records already kept.
        if (host == null) {
            host = Robolectric.buildActivity(ExePlannedManagerActivity.class, fromNavigation(R.id.nav_unplanned)).setup();
            ((ViewPager) host.get().findViewById(R.id.container_obj_details)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 1 is taken as the eDetailing fragment, matching the pager page selected when the
        // activity was built.
        Fragment eDetailing = host.get().getSupportFragmentManager().getFragments().get(1);
        for (Fragment f : eDetailing.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(listId);
                // Robolectric does no layout pass on its own; without this measure and layout the
                // RecyclerView has no child views, and `getChildAt(0)` returns null.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        // Reached when no child fragment of eDetailing is an instance of the requested class.
        throw new AssertionError(tab + " not shown");
    }

    /**
     * Joins the pending video records and PDF records as two JSON arrays, so "[][]" means both
     * stores are empty.
     */
    private String records() {
        Database db = new Database(app);
        db.open();
        String out = new Gson().toJson(db.getVideoFilesRecord()) + new Gson().toJson(db.getPdfFilesRecord(""));
        db.close();
        return out;
    }

    @Test
    public void videoAndPdfShownToTheDoctorAreRecordedForTheNextCall() throws Exception {
        // Location in high-accuracy mode, automatic time on and GPS enabled make the device state
        // that the call send later runs under.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the sign-in's catalogue (standin-data.json): video 81 cardiolex.mp4, PDF 91 cardiolex.pdf
        download("cardiolex.mp4");
        download("cardiolex.pdf");

        View video = open(Frag_Videos.class, R.id.recyclerView).getChildAt(0);
        assertEquals("Cardiolex MoA", ((TextView) video.findViewById(R.id.video_file_name)).getText().toString());
        video.performClick();
        // The player is built from the intent the host actually started, so it gets the extras of
        // the tapped video.
        ActivityController<VideoFullscreenActivity> player =
                Robolectric.buildActivity(VideoFullscreenActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        // The clock moves 7 s while the player is open; that becomes the "timeduration" of 7 in
        // the video record.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
        player.get().finish();
        player.pause().stop().destroy();

        // Tapping the first PDF row starts an outside viewer instead of an in-app screen, as the
        // MIME type check below shows.
        open(Frag_PdfReader.class, R.id.pdf_recycler).getChildAt(0).performClick();
        Intent viewer = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // Stopping the host for 12 s of clock time and then resuming it stands in for reading in
        // the viewer; the record gets page 1 with a duration of 12.
        host.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        host.restart().resume();

        assertEquals("[{\"videoid\":\"81\",\"timeduration\":\"7\"}][{\"pdfid\":\"91\",\"pagenumber\":\"1\",\"timeduration\":\"12\"}]", records());

        // the next call (unplanned, Dr Omar Farooq) carries both viewings; then they are cleared
        sendCallToOmarFarooq();
        // The call just sent is the last entry in the server's visits array.
        JSONArray visits = server.data().getJSONArray("visits");
        JSONObject call = visits.getJSONObject(visits.length() - 1).getJSONObject("call");
        assertEquals("[{\"videoid\":\"81\",\"timeduration\":\"7\"}]", call.getString("videosDetailingJson"));
        assertEquals("[{\"pdfid\":\"91\",\"pagenumber\":\"1\",\"timeduration\":\"12\"}]", call.getString("EdetailingJson"));
        // Once the call carries them, both record stores are emptied, so a later call does not
        // send them again.
        assertEquals("[][]", records());
    }

    /** Fills the call tab and sends it as UnplannedCallTest does: position at the doctor's address, map and call confirmed. */
    private void sendCallToOmarFarooq() throws Exception {
        ((ViewPager) host.get().findViewById(R.id.container_obj_details)).setCurrentItem(0);
        // Fragment 0 of the pager is the call form.
        View form = host.get().getSupportFragmentManager().getFragments().get(0).getView();
        ((Spinner) form.findViewById(R.id.docList)).setSelection(1);  // My DR List
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.doc).performClick();
        host.get().getFragmentManager().executePendingTransactions();
        // The doctor picker is a platform dialog fragment found by an empty tag.
        View picker = host.get().getFragmentManager().findFragmentByTag("").getView();
        ((EditText) picker.findViewById(R.id.searchText)).setText("omar");
        ((ListView) picker.findViewById(R.id.searchList)).performItemClick(null, 0, 0);
        // Each pair is a spinner id and the position to select: shift 1, start slot 5 and product
        // 1 at position 1.
        for (int[] pick : new int[][]{{R.id.VisitShift, 1}, {R.id.st, 5}, {R.id.p1, 1}}) {
            ((Spinner) form.findViewById(pick[0])).setSelection(pick[1]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fix is given before Send, for the map dialog, and again after confirming, so the save
        // that waits for a fresh position can complete.
        moveTo(31.5401, 74.3301);
        form.findViewById(R.id.sendbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MapsActivity) host.get().getSupportFragmentManager().findFragmentByTag("FullScreenDialog")).getView().findViewById(R.id.mapConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        moveTo(31.5401, 74.3301);
        // The host finishes once the call has been handled, which is the signal that the visit
        // reached the server.
        waitFor(() -> host.get().isFinishing());
    }

    /**
     * Formats today shifted by `offset` days as MM/dd/yy, the form used for the StartDate and
     * EndDate columns below; for example, -1 gives yesterday.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MM/dd/yy").format(c.getTime());
    }

    @Test
    public void onlyFilesOnTheDeviceInsideTheirWindowFirstAndLastDayIncludedAreListed() throws Exception {
        // Rows hold id, name, start and end: one window starts today, one ends today, one ended
        // yesterday, one starts tomorrow, and one is in range but never downloaded.
        Object[][] catalogue = {
                {"1", "startsToday", day(0), day(30)}, {"2", "endsToday", day(-30), day(0)},
                {"3", "endedYesterday", day(-30), day(-1)}, {"4", "startsTomorrow", day(1), day(30)},
                {"5", "notDownloaded", day(-30), day(30)}};
        Database db = new Database(app);
        for (Object[] c : catalogue) {
            // The same id and name go into both tables with an empty LocalFilePath, so whether a
            // file is listed depends on the downloaded file and the dates.
            db.getWritableDatabase().execSQL("INSERT INTO video_files (Id, FileName, Description, ServerFilePath, LocalFilePath, Duration, StartDate, EndDate, Status) VALUES (?,?,'',?,'','60',?,?,'100')",
                    new Object[]{c[0], c[1], "Files/Videos/" + c[1] + ".mp4", c[2], c[3]});
            db.getWritableDatabase().execSQL("INSERT INTO pdf_files (Id, FileName, Description, ServerFilePath, LocalFilePath, NumOfPages, StartDate, EndDate, Status) VALUES (?,?,'',?,'','4',?,?,'100')",
                    new Object[]{c[0], c[1], "Files/Pdf/" + c[1] + ".pdf", c[2], c[3]});
            if (!c[1].equals("notDownloaded")) {
                download(c[1] + ".mp4");
                download(c[1] + ".pdf");
            }
        }
        db.close();

        // Only "startsToday" and "endsToday" remain, so both the first and the last day of a
        // window count and every other row is dropped.
        assertEquals(2, open(Frag_Videos.class, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(2, open(Frag_PdfReader.class, R.id.pdf_recycler).getAdapter().getItemCount());
    }
}
