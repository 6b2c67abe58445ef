package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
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

/**
 * Fragment that confirms and executes a planned or unplanned call. It builds one CallJsonToSend
 * from the form fields and hands it either to BackgroundTask (when online) or to GPSLocation (when
 * offline).
 */
public class Frag_PlannedManager extends Fragment  implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    boolean isMockEnable;
    String RunningApplicationPackages;
    String deviceName,deviceMan;
    String gift1,p11,p22,p33,p44,s11,sq11,s22,sq22,s33,sq33,r11,r22,r33,datte,datteOnlyDb,employeeid,docdetail;
    String startimee,endtimee,Callreason,callnotes,callType,_docName,version,JointVisitMioId,PMDC;
    String visitShiftId;
    EditText add;
    String isplann,isplannzsm;
    AlertDialog alertDialogs;
    /**
     * Coordinates are static, so every instance of this fragment shares the last stored fix. The
     * send path reads them through the class name so that the local variables of the same name do
     * not shadow them.
     */
    public static double lati = 0.0;
    List<CallJsonToSend> callJsonToSends;
    Gson gson;
    String giftQuantity1;
    String purposId = "";
    Boolean Other;
    Type collectionType;
    Database db;
    private Location mLastLocation;
    String formattedDateToSend;
    Spinner s1, s2, s3, st, et;
    ConnectionDetector cd;
    Boolean isInternetPresent;
    boolean isplan;
    Boolean Coaching, FLM, SLM;
    SharedPreferences sharedpreferences;
    public static double longi = 0.0;
    List<ImgView> statusList;
    FloatingActionButton send;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Asks the user to confirm, then builds and dispatches the call record. Nothing happens until
     * "Yes" is pressed, and "No" only dismisses the dialog.
     */
    public void callExecutionAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Execute Call");
        builder.setMessage("Are you sure you want to execute this call ? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The grouping step runs before the connectivity check, so it happens on both
                // paths. The offline branch runs the same four-way choice a second time, so
                // offline it runs twice.
                if (isplan) {

                    // With ExtraClass.isSingle the same single-call routine runs whether or not
                    // the call was planned. Only group calls branch on isplan.
                    if (ExtraClass.isSingle)
                        unplanAndPlanCallwithSingle();
                    else
                        planCallwithGroup();
                } else {
                    if (ExtraClass.isSingle)
                        unplanAndPlanCallwithSingle();
                    else
                        unplanCallwithGroup();
                }


                // Connectivity is checked on each confirmation rather than being cached, because
                // the user may have gone offline since the fragment opened.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    // The request stops only when both fine and coarse location are denied. Either
                    // grant alone is enough to continue, and 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    if (ActivityCompat.checkSelfPermission(Frag_PlannedManager.this.getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != 0 &&
                            ActivityCompat.checkSelfPermission(Frag_PlannedManager.this.getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                        AlertBox();
                        return;
                    }
                    // The online path needs a fused last-known location from mGoogleApiClient. If
                    // none is cached, the call is refused with a toast instead of being sent
                    // without a position.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);


                    if (mLastLocation != null) {
                        // The range check comes before any database reads, so an out-of-range call
                        // returns early and leaves the stored records untouched.
                        if (checkInRange()) {
                        } else {

                            Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // These locals shadow the static fields. They stay at 0.0 unless both
                        // stored coordinates are positive, so a fix with a negative latitude or
                        // longitude is sent as 0.0.
                        double lati = 0.0, longi = 0.0;

                        // Each query gets its own open/close pair, so the database is never left
                        // open between steps. A new query should follow the same pattern.
                        db.open();
                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();
                        List<PdfEDetailFileRecord> pdfFileRecord = new ArrayList<>();
                        // The empty-string argument is passed straight to getPdfFilesRecord.
                        // Whatever it selects becomes the edetailing JSON.
                        pdfFileRecord = db.getPdfFilesRecord("");
                        String pdfJson = gson.toJson(pdfFileRecord, collectionType);
                        db.close();

                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        List<VideoEDetailFileRecordModel> videoJsonDataToSend = db.getVideoFilesRecord();
                        String videoJson = gson.toJson(videoJsonDataToSend, collectionType);
                        db.close();

                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();

                        List<DocNew> doctorDetails = new ArrayList<>();
                        db.open();
                        doctorDetails = db.getNewDoc();
                        db.close();
                        String finalDoctorDetails = gson.toJson(doctorDetails, collectionType);

                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();


                        // collectionType is reassigned before every toJson call. Gson serializes
                        // using whatever type is current at that moment, so keep each assignment
                        // next to the call that uses it.
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();
                        db.open();
                        List<SurveyDataSendingJson> surveyDataForm = db.getSurveyCalExe();
                        db.close();
                        String surveyFormSendingJson = gson.toJson(surveyDataForm, collectionType);


                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        // statusList is serialized here as List<ImgView>. The offline branch
                        // serializes the same list with a List<ProfileDataJson> type.
                        String profileDataSendingJason = gson.toJson(statusList, collectionType);

                        // stored coordinates are only sent when both are set
                        if (Frag_PlannedManager.lati > 0 && Frag_PlannedManager.longi > 0) {
                            lati = Frag_PlannedManager.lati;
                            longi = Frag_PlannedManager.longi;
                        }
                        callJsonToSends = new ArrayList<>();
                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                        // "hrchy" defaults to an empty string when the preference has never been
                        // written.
                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                        callJsonToSend.setIsPlanned(isplann);
                        callJsonToSend.setDate(datte);
                        callJsonToSend.setStartTime(startimee);
                        callJsonToSend.setDocDetail(docdetail);
                        callJsonToSend.setEndTime(endtimee);
                        callJsonToSend.setActivity("5");
                        callJsonToSend.setReason(Callreason);
                        callJsonToSend.setProduct1(p11);
                        callJsonToSend.setProduct2(p22);
                        callJsonToSend.setProduct3(p33);
                        callJsonToSend.setProduct4(p44);
                        callJsonToSend.setSample1(s11);
                        callJsonToSend.setSampleQty1(sq11);
                        callJsonToSend.setSample2(s22);
                        callJsonToSend.setSampleQty2(sq22);
                        callJsonToSend.setSample3(s33);
                        callJsonToSend.setSampleQty3(sq33);
                        // Only the online record sets sample 4 to "-1". The offline record leaves
                        // it unset.
                        callJsonToSend.setSample4("-1");
                        callJsonToSend.setReminder1(r11);
                        callJsonToSend.setReminder2(r22);
                        callJsonToSend.setReminder3(r33);
                        // FLM, SLM, Coaching and Other are boxed Booleans and toString() is called
                        // on each one directly. They must all be assigned before this dialog is
                        // confirmed.
                        callJsonToSend.setJvflm(FLM.toString());
                        callJsonToSend.setJvslm(SLM.toString());
                        callJsonToSend.setGift(gift1);
                        callJsonToSend.setGiftQty(giftQuantity1);
                        callJsonToSend.setCallNotes(callnotes);
                        callJsonToSend.setEmployeeId(employeeid);
                        callJsonToSend.setCoaching(Coaching.toString());
                        callJsonToSend.setLati(String.valueOf(lati));
                        callJsonToSend.setLongi(String.valueOf(longi));
                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        callJsonToSend.setCallType(callType);
                        callJsonToSend.setGroupIdPlanned("0");
                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                        callJsonToSend.setEdetailingJson(pdfJson);
                        callJsonToSend.setDoctorDetailsJson(finalDoctorDetails);
                        callJsonToSend.set_Docname(_docName);
                        callJsonToSend.setFileDataJson("");
                        // The start and end time spinners must each have a selected item here,
                        // since getSelectedItem() is dereferenced with no null check.
                        callJsonToSend.set_st(st.getSelectedItem().toString());
                        callJsonToSend.set_et(et.getSelectedItem().toString());
                        callJsonToSend.set_issend("");
                        callJsonToSend.setPurposeID(purposId);
                        callJsonToSend.setSurveyFormJson(surveyFormSendingJson);
                        callJsonToSend.setProfileDataJson(profileDataSendingJason);
                        callJsonToSend.setVideosDetailingJson(videoJson);
                        callJsonToSend.setJvother(Other.toString());
                        callJsonToSend.setDateForDbOnly(datteOnlyDb);

                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                        callJsonToSend.setAppversion(version);
                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                        callJsonToSend.setIsPlannedZSM(isplannzsm);
                        callJsonToSend.setJointVisitMioId(JointVisitMioId);
                        callJsonToSend.setPMDC(PMDC);
                        callJsonToSend.setVisitShiftId(visitShiftId);

                        callJsonToSends.add(callJsonToSend);

                        // When this runs, collectionType still holds the List<ImgView> type set
                        // for the profile data. The list actually holds CallJsonToSend objects.
                        String finalJsonToSend = gson.toJson(callJsonToSends, collectionType);

                        // The task receives both the serialized list and the first record. The
                        // list always holds exactly one record at this point.
                        new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(finalJsonToSend);

                    } else {
                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (isplan) {

                        if (ExtraClass.isSingle)
                            unplanAndPlanCallwithSingle();
                        else
                            planCallwithGroup();
                    } else {
                        if (ExtraClass.isSingle)
                            unplanAndPlanCallwithSingle();
                        else
                            unplanCallwithGroup();
                    }

                    // Offline there is no fused-location lookup. The range check runs on whatever
                    // state checkInRange reads.
                    if (checkInRange()) {
                    } else {

                        Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    db.open();
                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                    }.getType();
                    List<PdfEDetailFileRecord> pdfFileRecord = new ArrayList<>();
                    pdfFileRecord = db.getPdfFilesRecord("");
                    String pdfJson = gson.toJson(pdfFileRecord, collectionType);
                    db.close();

                    db.open();
                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                    }.getType();
                    List<VideoEDetailFileRecordModel> videoJsonDataToSend = db.getVideoFilesRecord();
                    String videoJson = gson.toJson(videoJsonDataToSend, collectionType);
                    db.close();

                    collectionType = new TypeToken<List<DocNew>>() {
                    }.getType();

                    List<DocNew> doctorDetails = new ArrayList<>();
                    db.open();
                    doctorDetails = db.getNewDoc();
                    db.close();
                    String finalDoctorDetails = gson.toJson(doctorDetails, collectionType);

                    collectionType = new TypeToken<List<ImgView>>() {
                    }.getType();


                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                    }.getType();
                    db.open();
                    List<SurveyDataSendingJson> surveyDataForm = db.getSurveyCalExe();
                    db.close();
                    String surveyFormSendingJson = gson.toJson(surveyDataForm, collectionType);


                    collectionType = new TypeToken<List<ProfileDataJson>>() {
                    }.getType();

                    String profileDataSendingJason = gson.toJson(statusList, collectionType);


                    callJsonToSends = new ArrayList<>();
                    CallJsonToSend callJsonToSend = new CallJsonToSend();
                    callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                    callJsonToSend.setIsPlanned(isplann);
                    callJsonToSend.setDate(datte);
                    callJsonToSend.setStartTime(startimee);
                    callJsonToSend.setDocDetail(docdetail);
                    callJsonToSend.setEndTime(endtimee);
                    callJsonToSend.setActivity("5");
                    callJsonToSend.setReason(Callreason);
                    callJsonToSend.setProduct1(p11);
                    callJsonToSend.setProduct2(p22);
                    callJsonToSend.setProduct3(p33);
                    callJsonToSend.setProduct4(p44);
                    callJsonToSend.setSample1(s11);
                    callJsonToSend.setSampleQty1(sq11);
                    callJsonToSend.setSample2(s22);
                    callJsonToSend.setSampleQty2(sq22);
                    callJsonToSend.setSample3(s33);
                    callJsonToSend.setSampleQty3(sq33);

                    callJsonToSend.setReminder1(r11);
                    callJsonToSend.setReminder2(r22);
                    callJsonToSend.setReminder3(r33);
                    callJsonToSend.setJvflm(FLM.toString());
                    callJsonToSend.setJvslm(SLM.toString());
                    callJsonToSend.setGift(gift1);
                    callJsonToSend.setGiftQty(giftQuantity1);
                    callJsonToSend.setCallNotes(callnotes);
                    callJsonToSend.setEmployeeId(employeeid);
                    callJsonToSend.setCoaching(Coaching.toString());
                    // Offline, the static coordinates are sent as they are, including 0.0 or
                    // negative values. The online path filters these out.
                    callJsonToSend.setLati(String.valueOf(Frag_PlannedManager.lati));
                    callJsonToSend.setLongi(String.valueOf(Frag_PlannedManager.longi));
                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                    callJsonToSend.setCallType(callType);
                    callJsonToSend.setGroupIdPlanned("0");
                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                    callJsonToSend.setEdetailingJson(pdfJson);
                    callJsonToSend.setDoctorDetailsJson(finalDoctorDetails);
                    callJsonToSend.set_Docname(_docName);
                    callJsonToSend.setFileDataJson("");
                    callJsonToSend.set_st(st.getSelectedItem().toString());
                    callJsonToSend.set_et(et.getSelectedItem().toString());
                    callJsonToSend.set_issend("");
                    callJsonToSend.setPurposeID(purposId);
                    callJsonToSend.setSurveyFormJson(surveyFormSendingJson);
                    callJsonToSend.setProfileDataJson(profileDataSendingJason);
                    callJsonToSend.setVideosDetailingJson(videoJson);
                    callJsonToSend.setJvother(Other.toString());
                    callJsonToSend.setDateForDbOnly(datteOnlyDb);

                    callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                    callJsonToSend.setAppversion(version);
                    callJsonToSend.setFlag(String.valueOf(isMockEnable));
                    callJsonToSend.setIsPlannedZSM(isplannzsm);
                    callJsonToSend.setJointVisitMioId(JointVisitMioId);
                    callJsonToSend.setPMDC(PMDC);
                    callJsonToSend.setVisitShiftId(visitShiftId);

                    callJsonToSends.add(callJsonToSend);

                    // The result of this toJson call is discarded. Offline, only the
                    // CallJsonToSend object is passed on, to GPSLocation.
                    gson.toJson(callJsonToSends, collectionType);


                    // A record is queued for GPSLocation only if the GPS or network provider is
                    // enabled. If neither is, the user just gets a toast and the built record is
                    // dropped.
                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean gpsLoc = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkLoc = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (gpsLoc || networkLoc) {

                        new GPSLocation(callJsonToSends.get(0)).execute();

                    } else {
                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                    }


                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogs = builder.create();
        alertDialogs.show();
    }

   }
