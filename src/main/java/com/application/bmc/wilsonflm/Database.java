/*
 * SQLite helper that creates every table on first use and reads and writes them through a few
 * private helpers. database() opens the connection lazily. rows() runs a query with each argument
 * turned into a string and each NULL turned into "". The list and object builders turn those rows
 * into the shapes callers expect, and writes go through exec() or ContentValues. Because
 * database() reopens the connection on demand, any public method can be called after close().
 */
package com.application.bmc.wilsonflm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.application.bmc.wilsonflm.AllDoctorsView.AllDoc_Model;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.ActiveEmployees;
import com.application.bmc.wilsonflm.Dashboard.CustomerCoverage;
import com.application.bmc.wilsonflm.Dashboard.DailyCallsTrend;
import com.application.bmc.wilsonflm.Dashboard.EstimatedWorkingDaysdaysInField;
import com.application.bmc.wilsonflm.Dashboard.SampleQty;
import com.application.bmc.wilsonflm.DayView.Dv_Model;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.Cities;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.DocNew;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.wilsonflm.Models.CallActivities;
import com.application.bmc.wilsonflm.Models.ContactPointDataObject;
import com.application.bmc.wilsonflm.Models.ManagerCallExeCheckModel;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.OrderProcess.Models.MrBestExeJson;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store. Every list is built in memory, so it stays usable after close().
 * Saved calls, feedback, the day-view cache, management calls and the dashboard rows keep the
 * Gson JSON of their object beside the columns they are looked up by.
 */
public class Database extends SQLiteOpenHelper {

    static final String DB_NAME = "wilsonflm.db";
    static final int DB_VERSION = 1;

    /** Saved doctor calls (kind "call") and saved feedback (kind "feedback") share one id space, so deleteCall(id) finds either. */
    static final String CREATE_SAVED_CALLS = "CREATE TABLE saved_calls (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, empid TEXT, date TEXT, status TEXT, dbdate TEXT, json TEXT)";
    /**
     * type holds the plan row's status, which updateCacheData overwrites. planid ties a row to the
     * plan that a call executes.
     */
    static final String CREATE_DV_CACHE = "CREATE TABLE dv_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, empid TEXT, planid TEXT, type TEXT, json TEXT)";
    static final String CREATE_DOCTORS = "CREATE TABLE doctors_of_employee (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT, DoctorId TEXT, Address1 TEXT, CustomerType TEXT, Longitude TEXT, Latitude TEXT, month TEXT, year TEXT, PMDCNO TEXT, EmpType TEXT, EmployeeId TEXT, Mobile TEXT)";
    static final String CREATE_VISIT_SHIFTS = "CREATE TABLE visit_shifts (id INTEGER PRIMARY KEY, DoctorId TEXT, FirstName TEXT, Address TEXT, ShiftDetail TEXT, Latitude TEXT, Longitude TEXT, Territory TEXT, EmpType TEXT, EmployeeId TEXT)";
    /**
     * This table has no key, so repeated inserts add duplicate rows. The checks only ask whether
     * any row matches.
     */
    static final String CREATE_DOCTOR_CALLS_TODAY = "CREATE TABLE doctor_calls_today (empid TEXT, DocCode INTEGER, day INTEGER, month INTEGER, year INTEGER, VisitShiftId INTEGER)";
    static final String CREATE_LAST_VISITS = "CREATE TABLE last_visits (DocCode TEXT, ExeDate TEXT, Address TEXT, CallType TEXT, Territory TEXT)";
    static final String CREATE_TEAM = "CREATE TABLE team (EmployeeId TEXT, Name TEXT, Gender TEXT, Designation TEXT, PhoneNumber TEXT, Email TEXT, LoginId TEXT, City TEXT, Zone TEXT, Territory TEXT)";
    static final String CREATE_PRODUCTS = "CREATE TABLE products (ProductId TEXT, DoctorId TEXT, ProductName TEXT)";
    static final String CREATE_PRODUCT_SKUS = "CREATE TABLE product_skus (ProductId TEXT, SkuId TEXT, SkuName TEXT)";
    /**
     * quantity is the stock per SKU, month, year and type. updateQuantity replaces it with
     * whatever value the caller passes.
     */
    static final String CREATE_SAMPLE_STOCK = "CREATE TABLE sample_stock (SkuId INTEGER, SkuName TEXT, month INTEGER, year INTEGER, type TEXT, quantity INTEGER)";
    static final String CREATE_DOCTOR_SAMPLES = "CREATE TABLE doctor_samples (DocCode INTEGER, DocLabel TEXT, SkuId INTEGER, SkuName TEXT, month INTEGER, year INTEGER, type TEXT, quantity INTEGER DEFAULT 0)";
    static final String CREATE_PDF_RECORDS = "CREATE TABLE pdf_records (pdfid TEXT, pagenumber TEXT, timeduration TEXT)";
    static final String CREATE_VIDEO_RECORDS = "CREATE TABLE video_records (videoid TEXT, timeduration TEXT)";
    static final String CREATE_VIDEO_FILES = "CREATE TABLE video_files (Id TEXT, FileName TEXT, Description TEXT, ServerFilePath TEXT, LocalFilePath TEXT, Duration TEXT, StartDate TEXT, EndDate TEXT, Status TEXT)";
    static final String CREATE_PDF_FILES = "CREATE TABLE pdf_files (Id TEXT, FileName TEXT, Description TEXT, ServerFilePath TEXT, LocalFilePath TEXT, NumOfPages TEXT, StartDate TEXT, EndDate TEXT, Status TEXT)";
    /**
     * Each new doctor is kept only as Gson JSON, and getNewDoc reads it back.
     */
    static final String CREATE_NEW_DOCTORS = "CREATE TABLE new_doctors (json TEXT)";
    static final String CREATE_SURVEY_RECORDS = "CREATE TABLE survey_records (id INTEGER PRIMARY KEY AUTOINCREMENT, EmpId TEXT, CustId TEXT, SurveyName TEXT, Description TEXT, SurveyDateTime TEXT, QuestionObject TEXT, IsSend TEXT, IsSurvayExe TEXT, CustName TEXT, formid TEXT)";
    static final String CREATE_IMAGES = "CREATE TABLE images (empid TEXT, path TEXT, flag1 TEXT, flag2 TEXT)";
    static final String CREATE_ACTIVITIES = "CREATE TABLE activities (ActivityId TEXT, ActivityName TEXT, ConditionId TEXT)";
    static final String CREATE_CONTACT_POINTS = "CREATE TABLE contact_points (Id TEXT, Name TEXT, Latitude TEXT, Longitude TEXT)";
    static final String CREATE_MANAGER_CALLS_TODAY = "CREATE TABLE manager_calls_today (empid INTEGER, day INTEGER, month INTEGER, year INTEGER, ActivityId INTEGER, ConditionId INTEGER)";
    static final String CREATE_MANAGEMENT_CALLS = "CREATE TABLE management_calls (id INTEGER PRIMARY KEY AUTOINCREMENT, empid TEXT, json TEXT)";
    static final String CREATE_CITIES = "CREATE TABLE cities (CityId TEXT, CityName TEXT)";
    static final String CREATE_DISTRIBUTORS = "CREATE TABLE distributors (Id TEXT, Name TEXT)";
    /** The five dashboard tables share this layout; day, month and year come from the row's month-first date. */
    static final String[] DASHBOARD_TABLES = {"dash_working_days", "dash_customer_coverage", "dash_daily_calls_trend", "dash_sample_qty", "dash_active_employees"};
    /**
     * id fixes the read order. day, month and year are INTEGER, so dashboard lookups compare
     * numbers; a row that cannot be parsed stores zeros.
     */
    static final String DASHBOARD_COLUMNS = " (id INTEGER PRIMARY KEY AUTOINCREMENT, empid TEXT, EmployeeId TEXT, day INTEGER, month INTEGER, year INTEGER, json TEXT)";

