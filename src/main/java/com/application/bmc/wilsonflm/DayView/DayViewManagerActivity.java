/*
 * Shows a manager's schedule for one day: planned visits are fetched from a JSON web service,
 * cached in the local Database, listed through Dv_Adapter and counted into animated counters for
 * plans, executed plans, drafts and doctors. onCreate does its setup only once all five requested
 * permissions are granted. It then fills the date label with today and starts BackgroundTask,
 * which runs setListData (network plus cache refresh) or setListDataFromCache on a worker thread
 * and posts view changes back with runOnUiThread. Picking a date rewrites the label and reloads;
 * for a month or year other than the device's, BackgroundTaskDate also downloads that month's
 * doctors through setDoctors. The label text, month/day/year without zero padding, is the shared
 * key for the request, the cache rows and the draft match.
 */
package com.application.bmc.wilsonflm.DayView;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.AllDoctorsView.AllDoc_Model;
import com.application.bmc.wilsonflm.ChartsAndDCR.HomeActivity;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.daasuu.cat.CountAnimationTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DayViewManagerActivity extends AppCompatActivity {
    /**
     * The text of date1 is read by setListData, setListDataFromCache and the draft count, so it
     * must be set before any load starts.
     */
    TextView date1,nameMio,nameTool;
    TextView numbMio,toolbarName;
    FloatingActionButton datec;
    final Context context = this;
    /**
     * Web service method appended to the SchdulerDayView.asmx path in setListData.
     */
    private static String METHOD_NAME = "GetSchedulerDayViewZSM"; // method name
    Database db;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Resources res;

    public DayViewManagerActivity CustomListView = null;
    /**
     * Rows for the current date; each load builds a fresh list and hands it to a new Dv_Adapter.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    private static final int REQUEST_PERMISSIONS = 20;
    RecyclerView list;
    Dv_Adapter adapter;
    SharedPreferences sharedpreferences;
    boolean isexit=false;
    List<CallJsonToSend> callslist;
    CountAnimationTextView planText,draftText,docCount,exePlans;
    /**
     * Running number of executed plans shown by exePlans; setListData only adds to it, and it goes
     * back to zero only when the calendar button is tapped.
     */
    int executedCalls=0;
    FloatingActionButton statsActionButton;
    /**
     * Selected date as Calendar gives it, so month is 0-based; the label and the requests use
     * month + 1.
     */
    private int year, month, day;
    Toolbar mToolbar;
    String empid;

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // when a date is picked, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Acts only while the picker view is on screen; a callback that arrives when it is not
            // leaves the date and the list unchanged.
            if (view.isShown()) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                // The label must change before BackgroundTask starts, because setListData reads
                // the date from it; month index 2 and day 7 give "3/7/" followed by the year.
                date1.setText((month + 1) + "/" + day + "/" + year);
                cd = new ConnectionDetector(DayViewManagerActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Both sides are 1-based months. Doctors are downloaded only when the picked
                    // month or year differs from the device's current ones; picking the current
                    // month just recounts the locally stored doctors.
                    if (Calendar.getInstance().getTime().getMonth()+1 != month + 1 || Calendar.getInstance().get(Calendar.YEAR) != year) {
                        // Passes a 1-based month, so setDoctors sends and stores the same month
                        // number that the label shows.
                        new BackgroundTaskDate(DayViewManagerActivity.this).execute(String.valueOf(day),String.valueOf(month+1),String.valueOf(year));
                    } else {
                        setDocCount(String.valueOf(month + 1), String.valueOf(year));
                    }
                    isexit = true;
                    new BackgroundTask(DayViewManagerActivity.this).execute("Internet");
                } else {
                    // Offline, the dialog offers only the cached rows for the newly picked date.
                    showDialog("Internet Connection Required");
                }
            }
        }
    };
    /**
     * Counts the doctors that getAllDoctorsByDate returns for this month and year with the "ZSM"
     * filter, and animates docCount from 0 to that count over 3000 ms. Because it touches a view,
     * callers on a worker thread must post it with runOnUiThread, as setDoctors does.
     */
    public void setDocCount(String month,String year) {
        db.open();
        List<AllDoc_Model> docs = db.getAllDoctorsByDate(month, year, "ZSM");
        db.close();
        docCount.setAnimationDuration(3000).countAnimation(0, docs.size());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_day_view_manager);
        setTitle("Days View");
        System.setProperty("http.keepAlive", "false");
        date1=findViewById(R.id.date);
        datec=findViewById(R.id.calender);
        nameMio = findViewById(R.id.name_mio);
        nameTool = findViewById(R.id.toolbarName);
        numbMio = findViewById(R.id.numb_mio);
        toolbarName=findViewById(R.id.toolbarName);
        list=findViewById(R.id.list);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        planText = findViewById(R.id.plansText);
        exePlans = findViewById(R.id.exePlans);
        draftText = findViewById(R.id.draftText);
        docCount=findViewById(R.id.docCount);

        statsActionButton = findViewById(R.id.stats);
        statsActionButton.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     Intent i=new Intent(DayViewManagerActivity.this, HomeActivity.class);
                                                     startActivity(i);
                                                 }
                                             }
        );

        // Handle used on the UI thread by setDocCount and the draft query; the background methods
        // make their own Database instances.
        db = new Database(this);

        sharedpreferences=getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Permits every operation on the main thread, where the database reads in this method and
        // in setDocCount run.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        CustomListView = this;
        // Locking the orientation avoids the activity being recreated on rotation, which would run
        // this setup and its load again.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // If any of the five permissions is missing, all five are requested and nothing else is
        // set up; onRequestPermissionsResult restarts the activity once they are granted, so this
        // else branch then runs.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // please allow permissions
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        }else{
            res =getResources();
            LinearLayoutManager layoutManager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(layoutManager);

            // The number is shown only when a username is stored as well, since MobileNumber is
            // checked only inside this branch.
            if (sharedpreferences.contains("username")) {
                nameMio.setText(sharedpreferences.getString("username", null));
                nameTool.setText(sharedpreferences.getString("username", null));
                if (sharedpreferences.contains("MobileNumber")) {
                    numbMio.setText(sharedpreferences.getString("MobileNumber", null));
                }
            }

            // Starts on today's date, so the first load, the draft count and the doctor count are
            // all for today.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            date1.setText((month + 1) + "/" + day + "/" + year);
            cd = new ConnectionDetector(DayViewManagerActivity.this);
            isInternetPresent = cd.isConnectingToInternet();
            // The progress dialog of BackgroundTask covers the screen until setListData finishes.
            if (isInternetPresent) {
                isexit=true;
                new BackgroundTask(DayViewManagerActivity.this).execute("Internet");
            } else {
                showDialog("Internet Connection Required");
            }

            datec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the DatePickerDialog built by onCreateDialog(0); clearing
                    // executedCalls here keeps the next load from adding to the previous date's
                    // total.
                    showDialog(0);
                    executedCalls=0;
                }
            });
            // Drafts are calls from getAllCallsObjectForCache for this empid whose status is
            // "UnExecuted" and whose date text equals the label exactly, so a stored date with
            // zero padding such as "03/07/..." would not match "3/7/...". The draft count is taken
            // only here, not after a new date is picked.
            empid = sharedpreferences.getString("empid", null);
            db.open();
            callslist = db.getAllCallsObjectForCache(empid);
            db.close();

            int draftCount=0;
            if (callslist.size() != 0) {
                for (int i = 0; i < callslist.size(); i++) {
                    if (callslist.get(i).get_issend().equals("UnExecuted") && callslist.get(i).getDate().equals(date1.getText().toString())) {
                        draftCount++;
                    }
                }
            }
            draftText.setAnimationDuration(3000).countAnimation(0,draftCount);
            // Month is passed 1-based, the same form setDoctors stores.
            setDocCount(String.valueOf(month + 1), String.valueOf(year));
        }
    }
    /**
     * Clears focus from the focused view, if there is one; it is called after a new adapter is set
     * and before the list takes focus.
     */
    public void hideKeyboard (){
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater(). inflate(R.menu.menu_home, menu);
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item. getItemId();
        // Only menubottom is handled here; every item still goes on to the superclass.
        if (id == R.id.menubottom) {
            startActivity(new Intent(this, Navigation.class));
        }
        return super. onOptionsItemSelected (item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Offline prompt. Both buttons run BackgroundTask with "Cache", so whichever is tapped, the
     * list is filled from the rows stored for the label date, and neither retries the network.
     */
    void showDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder
                .setMessage(msg)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        new BackgroundTask(DayViewManagerActivity.this).execute("Cache");
                    }
                }).setNegativeButton("View from Cache", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                new BackgroundTask(DayViewManagerActivity.this).execute("Cache");
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed dialog for showDialog(0): the activity creates it on the first call and reuses
        // it afterwards, so the year, month and day given here are those at first creation, and
        // later shows keep the picker's last state.
        return  new DatePickerDialog(this,R.style.DialogTheme, pickerListener, year, month,day);
    }

    /**
     * Downloads the doctors for a month, replaces the stored set for that month and year, then
     * recounts on the UI thread. The body is {pEmployeeId, datetime "month/day/year"}; the reply's
     * "d" field holds a JSON array as text whose first element carries "DocData", itself a JSON
     * array as text. Any failure is only printed, which leaves docCount at its old value.
     */
    public void setDoctors(final String day, final String month, final String year){
        // A separate instance from the field, as this runs on the worker thread of
        // BackgroundTaskDate.
        Database db = new Database(this);
        try {
            // Create a POST method request to the URL
            String SO_AP_URL = ExtraClass.url + "SchdulerDayView.asmx/GetAllDoctors";
            HttpPost request = new HttpPost(SO_AP_URL.trim());

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("pEmployeeId",sharedpreferences.getString("empid",""));
            jsonParams.put("datetime",month + "/" + day + "/" +year);

            StringEntity entity = new StringEntity(jsonParams.toString());
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            request.setEntity(entity);
            request.setHeader("Accept", "application/json");
            request.setHeader("Content-type", "application/json");

            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpResponse response =   defaultHttpClient.execute(request);
            Log.i("response", "" + response.toString());

            String responseStr = EntityUtils.toString(response.getEntity());
            String responseData  = new JSONObject(responseStr).getString("d");
            JSONArray responseJsonArry  = new JSONArray(responseData);
            JSONObject jsonObjItems = responseJsonArry.getJSONObject(0);
            String docsdata=jsonObjItems.getString("DocData");
            // An empty DocData keeps the doctors already stored for that month; otherwise
            // deleteDoctorsOfEmployee clears that month and year before the inserts, so a reply
            // replaces the stored set rather than adding to it.
            if(!docsdata.equals("")) {
                JSONArray doctors = new JSONArray(docsdata);
                db.open();
                db.deleteDoctorsOfEmployee(String.valueOf(month), String.valueOf(year));
                db.close();
                for (int i = 0; i < doctors.length(); i++) {

                    JSONObject docs = doctors.getJSONObject(i);
                    // FirstName holds a name and a customer part joined by "-": "AB-12" gives name
                    // "AB" and cust "12", and anything after a second dash is dropped. A FirstName
                    // with no dash throws at names[1], and the catch ends the import there,
                    // keeping the rows already inserted and skipping the recount.
                    String [] names=docs.getString("FirstName").split("-");
                    String name=names[0];
                    String cust=names[1];
                    db.open();
                    db.insertDoctorsOfEmployee(
                            name,
                            cust,
                            docs.getString("DoctorId"),
                            docs.getString("Address1"),
                            docs.getString("CustomerType"),
                            docs.getString("Longitude"),
                            docs.getString("Latitude"),
                            month,
                            year,
                            docs.getString("PMDCNO"),
                            docs.getString("EmpType"),
                            docs.getString("EmployeeId")
                    );
                    db.close();
                }
            }
            Log.i("Output", ""+responseStr);
            // setDocCount animates a view, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setDocCount(String.valueOf(month), String.valueOf(year));
                }
            });

            Log.i("Output", ""+responseStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the plans for the label date, replaces that date's cache with them and shows them.
     * The body is {employeeId, dateTime} with the label text, and the reply's "d" field is either
     * a marker or a JSON array as text with one object per planned visit. It runs on the worker
     * thread of BackgroundTask, so every view change goes through runOnUiThread.
     */
    public void setListData(){
        Database db = new Database(this);
        // A new list, so the adapter still on screen keeps its rows until the new one replaces it.
        CustomListViewValuesArr = new ArrayList<Dv_Model>();
        try {
            // Create a POST method request to the URL
            String SO_AP_URL = ExtraClass.url + "SchdulerDayView.asmx/" +METHOD_NAME;
            HttpPost request = new HttpPost(SO_AP_URL.trim());

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("employeeId",sharedpreferences.getString("empid",""));
            jsonParams.put("dateTime",date1.getText().toString());

            StringEntity entity = new StringEntity(jsonParams.toString());
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            request.setEntity(entity);
            request.setHeader("Accept", "application/json");
            request.setHeader("Content-type", "application/json");

            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpResponse response =  defaultHttpClient.execute(request);
            Log.i("response", "" + response.toString());

            String responseStr = EntityUtils.toString(response.getEntity());
            String responseData  = new JSONObject(responseStr).getString("d");
            Log.i("Output", ""+responseStr);
            // "noplans", "null" and an empty string all mean there is nothing to show. In those
            // cases the cache is kept, the list stays empty and the counters show zero.
            if (responseData!=null && !responseData.equals("noplans") && !responseData.equals("null") && !responseData.equals("")) {
                // Cache rows for this date and employee are cleared only once the reply has data,
                // so an empty reply keeps the old cache.
                db.open();
                db.deleteCacheData(date1.getText().toString(),sharedpreferences.getString("empid",""));
                db.close();
                final JSONArray responseJsonArry = new JSONArray(responseData);

                // A final copy, so the Runnable can read it; planText shows the number of plans
                // returned.
                final int jsonLength = responseJsonArry.length();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        planText.setAnimationDuration(3000).countAnimation(0, jsonLength);
                    }
                });
                for (int i = 0; i < responseJsonArry.length(); i++) {
                    JSONObject jsonObjItems = responseJsonArry.getJSONObject(i);
                    Dv_Model items = new Dv_Model();
                    items.setdocode(jsonObjItems.getString("DocCode"));
                    items.setdocname(jsonObjItems.getString("DoctorName"));
                    items.setdocid(jsonObjItems.getString("DoctorID"));
                    items.setspec(jsonObjItems.getString("Speciality"));

                    items.setclass(jsonObjItems.getString("Class"));
                    items.setplanid(jsonObjItems.getString("ZsmPlannerID"));
                    items.setst(jsonObjItems.getString("startdate"));
                    items.setet(jsonObjItems.getString("enddate"));
                    items.setType(jsonObjItems.getString("IsExecuted"));
                    items.setdesc(jsonObjItems.getString("MioDescription"));
                    items.setMioid(jsonObjItems.getString("MioId"));
                    items.setMioname(jsonObjItems.getString("MioName"));
                    // Every row loaded here, and every row loaded from the cache, gets call type
                    // "0".
                    items.setcalltype("0");

                    // The label splits into month, day and year, but checkDoctorForToday takes
                    // them as day (current[1]), month (current[0]), year (current[2]). A DocCode
                    // that is not numeric throws NumberFormatException and ends the loop in the
                    // catch.
                    String []current=date1.getText().toString().split("/");
                    db.open();
                    String submitstatus = db.checkDoctorForToday(
                            sharedpreferences.getString("empid",""),
                            Integer.valueOf( jsonObjItems.getString("DocCode")),
                            Integer.valueOf(current[1]),
                            Integer.valueOf(current[0]),
                            Integer.valueOf(current[2])
                    );

                    // A non-empty result from checkDoctorForToday is copied onto the row with
                    // setIsStoredatLocal before the row is cached; an empty result leaves the row
                    // as built.
                    if(!submitstatus.equals("")){
                        items.setIsStoredatLocal(submitstatus);
                    }
                    db.open();
                    db.insertCacheData(date1.getText().toString(),  sharedpreferences.getString("empid",""),items);
                    db.close();
                    CustomListViewValuesArr.add(items);

                    // Any IsExecuted value other than "unExecutedPlan" counts as executed; three
                    // plans with one "unExecutedPlan" add 2.
                    if(!jsonObjItems.getString("IsExecuted").equals("unExecutedPlan")){
                        executedCalls = executedCalls +1;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exePlans.setAnimationDuration(2000).countAnimation(0, executedCalls);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        planText.setAnimationDuration(3000).countAnimation(0, 0);
                        exePlans.setAnimationDuration(2000).countAnimation(0, 0);
                    }
                });
            }
        } catch (final Exception e) {
            // The error is written through ExtraClass.Log with time, screen, message and every
            // stack frame, then the report dialog is offered; the rows added before the failure
            // are still shown below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String logdetail="";
                    String result=loopToStackTrace(e,logdetail);
                    ExtraClass.Log((" <<<" + "DateTime:" + dateFormat.format(cal.getTime()) + "\n"+ ", Screen:" + "DayView"+ "\n"+ ", Error:" + e.getMessage() + "\n" + ", Line:" + result + "\n"+", StackTrace:" + e.getStackTrace()+"\n\n>>> "),DayViewManagerActivity.this);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });

        }
        // Reached after both success and failure, so the list always gets the rows gathered so
        // far; an empty reply gives an empty list.
        adapter=new Dv_Adapter(DayViewManagerActivity.this,  CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            public void run() {
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
        isexit=false;
    }

    /**
     * Appends each stack frame to Logdetails on its own line, each one preceded by a newline: with
     * "" and two frames the result is "\nframe1\nframe2". The built string is returned, because
     * the caller's variable is not changed by the reassignment.
     */
    public String loopToStackTrace(Exception e,String Logdetails){
        for (int i=0;i <e.getStackTrace().length;i++){
            Logdetails = Logdetails + "\n" + e.getStackTrace()[i];
        }
        return Logdetails;
    }

    /**
     * Offline counterpart of setListData: reads the rows cached for the label date, refreshes each
     * row's local submit status in the same way and shows them. The plan and executed counters are
     * not touched here. On failure the rows read so far are shown and the report dialog is
     * offered.
     */
    public void setListDataFromCache(){
        try {
            Database db = new Database(this);
            db.open();
            ArrayList <Dv_Model> tempData=db.getCacheData(date1.getText().toString());
            db.close();

            CustomListViewValuesArr = new ArrayList<Dv_Model>();

            for(int i =0;i<tempData.size();i++){
                Dv_Model items = tempData.get(i);

                // Same split, and the same day, month, year argument order, as in setListData.
                String []current=date1.getText().toString().split("/");
                db.open();
                String submitstatus = db.checkDoctorForToday(
                        sharedpreferences.getString("empid",""),
                        Integer.valueOf( tempData.get(i).getdocode()),
                        Integer.valueOf(current[1]),
                        Integer.valueOf(current[0]),
                        Integer.valueOf(current[2])
                );
                db.close();

                if(!submitstatus.equals("")){
                    items.setIsStoredatLocal(submitstatus);
                }
                items.setcalltype("0");
                CustomListViewValuesArr.add(items);
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String logdetail="";
                    String result=loopToStackTrace(e,logdetail);
                    ExtraClass.Log((" <<<" + "DateTime:" + dateFormat.format(cal.getTime()) + "\n"+ ", Screen:" + "DayView"+ "\n"+ ", Error:" + e.getMessage() + "\n" + ", Line:" + result + "\n"+", StackTrace:" + e.getStackTrace()+"\n\n>>> "),DayViewManagerActivity.this);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });
        }
        adapter=new Dv_Adapter(DayViewManagerActivity.this,  CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            public void run() {
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
    }

    public void onItemClick(int pos){

    }

    /**
     * Runs one load on a worker thread behind a progress dialog that cannot be cancelled. The
     * argument picks the source: "Internet" calls setListData, and any other string calls
     * setListDataFromCache.
     */
    private class BackgroundTask extends AsyncTask<String, Void,Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTask(DayViewManagerActivity activity) {
            dialog = new ProgressDialog(activity);
            this.activity=activity;
        }
        protected void onPreExecute()
        {
            // Replaces the dialog from the constructor with one that is shown at once; neither
            // back nor a touch outside closes it, so the user waits for the load to finish.
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        protected void onPostExecute(final Void unused)
        {
            try{
                // The dialog may already be gone if the activity has closed, so dismissing it is
                // guarded and any error is only logged.
                if (dialog!=null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch(Exception e)
            {
                Log.e("DayViewAnimal", e.getLocalizedMessage());

            }
        }
        protected Void doInBackground(final String... args)
        {
            if(args[0].equals("Internet")){
                setListData();
            }else{
                setListDataFromCache();
            }
            return null;
        }
    }
    /**
     * Runs setDoctors with day, month and year strings on a worker thread. It has no pre or post
     * step, so no progress dialog appears during the doctor download.
     */
    private class BackgroundTaskDate extends AsyncTask<String, Void,Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTaskDate(DayViewManagerActivity activity) {
            dialog = new ProgressDialog(activity);
            this.activity=activity;
        }
        protected Void doInBackground(final String... args)
        {
            setDoctors(args[0],args[1],args[2]);
            return null;
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(context, Navigation.class));
    }
    public void stoppingServiceAndLogout(){
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        ) {
                    finish();
                    startActivity(new Intent(this,DayViewManagerActivity.class));
                } else {
                    AlertBox();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A prompt that cannot be cancelled; its only button opens this app's page in the system
     * settings, where the permissions can be granted by hand.
     */
    public void AlertBox() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, REQUEST_PERMISSIONS);
                    }
                }).show();
    }

    /**
     * Offers to send today's log file. Send builds the path WilsonLogs/Logs_<ddMMyyyy>.log under
     * the external cache directory and creates the folder if needed. If the file is missing, it
     * first calls ExtraClass.Log with an empty message, then passes the path to
     * ExtraClass.sendReport; any exception there only shows a toast.
     */
    public void AlertForReport(String msg){
        View vi = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("").setCancelable(false)
                .setView(vi)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            File root = new File(getExternalCacheDir() + "/WilsonLogs");
                            if (!root.exists()) {
                                root.mkdirs();
                            }
                            String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String fname = "Logs_" + date + ".log";
                            File logFile = new File(root.getPath() + File.separator + fname);
                            if (!logFile.exists()) {
                                ExtraClass.Log("",DayViewManagerActivity.this);
                            }
                            List<String> filePaths = new ArrayList<>();
                            filePaths.add(logFile.getAbsolutePath());
                            ExtraClass.sendReport(DayViewManagerActivity.this, "Wilson Android Application Log of " + date, "find the attached log file", filePaths);
                        } catch (Exception e) {
                            Toast.makeText(DayViewManagerActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // A load can fail after the screen has started closing; the dialog is not shown then,
        // since it would have no window to attach to.
        if (!isFinishing()) {
            adb.show();
        }
    }
}
