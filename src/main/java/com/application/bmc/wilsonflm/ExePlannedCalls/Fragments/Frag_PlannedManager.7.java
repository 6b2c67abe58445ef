package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Navigation;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    Spinner s1, s2, s3;

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    List<String> doccode = new ArrayList<>();

    ArrayList<String> docname = new ArrayList<>();

    List<String> visitShiftAddresPKId = new ArrayList<>();

    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    List<String> prodSkuid2 = new ArrayList<>();
    List<String> prodSkuname2 = new ArrayList<>();
    List<String> prodSkuid3 = new ArrayList<>();
    List<String> prodSkuname3 = new ArrayList<>();

    List<CallJsonToSend> callJsonToSends;
    String docNameValue = "Select Doctor";
    Database db;
    SharedPreferences sharedpreferences;
    EditText sq1, sq2, sq3;
    /**
     * Static, so it is shared by all instances of this fragment. It holds the call date as
     * slash-separated numbers.
     */
    static TextView date1;
    int samplequantity1, samplequantity2, samplequantity3,
            drsamplequantity1, drsamplequantity2, drsamplequantity3;
    /**
     * Set when a sample slot is filled, and cleared once its stock has been updated after a saved
     * call.
     */
    boolean pp1, pp2, pp3;
    private Dialog builder;
    Activity a;
    Spinner visitShift;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away. onConnected then restarts the location updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the latest fix on every update. On API 23 and above the mock flag is read from
        // the "mockLocation" extra and is false when there are no extras.
        mLastLocation = location;
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle locationExtras = location.getExtras();
            location.isFromMockProvider();
            location.getProvider();
            isMockEnable = locationExtras != null && locationExtras.getBoolean("mockLocation", false);
            mLastLocation = location;

        } else {
            mLastLocation = location;

        }

    }


    private Location mLastLocation;
    boolean isMockEnable;


    @Override
    public void onStart() {
        super.onStart();
        // The client may not have been built yet, so connect only when it exists.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Play Services availability is checked again on every resume.
        checkPlayServices();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for the permission calls, which need an Activity rather than a
        // plain Context.
        if (context instanceof Activity) {
            a = (Activity) context;
        }
    }


    /**
     * Starts fused location updates only when fine or coarse location is granted. A
     * checkSelfPermission result other than 0 means the permission was not granted.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(a, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ActivityCompat.checkSelfPermission(a, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            // Ask for the permission once unless a rationale should be shown first
            if (!ActivityCompat.shouldShowRequestPermissionRationale(a, "android.permission.ACCESS_FINE_LOCATION")) {
                // Request code 20 identifies this permission request in the result callback.
                ActivityCompat.requestPermissions(a, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 20);
            }
            // Returns without requesting updates. They start only on a later call after the
            // permission has been granted.
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


    /**
     * Saves the call payload to a cache file, posts that file to the upload service and handles
     * each result in the JSON array the server returns. It does network I/O, so every alert is
     * posted back to the UI thread with runOnUiThread.
     */
    private void writeToFile(final String data, final CallJsonToSend callJsonToSend) {

        try {
            // The file name is a second-resolution timestamp plus "_" and the empid. Without a
            // stored empid the text "null" is appended. hh is the 12-hour clock.
            String timeStamp = new SimpleDateFormat("MMddyyyyhhmmss").format(
                    Calendar.getInstance().getTime()
            )+"_"+sharedpreferences.getString("empid", null);

            File file = new File(getActivity().getExternalCacheDir(), timeStamp + ".txt");
            // An existing file with the same name is replaced, so a second call saved in the same
            // second overwrites the first payload.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                fOut.write(data.getBytes());
            } finally {
                fOut.close();
            }
            // BaseUrl falls back to ExtraClass.urlCall and must end with "/", since the service
            // path is appended directly.
            String url = sharedpreferences.getString(
                    "BaseUrl",
                    ExtraClass.urlCall
            ) + "MobileService.svc/UploadCallsDataZSMMultipleAddress/" + (timeStamp + ".txt");
            HttpPost request = new HttpPost(url.trim());
            request.setHeader("Content-type", "application/json");
            FileEntity params = new FileEntity(file,"text/plain");
            request.setEntity(params);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = null;
            try {
                response = client.execute(request);
                Log.i("response", "" + response.toString());
                final HttpEntity resEntity = response.getEntity();
                final StatusLine resStatus = response.getStatusLine();
                InputStream is = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                // Strip the surrounding quote characters of the response
                final String responseTrimmed = builder.deleteCharAt(0).
                        deleteCharAt(builder.length() - 1).toString();
                final String myresponseOverall = builder.toString();
                try {
                    // The upload file is removed once a response has been read, whatever the
                    // result items say. On an IOException or other failure before this point it
                    // stays in the cache dir.
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                    // Backslashes are removed before URL decoding so that the escaped JSON becomes
                    // a plain array that JSONArray can parse.
                    String decoded = URLDecoder.decode(responseTrimmed.replace("\\", ""), "UTF-8");
                    JSONArray arr = new JSONArray(decoded);
                    // Each result item is handled on its own. A "CallSaved" item closes this
                    // screen, so items after it still run against a finishing activity.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject json = arr.getJSONObject(i);
                        // Success needs both isExecutedSuccessfully true and the exact message
                        // "CallSaved". Any other combination that does not match a branch below
                        // falls through to the generic waiting alert.
                        if (json.getBoolean("isExecutedSuccessfully") &&
                                json.getString("CallResponseMessage").contentEquals("CallSaved"))
                         {
                            db.open();
                            db.delSurveyCalExe();
                            db.close();
                            // date1 must hold three slash-separated numeric parts. Fewer parts, or
                            // a non-number, throws and is caught by the generic handler after the
                            // upload file is already deleted.
                            String[] date = date1.getText().toString().split("/");

                            if(ExtraClass.isSingle) {
                                db.open();
                                // The parts are passed in the order [1], [0], [2], while setData
                                // passes [0] and [2]. Keep these orders as they are when changing
                                // the date format.
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                        Integer.valueOf(doccode.get(
                                                docname.indexOf(docNameValue))), Integer.valueOf(
                                                date[1]),
                                        Integer.valueOf(date[0]), Integer.valueOf(date[2]),
                                        Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));


                                db.close();
                            }
                            else{
                                // The loop runs once per comma-separated entry of getDocDetail,
                                // but every pass inserts the same selected doctor, shift and date.
                                String[] docDetails=callJsonToSend.getDocDetail().split(",");
                                for(int j=0;j<docDetails.length;j++){
                                    db.open();
                                    db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                            Integer.valueOf(doccode.get(
                                                    docname.indexOf(docNameValue))), Integer.valueOf(
                                                    date[1]),
                                            Integer.valueOf(date[0]), Integer.valueOf(date[2]),
                                            Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                    db.close();

                                }

                            }

                            // Each flag is cleared before its setData call so that a slot's stock
                            // is adjusted only once per saved call.
                            if (pp1) {
                                pp1  = false;
                                this.setData(
                                        s1
                                        , sq1,
                                        samplequantity1, drsamplequantity1,
                                        "S", prodSkuid,
                                        prodSkuname);
                            }
                            if (pp2) {
                                pp2  = false;
                                this.setData(
                                        s2
                                        , sq2,
                                        samplequantity2, drsamplequantity2,
                                        "S", prodSkuid2,
                                        prodSkuname2);
                            }
                            if (pp3) {
                                pp3  = false;
                                this.setData(
                                        s3
                                        , sq3,
                                        samplequantity3, drsamplequantity3,
                                        "S", prodSkuid3,
                                        prodSkuname3);
                            }
                            db.open();
                            // Uses the planned flag of the first queued call, so callJsonToSends
                            // must be non-empty here.
                            db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned());
                            db.delSurveyCalExe();
                            db.close();
                            // Marked "Executed" before it is stored, so the local record reflects
                            // the server's acceptance.
                            callJsonToSend.set_issend("Executed");
                            db.open();
                            db.addCallWithObject(callJsonToSend);
                            db.close();

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call Saved Successfully");
                                }
                            });
                                db.open();
                                db.dumpEdetailPdfFiles();
                                db.dumpPdfFilesRecord();
                                db.dumpVideoFilesRecord();
                                db.close();
                                // Navigation is opened and this activity finished straight after
                                // the success alert is queued.
                                startActivity(new Intent(getActivity(), Navigation.class));
                                getActivity().finish();
                        }
                        else if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("Already Executed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        }
                        else  if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("Planned")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        }
                        else if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous " +
                                            "days not allowed");
                                }
                            });
                        }
                        else if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        }
                        else if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });
                        }
                        else if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("leaveMarked")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave ");
                                }
                            });
                        }
                        else if (!json.getBoolean("isExecutedSuccessfully")
                                && json.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A rejected app version gets its own dialog instead of the
                                    // plain alert.
                                    showUpdateVersionDialog(
                                            "Unable to execute the call. Application Version Not Allowed, Kindly update your application "
                                    );
                                }
                            });
                        }
                        else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // The log entry includes the HTTP status and the raw response, so a body that
                    // is not valid JSON can be traced.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar rightNow = Calendar.getInstance();
                            String formatted = s.format(rightNow.getTime());
                            String line = loopToStackTrace(e, "");
                            String curError = " <<<DateTime : " + formatted + "\n, Screen : Frag_Planned"
                                    + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : "
                                    + resStatus.getStatusCode() + "\n, Error ServiceResponseStatusMessage : " + resStatus.getReasonPhrase() + "\n, Error ServiceResponseMessage : " + myresponseOverall + "\n, Line:" + line + "\n, StackTrace : "
                                    + e.getStackTrace() + "\n\n>>> ";
                            ExtraClass.Log(curError, getActivity());

                            e.printStackTrace();

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                                }
                            });

                        }
                    });

                }
            } catch (final IOException e) {

                SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar rightNow = Calendar.getInstance();
                String formatted = s.format(rightNow.getTime());
                String line = loopToStackTrace(e, "");
                String curError = " <<<DateTime : " + formatted + "\n, Screen : Frag_Planned"
                        + "\n, Error : " + e.getMessage() + "\n, Line:" + line + "\n, StackTrace : "
                        + e.getStackTrace() + "\n\n>>> ";
                ExtraClass.Log(curError, getActivity());

                e.printStackTrace();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (final Exception e) {

                SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar rightNow = Calendar.getInstance();
                String formatted = s.format(rightNow.getTime());
                String line = loopToStackTrace(e, "");
                String curError = " <<<DateTime : " + formatted + "\n, Screen : Frag_Planned"
                        + "\n, Error : " + e.getMessage() + "\n, Line:" + line + "\n, StackTrace : "
                        + e.getStackTrace() + "\n\n>>> ";
                ExtraClass.Log(curError, getActivity());

                e.printStackTrace();


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
        } catch (final IOException e) {
            SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar rightNow = Calendar.getInstance();
            String formatted = s.format(rightNow.getTime());
            String line = loopToStackTrace(e, "");
            String curError = " <<<DateTime : " + formatted + "\n, Screen : Frag_Planned"
                    + "\n, Error : " + e.getMessage() + "\n, Line:" + line + "\n, StackTrace : "
                    + e.getStackTrace() + "\n\n>>> ";
            ExtraClass.Log(curError, getActivity());

            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        } catch (final Exception e) {
            SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar rightNow = Calendar.getInstance();
            String formatted = s.format(rightNow.getTime());
            String line = loopToStackTrace(e, "");
            String curError = " <<<DateTime : " + formatted + "\n, Screen : Frag_Planned"
                    + "\n, Error : " + e.getMessage() + "\n, Line:" + line + "\n, StackTrace : "
                    + e.getStackTrace() + "\n\n>>> ";
            ExtraClass.Log(curError, getActivity());

            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
    }

    /**
     * Moves the entered sample quantity from the product stock to the selected doctor's total.
     * With totalNumSample 10, totalNumSampleSku 2 and 3 entered, the stock becomes 7 and the
     * doctor's count becomes 5.
     */
    public void setData(
            Spinner spinnerId,
            TextView sample_edit,
            int totalNumSample, int totalNumSampleSku ,
            String type,
            List<String> prodSkuId, List<String> prodSkuName) {

        // Only parts [0] and [2] of the date are used here.
        String[] date = date1.getText().toString().split("/");

        db.open();
       // The spinner position indexes both prodSkuId and prodSkuName, so both lists must stay in
       // the spinner's order. The entered text must parse as an integer.
       db.updateQuantity(
                Integer.valueOf(prodSkuId
                        .get(spinnerId
                                .getSelectedItemPosition())
                ), prodSkuName.get(spinnerId.getSelectedItemPosition()).toString(),
                Integer.valueOf(date[0]), Integer.valueOf(date[2]), type,
                totalNumSample - Integer.valueOf(sample_edit.getText().toString()));

        db.close();
        db.open();
        // docname.get(indexOf(docNameValue)) yields docNameValue itself, or throws when the name
        // is absent.
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))),
                docname.get(docname.indexOf(
                        docNameValue
                )).toString(), Integer.valueOf(prodSkuId
                        .get(spinnerId
                                .getSelectedItemPosition())
                ), prodSkuName.get(spinnerId.getSelectedItemPosition()).toString(),
                Integer.valueOf(date[0]), Integer.valueOf(date[2]), type,
                totalNumSampleSku + Integer.valueOf(sample_edit.getText().toString()));
        db.close();

    }

}
