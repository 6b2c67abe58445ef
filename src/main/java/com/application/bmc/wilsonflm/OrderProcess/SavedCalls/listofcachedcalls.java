/*
 * Lists the calls cached in the local Database for the stored employee id and the date shown in
 * dcrdt, and lets the user upload one unsent call to the server. Tapping a row checks its issend
 * status: "Executed" rows are refused, "UnExecuted" rows are uploaded by BackgroundTask after a
 * confirmation and a connectivity check, and any other status offers to delete the row.
 * BackgroundTask serializes the call with Gson, writes it to a file in the external cache, posts
 * that file and reads a JSON array of per-call results. A success marks the call "Executed" in the
 * database and reloads the list, and each failure message becomes a toast or dialog. The list
 * view, adapter, date field, loaded calls and employee id are static so that the static
 * SelectDateFragment can reload the list for a picked date, which works only after onCreate has
 * set them.
 */
package com.application.bmc.wilsonflm.OrderProcess.SavedCalls;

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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.Cities;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.OrderProcess.Models.MrBestExeJson;
import com.application.bmc.wilsonflm.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listofcachedcalls extends AppCompatActivity {


    //-------------------------------Database--------------------------------
    Database db = new Database(this);
    //-------------------------------Variables & Declerations--------------------------------
    Button back;
    /**
     * Static so SelectDateFragment can swap in a new adapter after a date is picked; it is set in
     * onCreate.
     */
    static ListView list;
    static LazyAdapter adapter;
    ImageView calendarIcon;
    SharedPreferences sharedpreferences;
    RadioGroup group;
    Spinner City, Distributer;
    /**
     * Holds the selected date as month/day/year with no zero padding, and its text is the date key
     * passed to getAllCallsObjectForCache on every reload.
     */
    static EditText dcrdt;
    /**
     * Position of the last tapped row, stored so the dialog callbacks can read it after the tap; a
     * later tap overwrites it.
     */
    int index;
    Boolean isInternetPresent = true;
    private int year;
    private int month;
    private int day;
    String option = "all";
    String searchText = "";
    ArrayList<String> DistributersId = new ArrayList<>();
    ArrayList<String> Distributers = new ArrayList<>();
    ArrayList<String> CityId = new ArrayList<>();
    ArrayList<String> CityName = new ArrayList<>();
    /**
     * Replaced as a whole on every reload; BackgroundTask reads a row by position from it, so the
     * adapter and this list must stay in step. When a query throws in onCreate, the field keeps
     * whatever it held before.
     */
    static List<MrBestExeJson> callslistObj;
    ConnectionDetector cd;
    /**
     * Static copy of the employee id from preferences, shared with SelectDateFragment for its
     * reload query.
     */
    static String empid;
    Gson gson;
    String today = "";
    /**
     * Type token handed to Gson when BackgroundTask serializes the one-call list.
     */
    Type collectionType;

    //-------------------------------Laodview, Radiogroup,Options, Buttons--------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listofcachedcalls);
        setTitle("Saved Feedback");

        // Gson and the type token are created before any row can be tapped, because BackgroundTask
        // uses both fields.
        gson = new Gson();
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        cd = new ConnectionDetector(this);
        //-------------------------------Laodview, Radiogroup,Options, Buttons--------------------------------
        list = findViewById(R.id.list);
        back = findViewById(R.id.close);
        group = findViewById(R.id.group);
        dcrdt = findViewById(R.id.dcrdt);
        calendarIcon = findViewById(R.id.calenderdcr);

        //-------------------------------Date Picker and On Date Set Change--------------------------------
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's onDateSet rewrites dcrdt and reloads the list itself, so nothing
                // more is needed here.
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        //-------------------------------Get SharedPreferences for employee code--------------------------------
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Yields null when no "empid" was stored; the value is passed to the queries as it is.
        empid = sharedpreferences.getString("empid", null);
        //-------------------------------Lock orientation to portrait where configured--------------------------------
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // Portrait is forced only when the boolean resource says so; otherwise the system
            // orientation applies.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //-------------------------------Get current Date and set Date in editview--------------------------------
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Calendar months start at zero, so month 2 with day 5 gives "3/5/" followed by the year.
        // The same format is used in populateSetDate, so both paths query with matching date
        // strings.
        today = (month + 1) + "/" + day + "/" + year;
        //-------------------------------Set Message in EditView--------------------------------
        dcrdt.setText(today);
        //-------------------------------RadioGroup and its on change event to select option--------------------------------
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int item) {
                // Maps the checked radio id to a filter word; an id not listed here leaves option
                // unchanged.
                switch (item) {
                    case R.id.all:
                        option = "all";
                        break;
                    case R.id.planned:
                        option = "planned";
                        break;
                    case R.id.unplanned:
                        option = "unplanned";
                        break;
                }

            }
        });
        //-------------------------------close button, no action--------------------------------
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //-------------------------------get sharedpreference for employee code--------------------------------
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        //-------------------------------Load Unsaved Calls like normal list in add doctor screen--------------------------------
        db.open();
        // The first load uses today's date from dcrdt. A query exception is only printed, so the
        // adapter below is built from whatever callslistObj already holds.
        try {
            callslistObj = db.getAllCallsObjectForCache(empid, dcrdt.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        // The adapter is created from the same list object that the click handler and
        // BackgroundTask index into.
        adapter = new LazyAdapter(this, callslistObj);
        list.setAdapter(adapter);

        //-------------------------------Send Unsaved Calls--------------------------------
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Taps do nothing at all unless ExtraClass.isOk is true.
                if (ExtraClass.isOk) {

                    index = position;
                    // Rows already marked "Executed" are stopped here, before any confirmation
                    // dialog is shown.
                    if (callslistObj.get(index).getIssend().equals("Executed")) {
                        Toast.makeText(getBaseContext(), "Feedback Already Submitted ", Toast.LENGTH_LONG).show();
                    } else {

                        AlertDialog.Builder alert = new AlertDialog.Builder(listofcachedcalls.this);
                        alert.setMessage("Are you sure you want to submit this feedback ? ");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Connectivity is checked when "Yes" is pressed, not when the row
                                // is tapped, so the state at confirmation time decides.
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {


                                    // The status is checked again at confirmation time with three
                                    // outcomes: "UnExecuted" uploads, "Executed" shows a toast,
                                    // and any other value leads to the delete prompt.
                                    if (callslistObj.get(index).getIssend().equals("UnExecuted")) {
                                        // The position travels as a String because the task's
                                        // parameter type is String; doInBackground parses it back
                                        // with Integer.valueOf.
                                        new BackgroundTask(listofcachedcalls.this).execute(String.valueOf(index));
                                    } else if (callslistObj.get(index).getIssend().equals("Executed")) {
                                        Toast.makeText(getBaseContext(), "Feedback Already Submitted", Toast.LENGTH_LONG).show();

                                    } else {
                                        // Reached for any status other than the two known ones; it
                                        // offers to delete the row from the local database.
                                        AlertDialog.Builder alert = new AlertDialog.Builder(listofcachedcalls.this);
                                        alert.setTitle("Error in Call !");
                                        alert.setMessage("Delete this call now ?");
                                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                db.open();
                                                // The tapped row is deleted, then the list is
                                                // reloaded for the current date.
                                                db.deleteCall(callslistObj.get(index).getId());
                                                db.close();

                                                // The database is reopened and the list queried
                                                // again for the current dcrdt date, so the deleted
                                                // row disappears and later positions shift.
                                                db.open();
                                                try {
                                                    callslistObj = db.getAllCallsObjectForCache(empid, dcrdt.getText().toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                db.close();
                                                // A new adapter replaces the old one instead of
                                                // notifying it, so the view matches the newly loaded
                                                // callslistObj.
                                                adapter = new LazyAdapter(listofcachedcalls.this, callslistObj);
                                                list.setAdapter(adapter);
                                            }
                                        });
                                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Canceled.
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog errorDialog = alert.create();
                                        // Touches outside are ignored so the user must pick Yes or
                                        // No.
                                        errorDialog.setCanceledOnTouchOutside(false);
                                        errorDialog.show();
                                    }
                                } else
                                    showDialog("Internet Connection Required");
                            }
                        });
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                                dialog.cancel();
                            }
                        });
                        // The outer confirmation is also non-dismissable by outside touch, for the
                        // same reason as the error dialog.
                        AlertDialog dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                }
            }
        });
    }

    /**
     * Runs the upload off the UI thread. onPreExecute shows a blocking progress dialog,
     * doInBackground does the file and HTTP work, and onPostExecute dismisses the dialog. Every UI
     * change from doInBackground goes through runOnUiThread, and the task uses its own Database
     * instance.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Database db;

        public BackgroundTask(listofcachedcalls mainActivity) {
            try {
                // Dialog creation failures are swallowed; dialog would then stay null, and the
                // later calls on it sit in try blocks as well.
                dialog = new ProgressDialog(mainActivity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
            }
            // A separate Database instance opened and closed around each use on the background
            // thread.
            db = new Database(mainActivity);
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Submitting Feedback, please wait.");
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                // Dismissed only if still showing, so the task finishing after the window is gone
                // does not try a second dismiss.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(final String... args) {
            // Turns off HTTP keep-alive for the whole process before the request is made.
            System.setProperty("http.keepAlive", "false");
            final int position = Integer.valueOf(args[0]);
            List<MrBestExeJson> calls = new ArrayList<>();
            // The single call is wrapped in a one-element list so Gson writes a JSON array rather
            // than a lone object.
            calls.add(callslistObj.get(position));
            // Same object reference as the row in callslistObj, so setIssend later changes the
            // in-memory row as well as the stored one.
            final MrBestExeJson call = callslistObj.get(position);

            String json = gson.toJson(calls, collectionType);
            try {

                // generating file name with current date and time
                Date currentTime = Calendar.getInstance().getTime();
                // The pattern has month, day, four-digit year, then hh (12-hour clock with no
                // AM/PM field), minutes and seconds, giving a 14-digit stamp.
                SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyhhmmss");
                String currentDate = formatter.format(currentTime);

                String dynamicCode = sharedpreferences.getString("empid", null);

                // The file name becomes the 14-digit stamp, an underscore and the employee id; a
                // missing id is concatenated as the text "null".
                dynamicCode = currentDate + "_" + dynamicCode;
                File uploadFile = new File(getExternalCacheDir(), dynamicCode + ".txt");

                // An existing file with the same name is removed and recreated so the upload
                // starts from an empty file.
                if (!uploadFile.exists())
                    uploadFile.createNewFile();
                else {
                    uploadFile.delete();
                    uploadFile.createNewFile();
                }

                // The finally block closes the stream even if the write throws; the IOException
                // then reaches the outer catch.
                FileOutputStream fos = new FileOutputStream(uploadFile);
                try {
                    // write call json object to a file
                    fos.write(json.getBytes());
                } finally {
                    fos.close();
                }

                // post file to server
                String urlCallLocal = ExtraClass.urlCall + "MobileService.svc/UploadCallsDataZSMMultipleAddress/" + dynamicCode + ".txt";

                HttpPost httppost = new HttpPost(urlCallLocal.trim());
                httppost.setHeader("Content-type", "application/json");
                FileEntity reqEntity = new FileEntity(uploadFile, "text/plain");
                httppost.setEntity(reqEntity);
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httppost);

                Log.i("response", response.toString() + "");

                // The response body is read fully before the connection manager is shut down.
                InputStream inputStream = response.getEntity().getContent();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();

                String line;
                // Lines are appended with no separators, so any line breaks in the response are
                // dropped.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                httpclient.getConnectionManager().shutdown();

                // Strips the first and last characters of the body. For example, a quoted string
                // reply "[{\"isInsertedSuccessfully\":true}]" becomes
                // [{\"isInsertedSuccessfully\":true}], and the backslash removal below leaves
                // plain JSON. An empty body makes deleteCharAt throw, which lands in the generic
                // Exception catch.
                sb.deleteCharAt(0);
                sb.deleteCharAt(sb.length() - 1);
                try {
                    // The upload file is removed only once a response has been read; if an earlier
                    // step throws, it stays in the cache directory.
                    if (uploadFile.exists())
                        uploadFile.delete();

                    // Backslashes are removed before URL decoding, and URLDecoder also turns any
                    // '+' into a space.
                    JSONArray jsonArry = new JSONArray(URLDecoder.decode(sb.toString().replace("\\", ""), "UTF-8"));

                    // Each array entry is handled on its own, so one response can trigger several
                    // toasts.
                    for (int i = 0; i < jsonArry.length(); i++) {
                        JSONObject jsonObject = jsonArry.getJSONObject(i);
                        // Checking and Saving Response from JSON, server comes back with a status message per call

                        if (jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("DataSaved")) {
                            // The status is saved by id before the UI reload, so the reload reads
                            // the row as "Executed" and a new tap is refused.
                            call.setIssend("Executed");
                            db.open();
                            db.updateCallWithObject(call, call.getId());
                            db.close();
                            // The reload touches views, so it runs on the UI thread and queries
                            // again with the date currently in dcrdt.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback Submitted Successfully");
                                    db.open();
                                    try {
                                        callslistObj = db.getAllCallsObjectForCache(empid, dcrdt.getText().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    db.close();
                                    adapter = new LazyAdapter(listofcachedcalls.this, callslistObj);
                                    list.setAdapter(adapter);
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Already Executed")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Spo Has been done for today");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Planned")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Spo Already Planned");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("PreeDays")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Spo cannot be done previous days not allowed");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Spo cannot be done due to date");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("RatingWithSameShiftAlreadyExists")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Shift Already Submitted");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("RatingWithBothShiftAlreadyExists")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Shift Not Allowed");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("RatingWithMorningOrEveningShiftAlreadyExists")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Shift Not Allowed");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("RatingWithSameEmployeeDoneByTeamMember")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Feedback with Selected Spo Already Submitted By Team Member");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Application Version Not Allowed")) {
                            // A version rejection opens the update dialog instead of a toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpdateVersionDialog("Unable to execute the activity. Application Version Not Allowed, Kindly update your application ");
                                }
                            });
                        } else {
                            // Covers every other flag and message pair, including unknown
                            // messages.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Bad Request");
                                }
                            });
                        }
                    }
                    // Returning here skips the final return; the value is unused because
                    // onPostExecute ignores it.
                    return null;
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Log entries share one layout: timestamp, screen name, message, a
                            // stack frame line number and the trace reference, framed by <<< and
                            // >>>.
                            ExtraClass.Log(" <<<" + "DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n"
                                    + ", Screen : ListOfCachedCalls" + "\n"
                                    + ", Error : " + e.getMessage() + "\n"
                                    + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n"
                                    + ", StackTrace : " + e.getStackTrace() + "\n\n>>> ", listofcachedcalls.this);
                            e.printStackTrace();
                            AlertForReport("Server response error");
                        }
                    });
                    e.printStackTrace();
                }
            } catch (IOException e) {
                ExtraClass.Log(" <<<" + "DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n"
                        + ", Screen : ListOfCachedCalls" + "\n"
                        + ", Error : " + e.getMessage() + "\n"
                        + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n"
                        + ", StackTrace : " + e.getStackTrace() + "\n\n>>> ", listofcachedcalls.this);
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (Exception e) {
                ExtraClass.Log(" <<<" + "DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n"
                        + ", Screen : ListOfCachedCalls" + "\n"
                        + ", Error : " + e.getMessage() + "\n"
                        + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n"
                        + ", StackTrace : " + e.getStackTrace() + "\n\n>>> ", listofcachedcalls.this);
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
            // Reached after any of the catch blocks.
            return null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared home menu for this screen.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menubottom item opens Navigation; other items fall through to the default handling.
        if (id == R.id.menubottom) {
            startActivity(new Intent(listofcachedcalls.this, Navigation.class));
        }

        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // super is not called, so this activity is not finished; Navigation is started on top of
        // it.
        startActivity(new Intent(listofcachedcalls.this, Navigation.class));
    }

    /**
     * The Update button opens the app's store listing through an ACTION_VIEW intent and Cancel
     * only closes the dialog; builder errors are printed.
     */
    void showUpdateVersionDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(listofcachedcalls.this);
            builder.setTitle("Unable to login");
            builder.setMessage(message);
            builder.setNegativeButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.wilsonflm"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows msg as a long toast and must run on the UI thread, which is why BackgroundTask wraps
     * each call in runOnUiThread.
     */
    public void alert(final String msg) {
        Toast.makeText(listofcachedcalls.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Used when no connection is found; "Try Again" only closes the dialog and does not retry.
     */
    void showDialog(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error Saving Call");
        builder.setMessage(error);
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //-------------------------------Report a Log method--------------------------------
    public void AlertForReport(String title) {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setTitle(title)
                .setMessage("Report a problem")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File dir = new File(getExternalCacheDir() + "/WilsonLogs");
                            if (!dir.exists())
                                dir.mkdirs();
                            // The log file name uses day, month and year, so all entries of one
                            // day share one file.
                            String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String filename = "Logs" + "_" + date + ".log";
                            File logFile = new File(dir.getPath() + File.separator + filename);

                            // When today's file is absent, ExtraClass.Log is called with empty
                            // text before the path is attached.
                            if (!logFile.exists())
                                ExtraClass.Log("", listofcachedcalls.this);

                            List<String> filePath = new ArrayList<String>();
                            filePath.add(logFile.getAbsolutePath());
                            ExtraClass.sendReport(listofcachedcalls.this,
                                    "Wilson Android Application Log of " + date,
                                    "find the attached log file", filePath);

                        } catch (Exception ex) {
                            // Any failure while building the report only shows a toast.
                            Toast.makeText(listofcachedcalls.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }



    /**
     * Fills the city spinner first, then the distributor spinner, from local tables.
     */
    public void filldropdownsforloadData() {
        FillCitiesloadData();
        FillDistributersloadData();
    }

    public void FillCitiesloadData() {
        // Fresh lists start with a placeholder at position 0 whose id is "-1", so spinner position
        // i maps to CityId.get(i).
        CityId = new ArrayList<String>();
        CityName = new ArrayList<String>();
        CityId.add(0, "-1");
        CityName.add(0, "Select City");
        db.open();
        // Cities are read in one short open and close, then copied id and name side by side.
        ArrayList<Cities> cities = db.getAllCities();
        db.close();
        for (int i = 0; i < cities.size(); i++) {
            CityId.add(cities.get(i).getCityId());
            CityName.add(cities.get(i).getCityName());
        }
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, CityName);
        cityAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both listeners are empty, so a selection changes nothing until the lists are read
        // elsewhere.
        City.setAdapter(cityAdapter);
        City.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void FillDistributersloadData() {
        // Same placeholder pattern as the city lists; each row from getAllDistributers holds the
        // id at index 0 and the name at index 1.
        DistributersId = new ArrayList<String>();
        Distributers = new ArrayList<String>();
        DistributersId.add(0, "-1");
        Distributers.add(0, "Select Distributers");
        ArrayList<ArrayList<String>> dist;
        db.open();
        dist = db.getAllDistributers();
        db.close();
        for (int i = 0; i < dist.size(); i++) {
            ArrayList<String> distitem = dist.get(i);
            DistributersId.add(distitem.get(0).toString());
            Distributers.add(distitem.get(1));
        }

        ArrayAdapter<String> distributeradapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, Distributers);
        distributeradapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Distributer.setAdapter(distributeradapter);
        Distributer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public void stoppingServiceAndLogout() {
    }



    //-------------------------------Date Picker and on date set for date picker--------------------------------
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Public and without arguments so the system can re-create the fragment; the activity is
         * taken from getActivity() when a date is set.
         */
        public SelectDateFragment() {
        }

        /**
         * The picker always opens on today's date, not on the date currently shown in dcrdt.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        //-------------------------------On Date Set for Date Picker Dialog--------------------------------
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Forwards the chosen date; month is still zero-based here.
            populateSetDate(year, month, day);
        }

        //-------------------------------Populate Date in EditView of Date Picker--------------------------------
        public void populateSetDate(int year, int month, int day) {
            // Adds 1 to the zero-based month to match the format written in onCreate. It writes
            // the activity's static fields, so it depends on onCreate having set them.
            dcrdt.setText((month + 1) + "/" + day + "/" + year);
            Database db = new Database(getActivity());
            db.open();
            // Unlike onCreate, this query is not wrapped in try, so an exception here is not
            // caught.
            callslistObj = db.getAllCallsObjectForCache(empid, dcrdt.getText().toString());
            db.close();
            // getActivity supplies the context; the new adapter replaces the one in the shared
            // static list view.
            adapter = new LazyAdapter(getActivity(), callslistObj);
            list.setAdapter(adapter);
        }
    }

}
