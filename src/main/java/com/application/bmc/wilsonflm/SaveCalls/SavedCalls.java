/*
 * Lists the calls stored locally for the signed-in employee on one chosen date and lets the user
 * send an unsent call to the server. onCreate loads today's rows, and the date picker fragment, a
 * background NTP time check and each successful upload all reload the same static list, adapter
 * and views, always keyed by the text shown in dateText. Tapping a row asks for confirmation,
 * then, by the row's status, either starts BackgroundTask, which writes the call as JSON to a
 * cache file, posts that file and acts on each reply, or offers to delete the row. Failures are
 * logged and shown in a dialog that hands the day's log file to ExtraClass.sendReport.
 */
package com.application.bmc.wilsonflm.SaveCalls;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.Application.MainApplication;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.ConnectivityAndDate.NTP_UTC_Time;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.DayView.DayViewManagerActivity;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SavedCalls extends AppCompatActivity {
    /**
     * These fields are static so the static SelectDateFragment can replace the list and update
     * these views. Every reload reassigns callslistObj and builds a new adapter over it, and
     * BackgroundTask reads the tapped entry from whatever list is current when it runs.
     */
    static List<CallJsonToSend> callslistObj;
    static SavedCalls_Adapter adapter ;
    static String empid;
    /**
     * Position of the last tapped row. The nested dialog listeners and BackgroundTask's argument
     * read it, so it has to stay put until the user answers the dialogs.
     */
    int index ;
    static ListView list;
    static TextView dateText;
    Button back;
    Gson gson;
    Type collectionType;
    /**
     * Created with the activity as context when the activity object is built. It is opened and
     * closed around each query rather than held open.
     */
    Database db = new Database(SavedCalls.this);
    RadioGroup group;
    /**
     * Refreshed each time the confirmation's Yes button is pressed, so the value at tap time is
     * never used.
     */
    Boolean isInternetPresent = true;
    static RadioButton radioAll;
    Toolbar mToolbar;
    static LinearLayout emptyView;
    ImageView calendarIcon;
    SharedPreferences sharedpreferences;
    /**
     * month comes from Calendar and is zero-based, which is why one is added wherever a display
     * date is built.
     */
    private int year,month,day ;
    /**
     * option mirrors the checked radio button. searchText stays empty in this class and is passed
     * with option to every filter call.
     */
    String option="all";
    String searchText="";
    String today="";
    ConnectionDetector cd;
    /**
     * Wires the views and listeners, shows today's date and loads that date's calls before the NTP
     * check starts. The adapter has to exist before any radio change, because the radio listener
     * calls filter on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle("Saved Calls");
        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<CallJsonToSend>, so Gson
        // writes the upload list with its element type.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        cd = new ConnectionDetector(this);
        list = findViewById(R.id.list);
        back = findViewById(R.id.close);
        group = findViewById(R.id.group);
        dateText = findViewById(R.id.dcrdt);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        emptyView = findViewById(R.id.emptyview);
        calendarIcon = findViewById(R.id.calenderdcr);
        radioAll = findViewById(R.id.all);
        /* Preferences */
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empid = sharedpreferences.getString("empid", null);
        // The screen is locked to portrait only when the resource flag is true; otherwise
        // orientation follows the device.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so month 2, day 5 of year Y gives "3/5/Y". The parts are not
        // zero-padded, and populateSetDate builds the same unpadded M/d/yyyy form, so both sources
        // query with matching text.
        today=month + 1+ "/" + day + "/" + year;
        dateText.setText(today);
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateFragment newFragment = new SelectDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        // Each case stores the option and reapplies the current adapter's filter.
        // populateSetDate's radioAll.setChecked(true) also lands here with R.id.all whenever a
        // different button was checked.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int id){
                switch(id){
                    case R.id.all:
                        option="all";
                        adapter.filter(searchText, option);
                        break;
                    case R.id.planned:
                        option="planned";
                        adapter.filter(searchText, option);
                        break;
                    case R.id.unplanned:
                        option="unplanned";
                        adapter.filter(searchText, option);
                        break;
                }
            }
        });
        // Close ends this screen and opens the day view.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                Intent intent = new Intent(SavedCalls.this, DayViewManagerActivity.class);
                startActivity(intent);
            }
        });
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);
        db.open();
        // The query date is read back from dateText's text rather than from the year, month and day
        // fields, so whatever dateText shows is what gets loaded.
        callslistObj = db.getAllCallsObjectForCacheByDate(empid, dateText.getText().toString());
        db.close();
        // The empty placeholder shows when no rows exist for the date and is hidden otherwise.
        if (callslistObj.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
        list.setAdapter(adapter);
        // Started after the adapter is set, because its onPostExecute may replace the list and
        // adapter once the network time arrives.
        new gettingDate(SavedCalls.this).execute();
        // listening to selected item
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ExtraClass.isOk) {
                    MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

                    index = position;
                        if (callslistObj.get(index).get_issend().equals("Executed"))
                        {
                            Toast.makeText(getBaseContext(),"Call Already Saved",Toast.LENGTH_LONG).show();
                        }
                        else {
                            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(SavedCalls.this);
                            confirmBuilder.setTitle(callslistObj.get(position).get_Docname());
                            confirmBuilder.setMessage("Are you sure you want to execute this call now ?");
                            confirmBuilder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Connectivity is checked only after the user
                                            // confirms, so going offline between the tap and Yes
                                            // still blocks the upload.
                                            isInternetPresent = cd.isConnectingToInternet();
                                            // check for Internet status
                                            if (isInternetPresent) {
                                                // The status decides the action: "UnExecuted"
                                                // uploads the row at index, "Executed" only toasts,
                                                // and any other status is treated as a call in error
                                                // and offered for deletion.
                                                if (callslistObj.get(index).get_issend()
                                                        .equals("UnExecuted")) {
                                                    new BackgroundTask(SavedCalls.this).execute(String.valueOf(index));
                                                } else if (callslistObj.get(index).get_issend()
                                                        .equals("Executed")) {
                                                    Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                                } else {
                                                    AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(SavedCalls.this);
                                                    deleteBuilder.setTitle("Error in Call !");
                                                    deleteBuilder.setMessage("Delete this call now ?");
                                                    deleteBuilder.setPositiveButton("Yes",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) { //Delete call
                                                                    // The row is deleted by its entry id, then the list
                                                                    // for the date in dateText is reloaded and a fresh
                                                                    // adapter is attached, which drops any radio filter.
                                                                    db.open();
                                                                    db.deleteCall(callslistObj.get(index).getEntryid());
                                                                    db.close();
                                                                    db.open();
                                                                    callslistObj = db.getAllCallsObjectForCacheByDate(empid, dateText.getText().toString());
                                                                    db.close();
                                                                    adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                                                    list.setAdapter(adapter);
                                                                }
                                                            });
                                                    deleteBuilder.setNegativeButton("No",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.cancel();
                                                                }
                                                            });
                                                    AlertDialog deleteDialog = deleteBuilder.create();
                                                    // Touches outside the dialog don't close it, so the
                                                    // user has to choose Yes or No.
                                                    deleteDialog.setCanceledOnTouchOutside(false);
                                                    deleteDialog.show();
                                                }
                                            } else {
                                                showDialog("Internet Connection Required");
                                            }

                                        }
                                    });

                            // On pressing cancel button
                            confirmBuilder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog confirmDialog = confirmBuilder.create();
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.show();
                        }
                }
            }
        });
    }
    /**
     * Static nested dialog fragment with no fields of its own. It reaches the screen only through
     * the activity's static fields, which is what lets it change the list after a date is picked.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker always opens on the current date, not on the date last shown in dateText.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month, day);
        }
        /**
         * Shows the picked date in the same M/d/yyyy form as onCreate, reloads that date's calls,
         * toggles the empty placeholder and resets the radio group to All. Example: year Y, month
         * 11, day 31 becomes "12/31/Y".
         */
        public void populateSetDate(int year, int month, int day) {
            StringBuilder date = new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year);
            dateText.setText(date);
            // A new Database is made from the fragment's activity because the activity's db field
            // is not static.
            Database db = new Database(getActivity());
            db.open();
            callslistObj = db.getAllCallsObjectForCacheByDate(empid,dateText.getText().toString());
            db.close();
            if (callslistObj.size() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            adapter = new SavedCalls_Adapter(getActivity(), callslistObj);
            list.setAdapter(adapter);
            // Checking All after the adapter swap makes the radio group agree with the new,
            // unfiltered adapter.
            radioAll.setChecked(true);
        }
    }
    /**
     * Inner class so it can use the activity's gson, collectionType, preferences and
     * runOnUiThread. Its one argument is the row index as text, and it uploads that single call
     * and acts on the server's replies.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Database db;
        public BackgroundTask(SavedCalls activity) {
            // The progress dialog is built inside try, so a failure leaves it null. onPreExecute
            // and onPostExecute wrap their use of it in try as well.
            try{
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            catch(Exception e){

            }
            db=new Database(activity );
        }
        @Override
        protected void onPreExecute() {
            try{
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            }
            catch(Exception e){}
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                // The dialog is dismissed only when it is still showing; any error is just
                // printed.
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(String... params) {
            // Turns off HTTP keep-alive for the whole process before each upload.
            System.setProperty("http.keepAlive", "false");
            // The index was passed as text by String.valueOf(index), so it is parsed back here.
            int position = Integer.valueOf(params[0]);
            // The call is wrapped in a one-element list, so the JSON sent is an array such as
            // [{...}]. call keeps a reference to the same list entry for the status update below.
            List<CallJsonToSend> calls = new ArrayList<CallJsonToSend>();
            calls.add(callslistObj.get(position));
            final CallJsonToSend call=callslistObj.get(position);
            String json = gson.toJson(calls, collectionType);
            try {
                // The file name is the local time as MMddyyyyhhmmss (12-hour hh) plus "_" and the
                // employee id. Two uploads in the same second by the same employee use one name,
                // and the older file is deleted and recreated.
                String stamp = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());
                // This local empid shadows the static field within this method, and the reload
                // Runnable further down captures it.
                String empid = sharedpreferences.getString("empid", null);
                String fileName=stamp+ "_" +empid;
                File tempfile = new File(getExternalCacheDir(),fileName +".txt");
                if(!tempfile.exists()) {
                    tempfile.createNewFile();
                }else {
                    tempfile.delete();
                    tempfile.createNewFile();
                }
                // The stream is closed in finally, so the file handle is released even when the
                // write fails.
                FileOutputStream out = new FileOutputStream(tempfile);
                try{
                    out.write(json.getBytes());
                }finally {
                    out.close();
                }
                // The file name is sent twice: as the last path segment of the URL and as the
                // request body.
                String methodname = "MobileService.svc/UploadCallsDataZSMMultipleAddress/"+fileName+".txt";
                String url_select = ExtraClass.urlCall + methodname;
                HttpPost httpPost = new HttpPost(url_select.trim());
                httpPost.setHeader("Content-type", "application/json");
                httpPost.setEntity(new FileEntity(tempfile, "text/plain"));
                HttpResponse response = null;
                HttpClient client = new DefaultHttpClient();
                // A transport failure is logged with a timestamp and the frame list, the report
                // dialog is shown on the UI thread, and the task ends without touching the call or
                // the database.
                try {
                    response = client.execute(httpPost);
                } catch (IOException e) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    String trace =  loopToStackTrace(e,"");
                    ExtraClass.Log(" <<<DateTime : "+ dateFormat.format(calendar.getTime())+"\n, Screen : SavedCalls\n, Error : " + e.getMessage()+"\n, Line:"+trace+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ",SavedCalls.this);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    return null;
                }
                Log.i("response", "" + response.toString());
                // The reply lines are joined without separators into a single string.
                BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
                rd.close();
                client.getConnectionManager().shutdown();
                // The first and last characters are dropped and every backslash is removed before
                // parsing, so a quoted body "[{\"a\":1}]" becomes [{"a":1}]. An empty body throws
                // StringIndexOutOfBoundsException here, which reaches the final catch block.
                result.deleteCharAt(0);
                result.deleteCharAt(result.length() - 1);
                try {
                    // The temp file is removed once the reply has been read, before parsing, so it
                    // is gone whether or not parsing succeeds.
                    if(tempfile.exists()){
                        tempfile.delete();
                    }
                    // URLDecoder.decode also turns every '+' into a space before the JSON is
                    // parsed.
                    JSONArray replies = new JSONArray(URLDecoder.decode(result.toString().replace("\\", ""), "UTF-8"));
                    // Each reply object is handled on its own. Only isExecutedSuccessfully true
                    // with "CallSaved" changes stored data; the known failure messages show
                    // toasts, the version message opens the update dialog, and any other pair
                    // shows "Waiting for server connection". A missing key makes getBoolean or
                    // getString throw JSONException.
                    for (int i = 0; i < replies.length(); i++) {
                        JSONObject reply = replies.getJSONObject(i);
                        if (reply.getBoolean("isExecutedSuccessfully") && reply
                                .getString("CallResponseMessage").contentEquals("CallSaved")) {
                            // call is the same object held in callslistObj, so setting its status
                            // also changes the in-memory list entry before the database is updated
                            // by its entry id.
                            call.set_issend("Executed");
                            db.open();
                            db.updateCallWithObject(call, call.getEntryid());
                            db.close();
                            // The list is re-read from the database on the UI thread so the
                            // adapter shows the new Executed status for the date currently in
                            // dateText.
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The reload runs on the UI thread because it replaces the
                                    // adapter of a view.
                                    alert("Call Saved Successfully");
                                    db.open();
                                    callslistObj = db.getAllCallsObjectForCacheByDate(empid,dateText.getText().toString());
                                    db.close();
                                    adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                    list.setAdapter(adapter);
                                }
                            });
                        } else if (!reply.getBoolean("isExecutedSuccessfully") && reply
                                .getString("CallResponseMessage").contentEquals("Already Executed")) {
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!reply.getBoolean("isExecutedSuccessfully") &&
                                reply.getString("CallResponseMessage").contentEquals("Planned")) {
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });

                        } else if (!reply.getBoolean("isExecutedSuccessfully") &&
                                reply.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        }else if (!reply.getBoolean("isExecutedSuccessfully") &&
                                reply.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        }else if (!reply.getBoolean("isExecutedSuccessfully") &&
                                reply.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                            SavedCalls.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }

                } catch (final JSONException e) {
                    // Unlike the other handlers, logging for a parse error runs inside the
                    // UI-thread Runnable; e is final so the Runnable can use it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            String trace =  loopToStackTrace(e,"");
                            ExtraClass.Log(" <<<DateTime : "+ dateFormat.format(calendar.getTime())+"\n, Screen : SavedCalls\n, Error : " + e.getMessage()+"\n, Line:"+trace+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ",SavedCalls.this);
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    e.printStackTrace();
                }
            } catch (IOException e) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String trace =  loopToStackTrace(e,"");
                ExtraClass.Log(" <<<DateTime : "+ dateFormat.format(calendar.getTime())+"\n, Screen : SavedCalls\n, Error : " + e.getMessage()+"\n, Line:"+trace+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ",SavedCalls.this);
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
            catch (Exception e) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String trace =  loopToStackTrace(e,"");
                ExtraClass.Log(" <<<DateTime : "+ dateFormat.format(calendar.getTime())+"\n, Screen : SavedCalls\n, Error : " + e.getMessage()+"\n, Line:"+trace+"\n, StackTrace : "+e.getStackTrace()+"\n\n>>> ",SavedCalls.this);
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
            return null;
        }
    }
    /**
     * Gets the current UTC time from an NTP server off the UI thread. The result is an empty
     * string when requestTime returns false, and then nothing else happens.
     */
    private class gettingDate extends AsyncTask<String, Void, String> {
        Database db;
        public gettingDate(SavedCalls activity) {
            db = new Database(activity);
        }
        protected void onPreExecute() {
        }
        protected void onProgressUpdate(Void... progress) {
        }
        protected void onPostExecute(final String time) {
            // time is never null, because doInBackground starts from "" and only replaces it after
            // a successful request.
            if (!time.equals("")) {
                db.open();
                // The count returned by MarkErrorCalls for this time decides whether the toast and
                // reload happen; a count of zero leaves the screen as it is.
                int markedCount = db.MarkErrorCalls(time);
                db.close();
                if (markedCount > 0) {
                    Toast.makeText(SavedCalls.this, markedCount + " Calls Marked As Error", Toast.LENGTH_LONG).show();
                    // The shown rows are re-read, so a call just marked as an error is offered for
                    // deletion rather than sent.
                    db.open();
                    callslistObj = db.getAllCallsObjectForCacheByDate(empid, dateText.getText().toString());
                    db.close();
                    adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                    list.setAdapter(adapter);
                    radioAll.setChecked(true);
                }
            }

        }

        @Override
        protected String doInBackground(String... params) {
            NTP_UTC_Time client = new NTP_UTC_Time();
            String timeStr = "";
            if (client.requestTime(NTP_UTC_Time.NTP_HOST, 2000)) {
                long now = client.getNtpTime();
                timeStr = client.get_UTC_Datetime_from_timestamp(now);
            }
            return timeStr;
        }
    }
    /**
     * Shows the custom error layout with Send and Cancel. Send builds the path of today's log
     * file, named Logs_ plus the day, month and year digits, in a logs folder under the external
     * cache. If the file is missing it first calls ExtraClass.Log with empty text, then passes
     * that one path to ExtraClass.sendReport.
     */
    public void AlertForReport(final String message){
        final View dialogView = LayoutInflater.from(SavedCalls.this).inflate(R.layout.dialog_custom_error_report, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(SavedCalls.this)
                .setTitle("")
                .setCancelable(false)
                .setView(dialogView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File root = new File(getExternalCacheDir() + "/WilsonLogs");
                            if (!root.exists()) {
                                root.mkdirs();
                            }
                            String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String filename = "Logs_" + date + ".log";
                            String path = root.getPath() + (File.separator) + filename;
                            File logFile = new File(path);
                            if (!logFile.exists()) {
                                ExtraClass.Log("",SavedCalls.this);
                            }
                            ArrayList<String> paths = new ArrayList<String>();
                            paths.add(logFile.getAbsolutePath());
                            ExtraClass.sendReport(SavedCalls.this, "Wilson Android Application Log of " + date, "find the attached log file", paths);
                        } catch (Exception e) {
                            Toast.makeText(SavedCalls.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
    /**
     * Appends each stack frame to trace on its own line and returns the result. With an empty
     * start and two frames A and B the result is "\nA\nB".
     */
    public String loopToStackTrace(Exception e,String trace){
        for (int i=0;i<e.getStackTrace().length;i++){
            trace+="\n"+e.getStackTrace()[i];
        }
        return trace;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * The bottom menu item opens Navigation. The superclass result is returned either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id){
            case R.id.menubottom:
                startActivity(new Intent(this,Navigation.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back opens Navigation. super is not called, so back does not finish this activity.
     */
    @Override public void onBackPressed() {
        startActivity(new Intent(this,Navigation.class));
    }
    /**
     * Update opens the app's store page with an ACTION_VIEW intent and closes the dialog; Cancel
     * only closes it. Any failure while building the dialog is printed.
     */
    void showUpdateVersionDialog(final String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Unable to execute the call");
            builder.setMessage(message);

            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.wilsonflm"));
                    startActivity(intent);
                    dialogInterface.dismiss();

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }

            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a long toast. Background code calls it only through runOnUiThread.
     */
    public void alert(String msg){
        Toast.makeText(SavedCalls.this,msg,Toast.LENGTH_LONG).show();
    }
    /**
     * Used when there is no connection. Try Again only closes the dialog; the user has to tap the
     * row again to retry.
     */
    void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SavedCalls.this);
        builder.setTitle("Error Saving Call");
        builder.setMessage(message);
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public void stoppingServiceAndLogout(){

    }
}
