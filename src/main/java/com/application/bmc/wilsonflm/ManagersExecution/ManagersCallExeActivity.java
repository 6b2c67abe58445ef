/*
 * Records a manager's field activity or contact-point visit for the current quarter-hour slot and
 * uploads it to a web service. onCreate fills three kinds of spinner: time slots, activities from
 * the local database and contact points. It also starts fused location updates. The send button
 * checks the location providers, the form and today's locally stored calls, then opens a map
 * dialog with the last fix. A local broadcast named "ContactPointExecution" carries coordinates
 * back and drives executeCall, which asks for confirmation, checks distance for contact points and
 * hands the JSON to BackgroundTask, which writes it to a cache file, posts it and turns each
 * server answer into a local save or a message.
 */
package com.application.bmc.wilsonflm.ManagersExecution;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.Activities.MapsActivity;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Models.CallActivities;
import com.application.bmc.wilsonflm.Models.ContactPointDataObject;
import com.application.bmc.wilsonflm.Models.ManagerCallExeCheckModel;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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
import java.text.ParseException;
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

/**
 * Acts as its own Google API client callback, fused-location listener and click listener, so
 * connection, location and send-button events all arrive at this one activity instance.
 */
public class ManagersCallExeActivity  extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * activites and contactpoint are mutually exclusive choices, st and et hold the call's start
     * and end slot, and their selected positions index straight into activitiesArr, the contact
     * lists, startTimes and endTimes.
     */
    Spinner activites, st, et,contactpoint;
    String deviceMan, deviceName, version;
    TextView nameTool, headerText, headerSubText, dateMain;
    Database db;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Gson gson;
   SharedPreferences settings_bmcService;
    private static final int REQUEST_PERMISSIONS = 20;

    /**
     * year, month and day are rewritten from the current calendar on each send, with month already
     * 1-based; starttime and endtime mirror the selected positions of st and et.
     */
    int year, month, day, starttime, endtime;
    FloatingActionButton send;
    Toolbar mToolbar;
    /**
     * One-shot guards: when one time spinner's listener moves the other spinner in code, it clears
     * the other's flag, so the resulting callback only sets the flag back to true instead of
     * correcting again.
     */
    boolean handleStartSelection, handleEndSelection;
    String empName;
    String startTimeText, endTimeText, notesText, formattedDateToSend, empId,hrchylvl,activityId,activityName,contact;
    EditText notes;
    List<String> startTimes = new ArrayList<>();
    List<String> endTimes = new ArrayList<>();
    SharedPreferences sharedpreferences;
    /**
     * Condition id of the selected activity; set in onClick, sent with the call and stored in
     * today's local record after a successful save.
     */
    int conditionId;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private int[] tabIcons = new int[]{R.drawable.exe, R.drawable.eicon3, R.drawable.quiz};

    /**
     * Parallel lists filled by FillContactPoint; the same index in each refers to one contact
     * point, and index 0 holds a placeholder in all four.
     */
    ArrayList<String> contactNames = new ArrayList<>();
    ArrayList<String> contactIds = new ArrayList<>();
    ArrayList<String> contactLat = new ArrayList<>();
    ArrayList<String> contactLong = new ArrayList<>();
    LocationManager locationManager;
    /**
     * Written only by GPSLocation when its listener gets a fix; executeCall uses its own local
     * variables of the same names.
     */
    double latitude = 0, longitude = 0;
    TableRow tableRow;

    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Receiver that resumes the send flow once coordinates come back; registered in onCreate and
     * unregistered in onDestroy.
     */
    ContactPointExecution fragmentreciver;
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    private static int UPDATE_INTERVAL = 7000; // 7 sec
    private static int FATEST_INTERVAL = 2500; // 2.5 sec
    private static int DISPLACEMENT = 3;// 3 meters

    private LocationRequest mLocationRequest;

    /**
     * Together with gson, set in onClick before the map dialog is shown and read by executeCall,
     * so executeCall relies on a send-button press having happened first.
     */
    Type collectionType;
    List<ContactPointDataObject> contactPointDataObjects;

    /**
     * isMockEnable comes from each fused fix on API 23 and up, or from the system mock setting on
     * older versions; isMockEnableFromMap only records the flag returned through the broadcast.
     */
    boolean isMockEnable = false;
    boolean isMockEnableFromMap = false;
    /**
     * Rebuilt by fakeCallDetection on every send with the packages that request the mock-location
     * permission.
     */
    public static List<String> appsMain;
    String RunningApplicationPackages = "";

    /**
     * Coordinates of the fix shown on the map, overwritten by the receiver with what comes back;
     * checkInRange measures from here, and distanceInMeters keeps that last measured distance,
     * which executeCall sends as the call's distance.
     */
    public static double lati, longi;//Contact Point
    public static float distanceInMeters =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managers_call_exe);
        tabLayout = findViewById(R.id.tabs_obj_details);
        mViewPager = findViewById(R.id.container_obj_details);
        headerText = findViewById(R.id.name_mio);
        nameTool = findViewById(R.id.toolbarName);
        dateMain = findViewById(R.id.date);
        mToolbar = findViewById(R.id.toolbar);

        headerSubText = findViewById(R.id.numb_mio);

        st = findViewById(R.id.st);
        et = findViewById(R.id.et);
        activites = findViewById(R.id.activities);
        send = findViewById(R.id.sendbutton);

        notes = findViewById(R.id.notes);
        // An empty empId later makes onClick skip the same-day database check.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empId = sharedpreferences.getString("empid", "");
        empName = sharedpreferences.getString("username", "");

        contactpoint = findViewById(R.id.contactpoint);
        tableRow=findViewById(R.id.kci4);

        setSupportActionBar(mToolbar);
        // The API client and location request are created only when checkPlayServices passes, so
        // otherwise mGoogleApiClient stays null and onStart and onStop skip it.
        if (checkPlayServices()) {
            buildGoogleApiClient();

            createLocationRequest();
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        db = new Database(this);
        cd = new ConnectionDetector(this);
        send.setOnClickListener(this);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (sharedpreferences.contains("username")) {
            headerText.setText(sharedpreferences.getString("username", null));
            nameTool.setText(sharedpreferences.getString("username", null));
        }

        // The phone number is shown with a leading plus only when a user name is also stored.
        if (sharedpreferences.contains("username")) {
            if (sharedpreferences.contains("MobileNumber")) {
                headerSubText.setText("+" + sharedpreferences.getString("MobileNumber", null));
            }
        }
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Calendar months are 0-based, so a Calendar.MONTH of 2 prints as 3 in the month/day/year
        // header.
        month = month + 1;

        day = c.get(Calendar.DAY_OF_MONTH);
        String printDate = month + "/" + day + "/" + year;
        dateMain.setText(printDate);

        try {
            deviceName = Build.MODEL;
            deviceMan = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listens on the local broadcast bus for the action "ContactPointExecution"; the matching
        // unregister is in onDestroy.
        fragmentreciver=new ContactPointExecution();
        IntentFilter intentFilter=new IntentFilter("ContactPointExecution");
        LocalBroadcastManager.getInstance(this).registerReceiver(fragmentreciver, intentFilter);

        filldropdowns();
    }
    /**
     * Rebuilds all three spinners from scratch; refreshingView calls it again after a successful
     * save, which also re-runs the time-slot preselection.
     */
    public void filldropdowns(){

        FillStEt();
        FillActivities();
        FillContactPoint();
    }

    public void FillContactPoint(){
        try {
            // Fresh lists on each call, so a refresh never appends to the earlier contents.
            contactNames = new ArrayList<>();
            contactIds = new ArrayList<>();
            contactLat = new ArrayList<>();
            contactLong = new ArrayList<>();
            contactNames.add("Select Contact Point");
            contactIds.add("Select Contact Point");
            contactLat.add("Select Contact Point");
            contactLong.add("Select Contact Point");

            db.open();
            // Each row is read by position: 0 id, 1 name, 2 latitude, 3 longitude, all as strings.
            ArrayList<ArrayList<String>> contacts = db.getContactPoints();
            db.close();

            for (int i = 0; i < contacts.size(); i++) {
                contactIds.add(contacts.get(i).get(0));
                contactNames.add(contacts.get(i).get(1));
                contactLat.add(contacts.get(i).get(2));
                contactLong.add(contacts.get(i).get(3));
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, contactNames);
            contactpoint.setAdapter(adapter);
            contactpoint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a real contact point locks the activity spinner and going back to
                    // the placeholder unlocks it, so at most one of the two choices can be made.
                    if (position != 0) {
                        activites.setEnabled(false);
                    } else {
                        activites.setEnabled(true);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    ArrayList<CallActivities> activitiesArr;
    private void FillActivities() {
        try {
            activitiesArr = new ArrayList<>();
            CallActivities ac = new CallActivities();
            ac.setActivitesName("Select Activity");
            ac.setActivitesId("0");
            // The placeholder carries id "0" and condition "-1"; onClick parses that condition to
            // -1 when only a contact point is chosen, and activityCallExe maps id "0" to "-1".
            ac.setConditionId("-1");

            // The database is skipped for hierarchy level "rl6", leaving only the placeholder. The
            // preference must exist, since its value is compared directly.
            if (!sharedpreferences.getString("hrchylvl", null).equals("rl6")) {
                db.open();
                activitiesArr = db.getActivities();
                db.close();
            }
            // Inserted at index 0 after loading, so spinner position and list index stay aligned
            // for every later lookup.
            activitiesArr.add(0, ac);
            ArrayAdapter<CallActivities> adapter = new ArrayAdapter<CallActivities>(this, R.layout.spinner_item, activitiesArr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activites.setPrompt("Select Activity");
            activites.setAdapter(adapter);
            activites.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Mirror of the contact point listener: a real activity disables the contact
                    // point spinner.
                    if (position != 0) {
                        contactpoint.setEnabled(false);
                    } else {
                        contactpoint.setEnabled(true);

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds quarter-hour slot lists and preselects the slot holding the current time; both
     * spinners are then disabled and made non-clickable, so the times shown are not changed by the
     * user.
     */
    private void FillStEt() {
        startTimes = new ArrayList<String>();
        startTimes = new ArrayList<String>();
        // Index 0 is the prompt; i from 1 to 16 gives hours 8 to 23 and j gives minutes 00, 15, 30
        // and 45 with seconds appended, so slot 1 is "8:00:00", slot 10 is "10:15:00" and slot 64
        // is "23:45:00", 65 entries in all.
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                startTimes.add(0, "Select Time");
            } else {
                for (int j = 0; j < 4; j++) {
                    int k = (7 + i);
                    String s = (j == 0 ? "00:00" : j * 15 + ":00");
                    startTimes.add(k + ":" + s);
                }
            }
        }

        endTimes = new ArrayList<String>();
        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                endTimes.add(0, "Select Time");
            } else if (i == 17) {
                // endTimes repeats the same 65 entries and appends "23:59:00" at index 65, so an
                // end slot can always be one past the last start slot.
                endTimes.add(65, "23:59:00");
            } else {
                for (int j = 0; j < 4; j++) {
                    int k = (7 + i);
                    String s = (j == 0 ? "00:00" : j * 15 + ":00");
                    endTimes.add(k + ":" + s);
                }
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, startTimes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                this, R.layout.spinner_item, endTimes);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Positions start at 0 and both guards at true before the adapters are attached.
        starttime = 0;
        endtime = 0;
        handleStartSelection = true;
        handleEndSelection = true;
        st.setPrompt("Select Start Time");
        st.setAdapter(adapter);
        et.setPrompt("Select End Time");
        et.setAdapter(adapter1);

        st.setEnabled(false);
        et.setEnabled(false);
        st.setClickable(false);
        et.setClickable(false);

        // sdf joins each slot to today's date and parses the result, so slots compare as full
        // timestamps against the current moment, itself formatted and reparsed to drop
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        new SimpleDateFormat("HH:mm:ss");
        java.util.Calendar cal = java.util.Calendar.getInstance();
        String dateandTime = sdf.format(cal.getTime());
        String onlyDate = simpleDateFormat.format(cal.getTime());
        java.util.Date currentTime = null;
        try {
            currentTime = sdf.parse(dateandTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Preselect the start time slot that contains the current time
        for (int i = 1; i < startTimes.size(); i++) {
            // Slot i is tested against the next slot j; at 10:20, slot 10 ("10:15:00") and slot 11
            // ("10:30:00") enclose the time and slot 10 is chosen. When i reaches the last index,
            // 64, nothing matched, as before 8:00 or after 23:45, and the start falls back to slot
            // 1.
            int j = i + 1;
            try {
                if (j != startTimes.size()) {
                    java.util.Date time2 = sdf.parse(onlyDate + " " + startTimes.get(i));
                    java.util.Date time3 = sdf.parse(onlyDate + " " + startTimes.get(j));
                    if ((currentTime.equals(time2) || currentTime.after(time2)) && (currentTime.equals(time3) || currentTime.before(time3))) {
                        st.setSelection(i);
                        break;
                    }
                } else {
                    st.setSelection(1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reacts only to selections not made by the end spinner's listener; otherwise it
                // just re-arms the guard below.
                if (handleStartSelection) {
                    starttime = position;
                    // A real start pushes the end one slot later: start 10 ("10:15:00") gives end
                    // 11 ("10:30:00"), and start 64 gives end 65 ("23:59:00").
                    if (starttime != 0) {
                        handleEndSelection = false;
                        if (startTimes.size() == starttime + 1) {
                            endtime = starttime +1;
                        } else {
                            endtime = starttime + 1;
                        }
                        et.setSelection(endtime);
                    } else {
                        // Clearing the start to the prompt also clears the end.
                        handleEndSelection = false;
                        endtime = 0;
                        et.setSelection(endtime);
                    }
                }
                handleStartSelection = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (handleEndSelection) {
                    endtime = position;
                    // An end earlier than the start is corrected: the prompt position 0 resets the
                    // start too, and any other earlier slot is pushed to one after the start, or
                    // to the start itself when the start is the last slot.
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            handleStartSelection = false;
                            starttime = 0;
                            st.setSelection(starttime);
                        } else {
                            handleEndSelection = false;
                            if (startTimes.size() == starttime + 1) {
                                endtime = starttime ;
                            } else {
                                endtime = starttime + 1;
                            }
                            et.setSelection(endtime);
                        }
                    }
                }
                handleEndSelection = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The menu item opens Navigation without finishing this screen, unlike the back key.
        if (id == R.id.menubottom) {
            startActivity(new Intent(this, Navigation.class));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back finishes this screen and opens Navigation as a new activity instead of returning to
     * whatever lay below.
     */
    public void onBackPressed(){
        finish();
        startActivity(new Intent(ManagersCallExeActivity.this, Navigation.class));
    }

    /**
     * First stage of a send: checks the location providers, validates the form and today's local
     * records, then hands over to mapsFrag; the upload waits for the receiver's broadcast.
     */
    public void onClick(final View v) {

        if (v.getId() == R.id.sendbutton) {

            gson = new Gson();
            // Captures the generic List<ContactPointDataObject> type so that Gson in executeCall
            // serialises the list as a JSON array.
            collectionType = new TypeToken<List<ContactPointDataObject>>() {}.getType();

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Both the GPS and the network provider must be on; if either is off, a dialog that
            // neither back nor an outside tap can close leads to the location settings and
            // finishes this screen.
            if (!isGPS || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManagersCallExeActivity.this);
                builder.setTitle("Location Services Not Active");
                builder.setMessage("Please enable Location Services and GPS");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                });
                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Consumes the back key while the dialog is up.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else
                            return false;
                    }
                });
                alertDialog.dismiss();
                alertDialog.show();
                return;
            }
            // Times are checked first; after them at least one of activity and contact point must
            // be chosen, and the spinner listeners let no more than one be chosen.
            if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
                return;
            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
                return;
            } else if (activites.getSelectedItemPosition() == 0 && contactpoint.getSelectedItemPosition() == 0) {
                alert("Provide Activity or Contact Point");
                return;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            final java.util.Calendar cal = java.util.Calendar.getInstance();
            String dateandTime = simpleDateFormat.format(cal.getTime());
            try {
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                month = month + 1;
                day = cal.get(Calendar.DAY_OF_MONTH);
                String printDate = month + "/" + day + "/" + year;
                // Splitting "M/d/yyyy" puts month at [0], day at [1] and year at [2]; the database
                // call takes them as day, month, year, the same order insertManagerCallForToday
                // uses after a save.
                String[] dateSplitted = printDate.split("/");
                // With only a contact point chosen, position 0 is the placeholder and conditionId
                // becomes -1, which takes the final else branch.
                conditionId = Integer.valueOf(activitiesArr.get(activites.getSelectedItemPosition()).getConditionId());
                if (conditionId == 1) {
                    if (!empId.equals("")) {
                        db.open();
                        ArrayList<ManagerCallExeCheckModel> checkManagerCallForToday = db.checkManagerCallForToday(Integer.valueOf(empId), Integer.valueOf(dateSplitted[1]), Integer.valueOf(dateSplitted[0]), Integer.valueOf(dateSplitted[2]));
                        db.close();

                        // The send stops with a toast only when the chosen activity has id 7 and
                        // today's local rows already include id 7; any other combination continues
                        // to mapsFrag.
                        if (checkManagerCallForToday.size() > 0 && Integer.valueOf(activitiesArr.get(activites.getSelectedItemPosition()).getActivitesId()) == 7) {
                            for (int i = 0; i < checkManagerCallForToday.size(); i++) {
                                if (checkManagerCallForToday.get(i).getActivityId() == 7) {
                                    Toast.makeText(ManagersCallExeActivity.this, "Already Marked Leave", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                } else if (conditionId == 2) {
                    if (!empId.equals("")) {
                        db.open();
                        ArrayList<ManagerCallExeCheckModel> checkManagerCallForToday = db.checkManagerCallForToday(Integer.valueOf(empId), Integer.valueOf(dateSplitted[1]), Integer.valueOf(dateSplitted[0]), Integer.valueOf(dateSplitted[2]));
                        db.close();

                        if (checkManagerCallForToday.size() > 0 && Integer.valueOf(activitiesArr.get(activites.getSelectedItemPosition()).getActivitesId()) == 7) {
                            for (int i = 0; i < checkManagerCallForToday.size(); i++) {
                            }
                        }
                    }
                } else {
                    // Any condition other than 1 and 2, including -1 from the placeholder, repeats
                    // the condition 1 check.
                    if (!empId.equals("")) {
                        db.open();
                        ArrayList<ManagerCallExeCheckModel> checkManagerCallForToday = db.checkManagerCallForToday(Integer.valueOf(empId), Integer.valueOf(dateSplitted[1]), Integer.valueOf(dateSplitted[0]), Integer.valueOf(dateSplitted[2]));
                        db.close();

                        if (checkManagerCallForToday.size() > 0 && Integer.valueOf(activitiesArr.get(activites.getSelectedItemPosition()).getActivitesId()) == 7) {
                            for (int i = 0; i < checkManagerCallForToday.size(); i++) {
                                if (checkManagerCallForToday.get(i).getActivityId() == 7) {
                                    Toast.makeText(ManagersCallExeActivity.this, "Already Marked Leave", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                }

                // Reached only when no check above returned; executeCall runs later, when the
                // receiver gets its broadcast.
                mapsFrag();
            } catch (Exception e) {
                // Any failure here, such as a non-numeric stored empId or condition id, is logged
                // with the time and full trace through ExtraClass.Log instead of being shown to
                // the user.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                final java.util.Calendar cal1 = java.util.Calendar.getInstance();
                String dateandTime1 = simpleDateFormat1.format(cal1.getTime());
                String trace = loopToStackTrace(e, "");
                ExtraClass.Log(" <<<DateTime : " + dateandTime1 + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + trace + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", ManagersCallExeActivity.this);
                e.printStackTrace();
            }
        }
    }
    /**
     * Location updates start as soon as the client connects; onStart triggers the connect.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects immediately after a suspension.
        mGoogleApiClient.connect();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    /**
     * Keeps the latest fused fix for mapsFrag; on API 23 and up the fix's "mockLocation" extra
     * sets isMockEnable, which fakeCallDetection reads.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Bundle extras = mLastLocation.getExtras();
            boolean result = mLastLocation.isFromMockProvider();
            isMockEnable = (extras != null && extras.getBoolean("mockLocation", false));
            mLastLocation = location;
        } else {
            mLastLocation = location;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates are removed before the disconnect, as removal needs a connected client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fragmentreciver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks Play services on each return to the screen, so a missing service shows its
        // dialog again; the returned value is not used here.
        checkPlayServices();
    }


    /**
     * Returns false only for SERVICE_MISSING; every other non-success code still returns true. A
     * recoverable case shows a dialog that back or an outside tap cannot close, otherwise a toast
     * is shown and the screen finishes.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (resultCode == ConnectionResult.SERVICE_MISSING) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    Toast.makeText(this,
                            "This device is not supported.", Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down outside the focused EditText's on-screen rectangle, focus is dropped
        // and the soft keyboard hidden; the event is still passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();

            if (view instanceof EditText) {
                Rect outputRect = new Rect();

                view.getGlobalVisibleRect(outputRect);

                if (!outputRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void alert(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }
    /**
     * Shown when location permission is missing; OK opens this app's system details page with
     * REQUEST_PERMISSIONS as the request code.
     */
    public void AlertBox() {
        new AlertDialog.Builder(ManagersCallExeActivity.this)
                .setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Open app settings when the user clicks OK
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSIONS);
                    }
                }).show();
    }

    /**
     * Runs on BackgroundTask's worker thread: writes the JSON to a cache file, posts that file and
     * maps each element of the returned array to a local save or a message, so every UI step goes
     * through runOnUiThread or AlertForReport.
     */
    private void writeToFile(String callJsonToSend, ContactPointDataObject data) {
        try {
            // The file name is the formatted current time plus "_" and the employee id, so two
            // sends by one employee in the same second share a name; an existing file of that name
            // is replaced.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddyyyyhhmmss");
            final java.util.Calendar cal = java.util.Calendar.getInstance();
            String dateandTime = simpleDateFormat.format(cal.getTime());
            String empId = sharedpreferences.getString("empid", null);
            String guidFileName = dateandTime + "_" + empId;
            File externalFile = new File(getExternalCacheDir(), guidFileName + ".txt");

            if (!externalFile.exists()) {
                externalFile.createNewFile();
            } else {
                externalFile.delete();
                externalFile.createNewFile();
            }

            FileOutputStream writer = new FileOutputStream(externalFile);
            try {
                // getBytes uses the platform default charset.
                writer.write(callJsonToSend.getBytes());
            } finally {
                writer.close();
            }
            // The file name travels in the URL path and the file contents form the request body.
            String uri = ExtraClass.urlCall + "MobileService.svc/UploadContactPointData_New/" + guidFileName + ".txt";
            HttpPost httpPost = new HttpPost(uri.trim());
            httpPost.setHeader("Content-type", "application/json");
            FileEntity reqEntity = new FileEntity(externalFile, "text/plain");
            httpPost.setEntity(reqEntity);
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpResponse response = httpclient.execute(httpPost);
                Log.i("response", response.toString() + "");
                InputStream content = response.getEntity().getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(content));
                String line;

                StringBuilder sb = new StringBuilder();
                // Lines are joined without their line breaks.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                // Strip the surrounding quotes of the response
                String responseText = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
                final JSONArray json;
                try {
                    // The upload file is deleted once a response has been read; a failed request
                    // leaves it in the cache.
                    if (externalFile.exists()) {
                        externalFile.delete();
                    }
                    // Backslashes are removed before URL-decoding, so a body like
                    // "[{\"isInsertedSuccessfully\":true,\"ResponseMessage\":\"DataSaved\"}]"
                    // becomes a parsable one-element array; URLDecoder also turns any plus sign
                    // into a space.
                    responseText = responseText.replace("\\", "");
                    responseText = URLDecoder.decode(responseText, "UTF-8");
                    json = new JSONArray(responseText);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonChildNode = json.getJSONObject(i);
                        // Only isInsertedSuccessfully true with "DataSaved" stores the save
                        // locally: the call itself, then a row for today keyed by empId, the day,
                        // month and year fields from onClick, the activity id and conditionId. The
                        // form is then refilled on the UI thread.
                        if (jsonChildNode.getBoolean("isInsertedSuccessfully") && (jsonChildNode.getString("ResponseMessage").contentEquals("DataSaved"))) {
                            db.open();
                            db.insertManagementCallByEmpId(data);
                            db.close();
                            db.open();
                            db.insertManagerCallForToday(Integer.parseInt(empId), day, month, year, Integer.parseInt(data.getActivityId()), conditionId);
                            db.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Activity Saved Successfully");
                                    refreshingView();
                                }
                            });
                        } else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Already Leave Marked")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Leave Marked Already");
                                }
                            });
                        } else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Other Activity Locked due to Leave Mark")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Leave Marked Already");
                                }
                            });
                        } else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Leave Locked due to Other Activity")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Not allowed as you had executed other activity");
                                }
                            });
                        } else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Activity with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Meetingandleave")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Activity cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });
                        } else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Already Contact Point Marked")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Already Marked Contact Point");
                                }
                            });
                        }
                        else if (!jsonChildNode.getBoolean("isInsertedSuccessfully") && jsonChildNode.getString("ResponseMessage").contentEquals("Application Version Not Allowed")) {
                            // A version refusal opens the update dialog instead of a toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpdateVersionDialog("Unable to execute the activity. Application Version Not Allowed, Kindly update your application ");
                                }
                            });
                        }
                        else {
                            // Any other combination, including success true with another message,
                            // shows a generic waiting message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are logged and reported on the UI thread because this code
                    // runs on the worker thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            final java.util.Calendar cal = java.util.Calendar.getInstance();
                            String dateandTime = simpleDateFormat.format(cal.getTime());
                            String trace = loopToStackTrace(e, "");
                            ExtraClass.Log(" <<<DateTime : " + dateandTime + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + trace + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", ManagersCallExeActivity.this);
                            e.printStackTrace();

                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            } catch (IOException e) {
                // Failures of the request itself or of reading its stream end here.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                final java.util.Calendar cal1 = java.util.Calendar.getInstance();
                String dateandTime1 = simpleDateFormat1.format(cal1.getTime());
                String trace = loopToStackTrace(e, "");
                ExtraClass.Log(" <<<DateTime : " + dateandTime1 + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + trace + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", ManagersCallExeActivity.this);
                e.printStackTrace();
                AlertForReport("An unwanted exception has occured use send button to report the issue");
            } catch (Exception e) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                final java.util.Calendar cal1 = java.util.Calendar.getInstance();
                String dateandTime1 = simpleDateFormat1.format(cal1.getTime());
                String trace = loopToStackTrace(e, "");
                ExtraClass.Log(" <<<DateTime : " + dateandTime1 + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + trace + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", ManagersCallExeActivity.this);
                e.printStackTrace();
                AlertForReport("An unwanted exception has occured use send button to report the issue");
            }
        } catch (IOException e) {
            // Failures creating or writing the cache file end here, before any request is sent.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final java.util.Calendar cal = java.util.Calendar.getInstance();
            String dateandTime = simpleDateFormat.format(cal.getTime());
            String trace = loopToStackTrace(e, "");
            ExtraClass.Log(" <<<DateTime : " + dateandTime + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + trace + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", ManagersCallExeActivity.this);
            e.printStackTrace();
            AlertForReport("An unwanted exception has occured use send button to report the issue");
        } catch (Exception e) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final java.util.Calendar cal = java.util.Calendar.getInstance();
            String dateandTime = simpleDateFormat.format(cal.getTime());
            String trace = loopToStackTrace(e, "");
            ExtraClass.Log(" <<<DateTime : " + dateandTime + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + trace + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", ManagersCallExeActivity.this);
            e.printStackTrace();
            AlertForReport("An unwanted exception has occured use send button to report the issue");
        }
    }
    /**
     * Offers to send today's log file through ExtraClass.sendReport; Cancel does nothing.
     */
    public void AlertForReport(String error) {
        View dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(dialoglayout);
        alertDialogBuilder
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try
                        {
                            // Logs live in a folder under the external cache dir, one file per day
                            // named Logs_ plus the ddMMyyyy date.
                            File logDir = new File(getExternalCacheDir() + "/WilsonLogs");
                            if (!logDir.exists())
                            {
                                logDir.mkdirs();
                            }
                            List<String> files = new ArrayList<String>();
                            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");

                            String currDate = sdf.format(new Date());
                            String sfilename = "Logs_"+currDate+".log";


                            File logFile = new File(logDir.getPath() + File.separator + sfilename);
                            // When today's file is absent, an empty ExtraClass.Log call is made
                            // before its path is attached.
                            if (!logFile.exists()) {
                                ExtraClass.Log("", ManagersCallExeActivity.this);
                            }
                            files.add(logFile.getAbsolutePath());
                            ExtraClass.sendReport(ManagersCallExeActivity.this, "Wilson Android Application Log of "+currDate, "find the attached log file", files);

                        }

                        catch (Exception e) {
                            Toast.makeText(ManagersCallExeActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // writeToFile's failures call this from the upload's background thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not shown if the screen is already finishing.
                if (!ManagersCallExeActivity.this.isFinishing()) {
                    alertDialogBuilder.show();
                }
            }
        });

    }
    /**
     * Update sits on the negative button and opens this app's store page by its package id;
     * Cancel, the positive button, only dismisses.
     */
    void showUpdateVersionDialog(String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Unable to login");
            builder.setMessage(message);

            builder.setNegativeButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/details?id="+"com.application.bmc.wilsonflm"));
                    startActivity( intent );
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog while writeToFile runs off the UI thread; it keeps the data
     * object so a successful save can also be stored locally.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;

        ContactPointDataObject callJsonToSend;

        public BackgroundTask(Activity activity, ContactPointDataObject callJsonToSend) {
            try {
                // Setup errors are swallowed and dialog may stay null, which onPostExecute checks
                // before dismissing.
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }catch(Exception e){}
            this.callJsonToSend = callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            }catch(Exception e){}
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                // onPostExecute already runs on the UI thread, so the runnable dismisses the
                // dialog there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }catch(Exception e){}
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the JSON text built in executeCall.
            writeToFile(params[0], callJsonToSend);
            return null;
        }
    }

    /**
     * Copies the form into fields for executeCall, placeholders becoming "-1"; with no activity
     * chosen the contact point's name stands in as activity name. Contact point 2 with no activity
     * gives activityId "-1", activityName contactNames[2] and contact contactIds[2].
     */
    public void activityCallExe() {
        empId = sharedpreferences.getString("empid", "");
        empName = sharedpreferences.getString("username", "");
        activityId = (activitiesArr.get(activites.getSelectedItemPosition()).getActivitesId().toString().equals("0") ?
                "-1" : activitiesArr.get(activites.getSelectedItemPosition()).getActivitesId().toString()); //Activity Id
        if(activites.getSelectedItemPosition()!=0){
        activityName = (activitiesArr.get(activites.getSelectedItemPosition()).getActivitesName().toString().equals("0") ?
                "-1" : activitiesArr.get(activites.getSelectedItemPosition()).getActivitesName().toString());// Activity Name
        }
        else{
            activityName =contactNames.get(contactpoint.getSelectedItemPosition());
        }
        contact=(contactIds.get(contactpoint.getSelectedItemPosition()).toString().equals("Select Contact Point") ?
                "-1" :contactIds.get(contactpoint.getSelectedItemPosition()).toString());
        // Slot strings from the spinners, such as "10:15:00" and "10:30:00".
        startTimeText = st.getSelectedItem().toString();
        endTimeText = et.getSelectedItem().toString();
        notesText = notes.getText().toString();

        // The call timestamp is day-first, unlike the month-first dates used for the local checks.
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Called after a successful save: rebuilds all spinners and clears the notes.
     */
    public void refreshingView(){
        filldropdowns();
        notes.setText("");
    }

    /**
     * Appends one line per stack frame to trace; a three-frame exception with an empty trace gives
     * three lines, each starting with a newline.
     */
    public String loopToStackTrace(Exception e, String trace) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            trace += "\n" + e.getStackTrace()[i];
        }
        return trace;
    }

    /**
     * Registers this activity for connection and failure callbacks; connect is called in onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * A fix is requested every UPDATE_INTERVAL ms at high accuracy, accepted as often as every
     * FATEST_INTERVAL ms when other clients ask for more, and delivered only after DISPLACEMENT
     * metres of movement.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }
    /**
     * Without either location permission it asks for fine location, only when no rationale is due,
     * and returns without requesting updates.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(ManagersCallExeActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(ManagersCallExeActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS);
            }
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest,  this);

    }
    /**
     * Gets one raw GPS fix through MyLocationListener and writes it into a ContactPointDataObject;
     * doInBackground polls the listener until both coordinates are non-zero.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> {

        MyLocationListener mlocListener;
        ProgressDialog progressDialog;
        ContactPointDataObject data;
        GPSLocation(ContactPointDataObject data) {
            this.data = data;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(ManagersCallExeActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }catch(Exception e){}
            // The listener is registered with zero time and distance, so every GPS fix reaches it;
            // without permission the alert is shown and nothing is registered.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            mlocListener = new MyLocationListener();
            if (ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,mlocListener);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final ArrayList<String> jsonobject) {

            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog!=null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }catch(Exception e){}
            // Stored as strings: index 0 latitude, index 1 longitude, in the order doInBackground
            // added them.
            data.setLatitude(jsonobject.get(0));
            data.setLongitude(jsonobject.get(1));

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            // Prepares a Looper for the worker thread when it has none.
            if (Looper.myLooper() == null)
            {
                Looper.myLooper();
                Looper.prepare();
            }

            final ArrayList<String> list = new ArrayList<>();
            boolean exit = false;
            // Wait until the listener has received a fix
            while (!exit) {
                // A coordinate of exactly 0 counts as no fix, so both must be non-zero; the fix is
                // copied into the latitude and longitude fields and the list, and listener removal
                // is posted to the UI thread.
                if (mlocListener.lat != 0 && mlocListener.lng != 0) {
                    latitude = mlocListener.lat;
                    longitude = mlocListener.lng;
                    list.add(String.valueOf(latitude));
                    list.add(String.valueOf(longitude));
                    exit = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run () {
                            if (ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            locationManager.removeUpdates(mlocListener);
                        }
                    });
                }
            }

            return list;
        }
    }
    /**
     * Decides whether the map position (lati, longi) is close enough to the chosen contact point,
     * using Location.distanceTo in metres. A real contact point must be selected, as the
     * placeholder text does not parse as a number. A point stored as "0","0" always passes;
     * otherwise the distance is kept in distanceInMeters.
     */
    public boolean checkInRange(){
        if(contactLat.get(contactpoint.getSelectedItemPosition()).equals("0")&&contactLong.get(contactpoint.getSelectedItemPosition()).equals("0")){
         return true;
        }
        Location contactLoc=new Location("");
        contactLoc.setLatitude(Double.parseDouble(contactLat.get(contactpoint.getSelectedItemPosition())));
        contactLoc.setLongitude(Double.parseDouble(contactLong.get(contactpoint.getSelectedItemPosition())));

        Location mylocation=new Location("");
        mylocation.setLatitude(lati);
        mylocation.setLongitude(longi);
        distanceInMeters =contactLoc.distanceTo(mylocation);
       // Passes below the ContactRadius preference or when GeoFencing is true; with the default
       // radius 0 no distance passes. With radius 200, 150 m returns true and 250 m only with
       // GeoFencing set.
       int distanceByRadius=sharedpreferences.getInt("ContactRadius",0);
       if(distanceInMeters<distanceByRadius){
           return true;
       }
        if(sharedpreferences.getBoolean("GeoFencing",false)){
            return true;
        }

return false;
    }

    /**
     * Second stage of a send, started by the receiver: after confirmation it needs internet and
     * location permission, gathers the form, checks range for contact point calls and starts the
     * upload with the last fused fix.
     */
    public void executeCall(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ManagersCallExeActivity.this);

        alertDialogBuilder.setTitle("Execute Activity");
        alertDialogBuilder.setMessage("Are you sure you want to execute this activity ? ");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                isInternetPresent = cd.isConnectingToInternet();
                // Connectivity is checked only once the user confirms.
                if (isInternetPresent) {
                    if (ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(ManagersCallExeActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        AlertBox();
                        return;
                    }
                    // This fused fix, not the map coordinates, supplies the latitude and longitude
                    // sent to the server.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                    activityCallExe();
                    // Reset so activity calls send a distance of 0; only contact point calls can
                    // get a measured value.
                    distanceInMeters = 0;
                    // Position 0 means no activity, so this is a contact point call and must pass
                    // checkInRange.
                    if(activites.getSelectedItemPosition()==0){
                        if(!checkInRange()){
                            Toast.makeText(ManagersCallExeActivity.this,"Unable to execute the call since you're out of range ",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Without a fused fix nothing is sent and a toast asks for location to be
                    // enabled.
                    if (mLastLocation != null) {
                        double latitude = mLastLocation.getLatitude();
                        double longitude = mLastLocation.getLongitude();
                        contactPointDataObjects = new ArrayList<>();
                        ContactPointDataObject data = new ContactPointDataObject();


                        data.setContactPointId(contact);
                        data.setEmpId(empId);
                        data.setEmpName(empName);
                        data.setActivityName(activityName);
                        data.setStartTime(startTimeText);
                        data.setEndTime(endTimeText);
                        data.setLatitude(String.valueOf(latitude));
                        data.setLongitude(String.valueOf(longitude));
                        data.setActivityId(activityId);
                        data.setRemarks(notesText);
                        data.setMDateTime(formattedDateToSend);
                        data.setConditionId(Integer.toString(conditionId));
                        data.setDistance(String.valueOf(distanceInMeters));

                        contactPointDataObjects.add(data);
                        // Serialised as a one-element JSON array using the type captured in
                        // onClick.
                        String UserDataCall = gson.toJson(contactPointDataObjects, collectionType);
                        new BackgroundTask(ManagersCallExeActivity.this, contactPointDataObjects.get(0)).execute(UserDataCall);
                    } else {
                        Toast.makeText(ManagersCallExeActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(ManagersCallExeActivity.this, "No internet found", Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        alertDialogBuilder.show();
    }
    /**
     * Runs mock detection, stores the fix in lati and longi, then opens MapsActivity as a
     * full-screen dialog on the back stack with the fix, the mock flag and the package list. A
     * latitude or longitude of exactly 0 is rejected with a retry toast.
     */
    public void mapsFrag() {
        fakeCallDetection();
        if (mLastLocation != null)    {
            if (mLastLocation.getLatitude()!=0&&mLastLocation.getLongitude()!=0){
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                MapsActivity newFragment = new MapsActivity();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack("Frag_Planned");
                Bundle bundle = new Bundle();
                bundle.putDouble("Lati", lati);
                bundle.putDouble("Longi", longi);
                bundle.putBoolean("isMock", isMockEnable);
                bundle.putString("ApplicationPackages", RunningApplicationPackages);
                bundle.putBoolean("isContactPoint",true);
                newFragment.setArguments(bundle);
                newFragment.show(transaction, "FullScreenDialog");
            }
            else {
                Toast.makeText(this,"Please Try Again Error Getting Location",Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Toast.makeText(this,"Couldn't get the location. Make sure location is enabled on the device",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Fills appsMain and RunningApplicationPackages and sets version. On API 23 and up the scan
     * runs only when the last fix was marked mock and lists every installed package requesting the
     * mock-location permission; below that the system mock setting decides, and only packages with
     * a started running service are listed.
     */
    public void fakeCallDetection(){

        appsMain = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
                    for (int i=0;i<apps.size();i++)

                    {
                        getGrantedPermissions(apps.get(i).packageName,true);

                    }
                }
            } else {
                String mockLocation = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION);

                // The setting is read as a string, "0" meaning off.
                if (mockLocation.equals("0")) // if false
                {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;

                    appsMain = new ArrayList<String>();
                    List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
                    for (int i=0;i<apps.size();i++)

                    {
                        getGrantedPermissions(apps.get(i).packageName,false);

                    }
                }
            }
        }
        catch (Exception e){

        }
        // Joins the packages with commas and no trailing comma: ["a.b","c.d"] gives "a.b,c.d", and
        // an empty list gives an empty string.
        RunningApplicationPackages = "";
        for (int i=0;i<appsMain.size();i++)
        {
            if (i+1!=appsMain.size()){
                RunningApplicationPackages += appsMain.get(i)+",";
            }
            else {
                RunningApplicationPackages += appsMain.get(i);
            }
        }

        PackageManager pm = this.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        version = packageInfo.versionName;
    }
    /**
     * Adds packge to appsMain when it requests android.permission.ACCESS_MOCK_LOCATION, directly
     * when isCheckRunning is true, otherwise only if isForeground finds a started service. A
     * package requesting no permissions has a null array, and the exception that follows is
     * swallowed, so that package is skipped.
     */
    List<String> getGrantedPermissions(String packge,boolean isCheckRunning) {
        List<String> granted = new ArrayList<String>();
        try {

            PackageInfo pi = getPackageManager().getPackageInfo(packge, PackageManager.GET_PERMISSIONS);

            // Get Permissions
            String[] requestedPermissions = pi.requestedPermissions;
            for (int i = 0; i < requestedPermissions.length; i++) {
                granted.add(requestedPermissions[i]);
                if (requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (isCheckRunning) {
                        appsMain.add(pi.packageName);
                    } else {
                        boolean result = isForeground(pi.packageName);
                        if (result) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return granted;
    }
    /**
     * Scans the running services; the first one belonging to myPackage decides, true when it was
     * started and false otherwise, and no matching service gives false.
     */
    public boolean isForeground(String myPackage) {


        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(Integer.MAX_VALUE);

        List<ActivityManager.RunningServiceInfo> runningApps = manager.getRunningServices(Integer.MAX_VALUE);

        if (!runningApps.isEmpty()) {

            for (int i = 0; i < runningApps.size(); i++) {
                if (runningApps.get(i).service.getPackageName().contentEquals(myPackage)) {

                    if (runningApps.get(i).started) {
                        return true;

                    } else {

                        return false;
                    }
                }
            }
        }

        return false;

    }

    public void checkingServerCondition(String[] ss) {
    }

    /**
     * Resumes a send: takes Lati, Longi, isMock and ApplicationPackages from the broadcast extras,
     * overwrites the shared fields and calls executeCall.
     */
    public class ContactPointExecution extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                lati = bundle.getDouble("Lati");
                longi = bundle.getDouble("Longi");
                isMockEnableFromMap=bundle.getBoolean("isMock");
                RunningApplicationPackages="";
                RunningApplicationPackages=bundle.getString("ApplicationPackages");
                executeCall();
        }
    }

}
