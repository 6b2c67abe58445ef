/*
 * Checks that when Days View receives a bad reply, the Send button on its error dialog mails that
 * day's log file. sendReportOfABadReply opens the screen from Navigation with the server set to
 * malformed. It waits until the dialog offers Send, taps it, drains the main looper and leaves the
 * activity in dayView, so every test calls it before reading that field. One test registers a mail
 * package and then inspects the chooser intent and the log file. The other registers none and
 * expects nothing to start.
 */
package com.application.bmc.wilsonflm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.application.bmc.wilsonflm.DayView.DayViewManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReportByMailTest extends SignedInTest {
    /**
     * Only sendReportOfABadReply assigns this, so it is null until that helper has run.
     */
    private DayViewManagerActivity dayView;

    /** Opens Days View while the server answers with an error page, and taps Send on the report dialog. */
    private void sendReportOfABadReply() throws Exception {
        server.malformed = true;
        dayView = Robolectric.buildActivity(DayViewManagerActivity.class, fromNavigation(R.id.nav_dayview)).setup().get();
        // The dialog is posted back to the main looper by background work, so waitFor keeps
        // pumping the looper until a showing Send button exists.
        waitFor(() -> sendButton() != null);
        sendButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping Send must raise no toast, in either test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static Button sendButton() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Button b = d == null ? null : d.getButton(DialogInterface.BUTTON_POSITIVE);
        // Yields null unless the newest dialog is showing and its positive button reads exactly
        // Send, so an older dialog or a different label keeps the caller waiting.
        return b != null && d.isShowing() && b.getText().toString().equals("Send") ? b : null;
    }

    @Test
    public void anErrorOnAScreenIsMailedWithTheDaysLog() throws Exception {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.google.android.gm";
        // Installing a package under this name gives the package manager a mail app, which the
        // chooser's inner intent is then expected to target.
        shadowOf(app.getPackageManager()).installPackage(mail);

        sendReportOfABadReply();

        Intent chooser = shadowOf(dayView).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mailIntent.getPackage());
        assertArrayEquals(new String[]{"logdesk@mail.example"}, mailIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Two-digit day and month plus a four-digit year, with no separators. The test assumes the
        // date does not change between the send and this line.
        String day = new SimpleDateFormat("ddMMyyyy").format(new Date());
        assertEquals("Wilson Android Application Log of " + day, mailIntent.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> attached = mailIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment, the day's log.
        assertEquals(1, attached.size());
        // a content Uri of the app's provider: a file:// Uri may not leave the app on Android 7+
        assertEquals("content://com.application.bmc.wilsonflm.provider/external_cache/WilsonLogs/Logs_" + day + ".log", attached.get(0).toString());
        String log = new String(Files.readAllBytes(new File(app.getExternalCacheDir(), "WilsonLogs/Logs_" + day + ".log").toPath()));
        // The whole log is the failure message, so a miss prints what was written.
        assertTrue(log, log.contains("Screen:DayView"));
    }

    @Test
    public void withoutAMailAppNothingIsStartedAndTheScreenStays() throws Exception {
        sendReportOfABadReply();

        assertNull(shadowOf(dayView).getNextStartedActivity());
        // Besides starting nothing, the failed send must not close Days View.
        assertFalse(dayView.isFinishing());
    }
}
