package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.ImgViewAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ImgView;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.Utils.SmartLocationManager;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    public static boolean setCheckBoxEnableDisable;
    final private static int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    public static List<String> appsMain;
    public static boolean docViewShowing = true;
    public static boolean spoViewShowing = true;
    /**
     * This list is static and created once, so its entries persist across fragment instances until
     * they are cleared.
     */
    public static List<Long> filesRead = new ArrayList<Long>();
    /**
     * Static fields are shared by every instance of this fragment and persist across its
     * recreation. The coordinates start at 0.0 until a location is stored.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    public static boolean samples = false;
    static TextView date1;
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;

    File photoFile;
    String imgPath;
    String selectedImagePath;

    ImageView imgPhoto;
    String DctId = "";
    String purposId = "";
    ImgViewAdapter adapters;
    /**
     * "No" is the default plan id until a plan is chosen. zsmplanid below follows the same
     * convention.
     */
    String planid = "No";
    String zsmplanid = "No";
    /**
     * Defaults to "0". JointVisitMioId uses the same default.
     */
    String mioid = "0";
    String todays;
    String today = "";
    private float dx;
    private float dy;
    TextView doc_multi;
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    boolean isMockEnable = false;
    boolean isMockEnableFromMap;
    String RunningApplicationPackages = "";
    Updatedetailadmins fragmentReceiver1;
    // Orders sample detail rows by their third column
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        @Override
        public int compare(ArrayList<String> s1, ArrayList<String> s2) {
            String q1 = s1.get(2);
            String q2 = s2.get(2);
            try {
                return q1.compareTo(q2);
            }catch (NumberFormatException e){
                return q1.compareTo(q2);
            }
        }
    };
    private Dialog builder;
    private float ux;
    private float uy;
    private LocationRequest mLocationRequest;
    private View viewDialog;
    private GoogleApiClient mGoogleApiClient;
    private int year;
    private int month;
    private int day;
    private String mParam1;
    private String mParam2;
    private final int MIN_DISTANCE = 100;
    private int currentPosition = 0;
    Activity a;
    View rootView;
    /**
     * These are the characters rejected by filter. Editing this string changes which single
     * keystrokes are blocked.
     */
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    // Rejects typed input that is one of the blocked characters
    private InputFilter filter = new InputFilter() {

        // The whole incoming text is tested as one substring of blockCharacterSet. A single typed
        // blocked character such as "#" is dropped by returning "". A pasted run like "a#" is not
        // a substring, so it is kept whole. Returning null accepts the input unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }

    };
    private Location mLastLocation;
    SharedPreferences sharedpreferences;
    Database db;
    List<CallJsonToSend> callJsonToSends;
    AlertDialog alertDialogs;
    String texttoShow;
    List<MultiCheck> docArr;
    Gson gson;
    Type collectionType;
    int gifted;
    String productDetail1txt = "";
    String productDetail2txt = "";
    String productDetail3txt = "";
    String productDetail4txt = "";
    String JointVisitMioId = "0";
    String docdetail = "";
    String _docName = "";
    Bundle getData;
    boolean startime, endime;
    String startimee, endtimee;
    int starttime, endtime;
    ArrayList<SpoDetailData> getSpoDetails;
    ArrayList<SpoDetailData> DocListdata;
    RecyclerView recyclerView;
    List<ImgView> statusList;
    TextView txtPhotosTotal, txtCurrentPosition;
    ExpandableRelativeLayout expandableLayout2;
    Spinner st, purpose, docList, r1, r2, r3,
            p1, p2, p3, p4, s1, s2, s3, visitShift, et, reason, gift;
    EditText ter, add, sponame, sq1, sq2, sq3, note, giftQuantity;
    TextView txt1, txt2, docLists, doc, emptyview;
    ImageView datec;
    RadioGroup doc_meeting;
    String docMeetingSelection;
    FloatingActionButton send;
    TableRow kcilistSelection, kcilistSelections, kcisponame, kci5, kci6;
    /**
     * Only Other is initialised to false. The other Boolean fields start as null, and unboxing
     * them before assignment throws NullPointerException.
     */
    Boolean Coaching, SLM, FLM, NSM, BUH, CDS, COO, GM, PM, Other = false;
    String Callreason, VS, PMDC;
    String callType, callnotes;
    String gift1, p11, s11, p22, s22, p33, s33, p44, r11, r22, r33, sq11, sq22, sq33;
    String giftQuantity1;
    int vsq1, vsq2, vsq3, vgq2;
    private CheckBox coaching, slm, flm;
    String employeeid;
    String deviceMan, deviceName;
    String datte, datteOnlyDb, formattedDateToSend;
    double lat, lng;
    String latt, lngg;
    SmartLocationManager locationManager;
    String version;
    ConnectionDetector cd;
    String visitShiftId;
    String isplann, isplannzsm;
    Boolean isInternetPresent = true;
    boolean isplan = false, drisok = false;
    ArrayList<String> prodSkuid1, prodSkuname1;
    boolean pp1 = false, pp2 = false, pp3 = false;
    ArrayList<String> purposeId = new ArrayList<String>();
    ArrayList<String> purposeItems = new ArrayList<>();
    List<LastVisitModel> lastDocVisit;
    double latitude = 0.0, longitude = 0.0;


    /**
     * Starts as an empty array rather than null, so code reading its length or iterating it works
     * before any doctors are loaded.
     */
    String[] docArrayString = new String[0];
    List<String> visitShiftAddresPKId = new ArrayList<String>();
    List<String> visitShiftDoctorId = new ArrayList<String>();
    List<String> visitShiftFirstName = new ArrayList<String>();
    List<String> visitShiftDoctorAddress = new ArrayList<String>();
    List<String> visitShiftVisitShiftDetail = new ArrayList<String>();
    List<String> visitShiftVisitlatitude = new ArrayList<String>();
    List<String> visitShiftVisitShiftLongitude = new ArrayList<String>();
    List<String> visitShiftVisitShiftTerritory = new ArrayList<String>();
    List<String> stet = new ArrayList<String>();
    List<String> stet1 = new ArrayList<String>();

    List<String> doccode = new ArrayList<String>(), docadd = new ArrayList<String>(), docId = new ArrayList<String>(), docPMDC = new ArrayList<String>(), docType = new ArrayList<String>();

    ArrayList<String> docname = new ArrayList<String>();
    List<String> docLat = new ArrayList<String>();
    List<String> docLng = new ArrayList<String>();

    List<String> reasonName = new ArrayList<String>(),
            reasonCode = new ArrayList<String>();


    List<String> prodid = new ArrayList<String>(),
            prodname = new ArrayList<String>(),
            prodfullname = new ArrayList<String>();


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


    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0;
    int drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0;
    /**
     * These placeholder labels are the initial values for the doctor and SPO selections.
     */
    String docNameValue = "Select Doctor";
    String spoNameValue = "Select SPO";

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no parameters. Pass data through newInstance and arguments instead.
     */
    public Frag_PlannedManager() {
        // Required empty public constructors
    }

    public static Frag_PlannedManager newInstance(String param1, String param2) {
        Frag_PlannedManager fragment = new Frag_PlannedManager();
        Bundle args = new Bundle();
        // Both values go under the same key "", so the second putString replaces the first and
        // only param2 is stored.
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both reads use the same key "", so mParam1 and mParam2 both receive the value that
            // was passed as param2.
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
        // This is needed for the fragment's option-menu callbacks to be invoked by the host
        // activity.
        setHasOptionsMenu(true);
    }

}
