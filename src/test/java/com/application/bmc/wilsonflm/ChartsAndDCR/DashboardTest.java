/*
 * Robolectric tests of the statistics dashboard opened from Navigation. Each test works out the
 * expected figures for employee 1001 from the JSON arrays in server.data(). It then compares them
 * with the text of the ArcProgress views, or with rows the app wrote into Database tables. The
 * helpers open the activity and let it settle, count plans by a date prefix, post a call over HTTP
 * as the app uploads it, and start BmcService twice before moving the main looper ten minutes
 * ahead. The date fields are fixed when the test object is built, so the expected figures and the
 * database queries use the same day, month and year.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.Dashboard_Frag;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Service.BmcService;
import com.application.bmc.wilsonflm.SignedInTest;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DashboardTest extends SignedInTest {
    private final Calendar now = Calendar.getInstance();
    /**
     * Formatted with Locale.US as yyyy-MM-dd so the digits match the day strings of the plan and
     * visit rows, whatever the device locale.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime());
    /**
     * The first seven characters are the year, dash and month, so startsWith(month) matches every
     * day of this month in the same string form.
     */
    private final String month = today.substring(0, 7);
    /**
     * m is one-based because Calendar.MONTH counts from zero; d, m and y build the M/D/YYYY date
     * of uploaded calls and are passed to the Database queries.
     */
    private final int d = now.get(Calendar.DAY_OF_MONTH), m = now.get(Calendar.MONTH) + 1, y = now.get(Calendar.YEAR);
    private Database db;

    @Before
    public void openDatabase() {
        // A fresh handle for each test; the tests open and close it around their reads.
        db = new Database(app);
    }

    /**
     * Builds HomeActivity from a Navigation intent for the statistics item and returns once
     * ContainerArcProgress2 exists and carries a tag, the sign the tests use that the dashboard
     * load has ended.
     */
    private HomeActivity openDashboard() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromNavigation(R.id.nav_statistics)).setup().get();
        waitFor(() -> home.findViewById(R.id.ContainerArcProgress2) != null
                && home.findViewById(R.id.ContainerArcProgress2).getTag() != null);
        return home;
    }

    /**
     * Reads an arc as the user sees it, progress then suffix: a progress of 3 with suffix " /5"
     * gives "3 /5".
     */
    private static String shown(HomeActivity home, int arc) {
        ArcProgress a = home.findViewById(arc);
        return a.getProgress() + a.getSuffixText();
    }

    /** Planned and executed plans of 1001 on days starting with the prefix, from the stand-in's store. */
    private int[] plans(String prefix) throws Exception {
        // n[0] counts planned rows and n[1] those of them flagged executed, so n[1] never exceeds
        // n[0].
        int[] n = new int[2];
        JSONArray plans = server.data().getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            // Only employee 1001's rows count; the prefix today selects one day and the prefix
            // month the whole month.
            if (p.getString("EmployeeId").equals("1001") && p.getString("day").startsWith(prefix)) {
                n[0]++;
                if (p.getBoolean("executed")) n[1]++;
            }
        }
        return n;
    }

    /** Sends a doctor call of plan 7001/7002 to the stand-in the way the app does. */
    private void uploadCall(String plan, String docCode) throws Exception {
        // The call date is M/D/YYYY without zero padding, built from the current day, so the call
        // falls on today's plans.
        String date = m + "/" + d + "/" + y;
        HttpURLConnection c = (HttpURLConnection) new URL(ExtraClass.urlCall
                + "MobileService.svc/UploadCallsDataZSMMultipleAddress/x_1001.txt").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            // The body is a one-element JSON array: isPlanned carries the plan id and docDetail
            // the doctor code with a -zsm suffix.
            os.write(("[{\"employeeId\":\"1001\",\"isPlanned\":\"" + plan + "\",\"date\":\"" + date
                    + "\",\"docDetail\":\"" + docCode + "-zsm\",\"startTime\":\"9:00:00\"}]").getBytes(StandardCharsets.UTF_8));
        }
        // The upload counts only if the reply body contains CallSaved; an HTTP error status makes
        // getInputStream throw and fails the test.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("CallSaved"));
    }

    /** Runs the service as Navigation starts it, and lets one autoRefreshTimeInterval pass. */
    private void runServiceOnce() throws Exception {
        // startCommand(0, 1) is the first start and onStartCommand with start id 2 the second, as
        // two openings of Navigation would give.
        BmcService service = Robolectric.buildService(BmcService.class).create().startCommand(0, 1).get();
        service.onStartCommand(null, 0, 2); // Navigation starts it again each time it opens
        // Counted first so the wait below ends only on a toast raised by this run's load.
        int before = ShadowToast.shownToastCount();
        // Moves the main looper's clock 600000 ms, ten minutes, ahead so that work posted with a
        // delay up to that length runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600000));
        waitFor(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void dashboardShowsTheMonthsFiguresOfTheServer() throws Exception {
        HomeActivity home = openDashboard();

        // Each array is {planned, executed}, and the plan arcs show executed first, so two of
        // three executed reads "2 /3".
        int[] day = plans(today), mon = plans(month);
        int doctors = 0, members = 0, unplanned = 0;
        // A set, so repeated visits to one doctor count once toward coverage.
        Set<String> visited = new HashSet<>();
        for (int i = 0; i < server.data().getJSONArray("doctors").length(); i++) {
            if (server.data().getJSONArray("doctors").getJSONObject(i).getString("EmployeeId").equals("1001")) doctors++;
        }
        // The team size is the number of employees whose ManagerId is 1001.
        for (int i = 0; i < server.data().getJSONArray("employees").length(); i++) {
            if (server.data().getJSONArray("employees").getJSONObject(i).getString("ManagerId").equals("1001")) members++;
        }
        JSONArray visits = server.data().getJSONArray("visits");
        for (int i = 0; i < visits.length(); i++) {
            JSONObject v = visits.getJSONObject(i);
            if (!v.getString("EmployeeId").equals("1001") || !v.getString("day").startsWith(month)) continue;
            visited.add(v.getString("DocCode"));
            // Visits whose planId is No are the unplanned calls shown on the fifth arc.
            if (v.getString("planId").equals("No")) unplanned++;
        }
        assertEquals(day[1] + " /" + day[0], shown(home, R.id.ArcProgress1));
        assertEquals(mon[1] + " /" + mon[0], shown(home, R.id.ArcProgress2));
        // Coverage has no space before the slash, unlike the two plan arcs.
        assertEquals(visited.size() + "/" + doctors, shown(home, R.id.ArcProgress3));
        assertEquals(String.valueOf(unplanned), shown(home, R.id.ArcProgress5));
        assertEquals("0 /" + members, shown(home, R.id.ArcProgress6)); // no team call today

        // tapping the month arc shows its details: a header and one row per class (A, B, C)
        home.findViewById(R.id.ContainerArcProgress2).performClick();
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.ContainerForArcProgress2)).getChildCount());
        // The message is the screen's texts, so a failure prints what the screen held.
        assertTrue(texts(home).toString(), texts(home).contains("Details"));
    }

    @Test
    public void anUploadedCallChangesTheDaysArcAfterARefresh() throws Exception {
        HomeActivity home = openDashboard();
        int[] day = plans(today);
        assertEquals(day[1] + " /" + day[0], shown(home, R.id.ArcProgress1));

        // Plan 7001 for doctor 501 uploaded for today should raise today's executed count by
        // exactly one.
        uploadCall("7001", "501");
        // pull to refresh: the layout's listener, as a pull calls it
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.pullToRefresh))).onRefresh();
        // The refresh ends asynchronously, so the test waits for the arc to show one more executed
        // plan before asserting it.
        waitFor(() -> shown(home, R.id.ArcProgress1).equals((day[1] + 1) + " /" + day[0]));
        assertEquals((day[1] + 1) + " /" + day[0], shown(home, R.id.ArcProgress1));

        // the service's refresh redraws the shown arcs too
        uploadCall("7002", "503");
        // After a second call, to plan 7002, only the service run refreshes, so the arc must reach
        // two more than at the start with no further pull.
        runServiceOnce();
        assertEquals((day[1] + 2) + " /" + day[0], shown(home, R.id.ArcProgress1));
    }

    @Test
    public void serviceRunFillsTheTablesOnceAnIntervalWithoutTheDashboard() throws Exception {
        Dashboard_Frag.view = null; // a fresh process: the dashboard never opened
        // Counted before the run to check that two service starts cause one load.
        int toasts = ShadowToast.shownToastCount();
        runServiceOnce();
        Thread.sleep(500); // room for a second load, were there two loops
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one load for the two starts", toasts + 1, ShadowToast.shownToastCount());

        // The dashboard view was cleared above, so these rows come from the service alone.
        db.open();
        assertEquals(1, db.getEstimatedWorkingDaysdaysInField(m, y, "1001").size());
        assertEquals(1, db.getCustomerCoverage(m, y, "1001").size());
        assertTrue(db.getDailyCallsTrend(m, y, "1001").size() > 0);
        assertEquals(2, db.getActiveEmployeesWithCallDetail(d, m, y, "1001").size());
        db.close();
    }

    @Test
    public void aMonthWithoutCallsLoadsTheOtherSections() throws Exception {
        for (String list : new String[]{"plans", "visits"}) { // 1001 makes no call this month
            JSONArray rows = server.data().getJSONArray(list);
            // Walks backwards so removing a row does not shift the indexes still to visit.
            for (int i = rows.length() - 1; i >= 0; i--) {
                if (rows.getJSONObject(i).getString("EmployeeId").equals("1001")) rows.remove(i);
            }
        }
        // System.err is captured while the dashboard opens, so an exception the app catches and
        // prints still fails the test; the finally restores it even if opening throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            openDashboard();
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("Exception"));

        db.open();
        // With no calls the trend table stays empty, while the other sections still get their
        // rows.
        assertEquals(0, db.getDailyCallsTrend(m, y, "1001").size());
        assertEquals(1, db.getEstimatedWorkingDaysdaysInField(m, y, "1001").size());
        assertEquals(1, db.getCustomerCoverage(m, y, "1001").size());
        // These sample rows are counted straight from the dash_sample_qty table by its empid
        // column.
        assertTrue(DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "dash_sample_qty", "empid=?", new String[]{"1001"}) > 0);
        assertEquals(2, db.getActiveEmployeesWithCallDetail(d, m, y, "1001").size());
        db.close();
    }
}
