/*
 * Drives the activities screen end to end against the test server and local database prepared by
 * SignedInTest. open places the device; send fills the spinners and notes, then walks through
 * Send, the map confirmation and the Yes dialog. Results are read three ways: the latest toast,
 * the server's visits for today, and the rows stored for employee 1001. The cases cover a contact
 * point and an activity sent in one run, and location listeners removed on stop. They also cover a
 * leave already marked locally or on the server, the range check with its GeoFencing override, and
 * both kinds of network failure.
 */
package com.application.bmc.wilsonflm.ManagersExecution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.wilsonflm.Activities.MapsActivity;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Models.ContactPointDataObject;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SavedManagersExecution.SavedManagerExeActivity;
import com.application.bmc.wilsonflm.SignedInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ManagersCallExeActivityTest extends SignedInTest {
    // standin-data.json: activities 1 Office Meeting, 2 Training, 7 Leave; contact point 41 Services
    // Hospital at 31.5300, 74.3400; ContactRadius 300, GeoFencing false
    private static final int OFFICE_MEETING = 1, LEAVE = 3, SERVICES_HOSPITAL = 1;
    /**
     * The toast text the tests wait for before reading results.
     */
    private static final String SAVED = "Activity Saved Successfully";

    /** Opens Activities from Navigation with both providers on and the device at the given place. */
    private ManagersCallExeActivity open(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ManagersCallExeActivity screen = Robolectric.buildActivity(ManagersCallExeActivity.class,
                fromNavigation(R.id.nav_activities)).setup().get();
        // Runs posted start-up work before the location is moved, then runs again afterwards so
        // the new fix is delivered before send.
        shadowOf(Looper.getMainLooper()).idle();
        moveTo(lat, lng);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Picks the activity or contact point, taps Send, confirms the map and answers Yes. */
    private static void send(ManagersCallExeActivity screen, int activity, int contactPoint, String note) {
        ((Spinner) screen.findViewById(R.id.activities)).setSelection(activity);
        ((Spinner) screen.findViewById(R.id.contactpoint)).setSelection(contactPoint);
        ((EditText) screen.findViewById(R.id.notes)).setText(note);
        // Lets the spinners' selection callbacks run before Send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.sendbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the screen refuses before showing the map (out of range, leave already marked, no
        // internet), no map fragment is added. send then returns and leaves the refusal toast for
        // the test.
        MapsActivity map = (MapsActivity) screen.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        if (map == null || !map.isAdded()) return;
        map.getView().findViewById(R.id.mapConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog raised by the map confirmation; its positive button is the Yes that starts
        // the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ContactPointDataObject> stored() {
        // A fresh Database per read, opened and closed around the query, so each call sees what
        // the screen has written.
        Database db = new Database(app);
        db.open();
        List<ContactPointDataObject> rows = db.getManagementCallByEmpId("1001");
        db.close();
        return rows;
    }

    private static String today() {
        // Locale.US keeps the digits plain, so the string compares equal to the server's day
        // field.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private List<String> serverVisitsToday() throws Exception {
        List<String> out = new ArrayList<>();
        // Only visits whose day is today count, so entries from other days in the data do not
        // affect the assertions.
        for (int i = 0; i < server.data().getJSONArray("visits").length(); i++) {
            JSONObject v = server.data().getJSONArray("visits").getJSONObject(i);
            if (today().equals(v.optString("day"))) out.add(v.getString("activityName"));
        }
        return out;
    }

    @Test
    public void contactPointAndActivityAreLoggedAndListedInSavedVisits() throws Exception {
        // 0.0001 degrees off the hospital on each axis is about 11 m north and 9.5 m east. That is
        // roughly 14 m, well inside the 300 m radius.
        ManagersCallExeActivity screen = open(31.5301, 74.3401);
        send(screen, 0, SERVICES_HOSPITAL, "Met the pharmacist");
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the second wait cannot be satisfied by the first save's toast.
        ShadowToast.reset();
        send(screen, OFFICE_MEETING, 0, "Weekly review");
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));

        // The order matches the two sends, contact point first.
        assertEquals(List.of("Services Hospital", "Office Meeting"), serverVisitsToday());
        // the activity does not carry the contact point's distance
        assertEquals("0.0", stored().get(1).getDistance());
        SavedManagerExeActivity saved = Robolectric.buildActivity(SavedManagerExeActivity.class,
                fromNavigation(R.id.nav_savedvisits)).setup().get();
        String shown = texts(saved).toString();
        // The expected text is built from the stored row, so it matches whatever times the screen
        // recorded.
        String times = "Start Time : " + stored().get(1).getStartTime() + ", End Time: " + stored().get(1).getEndTime();
        assertTrue(shown, shown.contains("Services Hospital") && shown.contains("Office Meeting") && shown.contains(times));
    }

    @Test
    public void leavingTheScreenStopsItsLocationUpdates() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<ManagersCallExeActivity> screen = Robolectric.buildActivity(ManagersCallExeActivity.class,
                fromNavigation(R.id.nav_activities)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Setup alone must register a location listener, or the removal checked below would prove
        // nothing.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        screen.pause().stop();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void leaveIsNotMarkedTwiceADay() throws Exception {
        Calendar c = Calendar.getInstance();
        Database db = new Database(app);
        db.open();
        // Stores a leave (activity id 7) for today's day, month and year; Calendar months start at
        // 0, hence the +1.
        db.insertManagerCallForToday(1001, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), 7, 1);
        db.close();
        send(open(31.5301, 74.3401), LEAVE, 0, "");

        assertEquals("Already Marked Leave", ShadowToast.getTextOfLatestToast());
        // A refused leave must not reach the server either.
        assertTrue(serverVisitsToday().isEmpty());
    }

    @Test
    public void contactPointOutOfRangeIsRefusedUnlessGeoFencing() throws Exception {
        ManagersCallExeActivity screen = open(31.5204, 74.3587); // about 2 km from Services Hospital
        send(screen, 0, SERVICES_HOSPITAL, "");
        assertEquals("Unable to execute the call since you're out of range ", ShadowToast.getTextOfLatestToast());
        assertTrue(serverVisitsToday().isEmpty());

        // commit writes synchronously, so the screen reads GeoFencing as true on the next send.
        app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("GeoFencing", true).commit();
        send(screen, 0, SERVICES_HOSPITAL, "");
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Services Hospital"), serverVisitsToday());
        // The stored distance is a string; about 2 km away it must exceed the 300 m radius, and
        // the failure message shows the actual value.
        assertTrue(stored().get(0).getDistance(), Float.parseFloat(stored().get(0).getDistance()) > 300);
    }

    @Test
    public void noConnectionIsRefusedWithItsMessage() throws Exception {
        ManagersCallExeActivity screen = open(31.5301, 74.3401);
        server.stop(); // the server cannot be reached: the failure is offered for a report
        send(screen, OFFICE_MEETING, 0, "");
        // The dialog offering a report appears asynchronously, so the test waits until its
        // positive button reads Send.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().equals("Send"));
        assertEquals("Send", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());

        // With no active network the screen refuses at once with a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(screen, OFFICE_MEETING, 0, "");
        assertEquals("No internet found", ShadowToast.getTextOfLatestToast());
        // Neither failure leaves a local row or a server visit.
        assertTrue(stored().isEmpty());
        assertTrue(serverVisitsToday().isEmpty());
    }

    @Test
    public void serverRefusalStoresNothing() throws Exception {
        // a leave marked today on the server only, say from another device
        server.data().getJSONArray("visits").put(new JSONObject().put("EmployeeId", "1001").put("activityId", "7")
                .put("day", today()).put("activityName", "Leave"));
        send(open(31.5301, 74.3401), OFFICE_MEETING, 0, "");
        // Any non-empty toast ends the wait; the exact refusal text is asserted next.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty());

        assertEquals("Leave Marked Already", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
        Calendar c = Calendar.getInstance();
        Database db = new Database(app);
        db.open();
        // The local record of today's manager calls also stays empty.
        assertTrue(db.checkManagerCallForToday(1001, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)).isEmpty());
        db.close();
    }
}