    /**
     * One Gson instance serialises every JSON column and decodes it again. Renaming a field of a
     * stored model loses that value in rows already saved.
     */
    private final Gson gson = new Gson();
    /**
     * This is null before the first open() and after close(). The public methods reach it only
     * through database(), which reopens it.
     */
    private SQLiteDatabase db;

    public Database(Context context) {
        // Nothing is opened here; the file is created on the first database() call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls this once, when the database file does not exist yet. The
        // statements are plain CREATE TABLE, so they run only on that first creation.
        for (String sql : new String[]{CREATE_SAVED_CALLS, CREATE_DV_CACHE, CREATE_DOCTORS, CREATE_VISIT_SHIFTS,
                CREATE_DOCTOR_CALLS_TODAY, CREATE_LAST_VISITS, CREATE_TEAM, CREATE_PRODUCTS, CREATE_PRODUCT_SKUS,
                CREATE_SAMPLE_STOCK, CREATE_DOCTOR_SAMPLES, CREATE_PDF_RECORDS, CREATE_VIDEO_RECORDS, CREATE_VIDEO_FILES,
                CREATE_PDF_FILES, CREATE_NEW_DOCTORS, CREATE_SURVEY_RECORDS, CREATE_IMAGES, CREATE_ACTIVITIES, CREATE_CONTACT_POINTS,
                CREATE_MANAGER_CALLS_TODAY, CREATE_MANAGEMENT_CALLS, CREATE_CITIES, CREATE_DISTRIBUTORS}) {
            database.execSQL(sql);
        }
        // All five dashboard tables are built from one column list. That lets insertDashboard and
        // dashboard() treat them alike and take only the table name as a parameter.
        for (String table : DASHBOARD_TABLES) {
            database.execSQL("CREATE TABLE " + table + DASHBOARD_COLUMNS);
        }
    }

    /**
     * This is empty. With DB_VERSION at 1 it is not reached; raising the version would keep every
     * existing table in its old layout, so a changed CREATE statement only reaches fresh installs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void open() {
        // A handle is fetched only when there is none or it was closed, so calling open() before
        // each query costs just this check.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    @Override
    public synchronized void close() {
        // super.close() closes the connection. Clearing db makes the next database() call fetch a
        // fresh handle instead of using a closed one.
        super.close();
        db = null;
    }

    /**
     * Every query and write goes through here, which is why callers never need to call open()
     * first.
     */
    private SQLiteDatabase database() {
        open();
        return db;
    }

