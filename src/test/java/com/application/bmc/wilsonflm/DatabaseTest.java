/*
 * Robolectric tests of the Database helper over SQLite, covering calls stored as CallJsonToSend
 * objects, the done-today guard for doctors, sample stock, per-doctor sample counts and the
 * dashboard tables. Each test opens the helper in setUp and closes it in tearDown, and setUp opens
 * it twice, so a repeated open must not throw. Rows go in through the helper's insert methods or
 * raw SQL and come back through getters that filter by employee and by day, month or year. The
 * checks confirm that rows with other keys are left out.
 */
package com.application.bmc.wilsonflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.application.bmc.wilsonflm.ChartsAndDCR.Models.ActiveEmployees;
import com.application.bmc.wilsonflm.Dashboard.CustomerCoverage;
import com.application.bmc.wilsonflm.Dashboard.DailyCallsTrend;
import com.application.bmc.wilsonflm.Dashboard.EstimatedWorkingDaysdaysInField;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    Database db;

    @Before
    public void setUp() {
        db = new Database(RuntimeEnvironment.getApplication());
        db.open();
        // A second open must succeed; if it threw, every test would fail here.
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** A call with every String field set to a distinct value. */
    static CallJsonToSend call(String empid, String date, String status) throws Exception {
        CallJsonToSend c = new CallJsonToSend();
        for (Field f : CallJsonToSend.class.getDeclaredFields()) {
            if (f.getType() == String.class && !f.getName().equals("entryid")) {
                f.setAccessible(true);
                f.set(c, f.getName() + "-" + empid + date);
            }
        }
        // The setters run after the loop, so these three fields hold the given values instead of
        // generated ones.
        c.setEmployeeId(empid);
        c.setDate(date);
        c.set_issend(status);
        return c;
    }

    @Test
    public void savedCallComesBackByDateAndByEmployeeWithEveryFieldAndItsEntryid() throws Exception {
        CallJsonToSend saved = call("12", "4/7/2024", "UnExecuted");
        db.addCallWithObject(saved);
        db.addCallWithObject(call("12", "4/8/2024", "Executed"));
        db.addCallWithObject(call("13", "4/7/2024", "UnExecuted"));
        // Closing and reopening checks that the calls persist beyond the open handle.
        db.close();

        db.open();
        List<CallJsonToSend> byDate = db.getAllCallsObjectForCacheByDate("12", "4/7/2024");
        assertEquals(1, byDate.size());
        CallJsonToSend read = byDate.get(0);
        assertFalse(read.getEntryid() == null || read.getEntryid().isEmpty());
        // Copies the assigned entryid into the saved call, so the two JSON strings differ only if
        // another field changed.
        saved.setEntryid(read.getEntryid());
        assertEquals(new Gson().toJson(saved), new Gson().toJson(read));

        List<CallJsonToSend> byEmployee = db.getAllCallsObjectForCache("12");
        assertEquals(2, byEmployee.size());
        // For one employee the calls come back in insertion order: the first saved call, then the
        // next day's.
        assertEquals(read.getEntryid(), byEmployee.get(0).getEntryid());
        assertEquals("4/8/2024", byEmployee.get(1).getDate());
        // A null employee matches nothing rather than every row.
        assertTrue(db.getAllCallsObjectForCacheByDate(null, "4/7/2024").isEmpty());
    }

    @Test
    public void updatedStatusIsReadBackAndOtherCallsKeepTheirs() throws Exception {
        db.addCallWithObject(call("12", "4/7/2024", "UnExecuted"));
        // Two identical calls share employee and date, so only entryid tells them apart for the
        // update.
        db.addCallWithObject(call("12", "4/7/2024", "UnExecuted"));
        CallJsonToSend first = db.getAllCallsObjectForCacheByDate("12", "4/7/2024").get(0);
        first.set_issend("Executed");
        db.updateCallWithObject(first, first.getEntryid());

        List<CallJsonToSend> calls = db.getAllCallsObjectForCacheByDate("12", "4/7/2024");
        assertEquals("Executed", calls.get(0).get_issend());
        assertEquals("UnExecuted", calls.get(1).get_issend());

        // Deleting by entryid removes one row and leaves the other.
        db.deleteCall(calls.get(1).getEntryid());
        assertEquals(1, db.getAllCallsObjectForCache("12").size());
    }

    @Test
    public void doneTodayGuardMatchesDoctorDayAndShiftInBothForms() {
        // The five-argument check matches employee, doctor, day, month and year, and the
        // six-argument form also matches the last value; an empty string means no match.
        assertEquals("", db.checkDoctorForToday("12", 501, 7, 4, 2024));
        db.insertDoctorForToday("12", 501, 7, 4, 2024, 3);

        assertFalse(db.checkDoctorForToday("12", 501, 7, 4, 2024, 3).isEmpty());
        // The six-argument check with another last value finds nothing, while the five-argument
        // check below still matches the row saved with 3.
        assertEquals("", db.checkDoctorForToday("12", 501, 7, 4, 2024, 4));
        assertFalse(db.checkDoctorForToday("12", 501, 7, 4, 2024).isEmpty());
        assertEquals("", db.checkDoctorForToday("12", 501, 8, 4, 2024));
        assertEquals("", db.checkDoctorForToday("12", 502, 7, 4, 2024));
        assertEquals("", db.checkDoctorForToday("13", 501, 7, 4, 2024, 3));
    }

    @Test
    public void updateQuantityDecrementsTheStockOfThatSkuAndMonthOnly() {
        // As the sign-in fills it.
        db.getWritableDatabase().execSQL("INSERT INTO sample_stock (SkuId, SkuName, month, year, type, quantity) VALUES (?,?,?,?,?,?)",
                new Object[]{31, "Tab 10mg", 4, 2024, "S", 10});
        db.getWritableDatabase().execSQL("INSERT INTO sample_stock (SkuId, SkuName, month, year, type, quantity) VALUES (?,?,?,?,?,?)",
                new Object[]{31, "Tab 10mg", 5, 2024, "S", 10});
        // getQuantity returns quantity and name joined by ~, or an empty string when no row
        // matches.
        assertEquals("10~Tab 10mg", db.getQuantity(31, "Tab 10mg", 4, 2024, "S"));
        assertEquals("", db.getQuantity(32, "Tab 20mg", 4, 2024, "S"));

        // updateQuantity takes the new quantity, not a change, so the caller passes 10 - 3 and
        // reads back 7.
        db.updateQuantity(31, "Tab 10mg", 4, 2024, "S", 10 - 3);
        assertEquals(7, Integer.parseInt(db.getQuantity(31, "Tab 10mg", 4, 2024, "S").split("~")[0]));
        // The same SKU in the next month keeps its 10.
        assertEquals("10~Tab 10mg", db.getQuantity(31, "Tab 10mg", 5, 2024, "S"));
    }

    @Test
    public void doctorSampleCountStartsAtZeroAndAddsUp() {
        assertEquals("", db.getQuantityForDoctor(501, "501-Dr A", 31, "Tab", 4, 2024, "S"));
        // The inserted count starts at 0, and updateQuantityForDoctor then sets it to the value
        // passed, here 0 + 2 = 2.
        db.insertQuantityForDoctor(501, "501-Dr A", 31, "Tab", 4, 2024, "S");
        assertEquals("0", db.getQuantityForDoctor(501, "501-Dr A", 31, "Tab", 4, 2024, "S").split("~")[0]);
        db.updateQuantityForDoctor(501, "501-Dr A", 31, "Tab", 4, 2024, "S", 0 + 2);
        assertEquals("2", db.getQuantityForDoctor(501, "501-Dr A", 31, "Tab", 4, 2024, "S").split("~")[0]);
        assertEquals("", db.getQuantityForDoctor(502, "502-Dr B", 31, "Tab", 4, 2024, "S"));
    }

    @Test
    public void dashboardRowsAreReadBackForTheirMonthAndEmployee() {
        // Dates are stored as M-D-YYYY text; the trend row below writes its day and month with
        // leading zeros, and the month lookup still finds it.
        db.insertEstimatedWorkingDaysdaysInField(new EstimatedWorkingDaysdaysInField("22", "20", "18", "15", "2", "1", "4-7-2024", "12", "30"));
        db.insertCustomerCoverage(new CustomerCoverage("40", "120", "80", "A", "60", "50", "B", "40", "20", "C", "20", "10", "4-7-2024", "12", ""));
        // A second coverage row in the previous month checks that month filtering and the delete
        // below leave it alone.
        db.insertCustomerCoverage(new CustomerCoverage("40", "100", "70", "A", "60", "50", "B", "40", "20", "C", "20", "10", "3-30-2024", "12", ""));
        db.insertDailyCallsTrend(new DailyCallsTrend("A", "B", "C", "1", "0", "0", "1", "5", "4", "2", "2", "2", "1", "1", "1", "40", "04-02-2024", "12", ""));
        ActiveEmployees employee = new ActiveEmployees();
        employee.setEmployeeId("40");
        employee.setCallCount("6");
        employee.setDate("4-7-2024");
        employee.setEmpid("12");
        db.insertActiveEmployeesWithCallDetail(employee);

        List<EstimatedWorkingDaysdaysInField> days = db.getEstimatedWorkingDaysdaysInField(4, 2024, "12");
        assertEquals(1, days.size());
        assertEquals("30", days.get(0).getSystem());
        assertEquals("18", days.get(0).getDaysInField());
        List<CustomerCoverage> coverage = db.getCustomerCoverage(4, 2024, "12");
        assertEquals(1, coverage.size());
        assertEquals("120", coverage.get(0).getTotalDoctors());
        // This lookup also filters on the id given first to the constructor: 40 finds the row, 41
        // nothing.
        assertEquals(1, db.getCustomerCoverageById(4, 2024, "12", "40").size());
        assertEquals(0, db.getCustomerCoverageById(4, 2024, "12", "41").size());
        assertEquals("04-02-2024", db.getDailyCallsTrend(4, 2024, "12").get(0).getDate());
        assertEquals("6", db.getActiveEmployeesWithCallDetail(7, 4, 2024, "12").get(0).getCallCount());
        // Active-employee rows are also filtered by day, so day 8 finds none.
        assertTrue(db.getActiveEmployeesWithCallDetail(8, 4, 2024, "12").isEmpty());
        assertTrue(db.getCustomerCoverage(4, 2024, "13").isEmpty());

        // Deleting one month's coverage leaves the previous month's row.
        db.deleteCustomerCoverage(4, 2024, "12");
        assertTrue(db.getCustomerCoverage(4, 2024, "12").isEmpty());
        assertEquals(1, db.getCustomerCoverage(3, 2024, "12").size());
    }
}
