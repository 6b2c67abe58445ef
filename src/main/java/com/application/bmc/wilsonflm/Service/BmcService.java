/*
 * Runs a repeating background refresh of dashboard data for the logged-in employee. onStartCommand
 * posts a Runnable on a Handler; on each tick it checks connectivity and the login flag, then
 * getDataFromDb fixes the day, month, year and request date in shared fields and starts an
 * AsyncTask. Off the main thread, LoadFile downloads an XML reply into a cache file and parses the
 * children of its first "Data" element. Each known section carries a JSON array: the period's rows
 * are deleted, then fresh rows are inserted. When the task finishes, the stored rows are read back
 * on the main thread for the same period and handed to the dashboard charts if they are on screen.
 */
package com.application.bmc.wilsonflm.Service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.wilsonflm.Application.MainApplication;
import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.Dashboard_Frag;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.ActiveEmployees;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Dashboard.CustomerCoverage;
import com.application.bmc.wilsonflm.Dashboard.DailyCallsTrend;
import com.application.bmc.wilsonflm.Dashboard.EstimatedWorkingDaysdaysInField;
import com.application.bmc.wilsonflm.Dashboard.SampleQty;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A started-only service: it runs through onStartCommand and the Handler loop, and onBind returns
 * null. The fields below are shared by the main-thread loop and the background task, so each
 * refresh relies on getDataFromDb having set them first.
 */
public class BmcService extends Service {
    private static int SPLASH_TIME_OUT = 1800000;
    /**
     * Set in onStartCommand before the loop is scheduled, so the Runnable, LoadFile and
     * onPostExecute can read it without a null check; getDataFromDb assigns it again from the
     * application context.
     */
    SharedPreferences sharedpreferences;
    ConnectionDetector cd;
    /**
     * Rewritten on every tick from a fresh ConnectionDetector, so it only reflects the most recent
     * check.
     */
    Boolean isInternetPresent = false;
    /**
     * A non-null value is also the guard in onStartCommand that stops a second loop from being
     * scheduled on later start requests.
     */
    Runnable runnable;
    Handler handler;
    String date;
    Type collectionType;
    /**
     * Used by LoadFile on the background thread; getDataFromDb replaces it with a new Database
     * before every download.
     */
    Database db = new Database(MainApplication.getAppContext());
    /**
     * Request date in month-day-year order with no zero padding, joined by hyphens after
     * getDataFromDb. For example, Calendar.MONTH 2 and day 5 give "3/5/" plus the year, which
     * becomes "3-5-" plus the year. It goes into the request URL and is stored with most rows.
     */
    String Date;
    Dashboard_Frag activity;

