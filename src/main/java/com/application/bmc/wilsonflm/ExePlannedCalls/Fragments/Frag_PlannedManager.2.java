package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.ImgViewAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ImgView;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    /**
     * Input filter that accepts a keystroke only when the resulting number lies within min and
     * max, with either bound allowed to be the larger one.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Both strings must be plain integers; anything else makes Integer.parseInt throw here,
         * when the filter is built.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The new text is read as the old text followed by the typed text, whatever the
                // cursor position. With "10" present and "5" typed, 105 is checked, which is over
                // 100 and so is refused.
                int input = Integer.parseInt(dest.toString() + source.toString());
                // Returning null keeps the typed text as it is; returning "" below drops it. A
                // parse failure, such as a lone "-" or an empty result, is also refused.
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Bounds may come in either order, so (0, 100) and (100, 0) accept the same inclusive
            // range.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    TextView txt1, txt2;
    TableRow kci5, kci6, kcilistSelection, kcilistSelections, kcisponame;
    ExpandableRelativeLayout expandableLayout2;
    Spinner st, et, docList, reason, purpose, p1, p2, p3, visitShift, p4, r1, r2, r3, gift;
    static TextView date1;
    TextView docLists, emptyview;
    TextView doc;
    EditText ter, add, note, sponame, giftQuantity;
    EditText sq1, sq2, sq3;
    private InputFilter filter;
    String DctId = "";
    private int year, month, day;
    String today = "";
    ImageView datec;
    Spinner s1, s2, s3;
    private CheckBox flm, slm, coaching;

    Database db;
    View rootView;
    ConnectionDetector cd;
    FloatingActionButton send;
    String planid = "No";
    String zsmplanid = "No";
    String mioid = "0";
    String deviceMan, deviceName;
    Bundle getData;
    ArrayList<SpoDetailData> DocListdata;
    List<LastVisitModel> lastDocVisit;
    List<ImgView> statusList;
    RecyclerView recyclerView;

    boolean isplan;
    String JointVisitMioId;
    SharedPreferences sharedpreferences;

    ImgViewAdapter adapters;
    Updatedetailadmins fragmentReceiver1;
    ArrayList<SpoDetailData> getSpoDetails;
    String docNameValue = "Select Doctor";
    String[] docArrayString = new String[0];
    List<String> stet = new ArrayList<>();
    List<String> stet1 = new ArrayList<>();
    ArrayList<String> docname = new ArrayList<>();
    List<String> docId = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_planned_manager, container, false);
        txt1 = (TextView) rootView.findViewById(R.id.keycallinfo);
        txt2 = (TextView) rootView.findViewById(R.id.additinfo);

        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
        kci6 = (TableRow) rootView.findViewById(R.id.kci6);
        kcilistSelection = (TableRow) rootView.findViewById(R.id.kcilistSelection);
        kcilistSelections = (TableRow) rootView.findViewById(R.id.kcilistSelections);
        kcisponame = (TableRow) rootView.findViewById(R.id.kcisponame);

        expandableLayout2 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout2);

        st = (Spinner) rootView.findViewById(R.id.st);
        et = (Spinner) rootView.findViewById(R.id.et);
        docList = (Spinner) rootView.findViewById(R.id.docList);

        docLists = (TextView) rootView.findViewById(R.id.docLists);
        doc = (TextView) rootView.findViewById(R.id.doc);
        reason = (Spinner) rootView.findViewById(R.id.reason);
        purpose = (Spinner) rootView.findViewById(R.id.purposeMeeting);
        p1 = (Spinner) rootView.findViewById(R.id.p1);
        p2 = (Spinner) rootView.findViewById(R.id.p2);
        p3 = (Spinner) rootView.findViewById(R.id.p3);
        p4 = (Spinner) rootView.findViewById(R.id.p4);
        s1 = (Spinner) rootView.findViewById(R.id.s1);
        s2 = (Spinner) rootView.findViewById(R.id.s2);
        s3 = (Spinner) rootView.findViewById(R.id.s3);
        r1 = (Spinner) rootView.findViewById(R.id.r1);
        r2 = (Spinner) rootView.findViewById(R.id.r2);
        r3 = (Spinner) rootView.findViewById(R.id.r3);
        gift = (Spinner) rootView.findViewById(R.id.gift);
        visitShift = (Spinner) rootView.findViewById(R.id.VisitShift);

        date1 = (TextView) rootView.findViewById(R.id.dcrdt);
        ter = (EditText) rootView.findViewById(R.id.terr);
        add = (EditText) rootView.findViewById(R.id.address);
        sq1 = (EditText) rootView.findViewById(R.id.sq1);
        sq2 = (EditText) rootView.findViewById(R.id.sq2);
        sq3 = (EditText) rootView.findViewById(R.id.sq3);
        datec = (ImageView) rootView.findViewById(R.id.calenderdcr);
        send = (FloatingActionButton) rootView.findViewById(R.id.sendbutton);
        flm = (CheckBox) rootView.findViewById(R.id.flm);
        slm = (CheckBox) rootView.findViewById(R.id.slm);
        coaching = (CheckBox) rootView.findViewById(R.id.coaching);
        emptyview = (TextView) rootView.findViewById(R.id.empty_view);
        note = (EditText) rootView.findViewById(R.id.note);
        sponame = (EditText) rootView.findViewById(R.id.sponame);
        note.setFilters(new InputFilter[]{filter});
        // filter your edittext by min-max
        giftQuantity = (EditText) rootView.findViewById(R.id.giftQuantity);
        // Gift quantity is limited to whole numbers from 0 to 100 inclusive.
        giftQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});

        fragmentReceiver1 = new Updatedetailadmins();
        // The receiver listens for the "Updatedetailadmins" action and is registered again each
        // time this view is created.
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));



        RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        recyclerView2.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(mLayoutManager2);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // The scroll view takes focus before its children and grabs focus when touched, so a touch
        // outside a field takes focus away from the edit texts.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling and child clicks still
                // work after focus moves.
                return false;
            }
        });

        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());


        try {
            deviceName = Build.MODEL;
            deviceMan = Build.MANUFACTURER;

            getActivity().setTitle("Call Execution");
            isplan = ExtraClass.isplanned;
            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);


            // Initiating the Google API client for location updates
            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
            }

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            statusList = new ArrayList<>();
            statusList.add(new ImgView("+", null, null));
            adapters = new ImgViewAdapter(getActivity(), statusList);
            recyclerView2.setAdapter(adapters);
            adapters.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only the last tile reacts to a tap. The list starts with a single "+" tile,
                    // and a size below 2 means no image has been added yet, so at most one
                    // attachment can be chosen.
                    if (position == (statusList.size() - 1)) {
                        if (statusList.size() < 2) {
                            if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                showAttachmentDialog();
                            }
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT);
                            TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);

                            tv.setTextColor(Color.WHITE);
                            toast.show();
                        }
                    }
                }
            });
            adapters.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                @Override
                public void OnItemLongClickListener(View view, int position) {

                    // The last tile is the "+" placeholder, so long-pressing it is refused.
                    if (position == (statusList.size() - 1)) {
                        Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An open section is collapsed outright. A closed one is toggled open, and the
                    // background icon is switched to match in both cases.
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
            recyclerView = (RecyclerView) rootView.findViewById(R.id.lastvisitrecycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);



            MaterialTapTargetPrompt.Builder builder1 = new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(send)
                    .setPrimaryText("Call Execution")
                    .setSecondaryText("Tap here for execution")
                    .setBackgroundColour(getResources().getColor(R.color.colorPrimaryDark));
            builder1.show();

            lastDocVisit = new ArrayList<>();
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Setting Today Date in edittext
            today = (month + 1) + "/" + day + "/" + year;
            date1.setText(today);
            date1.setEnabled(false);
            datec.setOnClickListener(this);
            send.setOnClickListener(this);
            try {
                filldropdowns();
                if (isplan) {
                    try {
                        kcilistSelection.setVisibility(View.GONE);
                        // The shared flag is cleared once it has been read, so the next time this
                        // screen opens it starts in unplanned mode unless the flag is set again.
                        ExtraClass.isplanned = false;
                        getData = getActivity().getIntent().getExtras();
                        String callst = getData.getString("st");
                        String cet = getData.getString("et");
                        // The "st" and "et" extras are read as "date time AM/PM" separated by
                        // single spaces. Index 1 is the time and index 2 is the AM/PM marker.
                        // Another format throws, and the catch below reports it.
                        String time1 = callst.split(" ")[1];
                        String time2 = cet.split(" ")[1];

                        // planid and zsmplanid are both taken from the "zsmplannerid" extra.
                        planid = getData.getString("zsmplannerid").toString();
                        zsmplanid = getData.getString("zsmplannerid").toString();
                        mioid = getData.getString("mioid");
                        // A mioid of "0" means the call belongs to the signed-in user, so doctors
                        // are loaded for the stored empid. Any other value loads the doctors of
                        // that employee.
                        FillDoctors(getData.getString("mioid").equals("0") ? sharedpreferences.getString("empid", "") : getData.getString("mioid"), "");
                        String calltype = getData.getString("callType");
                        // For another employee's call, that employee's name is shown and the match
                        // in getSpoDetails fills the read-only SPO field and JointVisitMioId. If
                        // no entry matches, both stay unchanged.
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
                        // Call type "0" shows the kci5 and kci6 rows. Any other type hides them
                        // and reads a comma-separated "docArray" extra instead.
                        if (calltype.contentEquals("0")) {
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);
                        } else {
                            String callsType = getData.getString("docArray");
                            docArrayString = new String[callsType.split(",").length];
                            // The split result replaces the array sized on the previous line.
                            docArrayString = callsType.split(",");
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);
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
                        // The converted "H:mm:ss" text must match an entry in stet or stet1
                        // exactly. For example, "2:30:00 PM" becomes "14:30:00", while "12:15:00
                        // PM" and every AM time keep their hour, so "12:05:00 AM" stays
                        // "12:05:00". With no match indexOf returns -1.
                        st.setSelection(stet.indexOf(callst));
                        et.setSelection(stet1.indexOf(cet));

                        // Only the date part of the start extra is shown, in whatever form the
                        // extra carries it.
                        String date = getData.getString("st").split(" ")[0];
                        date1.setText(date);
                        int find;
                        if (calltype.contentEquals("0")) {
                            if (getData.getString("mioid").equals("0")) {
                                // The doctor entry is matched by code and name joined with "-",
                                // after trimming both. With no match, find is -1, get throws, and
                                // the catch reports missing records.
                                find = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());
                                doc.setText(docname.get(find));
                                docNameValue = docname.get(find);
                                doc.setEnabled(false);
                                // The role passed depends on whose call it is: "ZSM" with the
                                // stored empid for the user's own call, "MIO" with the given mioid
                                // otherwise.
                                FillVisitShiftByDocId(docId.get(find), "ZSM", sharedpreferences.getString("empid", ""));
                            } else {
                                find = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());
                                doc.setText(docname.get(find));
                                docNameValue = docname.get(find);
                                doc.setEnabled(false);
                                FillVisitShiftByDocId(docId.get(find), "MIO", getData.getString("mioid"));
                            }
                        } else {
                            // For call types other than "0", the first entry of docId is used as
                            // DctId.
                            find = 0;
                        }

                        // In planned mode the times and doctor are fixed by the plan and cannot be
                        // edited.
                        st.setEnabled(false);
                        et.setEnabled(false);
                        doc.setEnabled(false);
                        DctId = docId.get(find);
                        note.setText(getData.getString("desc"));
                        FillProduct();
                    } catch (Exception exc) {
                        alert("Records missing for this call\nTry Refreshing Data");
                    }

                } else {
                    kcilistSelection.setVisibility(View.VISIBLE);
                    kcisponame.setVisibility(View.GONE);
                    FillProduct();
                    // Unplanned calls mark the shared state as a single call.
                    ExtraClass.isSingle = true;
                    flm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Positions 0 and 1 of the doctor list are both treated as no SPO
                                // chosen. Any later position is matched by employee id against
                                // getSpoDetails.
                                if (docList.getSelectedItemPosition() == 0 | docList.getSelectedItemPosition() == 1) {
                                    docLists.setText("Select SPO");
                                } else {
                                    for (int i = 0; i < getSpoDetails.size(); i++) {
                                        // The selected entry of DocListdata is looked up on every
                                        // pass of the loop. This needs DocListdata to have at
                                        // least as many entries as the spinner.
                                        SpoDetailData spoDetailData = DocListdata.get(docList.getSelectedItemPosition());
                                        if (getSpoDetails.get(i).getEmployeeId().equals(spoDetailData.getEmployeeId())) {
                                            docLists.setText(getSpoDetails.get(i).getName());
                                            break;
                                        }
                                    }
                                }
                                kcilistSelections.setVisibility(View.VISIBLE);
                            } else {
                                // Unchecking runs the same name lookup as checking, so the SPO
                                // label stays in step with the chosen doctor while its row is
                                // hidden.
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
                alert("Records missing for this call\nTry Refreshing Data");
            }

        } catch (Exception exc) {
            // Failures outside the planned and unplanned setup are logged with the time, screen
            // name and trace lines. The user is then offered a report through the send button.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String ScreenName = "Frag_Planned";
            Calendar cal = Calendar.getInstance();
            String linenums = loopToStackTrace(exc, "");
            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : " + ScreenName + "\n, Error : " + exc.getMessage() + "\n, Line:" + linenums + "\n, StackTrace : " + exc.getStackTrace() + "\n\n>>> ", getActivity());
            exc.printStackTrace();
            // The alert is posted to the UI thread so it can be shown from this handler.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }

        // The view is returned even after a failure, so the screen still opens with whatever was
        // filled in before the error.
        return rootView;
    }


}
