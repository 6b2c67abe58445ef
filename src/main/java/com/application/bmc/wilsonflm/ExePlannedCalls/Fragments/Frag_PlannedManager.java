/*
 * Runs a call-execution form: spinners are filled from the local Database and shared preferences,
 * and the string lists behind them are index-aligned with spinner positions, with a placeholder at
 * 0. The send button validates the form. On newer SDKs mapsFrag then shows MapsActivity, and an
 * "Updatedetailadmins" broadcast stores coordinates and opens the confirmation. Confirming copies
 * the form into fields, checks the distance to the visit address and builds one CallJsonToSend
 * record. Online, BackgroundTask uploads it through writeToFile; offline, GPSLocation waits for a
 * fix and saves it locally. Static lati, longi, date1 and samples carry state between these steps.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.application.bmc.wilsonflm.Activities.MapsActivity;
import com.application.bmc.wilsonflm.Application.MainApplication;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.ImgViewAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.LastVisitAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.DocNew;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ImgView;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Models.Doctors;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Utils.DocSearchDialogManager;
import com.application.bmc.wilsonflm.Utils.LocationManagerInterface;
import com.application.bmc.wilsonflm.Utils.OnDoctorSearchSelectListener;
import com.application.bmc.wilsonflm.Utils.SmartLocationManager;
import com.application.bmc.wilsonflm.Utils.SpoSearchDialogManager;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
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
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The fragment is its own Play Services connection callback, its own fused location listener and
 * the click handler for the calendar icon and the send button. The fields below hold form state,
 * which the record builders copy just before a call is sent.
 */
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    //    Declarations
    public static boolean setCheckBoxEnableDisable;
    /**
     * Request code given to the Play Services error dialog when checkPlayServices finds that an
     * update is required.
     */
    final private static int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Permission request code 20, passed by startLocationUpdates and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Package names found to request the mock-location permission. getGrantedPermissions adds to
     * it, and the detection methods rebuild it, then join it into RunningApplicationPackages with
     * commas.
     */
    public static List<String> appsMain;
    /**
     * Gate for the doctor search dialog. A tap opens the dialog only while this is true, and
     * opening it sets it false, so repeated taps do not stack dialogs.
     */
    public static boolean docViewShowing = true;
    /**
     * Same gate as docViewShowing, for the SPO search dialog opened from docLists.
     */
    public static boolean spoViewShowing = true;
    public static List<Long> filesRead = new ArrayList<Long>();
    /**
     * Coordinates used by checkInRange and written into call records. mapsFrag sets them from the
     * last fused fix, and the broadcast receiver overwrites them from its extras.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    /**
     * Set true by onClick just before mapsFrag. When the broadcast arrives, it selects the
     * confirmation dialog that takes no quantity argument.
     */
    public static boolean samples = false;
    /**
     * Static so that the static SelectDateFragment can write the picked date. It holds the call
     * date as month/day/year without leading zeros, and the validation and database calls split it
     * on "/".
     */
    static TextView date1;
    // Location updates intervals in milliseconds
    private static int UPDATE_INTERVAL = 7000;
    /**
     * With UPDATE_INTERVAL, these are the fused request settings used by createLocationRequest: an
     * update every 7000 ms, none faster than every 2500 ms, and only after at least 3 m of
     * movement.
     */
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3; // meters

    /**
     * File the camera writes into. createImageFile creates it before the capture intent starts,
     * and getImagePath hands it to onActivityResult.
     */
    File photoFile;
    String imgPath;
    String selectedImagePath;

    ImageView imgPhoto;
    /**
     * Doctor id of the chosen doctor, set from docId when a doctor is picked or a planned call is
     * loaded.
     */
    String DctId = "";
    /**
     * Id of the chosen meeting purpose, empty for the placeholder; sent as PurposeID.
     */
    String purposId = "";
    /**
     * Adapter for the horizontal photo strip over statusList; it is notified after a photo is
     * added.
     */
    ImgViewAdapter adapters;
    /**
     * Plan id sent as IsPlanned; it stays "No" for an unplanned call. GPSLocation compares it with
     * "0" to choose which cached plan to update.
     */
    String planid = "No";
    /**
     * Plan id sent as IsPlannedZSM. A planned call fills it from the same intent extra as planid.
     */
    String zsmplanid = "No";
    /**
     * Team member the planned call belongs to. "0" means the plan is the user's own, which selects
     * the -zsm suffix and loads the user's own doctor list.
     */
    String mioid = "0";
    /**
     * Execution day as yyyy-MM-dd, copied into datteOnlyDb for the record.
     */
    String todays;
    String today = "";
    private float dx;
    private float dy;
    TextView doc_multi;
    /**
     * Names of the planned group's doctors, joined with commas in the order of the docArray extra;
     * sent as the doctor name of a planned group call.
     */
    String docNameForPlanned = "";
    /**
     * The raw comma-separated doctor id list of a planned group call, sent unchanged as its doctor
     * detail.
     */
    String docIdForPlanned = "";
    /**
     * Mock-location flag sent as the record's Flag. On SDK 23 and up it comes from the location
     * extras, below that from the mock_location setting, and it can also come from the broadcast
     * extras.
     */
    boolean isMockEnable = false;
    boolean isMockEnableFromMap;
    /**
     * Comma-joined packages that request mock location. It is sent with the record and passed to
     * MapsActivity.
     */
    String RunningApplicationPackages = "";
    /**
     * Receiver for the local "Updatedetailadmins" broadcast. It is registered in onCreateView and
     * unregistered in onDestroyView, so it lives as long as the view does.
     */
    Updatedetailadmins fragmentReceiver;
    // Orders sample detail rows by their third column
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        @Override
        public int compare(ArrayList<String> s1, ArrayList<String> s2) {
            String q1 = s1.get(2);
            String q2 = s2.get(2);
            try {
                // The third column is compared as text, not as a number, so "10" sorts before "9".
                return q1.compareTo(q2);
            }catch (NumberFormatException e){
                return q1.compareTo(q2);
            }
        }
    };
    private Dialog builder;
    private float ux;
    private float uy;
    /**
     * Fused location request built by createLocationRequest and used by startLocationUpdates. It
     * stays null when Play Services reports that an update is required.
     */
    private LocationRequest mLocationRequest;
    private View viewDialog;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    /**
     * Today's date, read in onCreateView. month is the zero-based Calendar month, so the doctor
     * query and today's text add 1 to it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Both are read from the arguments under the same empty key, so each ends up holding the value
     * that was put last.
     */
    private String mParam1;
    private String mParam2;
    private final int MIN_DISTANCE = 100;
    private int currentPosition = 0;
    /**
     * Activity set in onAttach and used by startLocationUpdates for the permission checks and the
     * permission request.
     */
    Activity hostActivity;
    View rootView;
    /**
     * Characters that filter refuses in the notes field.
     */
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    // Rejects typed input that is one of the blocked characters
    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole inserted text must appear inside blockCharacterSet to be refused. Typing
            // "#" is refused, and pasting "$&" is refused too because it is a substring, but
            // pasting "a#" is let through. Returning "" drops the insertion; null keeps it.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }

    };
    /**
     * Latest fused fix, from onLocationChanged or getLastLocation. The confirmation dialogs only
     * check that it exists, while mapsFrag copies its coordinates.
     */
    private Location mLastLocation;
    /**
     * App preferences opened in onCreateView. They supply empid, hrchy, BaseUrl, the gift and
     * purpose lists, predays, sampleLimit, DoctorRadius and GeoFencingForCallExecution.
     */
    SharedPreferences sharedpreferences;
    /**
     * Local database helper. Each query here is wrapped in its own open and close pair.
     */
    Database db;
    /**
     * Holds the single record built by a confirmation. writeToFile reads the plan id of its first
     * element after a successful upload.
     */
    List<CallJsonToSend> callJsonToSends;
    AlertDialog alertDialogs;
    String texttoShow;
    /**
     * Doctors chosen for a group call. onClick and unplanCallwithGroup read it when
     * ExtraClass.isSingle is false.
     */
    List<MultiCheck> docArr;
    Gson gson;
    /**
     * Element type handed to Gson. It is reassigned before each toJson, so the list serialization
     * at the end uses whichever type was set last.
     */
    Type collectionType;
    /**
     * Gift quantity parsed in the broadcast receiver and passed to callExecutionAlert(int), where
     * 0 stops the call.
     */
    int gifted;
    String productDetail1txt = "";
    String productDetail2txt = "";
    String productDetail3txt = "";
    String productDetail4txt = "";
    /**
     * Employee id of the joint-visit partner, sent in the record. It starts as "0" and is set in
     * onCreateView and by the record builders.
     */
    String JointVisitMioId = "0";
    /**
     * Doctor detail sent with the call: "code-zsm" or "code-mio" for one doctor, or a
     * comma-separated list for a group.
     */
    String docdetail = "";
    String _docName = "";
    /**
     * Intent extras of the planned call, read in onCreateView.
     */
    Bundle getData;
    /**
     * Set false before a setSelection made from code, so the spinner listener it triggers skips
     * its own adjustment once.
     */
    boolean handleStartSelection, handleEndSelection;
    String startTimeText, endTimeText;
    /**
     * Selected positions of the start and end time spinners, kept in step by their listeners.
     */
    int starttime, endtime;
    /**
     * SPO list with a "Select SPO" entry inserted at index 0. It is searched by name or employee
     * id to fill docLists and JointVisitMioId.
     */
    ArrayList<SpoDetailData> getSpoDetails;
    /**
     * Items of the docList spinner. Index 0 is "Select Mio" with id "-1", index 1 is "My DR List"
     * with the user's empid, and later entries are team members.
     */
    ArrayList<SpoDetailData> DocListdata;
    RecyclerView recyclerView;
    /**
     * Photo tiles for the strip. The last item is the "+" add tile, and the whole list is
     * serialized into the record's profile data.
     */
    List<ImgView> statusList;
    TextView txtPhotosTotal, txtCurrentPosition;
    ExpandableRelativeLayout expandableLayout2;
    /**
     * st and et pick the times, and docList picks whose doctors are listed. p1-p4 pick products
     * and s1-s3 the samples of p1-p3. r1-r3 pick reminder products. The p and r spinners share one
     * product adapter.
     */
    Spinner st, purpose, docList, r1, r2, r3,
            p1, p2, p3, p4, s1, s2, s3, visitShift, et, reason, gift;
    /**
     * sq1-sq3 hold the quantities for s1-s3. Each is disabled while its sample spinner shows the
     * placeholder.
     */
    EditText ter, add, sponame, sq1, sq2, sq3, note, giftQuantity;
    TextView txt1, txt2, docLists, doc, emptyview;
    ImageView datec;
    RadioGroup doc_meeting;
    String docMeetingSelection;
    FloatingActionButton send;
    TableRow kcilistSelection, kcilistSelections, kcisponame, kci5, kci6;
    /**
     * Only Other gets the initializer. The others stay null until a record builder copies the
     * checkbox states into them, and Other is sent as false.
     */
    Boolean Coaching, SLM, FLM, NSM, BUH, CDS, COO, GM, PM, Other = false;
    String Callreason, VS, PMDC;
    String callType, callnotes;
    /**
     * Ids copied from the form for the record. A placeholder choice becomes "-1", and an empty
     * quantity becomes "0".
     */
    String gift1, p11, s11, p22, s22, p33, s33, p44, r11, r22, r33, sq11, sq22, sq33;
    String giftQuantity1;
    /**
     * Sample quantities parsed in onClick. The broadcast receiver passes the first chosen one to
     * callExecutionAlert(int).
     */
    int vsq1, vsq2, vsq3, vgq2;
    private CheckBox coaching, slm, flm;
    String employeeid;
    String deviceMan, deviceName;
    /**
     * datte is the call date text. datteOnlyDb is the execution day as yyyy-MM-dd.
     * formattedDateToSend is the execution time as dd/MM/yyyy HH:mm:ss.
     */
    String datte, datteOnlyDb, formattedDateToSend;
    double lat, lng;
    String latt, lngg;
    /**
     * SmartLocationManager created by GPSLocation. Its fix arrives through locationFetched, and
     * fetching is stopped from doInBackground.
     */
    SmartLocationManager locationManager;
    /**
     * Version name of this app, read by the detection methods and sent as Appversion.
     */
    String version;
    ConnectionDetector cd;
    /**
     * Address key of the chosen visit shift, or "-1" for the placeholder.
     */
    String visitShiftId;
    /**
     * Copies of planid and zsmplanid, taken by the record builders.
     */
    String isplann, isplannzsm;
    Boolean isInternetPresent = true;
    /**
     * isplan mirrors ExtraClass.isplanned when the view is created. drisok becomes true once the
     * doctor check in onClick finds no call today, and GPSLocation inserts the doctor-for-today
     * rows only when it is set.
     */
    boolean isplan = false, drisok = false;
    ArrayList<String> prodSkuid1, prodSkuname1;
    /**
     * Set when a sample has passed the stock and per-doctor checks. A saved call calls setData for
     * each flag that is set, then clears that flag.
     */
    boolean pp1 = false, pp2 = false, pp3 = false;
    /**
     * Purpose ids and names, index-aligned with the purpose spinner.
     */
    ArrayList<String> purposeId = new ArrayList<String>();
    ArrayList<String> purposeItems = new ArrayList<>();
    /**
     * Last visits of the chosen doctor. They are shown in the horizontal list, and emptyview is
     * shown when there are none.
     */
    List<LastVisitModel> lastDocVisit;
    double latitude = 0.0, longitude = 0.0;


    String[] docArrayString = new String[0];
    /**
     * Visit shift columns, index-aligned with the visitShift spinner, with a placeholder at 0. The
     * selected position picks the address key, territory, address and coordinates.
     */
    List<String> visitShiftAddresPKId = new ArrayList<String>();
    List<String> visitShiftDoctorId = new ArrayList<String>();
    List<String> visitShiftFirstName = new ArrayList<String>();
    List<String> visitShiftDoctorAddress = new ArrayList<String>();
    List<String> visitShiftVisitShiftDetail = new ArrayList<String>();
    List<String> visitShiftVisitlatitude = new ArrayList<String>();
    List<String> visitShiftVisitShiftLongitude = new ArrayList<String>();
    List<String> visitShiftVisitShiftTerritory = new ArrayList<String>();
    /**
     * Time labels for st and et; FillStEt builds them.
     */
    List<String> startTimes = new ArrayList<String>();
    List<String> endTimes = new ArrayList<String>();

    /**
     * Doctor columns index-aligned with docname, whose entries read "code-name".
     * docname.indexOf(docNameValue) is the usual key for finding a doctor's code, address, type
     * and PMDC.
     */
    List<String> doccode = new ArrayList<String>(), docadd = new ArrayList<String>(), docId = new ArrayList<String>(), docPMDC = new ArrayList<String>(), docType = new ArrayList<String>();

    ArrayList<String> docname = new ArrayList<String>();
    List<String> docLat = new ArrayList<String>();
    List<String> docLng = new ArrayList<String>();

    /**
     * Reason names and codes, index-aligned with the reason spinner.
     */
    List<String> reasonName = new ArrayList<String>(),
            reasonCode = new ArrayList<String>();


    /**
     * Product ids and names behind the shared product adapter. Position n of any product or
     * reminder spinner maps to prodid.get(n).
     */
    List<String> prodid = new ArrayList<String>(),
            prodname = new ArrayList<String>(),
            prodfullname = new ArrayList<String>();


    /**
     * Gift ids and names behind the gift spinner. The ids are read from preferences as ints and
     * stored as text.
     */
    List<String> giftid = new ArrayList<String>(),
            giftname = new ArrayList<String>(),
            giftfullname = new ArrayList<String>();

    // SKU lists
    List<String> prodSkuid = new ArrayList<String>(),
            prodSkuname = new ArrayList<String>(),
            prodSkuid2 = new ArrayList<String>(),
            prodSkuname2 = new ArrayList<String>(),
            prodSkuid3 = new ArrayList<String>(),
            prodSkuname3 = new ArrayList<String>();


    /**
     * samplequantity1-3 hold the issued stock read in onClick. drsamplequantity1-3 hold what the
     * doctor has already received that month. setData uses both after a saved call.
     */
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0;
    int drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0;
    /**
     * Text of the chosen doctor; it reads "Select Doctor" until one is picked. onClick refuses a
     * single call while it holds that value.
     */
    String docNameValue = "Select Doctor";
    String spoNameValue = "Select SPO";

    public Frag_PlannedManager() {
        // Required empty public constructors
    }

    /**
     * Both values are put under the same empty key, so the second replaces the first. onCreate
     * reads them back.
     */
    public static Frag_PlannedManager newInstance(String param1, String param2) {
        Frag_PlannedManager fragment = new Frag_PlannedManager();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
        // Lets the fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }


    /**
     * Input filter that keeps an edit only when the text it leaves is a whole number between min
     * and max, inclusive. The bounds may be given in either order.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * This constructor parses both bounds from text, so a non-numeric bound throws
         * NumberFormatException here.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The text the edit would leave is checked: the typed text replaces dest's
                // dstart..dend. With "10" present and "5" typed at the end, 105 is checked, which
                // is over 100 and so is refused.
                int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" replaces the inserted text with nothing. A deletion inserts nothing to
            // begin with, so clearing the field still works even though "" does not parse.
            return "";
        }

        /**
         * Accepts the bounds in either order: isInRange(0, 100, 105) is false, and isInRange(100,
         * 0, 50) is true.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    /**
     * Inflates the form, binds the views, and sets up the photo strip, the location client and the
     * dropdowns. It then branches. A planned call reads its extras and locks the fields it fills.
     * An unplanned call leaves the doctor, time and SPO choices open. An exception that escapes
     * the setup is logged through ExtraClass.Log, and the user is offered a report.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_planned_manager, container, false);
        txt1 = rootView.findViewById(R.id.keycallinfo);
        txt2 = rootView.findViewById(R.id.additinfo);

        kci5 = rootView.findViewById(R.id.kci5);
        kci6 = rootView.findViewById(R.id.kci6);
        kcilistSelection = rootView.findViewById(R.id.kcilistSelection);
        kcilistSelections = rootView.findViewById(R.id.kcilistSelections);
        kcisponame = rootView.findViewById(R.id.kcisponame);

        expandableLayout2 = rootView.findViewById(R.id.expandableLayout2);

        st = rootView.findViewById(R.id.st);
        et = rootView.findViewById(R.id.et);
        docList = rootView.findViewById(R.id.docList);

        docLists = rootView.findViewById(R.id.docLists);
        doc = rootView.findViewById(R.id.doc);
        reason = rootView.findViewById(R.id.reason);
        purpose = rootView.findViewById(R.id.purposeMeeting);
        p1 = rootView.findViewById(R.id.p1);
        p2 = rootView.findViewById(R.id.p2);
        p3 = rootView.findViewById(R.id.p3);
        p4 = rootView.findViewById(R.id.p4);
        s1 = rootView.findViewById(R.id.s1);
        s2 = rootView.findViewById(R.id.s2);
        s3 = rootView.findViewById(R.id.s3);
        r1 = rootView.findViewById(R.id.r1);
        r2 = rootView.findViewById(R.id.r2);
        r3 = rootView.findViewById(R.id.r3);
        gift = rootView.findViewById(R.id.gift);
        visitShift = rootView.findViewById(R.id.VisitShift);

        date1 = rootView.findViewById(R.id.dcrdt);
        ter = rootView.findViewById(R.id.terr);
        add = rootView.findViewById(R.id.address);
        sq1 = rootView.findViewById(R.id.sq1);
        sq2 = rootView.findViewById(R.id.sq2);
        sq3 = rootView.findViewById(R.id.sq3);
        datec = rootView.findViewById(R.id.calenderdcr);
        send = rootView.findViewById(R.id.sendbutton);
        flm = rootView.findViewById(R.id.flm);
        slm = rootView.findViewById(R.id.slm);
        coaching = rootView.findViewById(R.id.coaching);
        emptyview = rootView.findViewById(R.id.empty_view);
        note = rootView.findViewById(R.id.note);
        sponame = rootView.findViewById(R.id.sponame);
        // The notes field refuses the characters in blockCharacterSet.
        note.setFilters(new InputFilter[]{filter});
        // filter your edittext by min-max
        giftQuantity = rootView.findViewById(R.id.giftQuantity);
        // Gift quantity accepts whole numbers from 0 to 100.
        giftQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});

        fragmentReceiver = new Updatedetailadmins();
        // The receiver listens for the app's own "Updatedetailadmins" action while this view lives.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(fragmentReceiver, new IntentFilter("Updatedetailadmins"));



        RecyclerView imageRecyclerView = rootView.findViewById(R.id.recycler_views);
        // The strip's own size does not depend on its content, so RecyclerView can skip measuring
        // itself when items change.
        imageRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager imageLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        imageRecyclerView.setLayoutManager(imageLayoutManager);
        ScrollView scrollView = rootView.findViewById(R.id.scrollView);
        // The scroll view takes focus before its children. With the touch listener below, a touch
        // on it pulls focus away from the edit texts.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling still works.
                return false;
            }
        });

        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());


        try {
            deviceName = Build.MODEL;
            deviceMan = Build.MANUFACTURER;

            getActivity().setTitle("Call Execution");
            // Read once here; later changes to ExtraClass.isplanned do not affect this view.
            isplan = ExtraClass.isplanned;
            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);


            // Initiating the Google API client for location updates
            if (checkPlayServices()) {
                // Built only when checkPlayServices succeeds. Otherwise mGoogleApiClient stays
                // null, which onStart and onStop check for.
                buildGoogleApiClient();
                createLocationRequest();
            }

            // Lifts the thread policy checks for disk and network access on this thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            statusList = new ArrayList<>();
            // The strip starts with just the "+" add tile.
            statusList.add(new ImgView("+", null, null));
            adapters = new ImgViewAdapter(getActivity(), statusList);
            imageRecyclerView.setAdapter(adapters);
            adapters.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only a tap on the last tile, the "+" tile, is handled.
                    if (position == (statusList.size() - 1)) {
                        // At most one photo is allowed. With only the "+" tile the size is 1 and
                        // the picker opens; once a photo is added the size is 2 and the toast is
                        // shown instead.
                        if (statusList.size() < 2) {
                            if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                showAttachmentDialog();
                            }
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT);
                            TextView tv = toast.getView().findViewById(android.R.id.message);

                            tv.setTextColor(Color.WHITE);
                            toast.show();
                        }
                    }
                }
            });
            adapters.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                @Override
                public void OnItemLongClickListener(View view, int position) {

                    // The "+" tile cannot be removed; long-presses on photos do nothing here.
                    if (position == (statusList.size() - 1)) {
                        Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses the section when it is open, otherwise toggles it open, and swaps
                    // the header background to match.
                    if (expandableLayout2.isExpanded()) {
                        expandableLayout2.collapse();
                        txt2.setBackgroundResource(R.drawable.expand);
                    } else {
                        expandableLayout2.toggle();
                        txt2.setBackgroundResource(R.drawable.collapse);
                    }

                }
            });


            //Last Doctor Visit Initialization
            recyclerView = rootView.findViewById(R.id.lastvisitrecycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);



            // Shows a tap-target prompt over the send button each time the view is created.
            MaterialTapTargetPrompt.Builder sendPrompt = new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(send)
                    .setPrimaryText("Call Execution")
                    .setSecondaryText("Tap here for execution")
                    .setBackgroundColour(getResources().getColor(R.color.colorPrimaryDark));
            sendPrompt.show();

            lastDocVisit = new ArrayList<>();
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Setting Today Date in edittext
            today = (month + 1) + "/" + day + "/" + year;
            // Calendar months start at 0, hence the +1. The text has no leading zeros, matching
            // the month/day/year text that the date picker writes.
            date1.setText(today);
            // The date text is read-only. It changes through the calendar icon, which onClick
            // handles only for unplanned calls.
            date1.setEnabled(false);
            datec.setOnClickListener(this);
            send.setOnClickListener(this);
            try {
                filldropdowns();
                if (isplan) {
                    try {
                        kcilistSelection.setVisibility(View.GONE);
                        // The flag is cleared, so the next opening is unplanned unless a caller
                        // sets it again.
                        ExtraClass.isplanned = false;
                        getData = getActivity().getIntent().getExtras();
                        // The st and et extras are split on spaces: token 0 is the date, token 1
                        // the time as h:mm:ss, and token 2 AM or PM.
                        String callst = getData.getString("st");
                        String cet = getData.getString("et");
                        String time1 = callst.split(" ")[1];
                        String time2 = cet.split(" ")[1];

                        // Both plan ids come from the zsmplannerid extra.
                        planid = getData.getString("zsmplannerid").toString();
                        zsmplanid = getData.getString("zsmplannerid").toString();
                        mioid = getData.getString("mioid");
                        // Loads the user's own doctors when mioid is "0", otherwise the doctors of
                        // the team member that mioid names.
                        FillDoctors(getData.getString("mioid").equals("0") ? sharedpreferences.getString("empid", "") : getData.getString("mioid"), "");
                        String calltype = getData.getString("callType");
                        // For a team member's plan, the SPO row shows the member's name, and
                        // docLists is set to the matching SPO and locked.
                        if (!getData.getString("mioid").equals("0")) {
                            kcisponame.setVisibility(View.VISIBLE);
                            sponame.setText(getData.getString("mioname"));
                            kcilistSelections.setVisibility(View.GONE);
                            for (int j = 0; j < getSpoDetails.size(); j++) {
                                if (getSpoDetails.get(j).getEmployeeId().equals(getData.getString("mioid"))) {
                                    docLists.setText(getSpoDetails.get(j).getName());
                                    docLists.setEnabled(false);
                                    JointVisitMioId = getSpoDetails.get(j).getEmployeeId();
                                    break;
                                }
                            }
                        } else {
                            kcisponame.setVisibility(View.GONE);
                            kcilistSelections.setVisibility(View.GONE);
                        }
                        // Ticking FLM shows the SPO selection row; unticking hides it.
                        flm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    kcilistSelections.setVisibility(View.VISIBLE);
                                } else {
                                    kcilistSelections.setVisibility(View.GONE);
                                }
                            }
                        });
                        // callType "0" is a single-doctor plan, which shows the kci5 and kci6
                        // rows. Any other value is a group plan, whose doctors come from the
                        // docArray extra.
                        if (calltype.contentEquals("0")) {
                            kci5 = rootView.findViewById(R.id.kci5);
                            kci6 = rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);
                        } else {
                            // docArray is a comma list of doctor ids, and each id is looked up in
                            // docId to get its "code-name" text. An id missing from docId gives
                            // index -1, so the get throws into the catch below, which shows the
                            // missing-records toast.
                            String callsType = getData.getString("docArray");
                            docArrayString = new String[callsType.split(",").length];
                            docArrayString = callsType.split(",");
                            docIdForPlanned = callsType;
                            for (int i = 0; i < docArrayString.length; i++)
                                docNameForPlanned = (i == 0 ? "" : docNameForPlanned + ",") + docname.get(docId.indexOf(docArrayString[i]));
                            kci5 = rootView.findViewById(R.id.kci5);
                            kci6 = rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.GONE);
                            kci6.setVisibility(View.GONE);
                        }
                        // PM hours other than 12 are moved to 24-hour form, other times stay as given
                        callst = getData.getString("st").split(" ")[2].equals("PM") && Integer.valueOf(time1.split(":")[0]) != 12
                                ? (Integer.valueOf(time1.split(":")[0]) + 12) + ":" + time1.split(":")[1] + ":" + time1.split(":")[2]
                                : time1;

                        cet = getData.getString("et").split(" ")[2].equals("PM") && Integer.valueOf(time2.split(":")[0]) != 12
                                ? (Integer.valueOf(time2.split(":")[0]) + 12) + ":" + time2.split(":")[1] + ":" + time2.split(":")[2]
                                : time2;
                        // The converted "H:mm:ss" text must match an entry in startTimes or endTimes
                        // exactly. For example, "2:30:00 PM" becomes "14:30:00", while "12:15:00
                        // PM" and every AM time keep their hour, so "12:05:00 AM" stays
                        // "12:05:00". With no match indexOf returns -1.
                        st.setSelection(startTimes.indexOf(callst));
                        et.setSelection(endTimes.indexOf(cet));

                        // The call date is token 0 of the st extra, and it replaces today's date.
                        String date = getData.getString("st").split(" ")[0];
                        date1.setText(date);
                        int find;
                        if (calltype.contentEquals("0")) {
                            if (getData.getString("mioid").equals("0")) {
                                // The doctor is found by rebuilding the "code-name" key from the
                                // trimmed docode and docname extras. A mismatch gives -1, and the
                                // get throws into the catch below.
                                find = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());
                                doc.setText(docname.get(find));
                                docNameValue = docname.get(find);
                                doc.setEnabled(false);
                                // For an own plan, visit shifts are fetched as "ZSM" with the
                                // user's empid. For a team member's plan they are fetched as "MIO"
                                // with that member's id, below.
                                FillVisitShiftByDocId(docId.get(find), "ZSM", sharedpreferences.getString("empid", ""));
                            } else {
                                find = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());
                                doc.setText(docname.get(find));
                                docNameValue = docname.get(find);
                                doc.setEnabled(false);
                                FillVisitShiftByDocId(docId.get(find), "MIO", getData.getString("mioid"));
                            }
                        } else {
                            // A group plan has no single doctor, so position 0, the placeholder,
                            // stands in.
                            find = 0;
                        }

                        // The times and the doctor come from the plan, so the user cannot change
                        // them.
                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                        DctId = docId.get(find);
                        note.setText(getData.getString("desc"));
                        // Products are filled last, after DctId is set.
                        FillProduct();
                    } catch (Exception exc) {
                        alert("Records missing for this call\nTry Refreshing Data");
                    }

                } else {
                    // Unplanned call: the Mio list row is shown, and the call is treated as
                    // single-doctor.
                    kcilistSelection.setVisibility(View.VISIBLE);
                    kcisponame.setVisibility(View.GONE);
                    FillProduct();
                    ExtraClass.isSingle = true;
                    flm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Positions 0 and 1 are "Select Mio" and "My DR List", which have
                                // no SPO. A team member at position 2 or later is looked up in
                                // getSpoDetails by employee id. The single | evaluates both sides
                                // and gives the same result as ||.
                                if (docList.getSelectedItemPosition() == 0 | docList.getSelectedItemPosition() == 1) {
                                    docLists.setText("Select SPO");
                                } else {
                                    for (int i = 0; i < getSpoDetails.size(); i++) {
                                        SpoDetailData spoDetailData = DocListdata.get(docList.getSelectedItemPosition());
                                        if (getSpoDetails.get(i).getEmployeeId().equals(spoDetailData.getEmployeeId())) {
                                            docLists.setText(getSpoDetails.get(i).getName());
                                            break;
                                        }
                                    }
                                }
                                kcilistSelections.setVisibility(View.VISIBLE);
                            } else {
                                // Unticking fills docLists the same way; only the visibility of
                                // the SPO row differs between the two branches.
                                if (docList.getSelectedItemPosition() == 0 | docList.getSelectedItemPosition() == 1) {
                                    docLists.setText("Select SPO");
                                } else {
                                    for (int i = 0; i < getSpoDetails.size(); i++) {
                                        SpoDetailData spoDetailData = DocListdata.get(docList.getSelectedItemPosition());
                                        if (getSpoDetails.get(i).getEmployeeId().equals(spoDetailData.getEmployeeId())) {
                                            docLists.setText(getSpoDetails.get(i).getName());
                                            break;
                                        }
                                    }
                                }
                                kcilistSelections.setVisibility(View.GONE);
                            }
                        }
                    });
                }

            } catch (Exception exc) {
                // Errors in the dropdown setup or in loading the planned call end here with a
                // toast rather than the report dialog.
                alert("Records missing for this call\nTry Refreshing Data");
            }

        } catch (Exception exc) {
            // An error that escapes the setup is logged with the time, screen, message and stack
            // frames through ExtraClass.Log. The report dialog is then offered on the UI thread.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String ScreenName = "Frag_Planned";
            Calendar cal = Calendar.getInstance();
            String linenums = loopToStackTrace(exc, "");
            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : " + ScreenName + "\n, Error : " + exc.getMessage() + "\n, Line:" + linenums + "\n, StackTrace : " + exc.getStackTrace() + "\n\n>>> ", getActivity());
            exc.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }

        return rootView;
    }


    /**
     * Rebuilds the product list with a placeholder at 0 and attaches one shared adapter to p1-p4
     * and r1-r3, each with its own listener. The p1-p3 listeners refuse a product already chosen
     * in a sibling and rebuild their sample spinner from that product's SKUs. r1-r3 refuse
     * duplicates only among themselves.
     */
    private void FillProduct(){
        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");
        // DctId is set to "0" here, so the product query below runs with "0", and the emptiness
        // check passes.
        DctId="0";
        if (!DctId.equals("")) {
            db.open();
            // Each row gives the product id in column 0 and its name in column 2.
            ArrayList<ArrayList<String>> prodList = db.getProductDoctors(DctId);
            db.close();
            if (prodList != null) {
                // Rows are sorted by name before the ids and names are added, so both lists stay
                // in the same order.
                Collections.sort(prodList, ComparatorForSampleDetails);
                for (int i = 0; i < prodList.size(); i++) {
                    ArrayList<String> temp = prodList.get(i);
                    prodid.add(temp.get(0));
                    prodname.add(temp.get(2));
                }
            }
        }

        // One adapter over prodname is shared by all seven product spinners, so a position means
        // the same product in each of them.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prodname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p1.setPrompt("Select Product");
        p1.setAdapter(adapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // a product already chosen in another picker cannot be chosen again
                String product2 = p2.getSelectedItem().toString();
                String product3 = p3.getSelectedItem().toString();
                String product4 = p4.getSelectedItem().toString();
                // getIndex turns each sibling's selected text back into a position. With p2 on
                // position 3, choosing position 3 in p1 resets p1 to the placeholder. Position 0
                // never conflicts.
                int position2 = getIndex(p2, product2);
                int position3 = getIndex(p3, product3);
                int position4 = getIndex(p4, product4);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position2);
                list.add(position3);
                list.add(position4);
                for (int i = 0; i < list.size(); i++) {
                    int value = list.get(i);
                    if (value != 0 && value == position) {
                        p1.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Placeholder chosen: s1 gets only its own placeholder, with SKU id "0", and the
                // quantity field is cleared and disabled.
                if (position == 0) {
                    prodSkuid = new ArrayList<>();
                    prodSkuname = new ArrayList<>();
                    prodSkuid.add(0, "0");
                    prodSkuname.add(0, "Select Sample");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s1.setPrompt("Select Sample");
                    s1.setAdapter(adapter);

                    // With a new adapter the spinner starts on position 0, the placeholder, so sq1
                    // is disabled.
                    if (s1.getSelectedItem().toString().equals("Select Sample")) {
                        sq1.setEnabled(false);
                        sq1.setText("");
                    } else {
                        sq1.setEnabled(true);
                    }
                } else {
                    prodSkuid = new ArrayList<>();
                    prodSkuname = new ArrayList<>();
                    prodSkuid.add(0, "0");
                    prodSkuname.add(0, "Select Sample");
                    if (!DctId.equals("")) {
                        db.open();
                        // prodid.get(position) relies on this picker sharing the adapter built from
                        // prodname, because the position maps straight into prodid.
                        ArrayList<ArrayList<String>> prodSkulst = db.getProductsSku(prodid.get(position));
                        db.close();
                        if (prodSkulst != null) {
                            for (int i = 0; i < prodSkulst.size(); i++) {
                                ArrayList<String> tmp = prodSkulst.get(i);
                                // SKU rows give the SKU id in column 1 and its name in column 2.
                                // Ids go to prodSkuid and names to the adapter, index-aligned
                                // after the "0" placeholder.
                                prodSkuid.add(tmp.get(1));
                                prodSkuname.add(tmp.get(2));
                            }
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.spinner_item, prodSkuname);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s1.setPrompt("Select Sample");
                    s1.setAdapter(adapter);
                    // The sample listener is attached only once a product is chosen. It toggles
                    // sq1 and refuses a SKU already chosen in s2 or s3.
                    s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                            // sq1 can be used only while a real sample is selected.
                            if (s1.getSelectedItem().toString().equals("Select Sample")) {
                                sq1.setEnabled(false);
                                sq1.setText("");
                            } else {
                                sq1.setEnabled(true);
                            }

                            String s2Item = s2.getSelectedItem().toString();
                            String s3Item = s3.getSelectedItem().toString();
                            // The three-argument getIndex is given the id list of the other sample
                            // picker. Its result, an SKU id, is compared with this picker's SKU id,
                            // and 0 is again treated as no selection.
                            int position1 = getIndex(s2, s2Item, prodSkuid2);
                            int position2 = getIndex(s3, s3Item, prodSkuid3);
                            List<Integer> list = new ArrayList<Integer>();
                            list.add(position1);
                            list.add(position2);
                            for (int i = 0; i < list.size(); i++) {
                                int value = list.get(i);
                                // A sample whose SKU id is already chosen in another sample
                                // picker is rejected.
                                if (value != 0 && value == Integer.parseInt(prodSkuid.get(position))) {
                                    s1.setSelection(0);
                                    Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        p2.setPrompt("Select Product");
        p2.setAdapter(adapter);
        // Same rules as p1, applied to p2 and its sample spinner s2, with prodSkuid2 and
        // prodSkuname2.
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String product1 = p1.getSelectedItem().toString();
                String product3 = p3.getSelectedItem().toString();
                String product4 = p4.getSelectedItem().toString();
                int position1 = getIndex(p1, product1);
                int position3 = getIndex(p3, product3);
                int position4 = getIndex(p4, product4);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position3);
                list.add(position4);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        p2.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (position == 0) {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0, "0");
                    prodSkuname2.add(0, "Select Sample");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname2);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s2.setPrompt("Select Sample");
                    s2.setAdapter(adapter);

                    if (s2.getSelectedItem().toString().equals("Select Sample")) {
                        sq2.setEnabled(false);
                        sq2.setText("");
                    } else {
                        sq2.setEnabled(true);
                    }
                } else {
                    prodSkuid2 = new ArrayList<>();
                    prodSkuname2 = new ArrayList<>();
                    prodSkuid2.add(0, "0");
                    prodSkuname2.add(0, "Select Sample");
                    // Unlike p1, this query does not check DctId first.
                    db.open();
                    ArrayList<ArrayList<String>> tmpSkuList = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (tmpSkuList != null) {
                        for (int i = 0; i < tmpSkuList.size(); i++) {
                            ArrayList<String> tmp = tmpSkuList.get(i);
                            prodSkuid2.add(tmp.get(1));
                            prodSkuname2.add(tmp.get(2));
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname2);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s2.setPrompt("Select Sample");
                    s2.setAdapter(adapter);
                    s2.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                                    // sq2 can be used only while a real sample is selected. The
                                    // SKU ids of s1 and s3 are compared in the same way as for s1.
                                    if (s2.getSelectedItem().toString().equals("Select Sample")) {
                                        sq2.setEnabled(false);
                                        sq2.setText("");
                                    } else {
                                        sq2.setEnabled(true);
                                    }

                                    String s1Item = s1.getSelectedItem().toString();
                                    String s3Item = s3.getSelectedItem().toString();
                                    int position1 = getIndex(s1, s1Item, prodSkuid);
                                    int position2 = getIndex(s3, s3Item, prodSkuid3);
                                    List<Integer> list = new ArrayList<Integer>();
                                    list.add(position1);
                                    list.add(position2);
                                    for (int j = 0; j < list.size(); j++) {
                                        int value = list.get(j);
                                        if (value != 0 && value == Integer.parseInt(prodSkuid2.get(position))) {
                                            s2.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }

                            });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        p3.setPrompt("Select Product");
        p3.setAdapter(adapter);
        // Same rules as p1, applied to p3 and its sample spinner s3, with prodSkuid3 and
        // prodSkuname3.
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String product1 = p1.getSelectedItem().toString();
                String product2 = p2.getSelectedItem().toString();
                String product4 = p4.getSelectedItem().toString();
                int position1 = getIndex(p1, product1);
                int position2 = getIndex(p2, product2);
                int position4 = getIndex(p4, product4);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position2);
                list.add(position4);

                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        p3.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (position == 0) {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0, "0");
                    prodSkuname3.add(0, "Select Sample");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname3);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s3.setPrompt("Select Sample");
                    s3.setAdapter(adapter);

                    if (s3.getSelectedItem().toString().equals("Select Sample")) {
                        sq3.setEnabled(false);
                        sq3.setText("");
                    } else {
                        sq3.setEnabled(true);
                    }
                } else {
                    prodSkuid3 = new ArrayList<>();
                    prodSkuname3 = new ArrayList<>();
                    prodSkuid3.add(0, "0");
                    prodSkuname3.add(0, "Select Sample");
                    db.open();
                    ArrayList<ArrayList<String>> prodSku2List = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku2List != null) {
                        for (int iCounter = 0; iCounter < prodSku2List.size(); iCounter++) {
                            ArrayList<String> tmp = prodSku2List.get(iCounter);
                            prodSkuid3.add(tmp.get(1));
                            prodSkuname3.add(tmp.get(2));
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.spinner_item, prodSkuname3);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    s3.setPrompt("Select Sample");
                    s3.setAdapter(adapter);
                    s3.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                                    if (s3.getSelectedItem().toString().equals("Select Sample")) {
                                        sq3.setEnabled(false);
                                        sq3.setText("");
                                    } else {
                                        sq3.setEnabled(true);
                                    }

                                    String s1Item = s1.getSelectedItem().toString();
                                    String s2Item = s2.getSelectedItem().toString();
                                    int position1 = getIndex(s1, s1Item, prodSkuid);
                                    int position2 = getIndex(s2, s2Item, prodSkuid2);
                                    List<Integer> list = new ArrayList<Integer>();
                                    list.add(position1);
                                    list.add(position2);
                                    for (int j = 0; j < list.size(); j++) {
                                        int value = list.get(j);
                                        if (value != 0 && value == Integer.parseInt(prodSkuid3.get(position))) {
                                            s3.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }

                            });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        p4.setPrompt("Select Product");
        p4.setAdapter(adapter);
        // p4 has no sample spinner, so its listener only refuses a product already chosen in p1,
        // p2 or p3.
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String p1Item = p1.getSelectedItem().toString();
                String p2Item = p2.getSelectedItem().toString();
                String p3Item = p3.getSelectedItem().toString();
                int position1 = getIndex(p1, p1Item);
                int position2 = getIndex(p2, p2Item);
                int position3 = getIndex(p3, p3Item);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position2);
                list.add(position3);

                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        p4.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r1.setPrompt("Select Product");
        r1.setAdapter(adapter);
        // The reminder spinners share the product adapter but are compared only with each other,
        // so a reminder may repeat a product chosen in p1-p4.
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String r2Item = r2.getSelectedItem().toString();
                String r3Item = r3.getSelectedItem().toString();
                int position2 = getIndex(r2, r2Item);
                int position3 = getIndex(r3, r3Item);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position2);
                list.add(position3);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        r1.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        r2.setPrompt("Select Product");
        r2.setAdapter(adapter);
        // Same duplicate rule, applied to r2 against r1 and r3.
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String r1Item = r1.getSelectedItem().toString();
                String r3Item = r3.getSelectedItem().toString();
                int position1 = getIndex(r1, r1Item);
                int position3 = getIndex(r3, r3Item);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position3);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        r2.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        r3.setPrompt("Select Product");
        r3.setAdapter(adapter);
        // Same duplicate rule, applied to r3 against r1 and r2.
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String r1Item = r1.getSelectedItem().toString();
                String r2Item = r2.getSelectedItem().toString();
                int position1 = getIndex(r1, r1Item);
                int position2 = getIndex(r2, r2Item);
                List<Integer> list = new ArrayList<Integer>();
                list.add(position1);
                list.add(position2);
                for (int j = 0; j < list.size(); j++) {
                    int value = list.get(j);
                    if (value != 0 && value == position) {
                        r3.setSelection(0);
                        Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    /**
     * Fills the time, source, SPO, gift, reason, purpose and visit shift dropdowns. It runs before
     * the planned-call code in onCreateView, which reads getSpoDetails and the time lists filled
     * here.
     */
    public void filldropdowns() {
        FillStEt();
        FillMyOrSpo();
        FillOnlySpo();
        FillGift();
        FillReason();
        FillPurpose();
        FillVisitShift();

    }

    /**
     * Index 0 is a "Select SPO" placeholder placed in front of the database rows.
     */
    private void FillOnlySpo() {
        db.open();
        getSpoDetails = db.getSpoDetails("");
        db.close();

        SpoDetailData AllDocListdata = new SpoDetailData();
        AllDocListdata.setName("Select SPO");
        AllDocListdata.setEmployeeId("Select SPO");
        getSpoDetails.add(0, AllDocListdata);

        ArrayAdapter docdataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, getSpoDetails);
        docdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // The SPO is picked through a search dialog opened from the docLists text. The chosen name
        // is kept in spoNameValue and shown in docLists.
        docLists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (spoViewShowing) {
                        spoViewShowing = false;

                        SpoSearchDialogManager exeCallDialogManager = new SpoSearchDialogManager(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String SpoNameValue) {
                                spoNameValue = SpoNameValue;
                                docLists.setText(spoNameValue);
                            }

                            @Override
                            public void onDealItemSetName(Doctors doctor) {

                            }
                        }, getSpoDetails);
                        // Shown through the host's platform FragmentManager rather than the
                        // support one.
                        exeCallDialogManager.show(getActivity().getFragmentManager(), "");
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Fills the docList spinner, which chooses whose doctors to list, and reloads the doctors and
     * visit shifts on each choice.
     */
    private void FillMyOrSpo() {
        db.open();
        DocListdata = db.getSpoDetails("");
        db.close();


        SpoDetailData AllDocListdata = new SpoDetailData();
        AllDocListdata.setEmployeeId("-1");
        AllDocListdata.setName("Select Mio");

        SpoDetailData MyDocListdata = new SpoDetailData();
        MyDocListdata.setName("My DR List");
        // Uses the user's own empid as the id of "My DR List", or null when none is stored.
        MyDocListdata.setEmployeeId(sharedpreferences.getString("empid", null));

        DocListdata.add(0, AllDocListdata);
        DocListdata.add(1, MyDocListdata);

        ArrayAdapter docdataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, DocListdata);
        docdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        docList.setPrompt("Select Mio");
        docList.setAdapter(docdataAdapter);
        docList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real choice clears the chosen doctor and the visit shifts. Position 1 loads
                // the user's own doctors as "ZSM", and later positions load that team member's
                // doctors as "MIO".
                if (position != 0) {

                    docNameValue = "Select Doctor";
                    doc.setText(docNameValue);
                    FillVisitShift();

                    // A planned call keeps the doctors its plan loaded.
                    if (!isplan) {

                        if (position == 1)
                            FillDoctors(DocListdata.get(position).getEmployeeId(), "ZSM");
                        else
                            FillDoctors(DocListdata.get(position).getEmployeeId(), "MIO");
                    }
                } else {

                    // The placeholder leaves only "Select Doctor" in the doctor lists, so the
                    // doctor dialog below offers nothing else.
                    docname = new ArrayList<String>();
                    doccode = new ArrayList<String>();
                    docadd = new ArrayList<String>();
                    docId = new ArrayList<String>();

                    docname.add(0, "Select Doctor");
                    doccode.add(0, "Select Doctor");
                    docadd.add(0, "Select Doctor");
                    docId.add(0, "Select Doctor");
                    docType.add(0, "Select Doctor");
                    docNameValue = "Select Doctor";
                    doc.setText(docNameValue);
                    FillVisitShift();

                    // This listener replaces the one FillDoctors set. A pick only sets the name
                    // shown, without loading visit shifts or products.
                    doc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if (docViewShowing) {
                                    docViewShowing = false;
                                    DocSearchDialogManager exeCallDialogManager = new DocSearchDialogManager(new OnDoctorSearchSelectListener() {
                                        @Override
                                        public void onCityItemSetName(String docNameValue) {

                                            Frag_PlannedManager.this.docNameValue = docNameValue;
                                            doc.setText(Frag_PlannedManager.this.docNameValue);

                                        }

                                        @Override
                                        public void onDealItemSetName(Doctors doctor) {

                                        }
                                    }, docname);
                                    exeCallDialogManager.show(getActivity().getFragmentManager(), "");
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Reloads the doctor columns for EmplId for the current month and year, each with a
     * placeholder at 0, and sets up the doctor dialog. Picking a doctor loads that doctor's last
     * visits, sets DctId, fills the visit shifts using type and EmplId, and fills the territory
     * and address.
     */
    private void FillDoctors(String EmplId, String type) {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        docType = new ArrayList<String>();
        docPMDC = new ArrayList<String>();
        docLat = new ArrayList<String>();
        docLng = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");
        docLat.add(0, "Select Doctor");
        docLng.add(0, "Select Doctor");
        docPMDC.add(0, "Select Doctor");

        db.open();
        // Row columns: 0 code, 1 name, 2 id, 3 address, 4 type, 5 latitude, 6 longitude, 7 PMDC.
        List<List<String>> doctors = db.getAllDoctorOfEmployeeByDate(String.valueOf(month + 1), String.valueOf(year), EmplId);
        db.close();

        for (int i = 0; i < doctors.size(); i++) {
            List<String> doctor = doctors.get(i);
            // The name shown and searched is "code-name", built with a char '-' between the two
            // parts.
            docname.add(doctor.get(0) + '-' + doctor.get(1));
            doccode.add(doctor.get(0));
            docadd.add(doctor.get(3));
            docId.add(doctor.get(2));
            docType.add(doctor.get(4));
            docLat.add(doctor.get(5));
            docLng.add(doctor.get(6));
            docPMDC.add(doctor.get(7));

        }

        // The dialog searches docname and reports the chosen text back.
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (docViewShowing) {
                        docViewShowing = false;

                        DocSearchDialogManager exeCallDialogManager = new DocSearchDialogManager(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String docNameValue) {
                                // A real doctor was chosen: each column is found through its
                                // position in docname.
                                if (!docNameValue.equals("Select Doctor")) {
                                    Frag_PlannedManager.this.docNameValue = docNameValue;
                                    doc.setText(Frag_PlannedManager.this.docNameValue);

                                    db.open();
                                    // Spaces are removed from the doctor code before the
                                    // last-visit query.
                                    lastDocVisit = db.getDocLastVisits(doccode.get(docname.indexOf(Frag_PlannedManager.this.docNameValue)).replaceAll(" ", ""));
                                    db.close();
                                    LastVisitAdapter adapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                                    recyclerView.setAdapter(adapter);

                                    // emptyview replaces the list when the doctor has no recorded
                                    // visits.
                                    if (lastDocVisit.isEmpty())
                                        emptyview.setVisibility(View.VISIBLE);
                                    else
                                        emptyview.setVisibility(View.GONE);

                                    DctId = docId.get(docname.indexOf(Frag_PlannedManager.this.docNameValue));

                                    FillVisitShiftByDocId(docId.get(docname.indexOf(Frag_PlannedManager.this.docNameValue)), type, EmplId);

                                    // The territory field shows the doctor's type here; choosing a
                                    // visit shift later sets it from the shift's territory
                                    // instead.
                                    ter.setText(docType.get(docname.indexOf(Frag_PlannedManager.this.docNameValue)));

                                    add.setText(docadd.get(docname.indexOf(docNameValue)));
                                    // Planned calls keep the products that were loaded when the
                                    // view opened.
                                    if (!isplan) {
                                        FillProduct();
                                    }

                                } else {
                                    // Choosing the placeholder clears the doctor id, the visit
                                    // shifts, the territory and the address.
                                    DctId = "";
                                    FillVisitShift();

                                    ter.setText("");
                                    add.setText("");
                                    doc.setText(Frag_PlannedManager.this.docNameValue);
                                    if (!isplan) {
                                        FillProduct();
                                    }

                                }
                            }

                            @Override
                            public void onDealItemSetName(Doctors doctor) {

                            }
                        }, docname);
                        exeCallDialogManager.show(getActivity().getFragmentManager(), "");
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Fills the doctor columns from all doctors of the employee, with no date filter. docLat,
     * docLng and docPMDC are left as they were.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        docType = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        List<List<String>> doctors = db.getAllDoctorsOfEmployee();
        db.close();

        for (int i = 0; i < doctors.size(); i++) {
            List<String> doctor = doctors.get(i);
            docname.add(doctor.get(0) + '-' + doctor.get(1));
            doccode.add(doctor.get(0));
            docadd.add(doctor.get(3));
            docId.add(doctor.get(2));
            docType.add(doctor.get(4));
        }

    }

    /**
     * Builds the time lists and wires the two time spinners so that the end stays after the start.
     */
    private void FillStEt() {
        startTimes = new ArrayList<String>();
        startTimes = new ArrayList<String>();

        // Hours 8 to 23 in quarter steps give 64 labels after the placeholder: index 1 is
        // "8:00:00", index 2 "8:15:00" and index 64 "23:45:00". A minute of 0 is written as
        // "00:00", and other minutes as m*15 followed by ":00".
        for (int h = 0; h < 17; h++) {

            if (h == 0)
                startTimes.add(0, "Select Time");
            else {
                for (int m = 0; m < 4; m++) {
                    int hour = 7 + h;
                    startTimes.add(hour + ":" + ((m == 0) ? "00:00" : (""
                            + (m * 15) + ":" + "00")));
                }
            }
        }
        endTimes = new ArrayList<String>();

        // End labels repeat the start labels at the same indices. "23:59:00" is added at index 65,
        // which appends because the list then holds 65 items. End index start+1 is therefore the
        // next quarter hour, and after start 64 ("23:45:00") it is "23:59:00".
        for (int h = 0; h <= 17; h++) {
            if (h == 0)
                endTimes.add(0, "Select Time");
            else if (h == 17)
                endTimes.add(65, "23:59:00");
            else {
                for (int m = 0; m < 4; m++) {
                    int hour = 7 + h;
                    endTimes.add(hour + ":" + ((m == 0) ? "00:00" : (""
                            + (m * 15) + ":" + "00")));
                }
            }
        }
        ArrayAdapter dataAdapterst = new ArrayAdapter(getActivity(), R.layout.spinner_item, startTimes);
        dataAdapterst.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter dataAdapteret = new ArrayAdapter(getActivity(), R.layout.spinner_item, endTimes);
        dataAdapteret.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Both spinners start on their placeholders, and both listeners will handle the first
        // events.
        starttime = 0;
        endtime = 0;
        handleStartSelection = true;
        handleEndSelection = true;
        st.setPrompt("Select Start Time");
        st.setAdapter(dataAdapterst);

        et.setPrompt("Select End Time");
        et.setAdapter(dataAdapteret);

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // handleStartSelection and handleEndSelection are false for a change made from
                // code. Each listener sets the other spinner's flag to false before a setSelection
                // that changes it, so the selection it triggers skips its own adjustment once. The
                // flag is then set back to true so the next user choice is handled.
                if (handleStartSelection) {
                    starttime = position;

                    // For a planned call the end is set from the plan, so a change of start does
                    // not move it.
                    if (!isplan) {
                        if (starttime != 0) {
                            // A selection the end spinner already has fires no event to skip
                            handleEndSelection = et.getSelectedItemPosition() == starttime + 1;

                            // Both branches give start+1, so choosing start 10 ("10:15:00") moves
                            // the end to 11 ("10:30:00").
                            if (startTimes.size() == starttime + 1)
                                endtime = starttime + 1;
                            else
                                endtime = starttime + 1;
                            et.setSelection(endtime);
                        } else {
                            // Clearing the start clears the end too.
                            handleEndSelection = et.getSelectedItemPosition() == 0;
                            endtime = 0;
                            et.setSelection(endtime);
                        }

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

                    // An end before the start is corrected. The end placeholder clears the start,
                    // and any other earlier end is moved to one step after the start.
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            handleStartSelection = false;
                            starttime = 0;
                            st.setSelection(starttime);
                        } else {
                            handleEndSelection = false;

                            // startTimes has 65 items, so this holds only when the start is 64;
                            // the end then goes to 64, "23:45:00".
                            if (startTimes.size() == starttime + 1)
                                endtime = starttime;
                            else
                                endtime = starttime + 1;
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

    /**
     * The reason list is fixed: "Clinic Closed" with code "2" and "N/A" with code "3", after the
     * placeholder. The record builders send "-1" for the placeholder.
     */
    private void FillReason() {
        reasonName = new ArrayList<String>();
        reasonCode = new ArrayList<String>();
        reasonName.add(0, "Select Reason");
        reasonCode.add(0, "Select Reason");

        reasonName.add("Clinic Closed");
        reasonCode.add("2");

        reasonName.add("N/A");
        reasonCode.add("3");

        ArrayAdapter reasonAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, reasonName);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(reasonAdapter);
    }

    /**
     * Purposes come from preferences. PurposeOfMeeting gives the count, and PurposeName_i and
     * PurposeID_i give entry i, so a count of 2 fills positions 1 and 2.
     */
    private void FillPurpose() {
        String[] purposes = {"Select Purpose", "A", "B", "C"};

        purposeItems = new ArrayList<String>();
        purposeId = new ArrayList<String>();

        purposeItems.add(0, "Select Purpose");
        purposeId.add(0, "Select Purpose");

        int purposeCount = sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i = 0; i < purposeCount; i++) {

            purposeItems.add(sharedpreferences.getString("PurposeName_" + i, ""));
            purposeId.add(sharedpreferences.getString("PurposeID_" + i, ""));
        }

        ArrayAdapter purposeAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, purposeItems);
        purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(purposeAdapter);

        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder clears the purpose, which is then sent as an empty id.
                if (position != 0) {
                    purposId = purposeId.get(position);
                } else {
                    purposId = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * Gifts come from preferences. giftArraySize gives the count, and giftid_i and giftname_i give
     * entry i. With no count stored, only the placeholder is offered.
     */
    private void FillGift() {
        giftid = new ArrayList<>();
        giftname = new ArrayList<>();
        giftfullname = new ArrayList<>();

        giftid.add(0, "Select Gift");
        giftname.add(0, "Select Gift");
        giftfullname.add(0, "Select Gift");

        if (sharedpreferences.contains("giftArraySize")) {
            int count = sharedpreferences.getInt("giftArraySize", 0);
            for (int i = 0; i < count; i++) {
                giftid.add(String.valueOf(sharedpreferences.getInt("giftid_" + i, 0)));
                giftname.add(sharedpreferences.getString("giftname_" + i, ""));
            }
        }

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, giftname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gift.setPrompt("Select Gift");
        gift.setAdapter(adapter);
        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The gift quantity can be used only while a real gift is chosen; switching back
                // to the placeholder clears it.
                if (gift.getSelectedItem().toString().equals("Select Gift")) {
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                } else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Resets the visit shift columns to just their placeholder and shows it in the spinner. A
     * listener set earlier by FillVisitShiftByDocId stays attached; with only position 0
     * available, it clears the territory and address.
     */
    private void FillVisitShift() {

        visitShiftAddresPKId = new ArrayList<>();
        visitShiftDoctorId = new ArrayList<>();

        visitShiftFirstName = new ArrayList<>();
        visitShiftDoctorAddress = new ArrayList<>();
        visitShiftVisitShiftDetail = new ArrayList<>();
        visitShiftVisitlatitude = new ArrayList<>();
        visitShiftVisitShiftLongitude = new ArrayList<>();
        visitShiftVisitShiftTerritory = new ArrayList<>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");

        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");


        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, visitShiftFirstName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(adapter);
    }

    /**
     * Loads the visit shifts of one doctor for the given employee and type, and shows their detail
     * text. The other columns stay index-aligned for the selection handlers, checkInRange and the
     * record.
     */
    private void FillVisitShiftByDocId(String doctorId, String empType, String employeeId) {

        visitShiftAddresPKId = new ArrayList<>();
        visitShiftDoctorId = new ArrayList<>();

        visitShiftFirstName = new ArrayList<>();
        visitShiftDoctorAddress = new ArrayList<>();
        visitShiftVisitShiftDetail = new ArrayList<>();
        visitShiftVisitlatitude = new ArrayList<>();
        visitShiftVisitShiftLongitude = new ArrayList<>();
        visitShiftVisitShiftTerritory = new ArrayList<>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");

        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        db.open();
        // Row columns: 0 address key, 1 doctor id, 2 first name, 3 address, 4 shift detail, 5
        // latitude, 6 longitude, 7 territory.
        List<List<String>> DocVisitShift = db.getAllVisitShiftOfDoctors(doctorId, empType, employeeId);
        db.close();

        for (int i = 0; i < DocVisitShift.size(); i++) {
            List<String> tempList = DocVisitShift.get(i);
            visitShiftAddresPKId.add(tempList.get(0));
            visitShiftDoctorId.add(tempList.get(1));
            visitShiftFirstName.add(tempList.get(2));
            visitShiftDoctorAddress.add(tempList.get(3));
            visitShiftVisitShiftDetail.add(tempList.get(4));
            visitShiftVisitlatitude.add(tempList.get(5));
            visitShiftVisitShiftLongitude.add(tempList.get(6));
            visitShiftVisitShiftTerritory.add(tempList.get(7));
        }

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, visitShiftVisitShiftDetail);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(adapter);

        visitShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A real shift fills the territory and address from its columns; the placeholder
                // clears both.
                if (pos != 0) {
                    ter.setText(visitShiftVisitShiftTerritory.get(pos));
                    add.setText(visitShiftDoctorAddress.get(pos));
                } else {
                    ter.setText("");
                    add.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the position of the first item whose text equals myString, ignoring case, or 0 when
     * none matches, which is the same as the placeholder. Setting i to the count ends the loop
     * after the first match.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                i = spinner.getCount();
                // will stop the loop, but make sure the string are identicals
            }
        }
        return index;
    }

    /**
     * Finds the item as getIndex does, but returns the id stored at that position in list, parsed
     * as an int. The placeholder's id "0" and a missing match both give 0, and a non-numeric id
     * throws NumberFormatException.
     */
    private int getIndex(Spinner spinner, String myString, List<String> list) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = Integer.parseInt(list.get(i));
                i = spinner.getCount();
                // will stop the loop, but make sure the string are identicals
            }
        }
        return index;
    }

    /**
     * Hides the soft keyboard of the focused view, if there is one.
     */
    public void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * For a required update it shows a resolution dialog that cannot be cancelled, or finishes the
     * activity when the error cannot be resolved, and returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Only an outdated Play Services version is reported; other results are let through
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    /**
     * The client reports to this fragment. onStart connects it, and onConnected then starts
     * location updates.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    public void alert(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Handles the calendar icon and the send button. Send checks, in order: location services, the
     * times, the visit shift, the date window, today's doctor visits, the joint-visit SPO, the
     * product and quantity rules, sample stock and per-doctor limits, and automatic time. The
     * first failure shows a toast and stops. Passing all of them leads to mapsFrag or, on older
     * SDKs, to detection and the confirmation dialog.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Other views are ignored; the calendar case is handled in the else branch at the end.
        if (viewId != R.id.calenderdcr) {
            if (viewId != R.id.sendbutton){
                return;
            }

            // The preferences handle is fetched here and not kept.
            MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            // gson is created here, so the confirmation paths that serialize with it depend on
            // send having been tapped first.
            gson = new Gson();
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();

            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // isGpsEnabled requires the GPS provider itself, so location that uses the network
            // only also shows this alert.
            if (!isGpsEnabled(getActivity())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Location Services Not Active");
                builder.setMessage("Please enable Location Services and GPS");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        // The activity is closed once the settings screen opens, so the user must
                        // come back to this form anew.
                        getActivity().finish();
                    }
                });
                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                // The back key is swallowed, so the dialog can be left only through OK.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                alertDialog.dismiss();
                alertDialog.show();
            } else {
                if (st.getSelectedItemPosition() == 0) {
                    alert("Provide Start time of the call");
                } else if (et.getSelectedItemPosition() == 0) {
                    alert("Provide End time of the call");
                } else if (visitShift.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please provide visit shift", Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    String presentDateval = dateFormat.format(Calendar.getInstance().getTime());
                    try {
                        Date dueDateVal = dateFormat.parse(date1.getText().toString());
                        Date presentDate = dateFormat.parse(presentDateval);
                        int dpredays = 0;
                        if (sharedpreferences.contains("predays")) {
                            dpredays = sharedpreferences.getInt("predays", 0);//✅ Pre due days
                            if (dpredays != 0) {
                                dpredays = -(dpredays);   //✅ Converting to negative value
                            }
                        }
                        // Days are counted by dividing each millisecond time by 86400000. With
                        // predays 3 the limit is -3: a date two days back gives -2 and passes,
                        // four days back gives -4 and fails, and tomorrow gives 1 and fails.
                        int days = (int) (dueDateVal.getTime() / 86400000 - presentDate.getTime() / 86400000);
                        if (days < dpredays || days > 0) {
                            Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();
                        } else {
                            // dateSplit holds month, day and year, and checkDoctorForToday takes
                            // them in the order day, month, year.
                            String[] dateSplit = date1.getText().toString().split("/");
                            if (ExtraClass.isSingle) {
                                if (docNameValue.equals("Select Doctor")) {
                                    Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    if (!docNameValue.equals("Select Doctor")) {
                                        String callDoneDate="";
                                        db.open();
                                        // The doctor code and the selected shift's address key are
                                        // parsed as ints. A non-empty result blocks the call.
                                        callDoneDate = db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(dateSplit[1]), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]),
                                                Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                        db.close();


                                        if (!callDoneDate.equals("")) {
                                            Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                            return;
                                        } else {
                                            drisok = true;
                                        }
                                    }
                                }
                            } else {

                                // A group call needs at least one doctor in docArr. Planned group
                                // calls skip this check, and drisok keeps its earlier value.
                                if (!isplan && docArr.size() == 0) {
                                    Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isplan && docArr.size() != 0) {

                                    String callDoneDate="";
                                    // Every pass of this loop checks one docArr entry. The results
                                    // are joined, so any non-empty result blocks the call.
                                    for (int i = 0 ;i<docArr.size();i++){
                                        db.open();
                                        callDoneDate = callDoneDate+ db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(dateSplit[1]), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]),
                                                Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                        db.close();
                                    }


                                    if (!callDoneDate.equals("")) {
                                        Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        drisok = true;
                                    }

                                }

                            }

                            // Joint visit requires an SPO to be selected
                            if (flm.isChecked()) {
                                if (docLists.getText().toString().equals("Select SPO")) {
                                    Toast.makeText(getActivity(), "You had selected the joint visit kindly select the spo", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            // Product 1 is required, and a chosen sample 1 needs a quantity above
                            // 0. A non-numeric quantity throws and is caught below.
                            if (p1.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Please provide product 1 as it is madnatory", Toast.LENGTH_LONG).show();
                            } else if (this.s1.getSelectedItemPosition() != 0
                                    && (sq1.getText().toString().equals("")
                                    || Integer.parseInt(sq1.getText().toString()) <= 0)) {
                                Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                            } else {
                                // Samples 2 and 3 each need a quantity above 0 when chosen, and so
                                // does the gift.
                                if (this.s2.getSelectedItemPosition() != 0) {
                                    if (sq2.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (Integer.parseInt(sq2.getText().toString()) <= 0) {
                                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                if (s3.getSelectedItemPosition() != 0) {
                                    if (sq3.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (Integer.parseInt(sq3.getText().toString()) <= 0) {
                                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                if (gift.getSelectedItemPosition() != 0) {
                                    if (giftQuantity.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Gift Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (Integer.parseInt(giftQuantity.getText().toString()) <= 0) {
                                        Toast.makeText(getActivity(), "Gift  Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }

                                // Sample limit per doctor from preferences
                                int sampleQuantityLimit ;
                                // The per-call and per-doctor sample limit comes from preferences,
                                // and is 10 when none is stored.
                                sampleQuantityLimit =   sharedpreferences.getInt("sampleLimit",10);

                                // Quantity strings from the database put the count before a "~";
                                // an empty string means no row was found.
                                String dquantity= "0~0";

                                vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0":sq1.getText().toString());
                                // A chosen sample has already passed the quantity check above, so
                                // this block runs exactly when s1 is chosen.
                                if (this.s1.getSelectedItemPosition() != 0 && (!sq1.getText().toString().equals("") || vsq1 != 0 ) ) {

                                    db.open();
                                    // Stock issued to the user for this SKU in the call's month
                                    // and year. "" means the sample was not issued.
                                    dquantity = db.getQuantity(Integer.valueOf(prodSkuid.get(this.s1.getSelectedItemPosition())), prodSkuname.get(this.s1.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                    db.close();
                                    if (dquantity.equals("")) {
                                        Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        int stock = Integer.valueOf(dquantity.split("~")[0].toString());
                                        samplequantity1 = stock;
                                        int value = Integer.valueOf(sq1.getText().toString().equals("") ? "0":sq1.getText().toString());
                                        // The stock must cover the request. Stock 5 with 7 asked
                                        // fails, and stock 0 fails whatever amount is asked.
                                        if (stock == 0 || stock < value) {
                                            Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                            return;
                                        }else {
                                            // A single call may not give more than the limit.
                                            if(value > sampleQuantityLimit){
                                                Toast.makeText(getActivity(), "Product 1 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            db.open();
                                            // Quantity already given to this doctor for the SKU in
                                            // that month. With no row, a new one is inserted, and
                                            // dquantity stays "", which counts as 0 below.
                                            dquantity = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid.get(this.s1.getSelectedItemPosition())), prodSkuname.get(this.s1.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                            db.close();
                                            if (dquantity.equals("")) {
                                                db.open();
                                                db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid.get(this.s1.getSelectedItemPosition())), prodSkuname.get(this.s1.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                                db.close();
                                            }

                                            drsamplequantity1 = Integer.valueOf(dquantity.split("~")[0].toString().equals("") ? "0":dquantity.split("~")[0].toString());
                                            // Remaining allowance for the doctor: with a limit of
                                            // 10 and 6 already given, rem is 4, so asking for 5
                                            // fails and asking for 4 passes.
                                            int rem =sampleQuantityLimit-drsamplequantity1;
                                            if(rem==0|| rem<=0){
                                                Toast.makeText(getActivity(), "Product 1 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                                                return;
                                            }else {
                                                if(value > rem){
                                                    Toast.makeText(getActivity(), "Product 1 : Sample Quantity Available " + rem, Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                // The stock is not reduced yet; pp1 tells setData to
                                                // reduce it after the call is saved.
                                                pp1 = true;

                                            }

                                        }
                                    }
                                }

                                // Sample 2 goes through the same stock, limit and per-doctor
                                // checks, using prodSkuid2 and prodSkuname2.
                                vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0":sq2.getText().toString());

                                if (this.s2.getSelectedItemPosition() != 0 && (!sq2.getText().toString().equals("") || vsq2 != 0 ) ) {
                                    db.open();
                                    dquantity = db.getQuantity(Integer.valueOf(prodSkuid2.get(this.s2.getSelectedItemPosition())), prodSkuname2.get(this.s2.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                    db.close();
                                    if (dquantity.equals("")) {
                                        Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        int stock = Integer.valueOf(dquantity.split("~")[0].toString());
                                        samplequantity2 = stock;
                                        int value = Integer.valueOf(sq2.getText().toString().equals("") ? "0":sq2.getText().toString());
                                        if (stock == 0 || stock < value) {
                                            Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                            return;
                                        }else {

                                            if(value > sampleQuantityLimit){
                                                Toast.makeText(getActivity(), "Product 2 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            db.open();
                                            dquantity = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid2.get(this.s2.getSelectedItemPosition())), prodSkuname2.get(this.s2.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                            db.close();
                                            if (dquantity.equals("")) {
                                                db.open();
                                                db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid2.get(this.s2.getSelectedItemPosition())), prodSkuname2.get(this.s2.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                                db.close();
                                            }

                                            drsamplequantity2 = Integer.valueOf(dquantity.split("~")[0].toString().equals("") ? "0":dquantity.split("~")[0].toString());
                                            int rem =sampleQuantityLimit-drsamplequantity2;
                                            if(rem==0|| rem<=0){
                                                Toast.makeText(getActivity(), "Product 2 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                                                return;
                                            }else {
                                                if(value > rem){
                                                    Toast.makeText(getActivity(), "Product 2 : Sample Quantity Available " + rem, Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                pp2 = true;

                                            }

                                        }
                                    }
                                }

                                // Sample 3 goes through the same checks, using prodSkuid3 and
                                // prodSkuname3.
                                vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0":sq3.getText().toString());

                                if (s3.getSelectedItemPosition() != 0 && (!sq3.getText().toString().equals("") || vsq3 != 0 ) ) {
                                    db.open();
                                    dquantity = db.getQuantity(Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                    db.close();
                                    if (dquantity.equals("")) {
                                        Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        int stock = Integer.valueOf(dquantity.split("~")[0].toString());
                                        samplequantity3 = stock;
                                        int value = Integer.valueOf(sq3.getText().toString().equals("") ? "0":sq3.getText().toString());
                                        if (stock == 0 || stock < value) {
                                            Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                            return;
                                        }else {
                                            if(value > sampleQuantityLimit){
                                                Toast.makeText(getActivity(), "Product 3 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            db.open();
                                            dquantity = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                            db.close();
                                            if (dquantity.equals("")) {
                                                db.open();
                                                db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                                db.close();
                                            }

                                            drsamplequantity3 = Integer.valueOf(dquantity.split("~")[0].toString().equals("") ? "0":dquantity.split("~")[0].toString());
                                            int rem =sampleQuantityLimit-drsamplequantity3;
                                            if(rem==0|| rem<=0){
                                                Toast.makeText(getActivity(), "Product 3 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                                                return;
                                            }else {
                                                if(value > rem){
                                                    Toast.makeText(getActivity(), "Product 3 : Sample Quantity Available " + rem, Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                pp3 = true;

                                            }

                                        }
                                    }
                                }

                                // Devices with telephony must use automatic date and time
                                TelephonyManager telMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                                int phoneType = telMgr.getPhoneType();

                                // Devices without a phone radio skip the automatic-time check.
                                if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                                    // Above JELLY_BEAN the flag is read from Settings.Global, and
                                    // below it from Settings.System. A value other than 1 stops
                                    // the call.
                                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        if (Settings.Global.getInt(getActivity().getContentResolver(),
                                                Settings.Global.AUTO_TIME, 0) != 1) {
                                            Toast.makeText(getActivity(), "Unable to execute call, " +
                                                    "please check automatic date and time in settings", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        if (Settings.System.getInt(getActivity().getContentResolver(),
                                                Settings.System.AUTO_TIME, 0) != 1) {
                                            Toast.makeText(getActivity(), "Unable to execute call, please " +
                                                    "check automatic date and time in settings", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }

                                // Above JELLY_BEAN_MR2 the flow continues through mapsFrag and the
                                // broadcast. Older SDKs run detection and show the confirmation
                                // here directly.
                                if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    samples =true;
                                    mapsFrag();
                                } else {
                                    fakeCallDetection();
                                    callExecutionAlert();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors in the date or quantities, and database errors, end here
                        // and are logged like setup errors.
                        SimpleDateFormat currentDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar currentDate1 = Calendar.getInstance();
                        String line = loopToStackTrace(e,"");
                        ExtraClass.Log(" <<<" + "DateTime : " + currentDateFormat.format(currentDate1.getTime())
                                + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + line
                                + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ", getActivity());
                        e.printStackTrace();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });
                    }
                }
            }
        } else if (!isplan) {
            // The date picker opens only for unplanned calls; a planned call keeps its date.
            DialogFragment newFragment = new SelectDateFragment();
            newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
        }
    }

    /**
     * Date picker that opens on today and writes the chosen date into date1.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);

        }

        public void populateSetDate(int year, int month, int day) {

            // The picker's month is zero-based, so 1 is added. The text has no leading zeros, like
            // today's text.
            date1.setText(new StringBuilder().append(month + 1).append("/")
                    .append(day).append("/").append(year));


        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location updates begin once the client is connected.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected straight away.
        mGoogleApiClient.connect();
    }

    /**
     * Keeps the newest fix. On SDK 23 and up it also reads the "mockLocation" extra into
     * isMockEnable, and a fix without extras counts as not mock.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle locationExtras = location.getExtras();
            isMockEnable = locationExtras != null && locationExtras.getBoolean("mockLocation", false);
            mLastLocation = location;

        } else {
            mLastLocation = location;

        }

    }



    @Override
    public void onStart() {
        // Connects the location client if it was built; onConnected follows.
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Updates are removed before disconnecting, and only while the client is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onCreateView before the view is torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(fragmentReceiver);
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Play Services is checked again on each resume, which can show the update dialog again.
        checkPlayServices();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for the later permission calls.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }


    /**
     * Starts fused location updates only when fine or coarse location is granted. A
     * checkSelfPermission result other than PERMISSION_GRANTED means the permission was not granted.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(hostActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(hostActivity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Ask for the permission once unless a rationale should be shown first
            if (!ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                // REQUEST_PERMISSIONS identifies this permission request in the result callback.
                ActivityCompat.requestPermissions(hostActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, REQUEST_PERMISSIONS);
            }
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


    /**
     * Runs on BackgroundTask's worker thread. It writes the call JSON to a file in the external
     * cache, posts that file to the upload service and handles the JSON reply. A CallSaved reply
     * clears survey data, records the doctor visits for the day, reduces sample stock, stores the
     * record as Executed and returns to Navigation. Other replies show a toast or the update
     * dialog. Errors are logged, and a report is offered on the UI thread.
     */
    private void writeToFile(final String data, final CallJsonToSend callJsonToSend) {

        try {
            // The file name is the time as MMddyyyyhhmmss, with a 12-hour hour, followed by "_"
            // and the empid.
            String timeStamp = new SimpleDateFormat("MMddyyyyhhmmss").format(
                    Calendar.getInstance().getTime()
            )+"_"+sharedpreferences.getString("empid", null);

            File file = new File(getActivity().getExternalCacheDir(), timeStamp + ".txt");
            // An existing file of the same name is replaced by a new empty one before writing.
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
            // The base URL comes from preferences, falling back to ExtraClass.urlCall, and the
            // file name ends the path.
            String url = sharedpreferences.getString(
                    "BaseUrl",
                    ExtraClass.urlCall
            ) + "MobileService.svc/UploadCallsDataZSMMultipleAddress/" + (timeStamp + ".txt");
            HttpPost request = new HttpPost(url.trim());
            request.setHeader("Content-type", "application/json");
            // The file itself is the request body.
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
                // deleteCharAt changes builder in place, so this holds the same trimmed text as
                // responseTrimmed. It is used only in the JSON error log.
                final String myresponseOverall = builder.toString();
                try {
                    // The local file is deleted once a reply has been read and before parsing, so
                    // a parse error does not leave it behind.
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                    // Backslashes are removed, then the text is URL-decoded and parsed as a JSON
                    // array of result objects.
                    String decoded = URLDecoder.decode(responseTrimmed.replace("\\", ""), "UTF-8");
                    JSONArray arr = new JSONArray(decoded);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject json = arr.getJSONObject(i);
                        // Each result is matched on isExecutedSuccessfully and
                        // CallResponseMessage. A pair that matches no branch shows the waiting
                        // toast.
                        if (json.getBoolean("isExecutedSuccessfully") &&
                                json.getString("CallResponseMessage").contentEquals("CallSaved"))
                         {
                            db.open();
                            db.delSurveyCalExe();
                            db.close();
                            String[] date = date1.getText().toString().split("/");

                            // A single call records one doctor visit for the day at the chosen
                            // address; a group call records one visit per id.
                            if(ExtraClass.isSingle) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                        Integer.valueOf(doccode.get(
                                                docname.indexOf(docNameValue))), Integer.valueOf(
                                                date[1]),
                                        Integer.valueOf(date[0]), Integer.valueOf(date[2]),
                                        Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));


                                db.close();
                            }
                            else{
                                // The loop runs once per comma-separated doctor id of
                                // getDocDetail and inserts that doctor for the shift and date.
                                String[] docDetails=callJsonToSend.getDocDetail().split(",");
                                for(int j=0;j<docDetails.length;j++){
                                    db.open();
                                    db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                            Integer.valueOf(doccode.get(
                                                    docId.indexOf(docDetails[j]))), Integer.valueOf(
                                                    date[1]),
                                            Integer.valueOf(date[0]), Integer.valueOf(date[2]),
                                            Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                    db.close();

                                }

                            }

                            // Stock and per-doctor totals are reduced only for samples that passed
                            // onClick's checks, and each flag is cleared as it is used.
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
                            // Marks the cached plan for the call date, using the plan id of the
                            // first queued record.
                            db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned());
                            db.delSurveyCalExe();
                            db.close();
                            // Stored locally with status "Executed"; offline saves use
                            // "UnExecuted" instead.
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
                                // Once the call is stored, the dump methods run for detailing
                                // PDFs, PDF records and video records, and the form closes to
                                // Navigation.
                                db.open();
                                db.dumpEdetailPdfFiles();
                                db.dumpPdfFilesRecord();
                                db.dumpVideoFilesRecord();
                                db.close();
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
                    // A reply that is not the expected JSON is logged with the HTTP status code,
                    // the reason phrase and the raw reply.
                    e.printStackTrace();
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

                // Network and read errors from the request are logged, and a report is offered.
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
            // Errors while creating or writing the file are logged the same way, and the request
            // is not sent.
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
     * Applies a saved sample to the local totals. Stock becomes totalNumSample minus the entered
     * quantity, and the doctor's total becomes totalNumSampleSku plus it. With stock 20, 3 already
     * given and 5 entered, stock becomes 15 and the doctor total 8. It reads the current spinner
     * selection, so the form must not have changed since validation.
     */
    public void setData(
            Spinner sampleSpinner,
            TextView sample_edit,
            int totalNumSample, int totalNumSampleSku ,
            String type,
            List<String> prodSkuId, List<String> prodSkuName) {

        // date holds month, day and year; the updates use only the month and year.
        String[] date = date1.getText().toString().split("/");

        db.open();
       db.updateQuantity(
                Integer.valueOf(prodSkuId
                        .get(sampleSpinner
                                .getSelectedItemPosition())
                ), prodSkuName.get(sampleSpinner.getSelectedItemPosition()).toString(),
                Integer.valueOf(date[0]), Integer.valueOf(date[2]), type,
                totalNumSample - Integer.valueOf(sample_edit.getText().toString()));

        db.close();
        db.open();
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))),
                docname.get(docname.indexOf(
                        docNameValue
                )).toString(), Integer.valueOf(prodSkuId
                        .get(sampleSpinner
                                .getSelectedItemPosition())
                ), prodSkuName.get(sampleSpinner.getSelectedItemPosition()).toString(),
                Integer.valueOf(date[0]), Integer.valueOf(date[2]), type,
                totalNumSampleSku + Integer.valueOf(sample_edit.getText().toString()));
        db.close();

    }

    /**
     * Copies the form into the record fields for one doctor. The doctor detail is the doctor's
     * code plus "-zsm" or "-mio". A planned call decides by whether mioid is "0", and an unplanned
     * one by whether "My DR List" is chosen in docList.
     */
    public void unplanAndPlanCallwithSingle() {
        if (isplan) {
            if (mioid.equals("0")) {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-zsm";
            } else {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-mio";
            }
        } else {
            if (docList.getSelectedItemPosition() == 1) {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-zsm";
            } else {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-mio";
            }
        }

        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        isplannzsm = zsmplanid;
        datte = date1.getText().toString();
        startTimeText = st.getSelectedItem().toString();
        endTimeText = et.getSelectedItem().toString();
        // Placeholders become "-1". The reason, products and reminders are matched on their
        // placeholder text, samples on their id "0", and the gift on "Select Gift".
        Callreason = (reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason")) ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = (prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = (prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = (prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = (prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = (prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = (prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = (prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        // An empty quantity is sent as "0".
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")?"0" : sq3.getText().toString();
        r11 = (prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = (prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = (prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // The execution time is sent as day/month/year, unlike the month/day/year call date.
        formattedDateToSend = sdf.format(cal.getTime());


        _docName = docNameValue ;

        callType = "0";
        // An empty PMDC is sent as "0".
        PMDC = (docPMDC.get(docname.indexOf(docNameValue)).toString().equals("")) ? "0" : docPMDC.get(docname.indexOf(docNameValue));
        // The joint-visit employee is the SPO named in docLists when FLM is ticked, else the team
        // member chosen in docList (unplanned) or the one the plan set; "-1" for a plan of his own.
        if (FLM) {
            for (int i = 0; i < getSpoDetails.size(); i++) {
                if (getSpoDetails.get(i).getName().equals(docLists.getText().toString())) {
                    JointVisitMioId = (getSpoDetails.get(i).getEmployeeId().equals("Select SPO") ? "-1" : getSpoDetails.get(i).getEmployeeId());
                    break;
                }
            }
        } else if (!isplan) {
            //If sales mio is selected
            if (docList.getSelectedItemPosition() == 0 ? false : (docList.getSelectedItemPosition() != 1)) {
                // Runs for positions 2 and up, the team members. The member's employee id is taken
                // from getSpoDetails when that list contains the member.
                for (int i = 0; i < getSpoDetails.size(); i++) {
                    if (getSpoDetails.get(i).getEmployeeId().equals(DocListdata.get(docList.getSelectedItemPosition()).getEmployeeId())) {
                        JointVisitMioId = getSpoDetails.get(i).getEmployeeId();
                        break;
                    }
                }
            }
        } else if (mioid.equals("0")) {
            // A planned own call sends "-1"; a team member's plan keeps the id set in
            // onCreateView.
            JointVisitMioId = "-1";
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        todays = sd.format(cal.getTime());

        datteOnlyDb = todays;
        // The visit shift's address key, or "-1" for the placeholder.
        visitShiftId = (visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift")) ? "-1" : visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).toString();

    }

    /**
     * Copies the form into the record fields for a planned group. The doctor detail is the plan's
     * id list, the name is the list of names built in onCreateView, and callType is "1".
     */
    public void planCallwithGroup(){
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        isplannzsm = zsmplanid;
        datte = date1.getText().toString();
        startTimeText = st.getSelectedItem().toString();
        endTimeText = et.getSelectedItem().toString();
        Callreason = (reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason")) ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = (prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = (prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = (prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = (prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = (prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = (prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = (prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = (prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = (prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = (prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        formattedDateToSend = sdf.format(cal.getTime());


        callType = "1";
        //If sales mio is selected
        if (docList.getSelectedItemPosition() == 0 ? false : (docList.getSelectedItemPosition() != 1)) {
            // A team member chosen in docList, at position 2 or later, becomes the joint-visit id.
            for (int i = 0; i < getSpoDetails.size(); i++) {
                if (getSpoDetails.get(i).getEmployeeId().equals(DocListdata.get(docList.getSelectedItemPosition()).getEmployeeId())) {
                    JointVisitMioId = getSpoDetails.get(i).getEmployeeId();
                    break;
                }
            }
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        todays = sd.format(cal.getTime());
        datteOnlyDb = todays;

        // PMDC is looked up through docNameValue, the single-doctor selection.
        PMDC = (docPMDC.get(docname.indexOf(docNameValue)).toString().equals("") ? "0" : docPMDC.get(docname.indexOf(docNameValue)));
        visitShiftId = (visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift")) ? "-1" : visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).toString();

    }

    /**
     * Copies the form into the record fields for an unplanned group. Each docArr doctor's code and
     * name are appended to the current docdetail and _docName, with commas between, so codes 5 and
     * 8 give "5,8".
     */
    public void unplanCallwithGroup() {
        for (int i = 0; i < docArr.size(); i++) {

            if (i == docArr.size() - 1) {
                docdetail = docdetail + docArr.get(i).getDoccode();
                _docName = _docName + docArr.get(i).getDocname();
            } else {
                docdetail = docdetail + docArr.get(i).getDoccode() + ",";
                _docName = _docName + docArr.get(i).getDocname() + ",";
            }

        }

        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        isplannzsm = zsmplanid;
        datte = date1.getText().toString();
        startTimeText = st.getSelectedItem().toString();
        endTimeText = et.getSelectedItem().toString();
        Callreason = (reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason")) ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = (prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = (prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = (prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = (prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = (prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = (prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = (prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = (prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = (prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = (prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        formattedDateToSend = sdf.format(cal.getTime());


        // Group calls are sent with callType "1".
        callType = "1";
        //If sales mio is selected
        if (docList.getSelectedItemPosition() == 0 ? false : (docList.getSelectedItemPosition() != 1)) {
            for (int i = 0; i < getSpoDetails.size(); i++) {
                if (getSpoDetails.get(i).getEmployeeId().equals(DocListdata.get(docList.getSelectedItemPosition()).getEmployeeId())) {
                    JointVisitMioId = getSpoDetails.get(i).getEmployeeId();
                    break;
                }
            }
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        todays = sd.format(cal.getTime());
        datteOnlyDb = todays;

        PMDC = (docPMDC.get(docname.indexOf(docNameValue)).toString().equals("") ? "0" : docPMDC.get(docname.indexOf(docNameValue)));
        visitShiftId = (visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift")) ? "-1" : visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).toString();

    }

    /**
     * Tells the user that permissions must be granted and opens this app's details page in system
     * settings.
     */
    public void AlertBox() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 20);

                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_PERMISSIONS is handled. The grant result is checked but no action follows, and
        // other codes fall through unhandled.
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }


    /**
     * Creates an empty, uniquely named file in the public Pictures directory, with a
     * JPEG_yyyyMMdd_HHmmss_ prefix and a .jpg suffix, for the camera to fill.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName =  "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                    PackageManager.PERMISSION_GRANTED)
            {
            }
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        return image;
    }

    /**
     * Shows a chooser dialog whose camera button creates the target file, shares it through the
     * FileProvider and starts the camera with request code 0.
     */
    public void showAttachmentDialog() {
        final View dialogLayout = getActivity().getLayoutInflater().
                inflate(R.layout.dialog_chooser, null);
        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        // The button is found through the dialog, whose content is this second inflation of the
        // layout.
        addImageDialog.setContentView(getActivity().getLayoutInflater().
                inflate(R.layout.dialog_chooser, null));
        addImageDialog.show();

        ImageButton buttonCamera = addImageDialog.
                findViewById(R.id.add_suggestion_dialog_ib_camera);


        buttonCamera.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImageDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    try {
                        photoFile = createImageFile();

                    } catch (IOException ex) {
                        Log.i("Test", "IOException");

                        // Error occurred while creating the File: no camera without a file to write
                        alert("Unable to create the image file");
                        return;
                    }

                // The FileProvider authority is the package name plus ".provider".
                Uri imageUri = FileProvider.getUriForFile(
                        getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile));

                    // Each camera app that can handle the intent is granted read and write access
                    // to the target URI.
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }


                // Request code 0 is the photo case in onActivityResult.
                startActivityForResult(takePictureIntent, 0);
            }

        });

    }


    /**
     * Handles the camera result. It compresses the captured file with Luban into the Pictures
     * directory, keeps the compressed copy at the original path when it can, records it through
     * insertDummyImg and adds it to the strip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: // photo capture
                if (resultCode == Activity.RESULT_OK) {
                    final File compressedFile = getImagePath();
                    String compressedPath = compressedFile.getAbsolutePath();
                    String filename = compressedPath.substring(compressedPath.lastIndexOf("/") + 1);
                    // The last entry is always the "+" add tile; it is taken off here and put back
                    // after the new photo in onSuccess (alone in onError), so "+" stays the final
                    // item.
                    statusList.remove(statusList.size() - 1);

                    // Compression runs through Luban's listener, and the strip is updated in its
                    // callbacks.
                    Luban.compress(compressedFile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onSuccess(final File file) {
                                    File photo = compressedFile;
                                    try {
                                        if (compressedFile.exists() && compressedFile.delete()) {
                                            // If the delete fails, the rename is skipped and the
                                            // uncompressed capture stays at that path. If the
                                            // rename fails, the photo is kept at the output's path.
                                            if (!file.renameTo(compressedFile)) photo = file;
                                        }
                                    } catch (Exception ex) {
                                        ex.getLocalizedMessage();
                                    }

                                    db.open();
                                    // Stores the photo path for the user with the flags "No" and
                                    // "false".
                                    db.insertDummyImg(sharedpreferences.getString("empid", ""), photo.getAbsolutePath(), "No", "false");
                                    db.close();

                                    String filename = photo.getAbsolutePath().substring(photo.getAbsolutePath().lastIndexOf("/") + 1);

                                    // The tile shows the file name, which is the last path
                                    // segment.
                                    ImgView imgView = new ImgView(filename, photo.getAbsolutePath(), photo);
                                    statusList.add(imgView);
                                    statusList.add(new ImgView("+", null, null));
                                    adapters.notifyDataSetChanged();
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // The "+" tile taken off above is put back
                                    statusList.add(new ImgView("+", null, null));
                                    adapters.notifyDataSetChanged();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Returns the file the camera was told to write into.
     */
    public File getImagePath() {
        return photoFile;
    }

    /**
     * Shows the error dialog. Send attaches today's log file from the logs folder in the external
     * cache and hands it to ExtraClass.sendReport; Cancel does nothing.
     */
    public void AlertForReport(String message) {
        View promptView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("")
                .setCancelable(false)
                .setView(promptView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            File fileLog = new File(getActivity().getExternalCacheDir() + "/WilsonLogs");
                            // The log folder is created if it is missing.
                            if (!fileLog.exists())
                                fileLog.mkdirs();
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                            String date = df.format(new Date());
                            String fileName = "Logs_" + date + ".log";
                            File files = new File(fileLog.getPath() + File.separator + fileName);
                            // When today's log file is missing, ExtraClass.Log is called with an
                            // empty message before the path is attached.
                            if (!files.exists()) {
                                ExtraClass.Log("", getActivity());
                            }
                            List<String> attachment = new ArrayList();
                            attachment.add(files.getAbsolutePath());
                            ExtraClass.sendReport(getActivity(), "Wilson Android Application Log of " + date, "find the attached log file", attachment);

                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Builds RunningApplicationPackages and reads the app version. On SDK 23 and up it scans
     * installed apps only when the argument is true. Below that it scans when the mock_location
     * setting is not "0", keeping only apps that have a started service. An error before the scan
     * leaves appsMain empty.
     */
    public void fakeCallDetectionSaveItForLater(boolean loopAllInstalledAppsAndShow) {
        appsMain = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (loopAllInstalledAppsAndShow) {
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);

                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageName = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageName, true);
                    }
                }
            } else {
                // A missing setting makes getString return null, and the equals call then throws
                // into the empty catch.
                if (!Settings.Secure.getString(getActivity().getContentResolver(),
                        "mock_location").equals("0")) {
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);

                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageName = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageName, false);
                    }
                }
            }
        } catch (Exception e) {

        }

        // Packages are joined with commas, with none after the last.
        RunningApplicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size())
                RunningApplicationPackages += appsMain.get(i) + ",";
            else
                RunningApplicationPackages += appsMain.get(i);
        }

        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    // Collects the requested permissions of a package; packages asking for mock location are added to appsMain
    List<String> getGrantedPermissions(String appPackage, boolean loopAllInstalledAppsAndShow) {
        List<String> granted = new ArrayList<>();
        PackageInfo pi = null;
        try {
            pi = getActivity().getPackageManager().getPackageInfo(appPackage,
                    PackageManager.GET_PERMISSIONS);

            // A package that requests no permissions has a null array, which throws here, and the
            // catch skips that package.
            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    // With the flag set, each package that requests mock location is added.
                    // Without it, a package is added only if isForeground reports a started
                    // service for it.
                    if (loopAllInstalledAppsAndShow) {
                        appsMain.add(pi.packageName);
                    } else {
                        boolean isPackageForeground = isForeground(pi.packageName);
                        if (isPackageForeground)
                            appsMain.add(pi.packageName);
                    }

                }
            }
        } catch (Exception exception) {
        }
        return granted;
    }

    /**
     * Looks through the running services for the first one belonging to packageName and returns
     * whether it was started. No match gives false.
     */
    public boolean isForeground(String packageName) {
        ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> runningProcesses = mActivityManager.getRunningServices(Integer.MAX_VALUE);  // all running services
        if (runningProcesses.isEmpty() == false) {
            for (int i = 0; i < runningProcesses.size(); i++) { // find package name
                ActivityManager.RunningServiceInfo appProcess = runningProcesses.get(i);
                if (appProcess.service.getPackageName().contentEquals(packageName))
                    if (appProcess.started)
                        return true;
                    else
                        return false;
            }
        }
        return false;
    }

    /**
     * Sets isMockEnable and RunningApplicationPackages before a call and reads the app version. On
     * SDK 23 and up it scans installed apps only when a mock fix has already been seen. Below that
     * it sets isMockEnable from the mock_location setting and scans when the setting is not "0".
     */
    public void fakeCallDetection() {
        appsMain = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);

                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageName = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageName, true);
                    }
                }
            } else {
                if (Settings.Secure.getString(getActivity().getContentResolver(),
                        "mock_location").equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);
                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageName = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageName, false);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Joined with commas, as in fakeCallDetectionSaveItForLater.
        RunningApplicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size())
                RunningApplicationPackages += appsMain.get(i) + ",";
            else
                RunningApplicationPackages += appsMain.get(i);
        }

        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    /**
     * Appends each stack frame to message on a new line; the result goes into the log entries.
     */
    public String loopToStackTrace(Exception ex, String message) {
        for (int i = 0; i < ex.getStackTrace().length; i++) {
            message = message + "\n" + ex.getStackTrace()[i];
        }
        return message;
    }
    /**
     * Confirms and sends the call with no quantity gate. Yes copies the form with the builder for
     * the call kind. Online, it then needs location permission, some fused fix and an in-range
     * position before it builds the record and starts BackgroundTask. Offline, it builds the
     * record and starts GPSLocation, which saves it locally.
     */
    public void callExecutionAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Execute Call");
        builder.setMessage("Are you sure you want to execute this call ? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Planned calls use the single builder or the planned-group builder, and unplanned
                // ones the single builder or the unplanned-group builder, chosen by
                // ExtraClass.isSingle.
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


                // ConnectionDetector decides between uploading and saving locally.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    // The request stops only when both fine and coarse location are denied. Either
                    // grant alone is enough to continue.
                    if (ActivityCompat.checkSelfPermission(Frag_PlannedManager.this.getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(Frag_PlannedManager.this.getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlertBox();
                        return;
                    }
                    // The fix is checked for presence only; the coordinates sent come from the
                    // static lati and longi.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);


                    if (mLastLocation != null) {
                        // checkInRange measures from the selected visit address to the static lati
                        // and longi.
                        if (checkInRange()) {
                        } else {

                            Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // These locals hide the static fields and start at 0.0.
                        double lati = 0.0, longi = 0.0;

                        db.open();
                        // Detailing, video, new-doctor and survey rows are each serialized to
                        // their own JSON string for the record.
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


                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        // The photo strip, including its "+" tile, becomes the profile data JSON.
                        String profileDataSendingJason = gson.toJson(statusList, collectionType);

                        // stored coordinates are only sent when both are set
                        if (Frag_PlannedManager.lati > 0 && Frag_PlannedManager.longi > 0) {
                            lati = Frag_PlannedManager.lati;
                            longi = Frag_PlannedManager.longi;
                        }
                        callJsonToSends = new ArrayList<>();
                        // One record carries the copied form fields, the JSON blobs, the device
                        // and detection data and the visit shift.
                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                        callJsonToSend.setIsPlanned(isplann);
                        callJsonToSend.setDate(datte);
                        callJsonToSend.setStartTime(startTimeText);
                        callJsonToSend.setDocDetail(docdetail);
                        callJsonToSend.setEndTime(endTimeText);
                        // Activity is fixed at "5", and sample 4 is set to "-1" further down.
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
                        callJsonToSend.setSample4("-1");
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
                        callJsonToSend.setLati(String.valueOf(lati));
                        callJsonToSend.setLongi(String.valueOf(longi));
                        // Device identifier from ExtraClass.UDIDMacAddress.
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

                        // The one-record list is serialized for the upload, and the record object
                        // also goes to the task for handling the reply.
                        String finalJsonToSend = gson.toJson(callJsonToSends, collectionType);

                        // BackgroundTask shows a progress dialog and runs writeToFile off the UI
                        // thread.
                        new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(finalJsonToSend);

                    } else {
                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Offline: the form values are copied into the fields again before the local
                    // record is built.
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

                    // Out-of-range calls are refused offline too.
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
                    callJsonToSend.setStartTime(startTimeText);
                    callJsonToSend.setDocDetail(docdetail);
                    callJsonToSend.setEndTime(endTimeText);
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
                    // The static coordinates are stored as they are; GPSLocation replaces them
                    // with its own fix before saving.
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

                    gson.toJson(callJsonToSends, collectionType);


                    // GPSLocation needs the GPS or network provider enabled to get its fix.
                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean gpsLoc = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkLoc = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (gpsLoc || networkLoc) {

                        // GPSLocation waits for a fix, then stores the record with status
                        // "UnExecuted".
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

    /**
     * Same flow as callExecutionAlert(), gated by a quantity: 0 means the sample or gift quantity
     * was missing, and the call stops before the dialog. Online it sends the static coordinates as
     * they are and sets sample 4 to "-1"; offline it leaves sample 4 unset.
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

                            if (isInternetPresent) { // Online


                                // Without fine or coarse permission it shows the settings prompt,
                                // and nothing is sent.
                                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                    AlertBox();

                                } else {

                                    // Used only to check that a fix exists.
                                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                                    if (mLastLocation != null) { // lat long check

                                        //************ Call Out of Range check *******************//
                                        // A return here only leaves the click handler. The
                                        // positive button has already closed the dialog, and the
                                        // plan or unplan step above has already run, so an
                                        // out-of-range call still has its plan state changed but
                                        // nothing is sent.
                                        if (!checkInRange()) {

                                            Toast.makeText(getActivity(), "Unable to execute the call since you're out of range ", Toast.LENGTH_LONG).show();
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
                                        collectionType = new TypeToken<List<ImgView>>() {
                                        }.getType();
                                        String profilePicUrl = gson.toJson(statusList, collectionType);
                                        //***********************//

                                        double lati = Frag_PlannedManager.lati;
                                        double longi = Frag_PlannedManager.longi;

                                        // callJsonToSends is replaced, so it holds only this
                                        // record.
                                        callJsonToSends = new ArrayList<CallJsonToSend>();
                                        CallJsonToSend callRecord = new CallJsonToSend();
                                        callRecord.set_ter(sharedpreferences.getString("hrchy", ""));
                                        callRecord.setIsPlanned(isplann);
                                        callRecord.setDate(datte);
                                        callRecord.setStartTime(startTimeText);
                                        callRecord.setDocDetail(docdetail);
                                        callRecord.setEndTime(endTimeText);
                                        callRecord.setActivity("5");
                                        callRecord.setReason(Callreason);
                                        callRecord.setProduct1(p11);
                                        callRecord.setProduct2(p22);
                                        callRecord.setProduct3(p33);
                                        callRecord.setProduct4(p44);
                                        callRecord.setSample1(s11);
                                        callRecord.setSampleQty1(sq11);
                                        callRecord.setSample2(s22);
                                        callRecord.setSampleQty2(sq22);
                                        callRecord.setSample3(s33);
                                        callRecord.setSampleQty3(sq33);
                                        callRecord.setSample4("-1");
                                        callRecord.setReminder1(r11);
                                        callRecord.setReminder2(r22);
                                        callRecord.setReminder3(r33);
                                        callRecord.setJvflm(FLM.toString());
                                        callRecord.setJvslm(SLM.toString());
                                        callRecord.setGift(gift1);
                                        callRecord.setGiftQty(giftQuantity1);
                                        callRecord.setCallNotes(callnotes);
                                        callRecord.setEmployeeId(employeeid);
                                        callRecord.setCoaching(Coaching.toString());
                                        callRecord.setLati(String.valueOf(lati));
                                        callRecord.setLongi(String.valueOf(longi));
                                        callRecord.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                        callRecord.setCallType(callType);
                                        callRecord.setGroupIdPlanned("0");
                                        callRecord.setExecutionDateTime(formattedDateToSend);

                                        callRecord.setEdetailingJson(pdfEdetailFileRecordJson);
                                        callRecord.setDoctorDetailsJson(newDocDetail);
                                        callRecord.set_Docname(_docName);
                                        callRecord.setFileDataJson("");
                                        callRecord.set_st(st.getSelectedItem().toString());
                                        callRecord.set_et(et.getSelectedItem().toString());
                                        callRecord.set_issend("");
                                        callRecord.setPurposeID(purposId);
                                        callRecord.setSurveyFormJson(surveyJson);
                                        callRecord.setProfileDataJson(profilePicUrl);
                                        callRecord.setVideosDetailingJson(videopdfEdetailFileRecordJson);
                                        callRecord.setJvother(Other.toString());
                                        callRecord.setDateForDbOnly(datteOnlyDb);
                                        callRecord.setModelnumber(deviceName + " " + deviceMan);
                                        callRecord.setApplicationpackages(RunningApplicationPackages);
                                        callRecord.setAppversion(version);

                                        callRecord.setFlag(String.valueOf(isMockEnable));
                                        callRecord.setIsPlannedZSM(isplannzsm);

                                        callRecord.setJointVisitMioId(JointVisitMioId);
                                        callRecord.setPMDC(PMDC);
                                        callRecord.setVisitShiftId(visitShiftId);

                                        callJsonToSends.add(callRecord);

                                        String callsJson = gson.toJson(callJsonToSends, collectionType);

                                        // The upload and the handling of its reply run in
                                        // BackgroundTask.
                                        new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(callsJson);
                                    } else {

                                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                    }

                                }
                            } else { // Offline


                                // Offline: the builder for the call kind runs again before the
                                // local record is built.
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
                                // The same range rule applies offline, and returning here stops
                                // the call before any record is built.
                                if (!checkInRange()) {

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

                                callJsonToSends = new ArrayList<CallJsonToSend>();
                                CallJsonToSend callRecord = new CallJsonToSend();

                                callRecord.set_ter(sharedpreferences.getString("hrchy", ""));
                                callRecord.setIsPlanned(isplann);
                                callRecord.setDate(datte);
                                callRecord.setStartTime(startTimeText);
                                callRecord.setDocDetail(docdetail);
                                callRecord.setEndTime(endTimeText);
                                callRecord.setActivity("5");
                                callRecord.setReason(Callreason);
                                callRecord.setProduct1(p11);
                                callRecord.setProduct2(p22);
                                callRecord.setProduct3(p33);
                                callRecord.setProduct4(p44);
                                callRecord.setSample1(s11);
                                callRecord.setSampleQty1(sq11);
                                callRecord.setSample2(s22);
                                callRecord.setSampleQty2(sq22);
                                callRecord.setSample3(s33);
                                callRecord.setSampleQty3(sq33);
                                callRecord.setReminder1(r11);
                                callRecord.setReminder2(r22);
                                callRecord.setReminder3(r33);
                                callRecord.setJvflm(FLM.toString());
                                callRecord.setJvslm(SLM.toString());
                                callRecord.setGift(gift1);
                                callRecord.setGiftQty(giftQuantity1);
                                callRecord.setCallNotes(callnotes);
                                callRecord.setEmployeeId(employeeid);
                                callRecord.setCoaching(Coaching.toString());
                                callRecord.setLati(String.valueOf(lati));
                                callRecord.setLongi(String.valueOf(longi));
                                callRecord.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                callRecord.setCallType(callType);
                                callRecord.setGroupIdPlanned("0");
                                callRecord.setExecutionDateTime(formattedDateToSend);

                                callRecord.setEdetailingJson(pdfEdetailFileRecordJson);
                                callRecord.setDoctorDetailsJson(newDocDetail);
                                callRecord.set_Docname(_docName);
                                callRecord.setFileDataJson("");
                                callRecord.set_st(st.getSelectedItem().toString());
                                callRecord.set_et(et.getSelectedItem().toString());
                                callRecord.set_issend("");
                                callRecord.setPurposeID(purposId);
                                callRecord.setSurveyFormJson(surveyJson);
                                callRecord.setProfileDataJson(profilePicUrl);
                                callRecord.setVideosDetailingJson(videopdfEdetailFileRecordJson);
                                callRecord.setJvother(Other.toString());
                                callRecord.setDateForDbOnly(datteOnlyDb);
                                callRecord.setModelnumber(deviceName + " " + deviceMan);
                                callRecord.setApplicationpackages(RunningApplicationPackages);
                                callRecord.setAppversion(version);
                                callRecord.setFlag(String.valueOf(isMockEnable));
                                callRecord.setIsPlannedZSM(isplannzsm);

                                callRecord.setJointVisitMioId(JointVisitMioId);
                                callRecord.setPMDC(PMDC);
                                callRecord.setVisitShiftId(visitShiftId);

                                callJsonToSends.add(callRecord);

                                gson.toJson(callJsonToSends, collectionType);

                                // GPSLocation needs the GPS or network provider enabled.
                                FragmentActivity activity = getActivity();
                                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                                    new GPSLocation(callJsonToSends.get(0)).execute();
                                } else {
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialogs = builder.create();
            alertDialogs.show();

        }
    }


    /**
     * Runs mock detection and copies the last fused fix into the static lati and longi. It then
     * shows MapsActivity as a full-screen dialog with the coordinates, the mock flag and the
     * package list, added to the back stack as "Frag_Planned".
     */
    public void mapsFrag() {

        fakeCallDetection();
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {

            // A fix with either coordinate exactly 0 is treated as no fix.
            if ((mLastLocation.getLatitude() == 0 || mLastLocation.getLongitude() == 0)) {
                Toast.makeText(getActivity(), "Please Try Again Error Getting Location", Toast.LENGTH_SHORT).show();
            } else {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();

                MapsActivity dialogFrag = new MapsActivity();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Frag_Planned");
                Bundle args = new Bundle();

                args.putDouble("Lati", lati);
                args.putDouble("Longi", longi);
                args.putBoolean("isMock", isMockEnable);
                args.putString("ApplicationPackages", RunningApplicationPackages);


                dialogFrag.setArguments(args);
                dialogFrag.show(ft, "FullScreenDialog");
            }
        } else {
            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Explains that this version may not execute calls and offers to open the app's store page.
     * Errors while showing the dialog are only printed.
     */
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
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the "Updatedetailadmins" broadcast, stores its coordinates, mock flag and package
     * list, then opens a confirmation. When samples is set, the plain dialog opens. Otherwise the
     * first chosen of s1, s2, s3 or gift passes its quantity: with s2 chosen and 3 entered,
     * callExecutionAlert(3) runs, and with none chosen nothing opens.
     */
    public class Updatedetailadmins extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();

            lati = extras.getDouble("Lati");
            longi = extras.getDouble("Longi");
            isMockEnable = extras.getBoolean("isMock");
            RunningApplicationPackages="";
            // The broadcast's package list replaces the one found by detection.
            RunningApplicationPackages = extras.getString("ApplicationPackages");

            if (samples) {
                callExecutionAlert();
            } else {
                if (s1.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq1);

                } else if (s2.getSelectedItemPosition() != 0) {

                    callExecutionAlert(vsq2);

                } else if (s3.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq3);
                } else if (gift.getSelectedItemPosition() != 0) {

                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());

                    callExecutionAlert(gifted);
                }

                // samples is cleared here only on the quantity path.
                samples = false;

            }
        }
    }


    /**
     * Returns true when the selected visit address has coordinates "0","0", when the static lati
     * and longi lie within DoctorRadius metres of it, or when GeoFencingForCallExecution is set.
     * With a radius of 200, a distance of 150 m passes, and 250 m passes only with that flag. The
     * default radius of 0 lets no distance pass on its own. The visit shift must not be the
     * placeholder, whose text does not parse as a number.
     */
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


            if (distanceInMeters < sharedpreferences.getInt("DoctorRadius", 0)) {
                inRanged = true;
            } else {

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


    /**
     * Reports whether the GPS provider is on. Before KITKAT this means "gps" appears in the
     * allowed provider list. From KITKAT on it means the location mode is sensors only or high
     * accuracy, so battery-saving mode counts as off.
     */
    public static boolean isGpsEnabled(Context context) {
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

            return (mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) || (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

        }
    }


    /**
     * Uploads one call. It shows a progress dialog that cannot be cancelled, runs writeToFile with
     * the JSON and the record on a worker thread, and dismisses the dialog afterwards.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {

        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend data) {

            // If the dialog cannot be created, dialog stays null; onPreExecute's catch and
            // onPostExecute's null check cover that case.
            try {
                dialog = new ProgressDialog(activity);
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
                // onPostExecute already runs on the UI thread, so the runnable runs at once.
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
            // writeToFile does the whole request and reply handling on this thread and posts UI
            // work back itself.
            writeToFile(strings[0], callJsonToSend);
            return null;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }




    /**
     * Gets a fresh fix through SmartLocationManager for an offline call, then saves the call
     * locally. locationFetched stores the fix in volatile fields, and doInBackground polls them
     * until a fix with extras arrives. onPostExecute writes the fix into the record, updates the
     * plan cache, doctor visits and sample totals, stores the record as "UnExecuted" and returns
     * to Navigation.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        // this will decide that the Gps is mock or not
        volatile boolean isMockEnables = false;
        // gets the latitude and longitude
        volatile double latitude = 0;
        volatile double longitude = 0;

        ProgressDialog progressDialog;
        MyLocationListener mlocListener;
        CallJsonToSend data;
        /**
         * True once a fix with extras has arrived; the polling loop waits for this as well as for
         * nonzero coordinates.
         */
        volatile boolean isBundleData;


        GPSLocation(CallJsonToSend jsonToSend) {
            // The record is completed later, in onPostExecute.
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


            // The manager reports fixes to this task through locationFetched.
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100, 10000L, 1000L, 2);


            // Without permission the settings prompt is shown, but the task still goes on.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(final ArrayList<String> locationData) {
            try {
                // The package scan depends on the mock flag of the fix received here.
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

            // locationData holds the latitude, the longitude and the mock flag as text, in that
            // order.
            data.setLati(locationData.get(0));
            data.setLongi(locationData.get(1));
            data.setFlag(locationData.get(2));
            data.setApplicationpackages(RunningApplicationPackages);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    db.open();
                    // A plan id of "0" updates the cached plan by its ZSM id; any other plan id
                    // updates it by that id. Both are marked "unExecutedPlan".
                    if (data.getIsPlanned().equals("0")) {

                        db.updateCacheDataZsm(date1.getText().toString(), data.getIsPlannedZSM(), "unExecutedPlan");
                    } else {
                        db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    }
                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();

                    String dateText = date1.getText().toString();
                    String[] dateParts = dateText.split("/");

                    if (ExtraClass.isSingle) {
                        // Doctor visits for the day are recorded only when onClick's doctor check
                        // passed.
                        if (drisok) {
                            db.open();
                            db.insertDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(dateParts[1]), Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                            db.close();
                        }
                    } else {

                        // One insert runs for each comma-separated doctor id in the doctor detail,
                        // with the same day and address.
                        String docDetails[] = data.getDocDetail().split(",");

                        for (int i = 0; i < docDetails.length; i++) {
                            if (drisok) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                        Integer.valueOf(doccode.get(docId.indexOf(docDetails[i]))),
                                        Integer.valueOf(dateParts[1]), Integer.valueOf(dateParts[0]),
                                        Integer.valueOf(dateParts[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                db.close();
                            }
                        }
                    }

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

                    // Saved with status "UnExecuted", as opposed to "Executed" after an upload.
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
                    getActivity().finish();

                }
            });


        }

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            // A worker thread has no Looper until one is prepared, and prepare throws if called
            // twice on the same thread, hence the check.
            Looper looper = Looper.myLooper();
            if (looper == null) {

                Looper.prepare();

            }
            boolean isGPSOn = false;
            ArrayList<String> locationData = new ArrayList<>();

            // The loop has no sleep or timeout. It ends only after locationFetched has stored
            // nonzero coordinates from a fix with extras.
            while (!isGPSOn) {
                if (latitude != 0 && longitude != 0 && isBundleData) {
                    locationData.add(String.valueOf(latitude));
                    locationData.add(String.valueOf(longitude));
                    locationData.add(String.valueOf(isMockEnables));

                    // Fetching is stopped on the UI thread once a usable fix is in.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            locationManager.abortLocationFetching();

                        }
                    });
                    isGPSOn = true;
                }
            }

            return locationData;
        }


        /**
         * Takes its data from oldLocation. Without extras the fix is ignored and isBundleData is
         * reset; with extras, the mock flag and coordinates are stored for the polling loop.
         */
        @Override
        public void locationFetched(Location oldLocation, Location newLocation, String mockState, String fetchMode) {

            Bundle bundle = oldLocation.getExtras();
            if (bundle == null) {
                isBundleData = false;
            } else {
                isBundleData = true;
                boolean isMock = bundle != null && bundle.getBoolean("mockLocation", false);
                isMockEnables = isMock;
                latitude = oldLocation.getLatitude();
                longitude = oldLocation.getLongitude();

            }


        }
    }
}