    /**
     * Reset in getDataFromDb; LoadFile later moves it to the first of the month to count the days
     * in that month.
     */
    Calendar calender = Calendar.getInstance();
    /**
     * After getDataFromDb this holds a 1-based month (January is 1), because the parse step adds 1
     * to Date.getMonth().
     */
    private int month;
    private int year;
    private int day;
    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public void onDestroy() {
        // Stops the loop. handler is null if onStartCommand never ran, so the null check prevents
        // a NullPointerException here.
        super.onDestroy();
        System.out.println("BmcService onDestroy ");
        if (handler!=null){
            // Removes only the pending posts of this Runnable; a tick that is already running will
            // still post itself again at its end.
            handler.removeCallbacks(runnable);
        }
        System.out.println("BmcService handler stopped");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (runnable != null) return START_STICKY; // Navigation starts it each time it opens: keep the one loop
        // Loaded before the Runnable is built, because the first postDelayed below already reads
        // the refresh interval from it.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        System.out.println("BmcService onStartCommand ");
        // The Runnable runs on the thread whose Looper the Handler uses, which is the main thread
        // here, so it only does quick checks and leaves the download to BackgroundTask.
        runnable = new Runnable() {
            public void run() {
               cd = new ConnectionDetector(MainApplication.getAppContext());
               // get Internet status
               isInternetPresent = cd.isConnectingToInternet();

               System.out.println("BmcService isInternetPresent "+isInternetPresent);
               // check for Internet status
               if (isInternetPresent) {
                   System.out.println("BmcService isInternetPresent "+isInternetPresent+" and ExtraClass Service Value ");
                       // Only runs when connected; offline ticks just log and wait for the next
                       // interval.
                       loginAndDataChecking();


               }else {
                   System.out.println("BmcService isInternetPresent "+isInternetPresent+" and ExtraClass Service Value ");

               }
               // Schedules the next tick. The interval is read again on every tick, so a changed
               // "autoRefreshTimeInterval" takes effect after the current wait. The value must be
               // an int number of milliseconds, and parseInt throws on anything else. The default
               // 600000 ms is ten minutes.
               handler.postDelayed(this, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval",String.valueOf(600000))));

            }
        };
        // The no-argument Handler binds to the Looper of the calling thread, and onStartCommand
        // runs on the main thread.
        handler = new Handler();
        // The first refresh comes one full interval after start, not right away.
        handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval",String.valueOf(600000))));
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is not read.
        return START_STICKY;
    }

    /**
     * Downloads only when "isLoginChecked" is true; otherwise the tick only logs and does nothing
     * else.
     */
    public void loginAndDataChecking() {
        if (sharedpreferences.getBoolean("isLoginChecked",false)) {
            System.out.println("BmcService isLoginChecked " + sharedpreferences.getBoolean("isLoginChecked",false) + "  True");
            SharedPreferences.Editor editor = sharedpreferences
                    .edit();
            // commit() writes synchronously, so other readers of the preferences see
            // "isServiceSendingData" as true before the download starts.
            editor.putBoolean("isServiceSendingData", true);
            editor.commit();
            System.out.println("BmcService isServiceSendingData " + sharedpreferences.getBoolean("isServiceSendingData",false));

            getDataFromDb();
        }else {
            System.out.println("BmcService isLoginChecked " + sharedpreferences.getBoolean("isLoginChecked",false) + "  False");

        }
    }

    public void getDataFromDb() {


         final Calendar c = Calendar
                .getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, so 1 is added to get the human month number in the string.
        this.Date = (month + 1) + "/" + day + "/" + year;
        // Turns off HTTP keep-alive for the whole process, so each request made through the JVM
        // URL stack opens a new connection.
        System.setProperty("http.keepAlive", "false");
        db = new Database(MainApplication.getAppContext());
        sharedpreferences = MainApplication.getAppContext().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Swaps the slashes for hyphens so the string matches the "MM-dd-yyyy" pattern below and
        // can sit in a URL path segment.
        Date = Date.replace('/', '-');
        // Parsing accepts single-digit month and day values such as "3-5-…", because numeric
        // fields separated by hyphens are not held to the pattern's width.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM-dd-yyyy");
        calender = Calendar.getInstance();
        Date d = null;
        try {
            d = formatter.parse(Date);
            // The deprecated Date getters give day of month, a 0-based month and years since 1900,
            // so month gets 1 added and year gets 1900 added; this step replaces the 0-based month
            // set above.
            day = d.getDate();
            month = d.getMonth() + 1;
            year = d.getYear() + 1900;
        } catch (ParseException e1) {

            e1.printStackTrace();
            // Fallback if parsing fails: the same three fields come from the current time, so
            // month is still 1-based.
            Date now = calender.getTime();
            day = now.getDate();
            month = now.getMonth() + 1;
            year = now.getYear() + 1900;

        }
        // The task uses the application context, which lives longer than any activity. execute()
        // runs LoadFile on a background thread, so the network and database work stay off the main
        // thread.
        BackgroundTask task = new BackgroundTask(MainApplication.getAppContext());
        task.execute();

    }

    /**
     * Runs inside BackgroundTask.doInBackground. It depends on getDataFromDb having set Date, day,
     * month, year and db. Nearly all failures are caught, printed and dropped here, so the task
     * always goes on to onPostExecute.
     */
    public void LoadFile() {
        // With no stored "empid" this is null, and the URL and delete and insert keys then use
        // that null.
        String empID = sharedpreferences.getString(
                "empid", null);
        HttpResponse response = null;
        // The employee id and the hyphenated date make the last two path segments of the request.
        String requestURL = ExtraClass.url + "MobileService.svc/LoadDashboardForEmp/"+ empID+"/"+Date;

        HttpGet httpGet = new HttpGet(requestURL.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // If execute throws, response stays null, and the getEntity call below throws a
            // NullPointerException. The outer catch takes it, so nothing is stored and the update
            // timestamp is not written.
            response = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("response", String.valueOf(response));
        try {

            InputStream in = response.getEntity().getContent();

            File file = getExternalCacheDir();
            File myFile = new File(file, "test.txt");
            // The file is deleted and created again if it exists, so each download starts from an
            // empty file.
            if (!myFile.exists()) {
                myFile.createNewFile();
            } else {
                myFile.delete();
                myFile.createNewFile();
            }

            FileOutputStream fOut = new FileOutputStream(myFile);
            // Copies in 32 KB chunks until read returns -1 at the end of the stream.
            int bufferSize = 1024 * 32;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                fOut.write(buffer, 0, len);
            }

            fOut.close();
            in.close();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The saved file is parsed as XML. normalize() merges adjacent text nodes, so
            // getTextContent below returns each section's JSON as one string.
            Document doc = dBuilder.parse(myFile);
            doc.getDocumentElement().normalize();
            String tag = "Data";

            // Only the first "Data" element is used. If there is none, item(0) is null, and the
            // outer catch ends the whole load.
            NodeList nList = doc.getElementsByTagName(tag);
            // Walks the direct children only. Whitespace text nodes between elements match none of
            // the names below and are skipped.
            for (int i = 0; i < nList.item(0).getChildNodes()
                    .getLength(); i++) {
                Node nNode = nList.item(0).getChildNodes().item(i);

                if (nNode.getNodeName().equals(
                        "ExtimatedWorkingDaysdaysInField")) {

                    String EstimatedWorkingDaysdaysInField = nNode.getTextContent();

                    // The literal strings "null" and "Null" and the empty string all mean no data,
                    // so the stored rows for that period are kept.
                    if (!(EstimatedWorkingDaysdaysInField
                            .equals("null") ||EstimatedWorkingDaysdaysInField
                            .equals("Null") || EstimatedWorkingDaysdaysInField
                            .equals(""))) {
                        // a failure in one section must not stop the others
                        try {
                            JSONArray ja = new JSONArray(
                                    EstimatedWorkingDaysdaysInField);

                            // Deletes the stored rows for this month, year and employee before
                            // inserting, so a refresh replaces them and does not add duplicates.
                            // The delete comes first, so if a later step in this block throws, the
                            // period stays empty until the next refresh.
                            db.open();
                            db.deleteEstimatedWorkingDaysdaysInField(month,
                                    year, empID);
                            db.close();
                            // Any position the array does not reach keeps "0".
                            String estWorkingDays = "0", workingDays = "0", daysInField = "0", difWithCalls = "0", dayWithNoActivity = "0", outFieldDays = "0";
                            // Values are taken by position, each from its "NewRecord2" key. Index
                            // 0 to 5 fill the six figures in order, and elements past index 5 are
                            // ignored. For example, a three-element array fills estWorkingDays,
                            // workingDays and daysInField and leaves the other three at "0".
                            for (int j = 0; j < ja.length(); j++) {
                                JSONObject jo = ja.getJSONObject(j);
                                if (j == 0) {
                                    estWorkingDays = jo
                                            .getString("NewRecord2");

                                }
                                if (j == 1) {
                                    workingDays = jo
                                            .getString("NewRecord2");

                                }
                                if (j == 2) {
                                    daysInField = jo
                                            .getString("NewRecord2");

                                }
                                if (j == 3) {
                                    difWithCalls = jo
                                            .getString("NewRecord2");

                                }
                                if (j == 4) {
                                    dayWithNoActivity = jo
                                            .getString("NewRecord2");

                                }
                                if (j == 5) {
                                    outFieldDays = jo
                                            .getString("NewRecord2");
                                }
                            }


                            // Calendar months are 0-based, so month - 1 is passed, with day 1.
                            // getActualMaximum then gives that month's length, for example 29 when
                            // month is 2 in a leap year.
                            calender.set(year ,
                                    month - 1, 1);
                            int maximumDays = calender
                                    .getActualMaximum(Calendar.DAY_OF_MONTH);
                            db.open();
                            // One row holds all six figures for the month, together with the
                            // request date and the days in the month.
                            db.insertEstimatedWorkingDaysdaysInField(new EstimatedWorkingDaysdaysInField(
                                    estWorkingDays, workingDays,
                                    daysInField,
                                    difWithCalls, dayWithNoActivity,
                                    outFieldDays, Date,
                                    empID, String
                                    .valueOf(maximumDays)));
                            db.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else if (nNode.getNodeName().equals(
                        "CustomerCoverage")) {
                    String CustomerCoverage = nNode.getTextContent();
                    if (!(CustomerCoverage
                            .equals("null") ||CustomerCoverage
                            .equals("Null") || CustomerCoverage
                            .equals(""))) {
                        try {
                            JSONArray ja = new JSONArray(
                                    CustomerCoverage);

                            // Clears the month's coverage rows for this employee before one row is
                            // inserted per array element.
                            db.open();
                            db.deleteCustomerCoverage(month, year, empID);
                            db.close();
                            // The database is opened and closed around each insert. A missing key
                            // in any element throws, which stops this section but leaves the rows
                            // already inserted.
                            for (int j = 0; j < ja.length(); j++) {
                                JSONObject jo = ja.getJSONObject(j);
                                String totalDoctors = jo
                                        .getString("totalDoctors");
                                String totalVisited = jo
                                        .getString("totalVisited");
                                String class1Name = jo
                                        .getString("Class1Name");
                                String Class1Calls = jo
                                        .getString("Class1Calls");
                                String CLass1CallsExecuted = jo
                                        .getString("Class1CallsExecuted");
                                String Class2Name = jo
                                        .getString("Class2Name");
                                String Class2Calls = jo
                                        .getString("Class2Calls");
                                String CLass2CallsExecuted = jo
                                        .getString("Class2CallsExecuted");
                                String Class3Name = jo
                                        .getString("Class3Name");
                                String Class3Calls = jo
                                        .getString("Class3Calls");
                                String CLass3CallsExecuted = jo
                                        .getString("Class3CallsExecuted");
                                String EmployeeId = jo
                                        .getString("EmployeeId");

                                db.open();
                                // The EmployeeId from the JSON and the employee id of the request
                                // are both stored; the request date field is the row date.
                                db.insertCustomerCoverage(new CustomerCoverage(
                                        EmployeeId, totalDoctors,
                                        totalVisited, class1Name,
                                        Class1Calls,
                                        CLass1CallsExecuted,
                                        Class2Name, Class2Calls,
                                        CLass2CallsExecuted,
                                        Class3Name, Class3Calls,
                                        CLass3CallsExecuted, Date, empID, ""));
                                db.close();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else if (nNode.getNodeName().equals(
                        "DailyCallsTrend")) {
                    String DailyCallsTrend = nNode.getTextContent();
                    if (!(DailyCallsTrend
                            .equals("null") ||DailyCallsTrend
                            .equals("Null") || DailyCallsTrend
                            .equals(""))) {
                        try {
                            JSONArray ja = new JSONArray(
                                    DailyCallsTrend);

                            db.open();
                            // Same monthly delete-then-insert rule as the coverage section.
                            db.deleteDailyCallsTrend(month, year, empID);
                            db.close();
                            for (int j = 0; j < ja.length(); j++) {
                                JSONObject jo = ja.getJSONObject(j);
                                // This local Date hides the field, so trend rows are stored with
                                // each element's own date from the JSON, not the request date.
                                String Date = jo.getString("Date");
                                String Class1Name = jo
                                        .getString("Class1Name");
                                String Class2Name = jo
                                        .getString("Class2Name");
                                String Class3Name = jo
                                        .getString("Class3Name");
                                String TotalUnPlaned = jo
                                        .getString("TotalUnPlanned");
                                String Class1CallsUnplaned = jo
                                        .getString("Class1CallsExecutedUnPlanned");
                                String Class2CallsUnplaned = jo
                                        .getString("Class2CallsExecutedUnPlanned");
                                String Class3CallsUnplaned = jo
                                        .getString("Class3CallsExecutedUnPlanned");
                                String TotalPlaned = jo
                                        .getString("TotalPlanned");
                                String PlanedExecute = jo
                                        .getString("Executed");
                                String Class1Calls = jo
                                        .getString("Class1Calls");
                                String CLass1CallsExecuted = jo
                                        .getString("Class1CallsExecuted");
                                String Class2Calls = jo
                                        .getString("Class2Calls");
                                String CLass2CallsExecuted = jo
                                        .getString("Class2CallsExecuted");
                                String Class3Calls = jo
                                        .getString("Class3Calls");
                                String CLass3CallsExecuted = jo
                                        .getString("Class3CallsExecuted");
                                String EmployeeId = jo
                                        .getString("EmployeeId");

                                db.open();
                                // The JSON EmployeeId and the request employee id are both passed,
                                // with the element's own date before them.
                                db.insertDailyCallsTrend(new DailyCallsTrend(
                                        Class1Name, Class2Name, Class3Name,
                                        TotalUnPlaned,
                                        Class1CallsUnplaned,
                                        Class2CallsUnplaned,
                                        Class3CallsUnplaned,
                                        TotalPlaned, PlanedExecute,
                                        Class1Calls,
                                        CLass1CallsExecuted,
                                        Class2Calls, CLass2CallsExecuted,
                                        Class3Calls,
                                        CLass3CallsExecuted, EmployeeId,
                                        Date, empID, ""));
                                db.close();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else if (nNode.getNodeName().equals(
                        "SampleQty")) {
                    String SampleQty = nNode.getTextContent();
                    if (!(SampleQty.equals("null") ||SampleQty.equals("Null")
                            || SampleQty.equals(""))) {
                        try {
                            JSONArray ja = new JSONArray(SampleQty);

                            db.open();
                            // Monthly delete, then one row per product element; each row keeps its
                            // own "currentDate" from the JSON.
                            db.deleteSampleQtyForDashboard(month, year, empID);
                            db.close();
                            for (int j = 0; j < ja.length(); j++) {
                                JSONObject jo = ja.getJSONObject(j);
                                String currentDate = jo
                                        .getString("currentDate");
                                String ProductId = jo
                                        .getString("ProductId");
                                String ProductName = jo
                                        .getString("ProductName");
                                String IssueQty = jo.getString("IssueQty");
                                String opening = jo.getString("opening");
                                String balance = jo.getString("balance");
                                String RecType = jo.getString("RecType");

                                db.open();
                                db.insertSampleQtyForDashboard(new SampleQty(
                                        ProductId, ProductName, IssueQty,
                                        opening, balance, RecType,
                                        currentDate, empID, ""));
                                db.close();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else if (nNode.getNodeName().equals(
                        "getActiveEmployeesWithCallDetail")) {
                    String getActiveEmployeesWithCallDetail = nNode.getTextContent();
                    if (!(getActiveEmployeesWithCallDetail
                            .equals("null") ||getActiveEmployeesWithCallDetail
                            .equals("Null") || getActiveEmployeesWithCallDetail
                            .equals(""))) {
                        try {
                            JSONArray ja = new JSONArray(
                                    getActiveEmployeesWithCallDetail);

                            db.open();
                            // This delete is keyed by day as well as month and year, so only the
                            // current day's active-employee rows are replaced.
                            db.deleteActiveEmployeesWithCallDetail(day, month,
                                    year, empID);
                            db.close();
                            for (int j = 0; j < ja.length(); j++) {
                                JSONObject jo = ja.getJSONObject(j);
                                String EmployeeId = jo
                                        .getString("EmployeeId");

                                String EmployeeCode = jo
                                        .getString("EmployeeCode");
                                String EmployeeName = jo
                                        .getString("EmployeeName");
                                String CallCount = jo
                                        .getString("callCount");

                                // A trailing space is added to the code and a leading space to the
                                // name before storing, so "E1" is stored as "E1 ".
                                EmployeeCode = EmployeeCode+" ";
                                EmployeeName = " "+EmployeeName;

                                ActiveEmployees activeEmployees = new ActiveEmployees();
                                activeEmployees.setEmployeeId(EmployeeId);
                                activeEmployees.setEmployeeCode(EmployeeCode);
                                activeEmployees.setEmployeeName(EmployeeName);
                                activeEmployees.setCallCount(CallCount);
                                // This refers to the field, so rows carry the request date; the
                                // local Date exists only inside the trend block.
                                activeEmployees.setDate(Date);
                                activeEmployees.setEmpid(empID);

                                db.open();
                                db.insertActiveEmployeesWithCallDetail(activeEmployees);
                                db.close();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

            }
            // The cache file is removed only when the loop finishes; an exception that reaches the
            // outer catch leaves it on disk until the next download deletes it.
            if (myFile.exists()){
                myFile.delete();
            }
            // Records when the dashboard last updated. Errors inside a section are caught within
            // that section, so a bad section still lets this timestamp be written, but a failed
            // request or parse does not.
            SharedPreferences.Editor editor = sharedpreferences
                    .edit();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM/dd/yyyy HH:mm:ss");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            editor.putString(
                    "historyOfUpdateDashboard",
                    currentDateandTime);
            editor.commit();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returning null means clients cannot bind; the service is only driven by start requests.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * doInBackground runs on a worker thread; onPostExecute runs on the main thread, where it may
     * touch the dashboard views.
     */
    private class BackgroundTask extends
            AsyncTask<String, Void, Void> {

        Context context;
        private ProgressDialog dialog;
        /**
         * This task has its own Database instance, separate from the service's db field, and it is
         * used only for the read-back in onPostExecute.
         */
        Database db;

        public BackgroundTask(Context context) {
            this.context = context;

            db = new Database(context);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // LoadFile handles its own exceptions, so this returns normally even when nothing was
            // downloaded.
            LoadFile();

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reads back with the outer day, month and year set by getDataFromDb, so the queries
            // match the period that LoadFile deleted and refilled.
            List<EstimatedWorkingDaysdaysInField> workingDays = null;
            db.open();
            workingDays = db
                    .getEstimatedWorkingDaysdaysInField(month, year, sharedpreferences
                            .getString("empid", null));
            db.close();

            List<CustomerCoverage> coverage = null;
            db.open();
            // Monthly query, matching the monthly delete and insert for coverage.
            coverage = db.getCustomerCoverage(month, year,sharedpreferences.getString("empid", null));
            db.close();

            List<DailyCallsTrend> callsTrend = null;
            db.open();
            callsTrend = db.getDailyCallsTrend(month, year,sharedpreferences.getString("empid", null));
            db.close();

            List<ActiveEmployees> activeEmployees = null;
            db.open();
            // Day-level query, matching the day-keyed delete of active employees in LoadFile.
            activeEmployees = db.getActiveEmployeesWithCallDetail(day, month, year, sharedpreferences.getString("empid", null));
            db.close();

            // the arcs are redrawn only while the dashboard is on screen; its views are null before it first opens
            if (Dashboard_Frag.view != null && Dashboard_Frag.view.isShown()) Dashboard_Frag.setChartData(workingDays, coverage, callsTrend,activeEmployees);
            // The toast is shown after every completed task, whether or not the download stored
            // anything.
            Toast.makeText(context, "Data Loaded !", Toast.LENGTH_LONG).show();

        }
    }
}