    /** Key columns hold "" for a missing value, so a null preference and "" meet. */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Runs a read and copies it fully into memory before closing the cursor. Each argument binds
     * as its String form, with null as "", so an int 7 binds as "7"; SQLite's column affinity
     * still compares it numerically against INTEGER columns. Each NULL cell reads back as "", so
     * callers cannot tell NULL from an empty string.
     */
    private List<String[]> rows(String sql, Object... args) {
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = args[i] == null ? "" : String.valueOf(args[i]);
        }
        List<String[]> result = new ArrayList<>();
        Cursor c = database().rawQuery(sql, params);
        try {
            while (c.moveToNext()) {
                // The array size comes from the cursor, so indices follow the order of the SELECT
                // list.
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.isNull(i) ? "" : c.getString(i);
                }
                result.add(row);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Unlike in rows(), arguments keep their Java type here, so ints bind as numbers. A null would
     * bind as SQL NULL, which is why callers wrap strings in orEmpty.
     */
    private void exec(String sql, Object... args) {
        database().execSQL(sql, args);
    }

    /**
     * Copies one row into a mutable list in column order.
     */
    private static ArrayList<String> list(String[] row) {
        ArrayList<String> values = new ArrayList<>();
        for (String v : row) {
            values.add(v);
        }
        return values;
    }

    /**
     * Gives the same rows as arrayLists, widened to List<List<String>> for callers typed that way;
     * each inner list is still an ArrayList.
     */
    private ArrayList<List<String>> lists(String sql, Object... args) {
        return new ArrayList<List<String>>(arrayLists(sql, args));
    }

    private ArrayList<ArrayList<String>> arrayLists(String sql, Object... args) {
        ArrayList<ArrayList<String>> result = new ArrayList<>();
        for (String[] row : rows(sql, args)) {
            result.add(list(row));
        }
        return result;
    }

    // ---- Saved doctor calls and saved feedback ----

    public void addCallWithObject(CallJsonToSend call) {
        // kind "call" separates these rows from feedback rows in the shared table. dbdate is the
        // value that MarkErrorCalls compares.
        ContentValues v = new ContentValues();
        v.put("kind", "call");
        v.put("empid", orEmpty(call.getEmployeeId()));
        v.put("date", orEmpty(call.getDate()));
        v.put("status", orEmpty(call.get_issend()));
        v.put("dbdate", orEmpty(call.getDateForDbOnly()));
        // The whole object is kept as JSON; the columns above only copy the values used to find or
        // mark it.
        v.put("json", gson.toJson(call));
        database().insert("saved_calls", null, v);
    }

    /**
     * entryId is the saved_calls id that calls() put into the object. The kind check keeps a
     * feedback row with the same id from being overwritten.
     */
    public void updateCallWithObject(CallJsonToSend call, String entryId) {
        exec("UPDATE saved_calls SET empid=?, date=?, status=?, dbdate=?, json=? WHERE id=? AND kind='call'",
                orEmpty(call.getEmployeeId()), orEmpty(call.getDate()), orEmpty(call.get_issend()), orEmpty(call.getDateForDbOnly()), gson.toJson(call), orEmpty(entryId));
    }

    /**
     * Feedback overload: only the status and the JSON change, keyed by the id that the feedback
     * lookup set on the object.
     */
    public void updateCallWithObject(MrBestExeJson call, String id) {
        exec("UPDATE saved_calls SET status=?, json=? WHERE id=? AND kind='feedback'", orEmpty(call.getIssend()), gson.toJson(call), orEmpty(id));
    }

    /**
     * Expects the columns id, status and json in that order. The id and status columns are written
     * over the values decoded from JSON, so a status that MarkErrorCalls changed in the column
     * wins over the copy inside json.
     */
    private List<CallJsonToSend> calls(String sql, Object... args) {
        List<CallJsonToSend> result = new ArrayList<>();
        for (String[] row : rows(sql, args)) {
            CallJsonToSend call = gson.fromJson(row[2], CallJsonToSend.class);
            call.setEntryid(row[0]);
            call.set_issend(row[1]);
            result.add(call);
        }
        return result;
    }

    public List<CallJsonToSend> getAllCallsObjectForCacheByDate(String empid, String date) {
        // Both values are compared as stored text, so the date must be passed in the same format
        // the call held when it was saved.
        return calls("SELECT id, status, json FROM saved_calls WHERE kind='call' AND empid=? AND date=? ORDER BY id", empid, date);
    }

    /**
     * Returns every saved call of the employee across all dates, oldest first by id.
     */
    public List<CallJsonToSend> getAllCallsObjectForCache(String empid) {
        return calls("SELECT id, status, json FROM saved_calls WHERE kind='call' AND empid=? ORDER BY id", empid);
    }

    /**
     * Despite sharing its name with the call lookup, this two-argument overload returns feedback
     * rows. The call lookup by date is getAllCallsObjectForCacheByDate.
     */
    public List<MrBestExeJson> getAllCallsObjectForCache(String empid, String date) {
        List<MrBestExeJson> result = new ArrayList<>();
        for (String[] row : rows("SELECT id, status, json FROM saved_calls WHERE kind='feedback' AND empid=? AND date=? ORDER BY id", empid, date)) {
            // A row with empty JSON still yields an object, carrying only its id and status.
            MrBestExeJson call = row[2].equals("") ? new MrBestExeJson() : gson.fromJson(row[2], MrBestExeJson.class);
            call.setId(row[0]);
            call.setIssend(row[1]);
            result.add(call);
        }
        return result;
    }

    /**
     * Deletes by id alone, so it removes a call or a feedback row alike.
     */
    public void deleteCall(String id) {
        exec("DELETE FROM saved_calls WHERE id=?", orEmpty(id));
    }

    /**
     * Marks as "Error" every unsent call saved on a device date later than the network date
     * ("yyyy-MM-dd HH:mm:ss"), that is, saved with the clock set ahead. Returns how many.
     */
    public int MarkErrorCalls(String ntpDateTime) {
        // Keeps the first ten characters, the "yyyy-MM-dd" part. A shorter value is used as given,
        // and null becomes "".
        String ntpDate = orEmpty(ntpDateTime).length() >= 10 ? ntpDateTime.substring(0, 10) : orEmpty(ntpDateTime);
        ContentValues v = new ContentValues();
        v.put("status", "Error");
        // dbdate is compared as text. For zero-padded "yyyy-MM-dd" values, text order is date
        // order, so dbdate has to use that same format for the comparison to follow dates. The
        // return value is the number of rows changed.
        return database().update("saved_calls", v, "kind='call' AND status='UnExecuted' AND dbdate > ?", new String[]{ntpDate});
    }

    // ---- Day-view plan cache ----

    public void deleteCacheData(String date, String empid) {
        // getCacheData reads a date for every employee, so a fresh download replaces the whole date.
        exec("DELETE FROM dv_cache WHERE date=?", orEmpty(date));
    }

    /**
     * planid and type are copied out of the item, so updateCacheData can change a plan's status
     * without decoding the JSON.
     */
    public void insertCacheData(String date, String empid, Dv_Model item) {
        exec("INSERT INTO dv_cache (date, empid, planid, type, json) VALUES (?,?,?,?,?)",
                orEmpty(date), orEmpty(empid), orEmpty(item.getplanid()), orEmpty(item.getType()), gson.toJson(item));
    }

    public ArrayList<Dv_Model> getCacheData(String date) {
        ArrayList<Dv_Model> result = new ArrayList<>();
        // The type column overrides the type inside json, because status updates only touch the
        // column.
        for (String[] row : rows("SELECT type, json FROM dv_cache WHERE date=? ORDER BY id", date)) {
            Dv_Model item = gson.fromJson(row[1], Dv_Model.class);
            item.setType(row[0]);
            result.add(item);
        }
        return result;
    }

    /** Sets the status of the date's plan rows with this planner id. */
    public void updateCacheData(String date, String planId, String status) {
        // Matches every row for that date and plan id, whatever the employee. When nothing
        // matches, nothing changes.
        exec("UPDATE dv_cache SET type=? WHERE date=? AND planid=?", orEmpty(status), orEmpty(date), orEmpty(planId));
    }

    /** The call was sent to the server: its plan is executed. */
    public void updateCacheData(String date, String planId) {
        updateCacheData(date, planId, "Executed");
    }

    /** The ZSM planner id is the same plan id (both come from the "zsmplannerid" extra). */
    public void updateCacheDataZsm(String date, String zsmPlanId, String status) {
        updateCacheData(date, zsmPlanId, status);
    }

    // ---- Doctors of employee ----

    public void deleteDoctorsOfEmployee(String month, String year) {
        // Clears one month's doctors for every employee and type before a fresh download.
        exec("DELETE FROM doctors_of_employee WHERE month=? AND year=?", orEmpty(month), orEmpty(year));
    }

    /** code and name are the two halves of the server's "code-name" FirstName. */
    public void insertDoctorsOfEmployee(String code, String name, String doctorId, String address1, String customerType,
                                        String longitude, String latitude, String month, String year, String pmdcNo,
                                        String empType, String employeeId) {
        // Mobile is not written here, so rows from this insert read back "" as mobile.
        exec("INSERT INTO doctors_of_employee (code, name, DoctorId, Address1, CustomerType, Longitude, Latitude, month, year, PMDCNO, EmpType, EmployeeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
                orEmpty(code), orEmpty(name), orEmpty(doctorId), orEmpty(address1), orEmpty(customerType), orEmpty(longitude), orEmpty(latitude), orEmpty(month), orEmpty(year), orEmpty(pmdcNo), orEmpty(empType), orEmpty(employeeId));
    }

    /** Rows: code, name, id, address, type, latitude, longitude, PMDC. */
    public List<List<String>> getAllDoctorOfEmployeeByDate(String month, String year, String employeeId) {
        // month and year are TEXT columns compared as text, so "3" does not match a row stored as
        // "03".
        return lists("SELECT code, name, DoctorId, Address1, CustomerType, Latitude, Longitude, PMDCNO FROM doctors_of_employee WHERE month=? AND year=? AND EmployeeId=? ORDER BY id",
                month, year, employeeId);
    }

    /** Rows: code, name, id, address, speciality (customer type), longitude, latitude, mobile (stored by the master-data sync). */
    public List<List<String>> getAllDoctorsListByDate(String month, String year, String empType) {
        // The column order differs from getAllDoctorOfEmployeeByDate: longitude comes before
        // latitude here.
        return lists("SELECT code, name, DoctorId, Address1, CustomerType, Longitude, Latitude, Mobile FROM doctors_of_employee WHERE month=? AND year=? AND EmpType=? ORDER BY id",
                month, year, empType);
    }

    /**
     * Same columns as the employee lookup, but filtered by EmpType across all employees and
     * returned as models.
     */
    public List<AllDoc_Model> getAllDoctorsByDate(String month, String year, String empType) {
        List<AllDoc_Model> result = new ArrayList<>();
        for (String[] row : rows("SELECT code, name, DoctorId, Address1, CustomerType, Latitude, Longitude, PMDCNO FROM doctors_of_employee WHERE month=? AND year=? AND EmpType=? ORDER BY id",
                month, year, empType)) {
            result.add(doctor(row));
        }
        return result;
    }

    /**
     * Maps the eight-column layout shared by getAllDoctorsByDate and the lookup by id. The SELECT
     * order must match these indices.
     */
    private static AllDoc_Model doctor(String[] row) {
        AllDoc_Model doc = new AllDoc_Model();
        doc.setDocode(row[0]);
        doc.setDocname(row[1]);
        doc.setDocid(row[2]);
        doc.setDocaddress(row[3]);
        doc.setDoctype(row[4]);
        doc.setDoclat(row[5]);
        doc.setDoclng(row[6]);
        doc.setPMDCno(row[7]);
        return doc;
    }

    /** Rows: code, name, id, address, type. */
    public List<List<String>> getAllDoctorsOfEmployee() {
        // Returns doctors of every month, year and employee together, in insert order.
        return lists("SELECT code, name, DoctorId, Address1, CustomerType FROM doctors_of_employee ORDER BY id");
    }

    /** The latest stored doctor with this id; a doctor with empty fields when there is none. */
    public AllDoc_Model getAllDoctorsOfEmployeeByObjectByDocID(String docId) {
        // ORDER BY id DESC LIMIT 1 picks the row inserted last when a doctor was stored for
        // several months.
        List<String[]> found = rows("SELECT code, name, DoctorId, Address1, CustomerType, Latitude, Longitude, PMDCNO FROM doctors_of_employee WHERE DoctorId=? ORDER BY id DESC LIMIT 1", docId);
        return doctor(found.isEmpty() ? new String[]{"", "", "", "", "", "", "", ""} : found.get(0));
    }

    // ---- Visit shifts ----

    /** Rows: address id, doctor id, first name, address, shift, latitude, longitude, territory. An empty empType matches any. */
    public List<List<String>> getAllVisitShiftOfDoctors(String doctorId, String empType, String employeeId) {
        // empType is bound twice so that "(?='' OR EmpType=?)" is true for an empty or null
        // empType, since rows() binds null as "". employeeId has no such escape and must match
        // exactly.
        return lists("SELECT id, DoctorId, FirstName, Address, ShiftDetail, Latitude, Longitude, Territory FROM visit_shifts WHERE DoctorId=? AND (?='' OR EmpType=?) AND EmployeeId=? ORDER BY id",
                doctorId, empType, empType, employeeId);
    }

    // ---- Doctor call done today ----

    public void insertDoctorForToday(String empid, int docCode, int day, int month, int year, int visitShiftAddressPkId) {
        // Day, month and year are stored as separate integers, so the checks match exact numbers.
        exec("INSERT INTO doctor_calls_today (empid, DocCode, day, month, year, VisitShiftId) VALUES (?,?,?,?,?,?)",
                orEmpty(empid), docCode, day, month, year, visitShiftAddressPkId);
    }

    /** The call date "M/d/yyyy" when the doctor was called that day at that address, else "". */
    public String checkDoctorForToday(String empid, int docCode, int day, int month, int year, int visitShiftAddressPkId) {
        // The date is rebuilt from the arguments and is not padded: month 3 and day 7 give "3/7/"
        // followed by the year.
        return rows("SELECT 1 FROM doctor_calls_today WHERE empid=? AND DocCode=? AND day=? AND month=? AND year=? AND VisitShiftId=?",
                empid, docCode, day, month, year, visitShiftAddressPkId).isEmpty() ? "" : month + "/" + day + "/" + year;
    }

    /** The call date "M/d/yyyy" when the doctor was called that day at any address, else "". */
    public String checkDoctorForToday(String empid, int docCode, int day, int month, int year) {
        // Same check without the address, so a call at any of the doctor's addresses counts.
        return rows("SELECT 1 FROM doctor_calls_today WHERE empid=? AND DocCode=? AND day=? AND month=? AND year=?",
                empid, docCode, day, month, year).isEmpty() ? "" : month + "/" + day + "/" + year;
    }

    // ---- Master data filled at sign-in ----

    public List<LastVisitModel> getDocLastVisits(String docCode) {
        List<LastVisitModel> result = new ArrayList<>();
        // rowid DESC returns the most recently inserted visit first.
        for (String[] row : rows("SELECT ExeDate, Address, CallType, Territory FROM last_visits WHERE DocCode=? ORDER BY rowid DESC", docCode)) {
            result.add(new LastVisitModel(row[0], row[1], row[2], row[3]));
        }
        return result;
    }

    /** Team members; a non-empty filter keeps the one with that EmployeeId. */
    public ArrayList<SpoDetailData> getSpoDetails(String filter) {
        ArrayList<SpoDetailData> result = new ArrayList<>();
        // Uses the same bind-twice filter as the visit shifts: "" or null returns the whole team
        // in insert order.
        for (String[] row : rows("SELECT EmployeeId, Name, Gender, Designation, PhoneNumber, Email, LoginId, City, Zone, Territory FROM team WHERE ?='' OR EmployeeId=? ORDER BY rowid", filter, filter)) {
            SpoDetailData spo = new SpoDetailData();
            spo.setEmployeeId(row[0]);
            spo.setName(row[1]);
            spo.setGender(row[2]);
            spo.setDesignation(row[3]);
            spo.setPhoneNumber(row[4]);
            spo.setEmail(row[5]);
            spo.setLoginId(row[6]);
            spo.setCity(row[7]);
            spo.setZone(row[8]);
            spo.setTerritory(row[9]);
            result.add(spo);
        }
        return result;
    }

    /** Rows: product id, doctor id, product name. */
    public ArrayList<ArrayList<String>> getProductDoctors(String doctorId) {
        return arrayLists("SELECT ProductId, DoctorId, ProductName FROM products WHERE DoctorId=? ORDER BY rowid", doctorId);
    }

    /** Rows: product id, SKU id, SKU name. */
    public ArrayList<ArrayList<String>> getProductsSku(String productId) {
        return arrayLists("SELECT ProductId, SkuId, SkuName FROM product_skus WHERE ProductId=? ORDER BY rowid", productId);
    }

    public ArrayList<CallActivities> getActivities() {
        ArrayList<CallActivities> result = new ArrayList<>();
        for (String[] row : rows("SELECT ActivityId, ActivityName, ConditionId FROM activities ORDER BY rowid")) {
            CallActivities activity = new CallActivities();
            activity.setActivitesId(row[0]);
            activity.setActivitesName(row[1]);
            activity.setConditionId(row[2]);
            result.add(activity);
        }
        return result;
    }

    /** Rows: id, name, latitude, longitude. */
    public ArrayList<ArrayList<String>> getContactPoints() {
        return arrayLists("SELECT Id, Name, Latitude, Longitude FROM contact_points ORDER BY rowid");
    }

    public ArrayList<Cities> getAllCities() {
        ArrayList<Cities> result = new ArrayList<>();
        for (String[] row : rows("SELECT CityId, CityName FROM cities ORDER BY rowid")) {
            Cities city = new Cities();
            city.setCityId(row[0]);
            city.setCityName(row[1]);
            result.add(city);
        }
        return result;
    }

    /** Rows: id, name. */
    public ArrayList<ArrayList<String>> getAllDistributers() {
        return arrayLists("SELECT Id, Name FROM distributors ORDER BY rowid");
    }

    public List<VideoFilesModel> getVideoFiles() {
        List<VideoFilesModel> result = new ArrayList<>();
        for (String[] r : rows("SELECT Id, FileName, Description, ServerFilePath, LocalFilePath, Duration, StartDate, EndDate, Status FROM video_files ORDER BY rowid")) {
            result.add(new VideoFilesModel(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8]));
        }
        return result;
    }

