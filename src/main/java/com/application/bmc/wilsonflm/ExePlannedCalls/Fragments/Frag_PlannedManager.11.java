package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.DocNew;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ImgView;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.wilsonflm.ExtraClass;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// This part of Frag_PlannedManager handles the confirmation dialog for executing a call:
// it plans or unplans the call, checks location and range, gathers the call data and
// sends it off in a background task.
// Members used here, declared elsewhere in the class:
//   public void unplanAndPlanCallwithSingle()
//   public void planCallwithGroup()
//   public void unplanCallwithGroup()
//   public void AlertBox()
//   public boolean checkInRange()
//   public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface
//   private class BackgroundTask extends AsyncTask<String, String, Void>
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    FloatingActionButton send;
    boolean isplan;
    public static double lati = 0.0;
    public static double longi = 0.0;
    String startimee;
    String endtimee;
    String Callreason;
    String p11;
    String p22;
    String p33;
    String p44;
    String r11;
    String r22;
    String r33;
    Boolean FLM;
    Boolean SLM;
    String s11;
    String sq11;
    String s22;
    String sq22;
    String s33;
    String sq33;
    String gift1;
    String giftQuantity1;
    Boolean Coaching;
    String employeeid;
    String callnotes;
    String callType;
    String datte;
    String datteOnlyDb;
    Database db;
    EditText add;
    Boolean Other;
    String isplann;
    String isplannzsm;
    String PMDC;
    String formattedDateToSend;
    List<CallJsonToSend> callJsonToSends;
    String docdetail;
    List<ImgView> statusList;
    Type collectionType;
    Gson gson;
    String purposId = "";
    Spinner s1, s2, s3;
    ConnectionDetector cd;
    Boolean isInternetPresent;
    AlertDialog alertDialogs;
    SharedPreferences sharedpreferences;
    Spinner st;
    Spinner et;
    private GoogleApiClient mGoogleApiClient;

    String _docName;
    String deviceName, JointVisitMioId, deviceMan, visitShiftId;
    String version, RunningApplicationPackages;
    private Location mLastLocation;
    boolean isMockEnable;

    /**
     * An index of 0 means the sample or gift check failed. Any other value opens the confirmation
     * dialog, and the value itself is not otherwise used.
     */
    public void callExecutionAlert(int index) {

        if (index == 0) {

            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Execute Call");
            builder.setMessage("Are you sure you want to execute this call ? ");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The plan or unplan step runs first, before any connectivity,
                            // permission or range check. So it takes effect even when a later
                            // check stops the call from being sent.
                            if (isplan) {

                                if (ExtraClass.isSingle) {
                                    unplanAndPlanCallwithSingle();
                                } else {  // if isplan is true and isSingle is false, which means group call (Plan call)

                                    planCallwithGroup();

                                }

                            } else {

                                if (ExtraClass.isSingle) { // unplan call

                                    unplanAndPlanCallwithSingle();

                                } else { // unplan group call

                                    unplanCallwithGroup();

                                }
                            }

                            //********************************************************//

                            isInternetPresent = cd.isConnectingToInternet();

                            // When online, the record is built here and passed straight to
                            // BackgroundTask. When offline, the same record is built and handed to
                            // GPSLocation, which waits for a fix.
                            if (isInternetPresent) { // Online


                                // Execution is blocked only when both fine and coarse location are
                                // denied. Either one granted is enough to go on.
                                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                    AlertBox();

                                } else {

                                    // The fused provider returns only a cached fix and can give
                                    // null when none exists yet. The null case is handled below
                                    // with a toast, and no record is built.
                                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                                    if (mLastLocation != null) { // lat long check

                                        //************ Call Out of Range check *******************//
                                        boolean checkInRange = checkInRange();
                                        // A return here only leaves the click handler. The
                                        // positive button has already closed the dialog, and the
                                        // plan or unplan step above has already run, so an
                                        // out-of-range call still has its plan state changed but
                                        // nothing is sent.
                                        if (!checkInRange) {

                                            Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_LONG).show();
                                            return;

                                        }
                                        //**********************************************


                                        db.open();
                                        // collectionType is reassigned before every toJson call.
                                        // The type given to Gson must describe the list being
                                        // serialised at that point.
                                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                        }.getType();
                                        List<PdfEDetailFileRecord> pdfEDetailFileRecords = new ArrayList<>();
                                        pdfEDetailFileRecords = db.getPdfFilesRecord("");
                                        String pdfEdetailFileRecordJson = gson.toJson(pdfEDetailFileRecords, collectionType);
                                        db.close();
                                        //***************** PDF detailing records

                                        db.open();
                                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                        }.getType();
                                        List<VideoEDetailFileRecordModel> videopdfEDetailFileRecords = new ArrayList<>();
                                        int totalSize = videopdfEDetailFileRecords.size();
                                        videopdfEDetailFileRecords = db.getVideoFilesRecord();
                                        String videopdfEdetailFileRecordJson = gson.toJson(videopdfEDetailFileRecords, collectionType);
                                        db.close();
                                        //***************** Video detailing records

                                        //***********************//
                                        collectionType = new TypeToken<List<DocNew>>() {
                                        }.getType();
                                        db.open();
                                        List<DocNew> newDoc = db.getNewDoc();
                                        db.close();
                                        // The list was read before close, so serialising after
                                        // close works on data already in memory.
                                        String newDocDetail = gson.toJson(newDoc, collectionType);
                                        collectionType = new TypeToken<List<ImgView>>() {
                                        }.getType();
                                        //***********************//

                                        //***********************// survey data
                                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                        }.getType();
                                        db.open();
                                        List<SurveyDataSendingJson> surveyMioIdJson = db.getSurveyCalExe();
                                        db.close();
                                        String surveyJson = gson.toJson(surveyMioIdJson, collectionType);
                                        //***********************//

                                        //***********************//
                                        collectionType = new TypeToken<List<ImgView>>() {
                                        }.getType();
                                        // statusList is serialised as it stands. Gson writes null
                                        // for a null list.
                                        String profilePicUrl = gson.toJson(statusList, collectionType);
                                        //***********************//

                                        double lati = Frag_PlannedManager.lati;
                                        double longi = Frag_PlannedManager.longi;

                                        callJsonToSends = new ArrayList<CallJsonToSend>();
                                        CallJsonToSend obj = new CallJsonToSend();
                                        // If "hrchy" was never stored, the territory field is sent
                                        // as an empty string.
                                        obj.set_ter(sharedpreferences.getString("hrchy", ""));
                                        obj.setIsPlanned(isplann);
                                        obj.setDate(datte);
                                        obj.setStartTime(startimee);
                                        obj.setDocDetail(docdetail);
                                        obj.setEndTime(endtimee);
                                        // Activity is always "5" and groupIdPlanned is always "0"
                                        // for calls executed from this dialog, whether single or
                                        // group.
                                        obj.setActivity("5");
                                        obj.setReason(Callreason);
                                        obj.setProduct1(p11);
                                        obj.setProduct2(p22);
                                        obj.setProduct3(p33);
                                        obj.setProduct4(p44);
                                        obj.setSample1(s11);
                                        obj.setSampleQty1(sq11);
                                        obj.setSample2(s22);
                                        obj.setSampleQty2(sq22);
                                        obj.setSample3(s33);
                                        obj.setSampleQty3(sq33);
                                        // In this online branch, sample 4 is always sent as "-1".
                                        obj.setSample4("-1");
                                        obj.setReminder1(r11);
                                        obj.setReminder2(r22);
                                        obj.setReminder3(r33);
                                        // FLM, SLM, Coaching and Other are Boolean objects, so
                                        // each must be set before this point. A null here throws a
                                        // NullPointerException and the call is not sent.
                                        obj.setJvflm(FLM.toString());
                                        obj.setJvslm(SLM.toString());
                                        obj.setGift(gift1);
                                        obj.setGiftQty(giftQuantity1);
                                        obj.setCallNotes(callnotes);
                                        obj.setEmployeeId(employeeid);
                                        obj.setCoaching(Coaching.toString());
                                        obj.setLati(String.valueOf(lati));
                                        obj.setLongi(String.valueOf(longi));
                                        // The device identifier is read fresh from the activity
                                        // for each execution.
                                        obj.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                        obj.setCallType(callType);
                                        obj.setGroupIdPlanned("0");
                                        obj.setExecutionDateTime(formattedDateToSend);

                                        obj.setEdetailingJson(pdfEdetailFileRecordJson);
                                        obj.setDoctorDetailsJson(newDocDetail);
                                        obj.set_Docname(_docName);
                                        obj.setFileDataJson("");
                                        // Both time spinners must have a selected item.
                                        // getSelectedItem returns null on an empty spinner, and
                                        // toString would then throw.
                                        obj.set_st(st.getSelectedItem().toString());
                                        obj.set_et(et.getSelectedItem().toString());
                                        obj.set_issend("");
                                        obj.setPurposeID(purposId);
                                        obj.setSurveyFormJson(surveyJson);
                                        obj.setProfileDataJson(profilePicUrl);
                                        obj.setVideosDetailingJson(videopdfEdetailFileRecordJson);
                                        obj.setJvother(Other.toString());
                                        obj.setDateForDbOnly(datteOnlyDb);
                                        // Model number is name and manufacturer joined by one
                                        // space. A null part is written as the text "null".
                                        obj.setModelnumber(deviceName + " " + deviceMan);
                                        obj.setApplicationpackages(RunningApplicationPackages);
                                        obj.setAppversion(version);

                                        // The mock-location state goes out as the text "true" or
                                        // "false".
                                        obj.setFlag(String.valueOf(isMockEnable));
                                        obj.setIsPlannedZSM(isplannzsm);

                                        obj.setJointVisitMioId(JointVisitMioId);
                                        obj.setPMDC(PMDC);
                                        obj.setVisitShiftId(visitShiftId);

                                        // Exactly one record is added, so get(0) below is always
                                        // the object just built.
                                        callJsonToSends.add(obj);

                                        // The serialised list is passed as the task argument, and
                                        // the record object itself goes to the task constructor.
                                        String string = gson.toJson(callJsonToSends, collectionType);

                                        // The task is started without waiting. Once it is queued,
                                        // the dialog handler returns.
                                        new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(string);
                                    } else {

                                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                    }

                                }
                            } else { // Offline


                                // This offline branch runs the plan or unplan dispatch again
                                // before the range check, using the same isplan and isSingle
                                // flags.
                                if (isplan) {

                                    if (ExtraClass.isSingle) {
                                        unplanAndPlanCallwithSingle();
                                    } else {  // if isplan is true and isSingle is false, which means group call (Plan call)

                                        planCallwithGroup();

                                    }

                                } else {

                                    if (ExtraClass.isSingle) { // unplan call

                                        unplanAndPlanCallwithSingle();

                                    } else { // unplan group call

                                        unplanCallwithGroup();

                                    }
                                }


                                //************ Call Out of Range check *******************//
                                boolean checkInRange = checkInRange();
                                // The same range rule applies offline, and returning here stops
                                // the call before any record is built.
                                if (!checkInRange) {

                                    Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();
                                    return;

                                }
                                //**********************************************

                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                List<PdfEDetailFileRecord> pdfEDetailFileRecords = new ArrayList<>();
                                pdfEDetailFileRecords = db.getPdfFilesRecord("");
                                String pdfEdetailFileRecordJson = gson.toJson(pdfEDetailFileRecords, collectionType);
                                db.close();
                                //***************** PDF detailing records

                                db.open();
                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                List<VideoEDetailFileRecordModel> videopdfEDetailFileRecords = new ArrayList<>();
                                int totalSize = videopdfEDetailFileRecords.size();
                                videopdfEDetailFileRecords = db.getVideoFilesRecord();
                                String videopdfEdetailFileRecordJson = gson.toJson(videopdfEDetailFileRecords, collectionType);
                                db.close();
                                //***************** Video detailing records

                                //***********************//
                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();
                                db.open();
                                List<DocNew> newDoc = db.getNewDoc();
                                db.close();
                                String newDocDetail = gson.toJson(newDoc, collectionType);
                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                //***********************//

                                //***********************// survey data
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                db.open();
                                List<SurveyDataSendingJson> surveyMioIdJson = db.getSurveyCalExe();
                                db.close();
                                String surveyJson = gson.toJson(surveyMioIdJson, collectionType);
                                //***********************//

                                //***********************//
                                collectionType = new TypeToken<List<ProfileDataJson>>() {
                                }.getType();
                                String profilePicUrl = gson.toJson(statusList, collectionType);
                                //***********************//

                                double lati = Frag_PlannedManager.lati;
                                double longi = Frag_PlannedManager.longi;

                                // The record is rebuilt with the same fields as the online path,
                                // except that sample 4 is not set here.
                                callJsonToSends = new ArrayList<CallJsonToSend>();
                                CallJsonToSend obj = new CallJsonToSend();

                                obj.set_ter(sharedpreferences.getString("hrchy", ""));
                                obj.setIsPlanned(isplann);
                                obj.setDate(datte);
                                obj.setStartTime(startimee);
                                obj.setDocDetail(docdetail);
                                obj.setEndTime(endtimee);
                                obj.setActivity("5");
                                obj.setReason(Callreason);
                                obj.setProduct1(p11);
                                obj.setProduct2(p22);
                                obj.setProduct3(p33);
                                obj.setProduct4(p44);
                                obj.setSample1(s11);
                                obj.setSampleQty1(sq11);
                                obj.setSample2(s22);
                                obj.setSampleQty2(sq22);
                                obj.setSample3(s33);
                                obj.setSampleQty3(sq33);
                                obj.setReminder1(r11);
                                obj.setReminder2(r22);
                                obj.setReminder3(r33);
                                obj.setJvflm(FLM.toString());
                                obj.setJvslm(SLM.toString());
                                obj.setGift(gift1);
                                obj.setGiftQty(giftQuantity1);
                                obj.setCallNotes(callnotes);
                                obj.setEmployeeId(employeeid);
                                obj.setCoaching(Coaching.toString());
                                obj.setLati(String.valueOf(lati));
                                obj.setLongi(String.valueOf(longi));
                                obj.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                obj.setCallType(callType);
                                obj.setGroupIdPlanned("0");
                                obj.setExecutionDateTime(formattedDateToSend);

                                obj.setEdetailingJson(pdfEdetailFileRecordJson);
                                obj.setDoctorDetailsJson(newDocDetail);
                                obj.set_Docname(_docName);
                                obj.setFileDataJson("");
                                obj.set_st(st.getSelectedItem().toString());
                                obj.set_et(et.getSelectedItem().toString());
                                obj.set_issend("");
                                obj.setPurposeID(purposId);
                                obj.setSurveyFormJson(surveyJson);
                                obj.setProfileDataJson(profilePicUrl);
                                obj.setVideosDetailingJson(videopdfEdetailFileRecordJson);
                                obj.setJvother(Other.toString());
                                obj.setDateForDbOnly(datteOnlyDb);
                                obj.setModelnumber(deviceName + " " + deviceMan);
                                obj.setApplicationpackages(RunningApplicationPackages);
                                obj.setAppversion(version);
                                obj.setFlag(String.valueOf(isMockEnable));
                                obj.setIsPlannedZSM(isplannzsm);

                                obj.setJointVisitMioId(JointVisitMioId);
                                obj.setPMDC(PMDC);
                                obj.setVisitShiftId(visitShiftId);

                                callJsonToSends.add(obj);

                                gson.toJson(callJsonToSends, collectionType);

                                // getActivity returns null once the fragment is detached, so this
                                // handler assumes the fragment is still attached when Yes is
                                // pressed.
                                FragmentActivity activity = getActivity();
                                getActivity();
                                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                                // Either the GPS or the network provider being enabled is enough.
                                // If neither is, the record is dropped and only a toast is shown.
                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                                    // GPSLocation receives the record and carries it forward once
                                    // its background work finishes.
                                    new GPSLocation(callJsonToSends.get(0)).execute();
                                } else {
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

            // Choosing No only closes the dialog. No plan or unplan step runs, and nothing is
            // sent.
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            // The dialog is kept in a field so that other members of the fragment can reach it
            // after it is shown.
            alertDialogs = builder.create();
            alertDialogs.show();

        }
    }

}
