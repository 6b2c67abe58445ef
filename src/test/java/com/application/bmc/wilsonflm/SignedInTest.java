package com.application.bmc.wilsonflm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.wilsonflm.DayView.DayViewManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StandInSignIn;

/** Base of the job tests: the stand-in server, a sign-in through the stand-in, a user's permissions. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTest {
    protected StandInServer server;
    protected Application app;

    @Before
    public void signIn() throws Exception {
        // The server is started and the app pointed at it before signing in, since the sign-in
        // goes through it.
        server = StandInServer.start();
        server.pointAppAtIt();
        app = RuntimeEnvironment.getApplication();
        StandInSignIn.signIn(app, server);
        // Granted up front so no screen stops to ask for a permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the storage folders it resolved in a static cache; each test has new ones
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is only reachable by reflection.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        // Each test starts its own server, so this one is stopped after every test.
        server.stop();
    }

    /** Starts Navigation, taps the button with the given id and returns the intent it started. */
    protected Intent fromNavigation(int buttonId) {
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        navigation.findViewById(buttonId).performClick();
        // Returns the intent rather than the activity; callers build the target screen from it, so
        // it gets the extras Navigation puts in.
        return shadowOf(navigation).getNextStartedActivity();
    }

    /** The device's GPS reports this position now, through the platform location manager. */
    protected void moveTo(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Delivered to every listener already registered with the platform location manager.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Opens Days View from Navigation and waits for the day to load. */
    protected DayViewManagerActivity openDayView() throws Exception {
        DayViewManagerActivity dayView = Robolectric.buildActivity(DayViewManagerActivity.class,
                fromNavigation(R.id.nav_dayview)).setup().get();
        RecyclerView list = dayView.findViewById(R.id.list);
        // The adapter is set only once the day's data has arrived.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the counters count up
        texts(dayView);
        return dayView;
    }

    /** Picks the date in the day view's calendar and waits for the day to load. */
    protected static void pickDayViewDate(DayViewManagerActivity dayView, Calendar date) throws Exception {
        RecyclerView list = dayView.findViewById(R.id.list);
        // A newly loaded day gets a new adapter, so the change of object marks the end of the
        // load.
        RecyclerView.Adapter before = list.getAdapter();
        dayView.findViewById(R.id.calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, as DatePicker does, so no shift is needed.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        texts(dayView);
    }

    /** Runs the main looper until the condition holds (background work posts back to it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms is the 10 s limit. On timeout this returns without failing, and the
        // caller's assertions report the problem.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last background step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out the activity's screen and returns every text it shows. */
    protected static List<String> texts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 screen gives the same layout on every run.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(decor, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Buttons and edit fields are TextViews too, and empty texts are kept. Views that are not
        // shown, or that sit under a hidden parent, are left out.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
