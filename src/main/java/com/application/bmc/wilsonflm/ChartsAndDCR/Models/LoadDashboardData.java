/*
 * Fetches one employee's dashboard figures for a given date from a web service, replaces the
 * matching rows in the local database, and then hands the stored rows to the dashboard fragment
 * for charting. Constructing an instance parses the date into day, month and year fields and
 * immediately starts an AsyncTask, so construction alone triggers the whole load. On a worker
 * thread, LoadFile downloads the response to a cache file and parses it as XML. Each named child
 * of the Data element holds JSON text for one section, and each section's old rows are deleted
 * before the new ones are inserted. Back on the UI thread, onPostExecute reads the tables back and
 * calls Dashboard_Frag to draw the charts and fill the dropdowns.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.wilsonflm.ChartsAndDCR.Fragments.Dashboard_Frag;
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
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

public class LoadDashboardData {
    /**
     * Set once in the constructor and used as the delete and query keys. Most sections are keyed
     * by month and year; the active-employees section also uses day.
     */
    int day = 0, month = 0, year = 0;

    /**
     * Static, so each new instance overwrites the value for every other user of this field; it is
     * an empty string when the preference is absent.
     */
    public static String lvlid;
    /**
     * Reassigned in the constructor and reused in LoadFile to find the number of days in the
     * requested month.
     */
    Calendar calender = Calendar.getInstance();
    Dashboard_Frag activity;
    String Date;
    Database db;
    SharedPreferences sharedPreferences;

    /**
     * Must be called on the UI thread, because it creates a ProgressDialog and calls
     * AsyncTask.execute.
     */
    public LoadDashboardData(Dashboard_Frag activity, String date) {
        // This is a process-wide system property, not one scoped to this class, so it also affects
        // other HTTP connections the app makes.
        System.setProperty("http.keepAlive", "false");
        db = new Database(activity.getActivity());
        sharedPreferences = activity.getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, activity.getActivity().MODE_PRIVATE);
        lvlid = sharedPreferences.getString("lvlId", "");

        this.activity = activity;
        // Slashes become dashes, so a value in MM/dd/yyyy becomes MM-dd-yyyy. This form is used as
        // a URL path segment, where a slash would add extra segments, and it is also the date
        // stored on inserted rows.
        Date = date.replace('/', '-');

        // The deprecated Date getters are used here: getMonth is zero-based, so +1 turns 0 into 1,
        // and getYear counts from 1900, so 1900 is added back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        calender = Calendar.getInstance();
        try {
            java.util.Date date_ = simpleDateFormat.parse(Date);
            day = date_.getDate();
            month = date_.getMonth() + 1;
            year = date_.getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
            java.util.Date date_ = calender.getTime();
            day = date_.getDate();
            month = date_.getMonth() + 1;
            year = date_.getYear() + 1900;
        }

        // Started last, after all fields are set, because doInBackground and onPostExecute read
        // day, month, year, Date and db.
        BackgroundTask backgroundTask = new BackgroundTask(this.activity.getActivity());
        backgroundTask.execute();
    }


    /**
     * Runs on the AsyncTask's worker thread. It performs the network call, the file write, the XML
     * and JSON parsing and the database writes in sequence, and reports nothing back to the
     * caller.
     */
    public void LoadFile() {
        HttpClient httpClient;
        HttpResponse httpResponse = null;
        // If no empid is stored, string concatenation puts the text null into the URL, and the
        // database calls receive a null key.
        String empid = sharedPreferences.getString("empid", null);

        String url = ExtraClass.url + "MobileService.svc/LoadDashboardForMIO/" + empid + "/" + Date;

        HttpGet request = new HttpGet(url.trim());
        request.setHeader("Content-type", "application/octet-stream");
        httpClient = new DefaultHttpClient();
        // An IOException leaves httpResponse null, so the method returns before touching the
        // database or the timestamp, and onPostExecute shows whatever rows were already stored.
        try {
            httpResponse = httpClient.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (httpResponse == null) {
            return;
        }
        Log.i("response", httpResponse.toString() + "");

        try {

            // The body is copied into test.txt in the external cache directory, replacing any
            // earlier copy, and the file is parsed from disk. It is deleted again after parsing.
            InputStream is = httpResponse.getEntity().getContent();
            File cacheDir = activity.getActivity().getExternalCacheDir();
            File file = new File(cacheDir, "test.txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            OutputStream fileOutputStream = new FileOutputStream(file);
            int length;
            byte[] buffer = new byte[32768];
            // Copies the body in 32 KB chunks until read returns -1 at end of stream.
            while ((length = is.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.close();
            is.close();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document doc = documentBuilder.parse(file);
            // normalize merges adjacent text nodes, so that item(0) below holds a section's whole
            // text as one value.
            doc.getDocumentElement().normalize();
            // Only the first Data element is used. If there is none, item(0) is null, the loop
            // throws, and the outer catch skips the rest of the method, including the timestamp
            // update.
            NodeList nList = doc.getElementsByTagName("Data");

            // Each child is matched by exact, case-sensitive node name. Every section has its own
            // try, so a malformed section is skipped without stopping the others.
            for (int i = 0; i < nList.item(0).getChildNodes().getLength(); i++) {
                try {
                    Node n = nList.item(0).getChildNodes().item(i);

                    if (n.getNodeName().equals("ExtimatedWorkingDaysdaysInField")) {
                        try {
                            // An element with no child makes item(0) null, which throws here and
                            // skips only this section.
                            String xml = n.getChildNodes().item(0).getNodeValue();
                            // The literal texts null and Null and an empty string mean the section
                            // has no data, in which case the existing rows for this period are
                            // kept.
                            if (!xml.equals("null") && !xml.equals("Null") && !xml.equals("")) {
                                JSONArray ExtimatedWorkingDaysdaysInFieldData = new JSONArray(xml);
                                //now delete the saved ExtimatedWorkingDaysdaysInField data of the user for this month
                                db.open();
                                // Deleting before inserting means a reload for the same month and
                                // empid replaces that month's rows instead of duplicating them.
                                db.deleteEstimatedWorkingDaysdaysInField(month, year, empid);
                                db.close();

                                // Each value defaults to "0" and is filled by array position,
                                // reading NewRecord2 from entries 0 to 5. For example, a
                                // three-entry array sets estWorkingDays, workingDays and
                                // daysInField and leaves the other three at "0"; entries past
                                // index 5 are ignored.
                                String estWorkingDays = "0";
                                String workingDays = "0";
                                String daysInField = "0";
                                String difWithCalls = "0";
                                String dayWithNoActivity = "0";
                                String outFieldDays = "0";
                                for (int j = 0; j < ExtimatedWorkingDaysdaysInFieldData.length(); j++) {
                                    JSONObject js_ = ExtimatedWorkingDaysdaysInFieldData.getJSONObject(j);
                                    if (j == 0) {
                                        estWorkingDays = js_.getString("NewRecord2");
                                    }
                                    if (j == 1) {
                                        workingDays = js_.getString("NewRecord2");
                                    }
                                    if (j == 2) {
                                        daysInField = js_.getString("NewRecord2");
                                    }
                                    if (j == 3) {
                                        difWithCalls = js_.getString("NewRecord2");
                                    }
                                    if (j == 4) {
                                        dayWithNoActivity = js_.getString("NewRecord2");
                                    }
                                    if (j == 5) {
                                        outFieldDays = js_.getString("NewRecord2");
                                    }


                                }


                                // Calendar months are zero-based, hence month - 1. Setting day 1
                                // and taking the actual maximum gives 28 to 31, for example 29 for
                                // month 2 in a leap year.
                                calender.set(year, month - 1, 1);
                                int DaysInMonth = calender.getActualMaximum(Calendar.DAY_OF_MONTH);

                                //Add records in local db of current day
                                db.open();
                                // Exactly one row is stored per load, tagged with the requested
                                // Date rather than with a date from the response.
                                db.insertEstimatedWorkingDaysdaysInField(new EstimatedWorkingDaysdaysInField(estWorkingDays,
                                        workingDays, daysInField, difWithCalls, dayWithNoActivity, outFieldDays,
                                        Date, empid, String.valueOf(DaysInMonth)));
                                db.close();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (n.getNodeName().equals("CustomerCoverage")) {
                        try {
                            String xml = n.getChildNodes().item(0).getNodeValue();
                            if (!xml.equals("null") && !xml.equals("Null") && !xml.equals("")) {
                                JSONArray CustomerCoverageData = new JSONArray(xml);


                                // The delete is done before any insert. If a later row lacks a key
                                // and getString throws, the loop stops and the month keeps only
                                // the rows inserted so far.
                                db.open();
                                db.deleteCustomerCoverage(month, year, empid);
                                db.close();
                                //Add records in local db of current day
                                for (int j = 0; j < CustomerCoverageData.length(); j++) {
                                    JSONObject js_ = CustomerCoverageData.getJSONObject(j);
                                    // Every coverage row is tagged with the requested Date, and
                                    // the empty first and last arguments are passed as they stand.
                                    CustomerCoverage customerCoverage = new CustomerCoverage("",
                                            js_.getString("totalDoctors"),
                                            js_.getString("totalVisited"),
                                            js_.getString("Class1Name"),
                                            js_.getString("Class1Calls"),
                                            js_.getString("Class1CallsExecuted"),
                                            js_.getString("Class2Name"),
                                            js_.getString("Class2Calls"),
                                            js_.getString("Class2CallsExecuted"),
                                            js_.getString("Class3Name"),
                                            js_.getString("Class3Calls"),
                                            js_.getString("Class3CallsExecuted"),
                                            Date,
                                            empid,
                                            "");
                                    db.open();
                                    db.insertCustomerCoverage(customerCoverage);
                                    db.close();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (n.getNodeName().equals("DailyCallsTrend")) {
                        try {
                            String xml = n.getChildNodes().item(0).getNodeValue();
                            if (!xml.equals("null") && !xml.equals("Null") && !xml.equals("")) {
                                JSONArray DailyCallsTrendData = new JSONArray(xml);

                                db.open();
                                db.deleteDailyCallsTrend(month, year, empid);
                                db.close();
                                for (int j = 0; j < DailyCallsTrendData.length(); j++) {
                                    JSONObject js_ = DailyCallsTrendData.getJSONObject(j);
                                    // Trend rows keep the per-row Date from the JSON, so one load
                                    // can store rows for several days of the month.
                                    String trendDate = js_.getString("Date");
                                    DailyCallsTrend dailyCallsTrend = new DailyCallsTrend(js_.getString("Class1Name"),
                                            js_.getString("Class2Name"),
                                            js_.getString("Class3Name"),
                                            js_.getString("TotalUnPlanned"),
                                            js_.getString("Class1CallsExecutedUnPlanned"),
                                            js_.getString("Class2CallsExecutedUnPlanned"),
                                            js_.getString("Class3CallsExecutedUnPlanned"),
                                            js_.getString("TotalPlanned"),
                                            js_.getString("Executed"),
                                            js_.getString("Class1Calls"),
                                            js_.getString("Class1CallsExecuted"),
                                            js_.getString("Class2Calls"),
                                            js_.getString("Class2CallsExecuted"),
                                            js_.getString("Class3Calls"),
                                            js_.getString("Class3CallsExecuted"),
                                            "",
                                            trendDate,
                                            empid,
                                            "");
                                    // The database is opened and closed around every single
                                    // insert, not once per section.
                                    db.open();
                                    db.insertDailyCallsTrend(dailyCallsTrend);
                                    db.close();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (n.getNodeName().equals("SampleQty")) {
                        try {
                            String xml = n.getChildNodes().item(0).getNodeValue();
                            if (!xml.equals("null") && !xml.equals("Null") && !xml.equals("")) {
                                JSONArray SampleQtyData = new JSONArray(xml);


                                db.open();
                                db.deleteSampleQtyForDashboard(month,year,empid);
                                db.close();
                                for (int j = 0; j < SampleQtyData.length(); j++) {
                                    JSONObject js_ = SampleQtyData.getJSONObject(j);
                                    // Like the trend rows, sample rows carry the date from each
                                    // JSON entry. This section is written to the database but not
                                    // read back in onPostExecute.
                                    String currentDate = js_.getString("currentDate");
                                    SampleQty sampleQty = new SampleQty(js_.getString("ProductId"),
                                            js_.getString("ProductName"), js_.getString("IssueQty"),
                                            js_.getString("opening"), js_.getString("balance"), js_.getString("RecType")
                                            , currentDate, empid,"");
                                    db.open();
                                    db.insertSampleQtyForDashboard(sampleQty);
                                    db.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (n.getNodeName().equals("getActiveEmployeesWithCallDetail")) {
                        try {
                            String xml = n.getChildNodes().item(0).getNodeValue();
                            if (!xml.equals("null") && !xml.equals("Null") && !xml.equals("")) {
                                JSONArray getActiveEmployeesWithCallDetailData = new JSONArray(xml);


                                db.open();
                                // This delete is also keyed by day, so only the requested day's
                                // rows are replaced, while other days of the month stay.
                                db.deleteActiveEmployeesWithCallDetail(day,month,year,empid);
                                db.close();
                                for (int j = 0; j < getActiveEmployeesWithCallDetailData.length(); j++) {
                                    JSONObject js_ = getActiveEmployeesWithCallDetailData.getJSONObject(j);

                                    String employeeId = js_.getString("EmployeeId");
                                    // The code gets a trailing space and the name a leading space,
                                    // and these padded strings are what gets stored.
                                    String employeeCode = js_.getString("EmployeeCode")+" ";
                                    String employeeName = " "+js_.getString("EmployeeName");
                                    String callCount = js_.getString("callCount");

                                    ActiveEmployees activeEmployees = new ActiveEmployees();
                                    activeEmployees.setEmployeeId(employeeId);
                                    activeEmployees.setEmployeeCode(employeeCode);
                                    activeEmployees.setEmployeeName(employeeName);
                                    activeEmployees.setCallCount(callCount);
                                    activeEmployees.setDate(Date);
                                    activeEmployees.setEmpid(empid);

                                    db.open();
                                    db.insertActiveEmployeesWithCallDetail(activeEmployees);
                                    db.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The cache copy is removed once every section has been processed.
            if (file.exists()) {
                file.delete();
            }

            // Reached only if the outer try did not throw. It records the device time of this
            // refresh as MM/dd/yyyy HH:mm:ss, and commit writes it synchronously.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("historyOfUpdateDashboard", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, which is why the dialog and chart updates happen only in those two methods.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private Context con;
        private ProgressDialog dialog;

        /**
         * The dialog cannot be cancelled by the back key or an outside touch, so it stays up until
         * onPostExecute dismisses it.
         */
        public BackgroundTask(Activity con) {
            this.dialog = new ProgressDialog(con);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = con;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Dismissal is wrapped in a try because it can throw if the activity's window has
                // already gone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These reads run whether or not LoadFile succeeded, so on a failed download the
            // charts show rows saved by earlier loads.
            db.open();
            List<EstimatedWorkingDaysdaysInField> estimatedWorkingDaysdaysInField = db.getEstimatedWorkingDaysdaysInField(month,year,sharedPreferences.getString("empid",null));
            db.close();

            db.open();
            List<CustomerCoverage> customerCoverage = db.getCustomerCoverage(month,year,sharedPreferences.getString("empid",null));
            db.close();

            db.open();
            List<DailyCallsTrend>  dailyCallsTrend = db.getDailyCallsTrend(month,year,sharedPreferences.getString("empid",null));
            db.close();

            db.open();
            List<ActiveEmployees> activeEmployees = db.getActiveEmployeesWithCallDetail(day,month,year,sharedPreferences.getString("empid",null));
            db.close();

            // setChartData is called statically on the fragment class, while filldropdowns is
            // called on the fragment instance passed to the constructor.
            Dashboard_Frag.setChartData(estimatedWorkingDaysdaysInField,customerCoverage,dailyCallsTrend,activeEmployees);
            activity.filldropdowns();
            Toast.makeText(con,"Data Loaded !",Toast.LENGTH_LONG).show();
        }
        @Override
        protected Void doInBackground(String... strings) {
            // LoadFile returns nothing, so onPostExecute cannot tell success from failure and
            // always shows the Data Loaded toast.
            LoadFile();
            return null;
        }

    }
}
