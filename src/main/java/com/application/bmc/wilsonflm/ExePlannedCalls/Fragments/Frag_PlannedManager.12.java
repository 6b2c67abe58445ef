package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.Activities.MapsActivity;
import com.application.bmc.wilsonflm.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.Utils.LocationManagerInterface;
import com.application.bmc.wilsonflm.Utils.SmartLocationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// This file shows one section of the Frag_PlannedManager class: the part that handles
// map launching, GPS checks, the location and save tasks, and the date and input helpers.
// The members below are declared elsewhere in the class and are used by this section:
//   public void alert(String message)
//   private void writeToFile(String content, CallJsonToSend callJson)
//   public void setData(Spinner spinner, TextView quantityView, int sampleQuantity, int drSampleQuantity, String type, List<String> productIds, List<String> productNames)
//   public void AlertBox()
//   public void fakeCallDetectionSaveItForLater(boolean isMock)
//   public void fakeCallDetection()
//   public void callExecutionAlert()
//   public void callExecutionAlert(int quantity)
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    EditText add;
    Spinner visitShift, s1, s2, s3, gift;
    static TextView date1;
    EditText sq1, sq2, sq3, giftQuantity;
    public static boolean samples = false;


    SharedPreferences sharedpreferences;


    String docNameValue = "Select Doctor";

    List<String> visitShiftAddresPKId = new ArrayList<>();
    List<String> visitShiftVisitlatitude = new ArrayList<>();
    List<String> visitShiftVisitShiftLongitude = new ArrayList<>();
    List<String> doccode = new ArrayList<>();
    ArrayList<String> docname = new ArrayList<>();

    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    List<String> prodSkuid2 = new ArrayList<>();
    List<String> prodSkuname2 = new ArrayList<>();
    List<String> prodSkuid3 = new ArrayList<>();
    List<String> prodSkuname3 = new ArrayList<>();
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;

    boolean drisok;
    boolean pp1, pp2, pp3;

    Database db;
    double latitude;
    boolean isMockEnable;

    String RunningApplicationPackages;
    private InputFilter filter;

    public static double lati = 0.0;
    public static double longi = 0.0;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    SmartLocationManager locationManager;

    private Dialog builder;


    public void mapsFrag() {

        fakeCallDetection();
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {

            // A reading with either coordinate exactly zero is treated as a failed fix and the map
            // is not opened.
            if ((mLastLocation.getLatitude() == 0 || mLastLocation.getLongitude() == 0)) {
                Toast.makeText(getActivity(), "Please Try Again Error Getting Location", Toast.LENGTH_SHORT).show();
            } else {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();

                MapsActivity dialogFrag = new MapsActivity();
                // The transaction goes onto the back stack, so pressing back closes the map dialog
                // and returns here.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Frag_Planned");
                Bundle args = new Bundle();

                args.putDouble("Lati", lati);
                args.putDouble("Longi", longi);
                args.putBoolean("isMock", isMockEnable);
                // The map dialog receives the position, the mock flag and the running packages in
                // its arguments.
                args.putString("ApplicationPackages", RunningApplicationPackages);


                dialogFrag.setArguments(args);
                dialogFrag.show(ft, "FullScreenDialog");
            }
        } else {
            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
        }
    }

    void showUpdateVersionDialog(String androidMsgBody) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unable to execute the call");
            builder.setMessage(androidMsgBody);
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.wilsonflm"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Updatedetailadmins extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {

            // This receives the map result and replaces the position, mock flag and package list
            // that the call execution uses.
            Bundle bb = arg1.getExtras();

            lati = bb.getDouble("Lati");
            longi = bb.getDouble("Longi");
            isMockEnableFromMap = bb.getBoolean("isMock");
            RunningApplicationPackages="";
            RunningApplicationPackages = bb.getString("ApplicationPackages");

            if (samples) {
                callExecutionAlert();
            } else {
                // Only the first picker with a selection counts, in the order s1, s2, s3, then
                // gift; later pickers are ignored.
                if (s1.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq1);

                } else if (s2.getSelectedItemPosition() != 0) {

                    callExecutionAlert(vsq2);

                } else if (s3.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq3);
                } else if (gift.getSelectedItemPosition() != 0) {

                    // An empty gift quantity counts as 0.
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());

                    callExecutionAlert(gifted);
                }

                // The samples flag is cleared only on this branch; if samples was true it stays
                // set.
                samples = false;

            }
        }
    }

    int vsq1, vsq2, vsq3, gifted;
    boolean isMockEnableFromMap;


    public boolean checkInRange() {
        boolean inRanged;

        // a visit address stored with zero coordinates is always treated as in range
        if (!(visitShiftVisitlatitude.get(visitShift.getSelectedItemPosition()).equals("0") && visitShiftVisitShiftLongitude.get(visitShift.getSelectedItemPosition()).equals("0"))) {
            Location loc1 = new Location("");
            loc1.setLatitude(Double.parseDouble(visitShiftVisitlatitude.get(visitShift.getSelectedItemPosition())));
            loc1.setLongitude(Double.parseDouble(visitShiftVisitShiftLongitude.get(visitShift.getSelectedItemPosition())));

            Location loc2 = new Location("");
            loc2.setLatitude(lati);
            loc2.setLongitude(longi);

            float distanceInMeters = loc1.distanceTo(loc2);


            // With no "DoctorRadius" saved, the limit is 0 and no distance is below it, so only
            // the geofencing preference can make the call count as in range.
            if (distanceInMeters < sharedpreferences.getInt("DoctorRadius", 0)) {
                inRanged = true;
            } else {

                // When "GeoFencingForCallExecution" is true, a call outside the radius is still
                // treated as in range.
                if (sharedpreferences.getBoolean("GeoFencingForCallExecution", false)) {
                    inRanged = true;
                } else {
                    inRanged = false;
                }
            }

        } else {
            inRanged = true;
        }

        return inRanged;

    }


    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);

        }

        public void populateSetDate(int year, int month, int day) {

            // The picker's month starts at 0, so 1 is added; a picker month of 0 is shown as 1.
            date1.setText(new StringBuilder().append(month + 1).append("/")
                    .append(day).append("/").append(year));


        }
    }

    public static boolean isGpsEnabled(Context context) {
        // Before KitKat, GPS counts as on when the allowed provider list contains "gps"; an empty
        // list means off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String providerList = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(providerList)) {
                return false;
            }

            return providerList.contains("gps");
        } else {
            int mode;
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            // Only sensors-only and high-accuracy modes count as GPS on; battery-saving mode
            // counts as off, and so does a missing setting.
            return (mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) || (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

        }
    }


    private class BackgroundTask extends AsyncTask<String, String, Void> {

        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend data) {

            try {
                dialog = new ProgressDialog(activity);
                // The dialog cannot be dismissed by the user, so it stays until onPostExecute
                // closes it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {

            }


            this.callJsonToSend = data;
        }

        @Override
        protected void onPreExecute() {

            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPostExecute(final Void success) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {

            }


        }

        @Override
        protected Void doInBackground(String... strings) {
            // The file write runs on the worker thread; only the first string argument is written.
            writeToFile(strings[0], callJsonToSend);
            return null;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public class InputFilterMinMax implements InputFilter {
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Both strings must be whole numbers, or parseInt throws a NumberFormatException.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate value is the existing text followed by the new characters. For
                // example, with min 1 and max 10, existing "1" plus typed "5" gives 15 and is
                // rejected.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning "" drops the typed characters; this also happens when the combined text is
            // not a number, such as an empty result or a minus sign alone.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may be given in either order; (10, 1) accepts the same values as (1, 10).
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }



    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        // this will decide that the Gps is mock or not
        boolean isMockEnables = false;
        // gets the latitude and longitude
        double latitude = 0;
        double longitude = 0;

        ProgressDialog progressDialog;
        MyLocationListener mlocListener;
        CallJsonToSend data;
        boolean isBundleData;


        GPSLocation(CallJsonToSend jsonToSend) {
            this.data = jsonToSend;
            this.isBundleData = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } catch (Exception ignored) {

            }


            // The location permission is checked after the manager is created; without either
            // permission only AlertBox is shown and the task still goes on waiting.
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100, 10000L, 1000L, 2);


            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(final ArrayList<String> t) {
            try {
                // The mock flag is passed on before the progress dialog is dismissed and before
                // the call data is filled in.
                fakeCallDetectionSaveItForLater(isMockEnables);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception ignored) {

            }

            // The result list holds latitude, longitude and the mock flag in that order, as filled
            // in doInBackground, so these indexes depend on that order.
            data.setLati(t.get(0));
            data.setLongi(t.get(1));
            data.setFlag(t.get(2));
            data.setApplicationpackages(RunningApplicationPackages);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The steps run in a fixed order: update the cached plan, clear survey data,
                    // record the doctor for the chosen day, reset the sample pickers, store the
                    // call as unexecuted, then leave for Navigation.
                    db.open();
                    // An IsPlanned value of "0" selects the ZSM cache table; any other value
                    // updates the regular cache.
                    if (data.getIsPlanned().equals("0")) {

                        db.updateCacheDataZsm(date1.getText().toString(), data.getIsPlannedZSM(), "unExecutedPlan");
                    } else {
                        db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    }
                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();

                    String s = date1.getText().toString();
                    // date1 is written by populateSetDate as month/day/year, so index 1 is the
                    // day, index 0 the month and index 2 the year when passed to
                    // insertDoctorForToday.
                    String[] temdate = s.split("/");

                    if (ExtraClass.isSingle) {
                        if (drisok) {
                            db.open();
                            // The doctor code is found by the position of docNameValue in docname,
                            // so doccode and docname must stay aligned index for index.
                            db.insertDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(temdate[1]), Integer.valueOf(temdate[0]), Integer.valueOf(temdate[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                            db.close();
                        }
                    } else {

                        // One insert runs for each comma-separated entry in the doctor detail, and
                        // each insert uses the same selected doctor, day and address.
                        String array[] = data.getDocDetail().split(",");

                        for (int i = 0; i < array.length; i++) {
                            if (drisok) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                        Integer.valueOf(doccode.get(docname.indexOf(docNameValue))),
                                        Integer.valueOf(temdate[1]), Integer.valueOf(temdate[0]),
                                        Integer.valueOf(temdate[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                db.close();
                            }
                        }
                    }

                    // Each flag is cleared before setData runs, so the matching sample picker is
                    // reset once per save.
                    if (pp1) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                    }
                    if (pp2) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                    }
                    if (pp3) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);
                    }

                    // The call is stored locally as "UnExecuted"; the file dumps that follow run
                    // only after it is saved.
                    data.set_issend("UnExecuted");
                    db.open();
                    db.addCallWithObject(data);
                    db.close();
                    alert("The Calls is Saved in your Local Database");
                    db.open();
                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();
                    db.close();

                    Intent i = new Intent(getActivity(), Navigation.class);
                    startActivity(i);
                    // Finishing the host activity ends this screen, so nothing here should run
                    // after navigating away.
                    getActivity().finish();

                }
            });


        }

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            Looper looper = Looper.myLooper();
            // Looper.prepare throws if the thread already has a looper, so it is called only when
            // none exists yet.
            if (looper == null) {

                Looper.prepare();

            }
            boolean isGPSOn = false;
            ArrayList<String> data = new ArrayList<>();

            // This loop spins until locationFetched has stored a non-zero latitude and longitude
            // from a location that carried extras; the task does not finish before that happens.
            while (!isGPSOn) {
                // A fix at exactly zero latitude or longitude is never accepted, so the loop keeps
                // waiting in that case.
                if (latitude != 0 && longitude != 0 && isBundleData) {
                    data.add(String.valueOf(latitude));
                    data.add(String.valueOf(longitude));
                    data.add(String.valueOf(isMockEnables));

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            // Location updates are stopped only once a usable fix has been copied
                            // into the result list, and only when a location permission is still
                            // granted.
                            locationManager.abortLocationFetching();

                        }
                    });
                    isGPSOn = true;
                }
            }

            return data;
        }


        @Override
        public void locationFetched(Location oldLocation, Location newLocation, String mockState, String fetchMode) {

            // Only the extras of oldLocation are read; if there are none, the fix is ignored and
            // the waiting loop keeps running.
            Bundle bundle = oldLocation.getExtras();
            if (bundle == null) {
                isBundleData = false;
            } else {
                isBundleData = true;
                oldLocation.getProvider();
                // The mock state comes from the "mockLocation" extra and defaults to false when
                // that key is absent.
                boolean isMock = bundle != null && bundle.getBoolean("mockLocation", false);
                isMockEnables = isMock;
                latitude = oldLocation.getLatitude();
                longitude = oldLocation.getLongitude();

            }


        }
    }
}