    public List<PdfFilesModel> getPdfFiles() {
        List<PdfFilesModel> result = new ArrayList<>();
        for (String[] r : rows("SELECT Id, FileName, Description, ServerFilePath, LocalFilePath, NumOfPages, StartDate, EndDate, Status FROM pdf_files ORDER BY rowid")) {
            result.add(new PdfFilesModel(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8]));
        }
        return result;
    }

    // ---- Sample stock and per-doctor sample counts ----

    /** "stock~SKU name" for the SKU's month stock, or "" when it was not issued. */
    public String getQuantity(int skuId, String skuName, int month, int year, String type) {
        // Returns the first match only. Stock and name are joined with "~", so a stock of 12 for a
        // SKU named X gives "12~X".
        List<String[]> found = rows("SELECT quantity, SkuName FROM sample_stock WHERE SkuId=? AND month=? AND year=? AND type=?", skuId, month, year, type);
        return found.isEmpty() ? "" : found.get(0)[0] + "~" + found.get(0)[1];
    }

    public void updateQuantity(int skuId, String skuName, int month, int year, String type, int newStock) {
        // Overwrites the stock with newStock rather than subtracting, so the caller computes the
        // new value.
        exec("UPDATE sample_stock SET quantity=? WHERE SkuId=? AND month=? AND year=? AND type=?", newStock, skuId, month, year, orEmpty(type));
    }

    /** "given~doctor label" for what the doctor got of the SKU that month, or "" when there is no row yet. */
    public String getQuantityForDoctor(int docCode, String docLabel, int skuId, String skuName, int month, int year, String type) {
        // The quantity comes first, then the doctor label stored when the row was inserted.
        List<String[]> found = rows("SELECT quantity, DocLabel FROM doctor_samples WHERE DocCode=? AND SkuId=? AND month=? AND year=? AND type=?", docCode, skuId, month, year, type);
        return found.isEmpty() ? "" : found.get(0)[0] + "~" + found.get(0)[1];
    }

    /** A new row starts at 0 given. */
    public void insertQuantityForDoctor(int docCode, String docLabel, int skuId, String skuName, int month, int year, String type) {
        exec("INSERT INTO doctor_samples (DocCode, DocLabel, SkuId, SkuName, month, year, type, quantity) VALUES (?,?,?,?,?,?,?,0)",
                docCode, orEmpty(docLabel), skuId, orEmpty(skuName), month, year, orEmpty(type));
    }

    public void updateQuantityForDoctor(int docCode, String docLabel, int skuId, String skuName, int month, int year, String type, int newTotal) {
        // Replaces the running total. The row must already exist through insertQuantityForDoctor,
        // otherwise no row changes.
        exec("UPDATE doctor_samples SET quantity=? WHERE DocCode=? AND SkuId=? AND month=? AND year=? AND type=?", newTotal, docCode, skuId, month, year, orEmpty(type));
    }

    // ---- Records attached to the next call ----

    public List<PdfEDetailFileRecord> getPdfFilesRecord(String filter) {
        List<PdfEDetailFileRecord> result = new ArrayList<>();
        // Returns every stored page record in insert order.
        for (String[] row : rows("SELECT pdfid, pagenumber, timeduration FROM pdf_records ORDER BY rowid")) {
            PdfEDetailFileRecord record = new PdfEDetailFileRecord();
            record.setRealationId(row[0]);
            record.setPageNumb(row[1]);
            record.setTimeCount(row[2]);
            result.add(record);
        }
        return result;
    }

    public void insertPdfFilesRecord(PdfEDetailFileRecord record) {
        exec("INSERT INTO pdf_records (pdfid, pagenumber, timeduration) VALUES (?,?,?)", orEmpty(record.getRealationId()), orEmpty(record.getPageNumb()), orEmpty(record.getTimeCount()));
    }

    public void insertVideoFilesRecord(VideoEDetailFileRecordModel record) {
        exec("INSERT INTO video_records (videoid, timeduration) VALUES (?,?)", orEmpty(record.videoid), orEmpty(record.timeduration));
    }

    public List<VideoEDetailFileRecordModel> getVideoFilesRecord() {
        List<VideoEDetailFileRecordModel> result = new ArrayList<>();
        for (String[] row : rows("SELECT videoid, timeduration FROM video_records ORDER BY rowid")) {
            result.add(new VideoEDetailFileRecordModel(row[0], row[1]));
        }
        return result;
    }

    public List<DocNew> getNewDoc() {
        List<DocNew> result = new ArrayList<>();
        for (String[] row : rows("SELECT json FROM new_doctors ORDER BY rowid")) {
            result.add(gson.fromJson(row[0], DocNew.class));
        }
        return result;
    }

    public List<SurveyDataSendingJson> getSurveyCalExe() {
        List<SurveyDataSendingJson> result = new ArrayList<>();
        for (String[] r : rows("SELECT id, EmpId, CustId, SurveyName, Description, SurveyDateTime, QuestionObject, IsSend, IsSurvayExe, CustName, formid FROM survey_records ORDER BY id")) {
            SurveyDataSendingJson survey = new SurveyDataSendingJson();
            survey.setDbId(r[0]);
            survey.setEmpId(r[1]);
            survey.setCustId(r[2]);
            survey.setSurveyName(r[3]);
            survey.setDescription(r[4]);
            survey.setSurveyDateTime(r[5]);
            survey.setQuestions(r[6]);
            survey.setIsSend(r[7]);
            survey.setIsSurvey(r[8]);
            survey.setCustName(r[9]);
            survey.setFormid(r[10]);
            result.add(survey);
        }
        return result;
    }

    public void delSurveyCalExe() {
        exec("DELETE FROM survey_records");
    }

    public void dumpEdetailPdfFiles() {
        exec("DELETE FROM pdf_records");
    }

    public void dumpPdfFilesRecord() {
        exec("DELETE FROM pdf_records");
    }

    public void dumpVideoFilesRecord() {
        exec("DELETE FROM video_records");
    }

    public void insertDummyImg(String empid, String imagePath, String flag1, String flag2) {
        exec("INSERT INTO images (empid, path, flag1, flag2) VALUES (?,?,?,?)", orEmpty(empid), orEmpty(imagePath), orEmpty(flag1), orEmpty(flag2));
    }

    // ---- Manager calls ----

    public ArrayList<ManagerCallExeCheckModel> checkManagerCallForToday(int empId, int day, int month, int year) {
        ArrayList<ManagerCallExeCheckModel> result = new ArrayList<>();
        for (String[] row : rows("SELECT ActivityId FROM manager_calls_today WHERE empid=? AND day=? AND month=? AND year=?", empId, day, month, year)) {
            // The values were inserted as ints by insertManagerCallForToday, so parsing their text
            // form back gives the same numbers.
            result.add(new ManagerCallExeCheckModel(Integer.parseInt(row[0])));
        }
        return result;
    }

    public void insertManagerCallForToday(int empId, int day, int month, int year, int activityId, int conditionId) {
        exec("INSERT INTO manager_calls_today (empid, day, month, year, ActivityId, ConditionId) VALUES (?,?,?,?,?,?)",
                empId, day, month, year, activityId, conditionId);
    }

    public void insertManagementCallByEmpId(ContactPointDataObject call) {
        // Only empid is a column; the rest of the call lives in the JSON.
        exec("INSERT INTO management_calls (empid, json) VALUES (?,?)", orEmpty(call.getEmpId()), gson.toJson(call));
    }

    public List<ContactPointDataObject> getManagementCallByEmpId(String empid) {
        List<ContactPointDataObject> result = new ArrayList<>();
        for (String[] row : rows("SELECT json FROM management_calls WHERE empid=? ORDER BY id", empid)) {
            result.add(gson.fromJson(row[0], ContactPointDataObject.class));
        }
        return result;
    }

    // ---- Dashboard ----

    /** Day, month and year of a month-first date such as "M-d-yyyy", "MM-dd-yyyy" or "M/d/yyyy"; zeros when unreadable. */
    static int[] dayMonthYear(String date) {
        // Splits on '-', '/' or a space. parts[0] is the month, parts[1] the day and parts[2] the
        // year, so "11-4-" plus a year gives day 4 and month 11. A time after a space lands in
        // parts[3] and is ignored. Too few parts, or a part that is not a number, throws.
        String[] parts = orEmpty(date).trim().split("[-/ ]");
        try {
            return new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), Integer.parseInt(parts[2])};
        } catch (RuntimeException e) {
            return new int[]{0, 0, 0};
        }
    }

    private void insertDashboard(String table, String empid, String employeeId, String date, Object row) {
        int[] dmy = dayMonthYear(date);
        // The table name is concatenated because SQL cannot bind identifiers. Every caller passes
        // one of the fixed names written in this class.
        exec("INSERT INTO " + table + " (empid, EmployeeId, day, month, year, json) VALUES (?,?,?,?,?,?)",
                orEmpty(empid), orEmpty(employeeId), dmy[0], dmy[1], dmy[2], gson.toJson(row));
    }

    private <T> List<T> dashboard(Class<T> type, String table, String where, Object... args) {
        List<T> result = new ArrayList<>();
        // The WHERE text is concatenated like the table name. Only its values are bound, and every
        // caller passes a constant fragment.
        for (String[] row : rows("SELECT json FROM " + table + " WHERE " + where + " ORDER BY id", args)) {
            result.add(gson.fromJson(row[0], type));
        }
        return result;
    }

    public void insertEstimatedWorkingDaysdaysInField(EstimatedWorkingDaysdaysInField row) {
        // Working-day rows carry no employee id of their own, so "" is stored as EmployeeId.
        insertDashboard("dash_working_days", row.empid, "", row.date, row);
    }

    public void deleteEstimatedWorkingDaysdaysInField(int month, int year, String empid) {
        // Deletes by the same month, year and empid that the getter reads, so a refresh replaces
        // one month's rows for one empid.
        exec("DELETE FROM dash_working_days WHERE month=? AND year=? AND empid=?", month, year, orEmpty(empid));
    }

    public List<EstimatedWorkingDaysdaysInField> getEstimatedWorkingDaysdaysInField(int month, int year, String empid) {
        return dashboard(EstimatedWorkingDaysdaysInField.class, "dash_working_days", "month=? AND year=? AND empid=?", month, year, empid);
    }

    /** Dashboard_Frag stores a chosen employee's working days under that employee's id as empid. */
    public List<EstimatedWorkingDaysdaysInField> getEstimatedWorkingDaysdaysInFieldById(int month, int year, String employeeId) {
        return getEstimatedWorkingDaysdaysInField(month, year, employeeId);
    }

    public void insertCustomerCoverage(CustomerCoverage row) {
        insertDashboard("dash_customer_coverage", row.empid, row.EmployeeId, row.date, row);
    }

    public void deleteCustomerCoverage(int month, int year, String empid) {
        exec("DELETE FROM dash_customer_coverage WHERE month=? AND year=? AND empid=?", month, year, orEmpty(empid));
    }

    public List<CustomerCoverage> getCustomerCoverage(int month, int year, String empid) {
        return dashboard(CustomerCoverage.class, "dash_customer_coverage", "month=? AND year=? AND empid=?", month, year, empid);
    }

    public List<CustomerCoverage> getCustomerCoverageById(int month, int year, String empid, String employeeId) {
        // Narrower than getCustomerCoverage: it also matches the EmployeeId column taken from
        // row.EmployeeId.
        return dashboard(CustomerCoverage.class, "dash_customer_coverage", "month=? AND year=? AND empid=? AND EmployeeId=?", month, year, empid, employeeId);
    }

    public void insertDailyCallsTrend(DailyCallsTrend row) {
        insertDashboard("dash_daily_calls_trend", row.empid, row.EmployeeId, row.date, row);
    }

    public void deleteDailyCallsTrend(int month, int year, String empid) {
        exec("DELETE FROM dash_daily_calls_trend WHERE month=? AND year=? AND empid=?", month, year, orEmpty(empid));
    }

    public List<DailyCallsTrend> getDailyCallsTrend(int month, int year, String empid) {
        return dashboard(DailyCallsTrend.class, "dash_daily_calls_trend", "month=? AND year=? AND empid=?", month, year, empid);
    }

    public List<DailyCallsTrend> getDailyCallsTrendById(int month, int year, String empid, String employeeId) {
        return dashboard(DailyCallsTrend.class, "dash_daily_calls_trend", "month=? AND year=? AND empid=? AND EmployeeId=?", month, year, empid, employeeId);
    }

    public void insertSampleQtyForDashboard(SampleQty row) {
        // Sample rows take their day, month and year from currentDate.
        insertDashboard("dash_sample_qty", row.empid, "", row.currentDate, row);
    }

    public void deleteSampleQtyForDashboard(int month, int year, String empid) {
        exec("DELETE FROM dash_sample_qty WHERE month=? AND year=? AND empid=?", month, year, orEmpty(empid));
    }

    public void insertActiveEmployeesWithCallDetail(ActiveEmployees row) {
        insertDashboard("dash_active_employees", row.getEmpid(), row.getEmployeeId(), row.getDate(), row);
    }

    /**
     * Active employees are cached per day, so deleting and reading also match the day, unlike the
     * month-level tables.
     */
    public void deleteActiveEmployeesWithCallDetail(int day, int month, int year, String empid) {
        exec("DELETE FROM dash_active_employees WHERE day=? AND month=? AND year=? AND empid=?", day, month, year, orEmpty(empid));
    }

    public List<ActiveEmployees> getActiveEmployeesWithCallDetail(int day, int month, int year, String empid) {
        return dashboard(ActiveEmployees.class, "dash_active_employees", "day=? AND month=? AND year=? AND empid=?", day, month, year, empid);
    }
}
