package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.LastVisitAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.wilsonflm.Models.Doctors;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Utils.DocSearchDialogManager;
import com.application.bmc.wilsonflm.Utils.OnDoctorSearchSelectListener;
import com.application.bmc.wilsonflm.Utils.SpoSearchDialogManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {


    String DctId = "", purposId = "";
    String docNameValue = "Select Doctor";
    String spoNameValue = "Select SPO";

    ArrayList<String> purposeItems = new ArrayList<String>();
    ArrayList<String> purposeId = new ArrayList<String>();

    List<String> stet = new ArrayList<String>();
    List<String> stet1 = new ArrayList<String>();
    Spinner et;
    Spinner st;
    TextView doc, docLists;
    EditText ter;
    EditText add;
    List<String> doccode = new ArrayList<String>();
    ArrayList<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docType = new ArrayList<String>();
    List<String> docPMDC = new ArrayList<String>();
    List<String> docLat = new ArrayList<String>();
    List<String> docLng = new ArrayList<String>();

    List<String> reasonName = new ArrayList<String>();
    List<String> reasonCode = new ArrayList<String>();

    boolean isplan;
    private int year;
    private int month;


    boolean endime, startime;
    int starttime, endtime;
    Spinner docList;
    ArrayList<SpoDetailData> DocListdata;
    ArrayList<SpoDetailData> getSpoDetails;
    Spinner purpose;
    SharedPreferences sharedpreferences;
    Spinner reason;

    public static boolean docViewShowing = true, spoViewShowing = true;

    Database db;
    TextView emptyview;
    RecyclerView recyclerView;

    List<LastVisitModel> lastDocVisit;


    /**
     * Builds every spinner and picker. FillMyOrSpo runs before FillVisitShift, and the SPO
     * selection calls FillVisitShift again.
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
     * Index 0 is a "Select Spo" placeholder placed in front of the database rows.
     */
    private void FillOnlySpo() {
        db.open();
        getSpoDetails = db.getSpoDetails("");
        db.close();

        SpoDetailData AllDocListdata = new SpoDetailData();
        AllDocListdata.setName("Select Spo");
        AllDocListdata.setEmployeeId("Select Spo");
        getSpoDetails.add(0, AllDocListdata);

        ArrayAdapter docdataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, getSpoDetails);
        docdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        docLists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // spoViewShowing works like docViewShowing: a tap opens the dialog only while
                    // it is true, and opening clears it.
                    if (spoViewShowing) {
                        spoViewShowing = false;

                        SpoSearchDialogManager exeCallDialogManager = new SpoSearchDialogManager(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String SpoNameValue) {
                                // Only the chosen name is kept. It is not resolved to an employee
                                // id here.
                                spoNameValue = SpoNameValue;
                                docLists.setText(spoNameValue);
                            }

                            @Override
                            public void onDealItemSetName(Doctors destinyName) {

                            }
                        }, getSpoDetails);
                        exeCallDialogManager.show(getActivity().getFragmentManager(), "");
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    private void FillMyOrSpo() {
        db.open();
        DocListdata = db.getSpoDetails("");
        db.close();


        // The list is laid out as: index 0 is a placeholder with employee id "-1", index 1 is the
        // user's own list, and database rows follow. The listener below depends on these
        // positions.
        SpoDetailData AllDocListdata = new SpoDetailData();
        AllDocListdata.setEmployeeId("-1");
        AllDocListdata.setName("Select Mio");

        SpoDetailData MyDocListdata = new SpoDetailData();
        MyDocListdata.setName("My DR List");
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
                // Position 0 is the placeholder. Selecting it clears the doctor choice and
                // attaches a dialog whose list holds only "Select Doctor".
                if (position != 0) {

                    docNameValue = "Select Doctor";
                    doc.setText(docNameValue);
                    FillVisitShift();

                    if (!isplan) {

                        // Position 1 is the "My DR List" entry built from the stored "empid" and
                        // loads doctors with type "ZSM". Every SPO row from position 2 on loads
                        // with type "MIO".
                        if (position == 1)
                            FillDoctors(DocListdata.get(position).getEmployeeId(), "ZSM");
                        else
                            FillDoctors(DocListdata.get(position).getEmployeeId(), "MIO");
                    }
                } else {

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

                    doc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // docViewShowing is static. A dialog opens only while it is true,
                                // and opening one clears it, so further taps open nothing until it
                                // is set true again. Any exception while opening is ignored.
                                if (docViewShowing) {
                                    docViewShowing = false;
                                    DocSearchDialogManager exeCallDialogManager = new DocSearchDialogManager(new OnDoctorSearchSelectListener() {
                                        @Override
                                        public void onCityItemSetName(String docNameValue) {

                                            Frag_PlannedManager.this.docNameValue = docNameValue;
                                            doc.setText(Frag_PlannedManager.this.docNameValue);

                                        }

                                        @Override
                                        public void onDealItemSetName(Doctors destinyName) {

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
     * Fills parallel lists, each with a "Select Doctor" placeholder at index 0, so an index into
     * docname selects the same doctor in every other list. Row columns are: 0 code, 1 name, 2 id,
     * 3 address, 4 type, 5 latitude, 6 longitude, 7 PMDC.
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
        // The month is passed as month + 1, so a zero-based value such as 0 is sent as "1".
        List<List<String>> doctors = db.getAllDoctorOfEmployeeByDate(String.valueOf(month + 1), String.valueOf(year), EmplId);
        db.close();

        for (int i = 0; i < doctors.size(); i++) {
            List<String> doctor = doctors.get(i);
            // The shown label is "code-name", and the dialog returns this string. All later
            // lookups find the doctor by its position in docname.
            docname.add(doctor.get(0) + '-' + doctor.get(1));
            doccode.add(doctor.get(0));
            docadd.add(doctor.get(3));
            docId.add(doctor.get(2));
            docType.add(doctor.get(4));
            docLat.add(doctor.get(5));
            docLng.add(doctor.get(6));
            docPMDC.add(doctor.get(7));

        }

        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (docViewShowing) {
                        docViewShowing = false;

                        DocSearchDialogManager exeCallDialogManager = new DocSearchDialogManager(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String docNameValue) {
                                // Choosing the placeholder clears the doctor id, territory and
                                // address instead of looking up a doctor.
                                if (!docNameValue.equals("Select Doctor")) {
                                    Frag_PlannedManager.this.docNameValue = docNameValue;
                                    doc.setText(Frag_PlannedManager.this.docNameValue);

                                    db.open();
                                    // indexOf returns the first match, so two doctors with the
                                    // same label resolve to the first one. Spaces are removed from
                                    // the code before last visits are queried.
                                    lastDocVisit = db.getDocLastVisits(doccode.get(docname.indexOf(Frag_PlannedManager.this.docNameValue)).replaceAll(" ", ""));
                                    db.close();
                                    LastVisitAdapter adapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                                    recyclerView.setAdapter(adapter);

                                    // The empty view is shown only when the doctor has no previous
                                    // visits.
                                    if (lastDocVisit.isEmpty())
                                        emptyview.setVisibility(View.VISIBLE);
                                    else
                                        emptyview.setVisibility(View.GONE);

                                    DctId = docId.get(docname.indexOf(Frag_PlannedManager.this.docNameValue));

                                    FillVisitShiftByDocId(docId.get(docname.indexOf(Frag_PlannedManager.this.docNameValue)), type, EmplId);

                                    ter.setText(docType.get(docname.indexOf(Frag_PlannedManager.this.docNameValue)));

                                    // Here the parameter docNameValue has just been copied into
                                    // the field, so both resolve to the same index.
                                    add.setText(docadd.get(docname.indexOf(docNameValue)));
                                    if (!isplan) {
                                        FillProduct();
                                    }

                                } else {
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
                            public void onDealItemSetName(Doctors destinyName) {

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
     * Loads every doctor of the employee without a date filter. Its lists use the same column
     * order and index-0 placeholder as the filtered version, but it fills no latitude, longitude
     * or PMDC lists.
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

    private void FillStEt() {
        stet = new ArrayList<String>();
        stet = new ArrayList<String>();

        for (int h = 0; h < 17; h++) {

            if (h == 0)
                stet.add(0, "Select Time");
            else {
                for (int m = 0; m < 4; m++) {
                    // Hours run from 8 to 23, so h = 1 yields "8:00:00", "8:15:00", "8:30:00",
                    // "8:45:00" and the last entry is "23:45:00". With the "Select Time"
                    // placeholder the start list holds 1 + 16 * 4 = 65 entries, at indexes 0 to
                    // 64.
                    int c = 7 + h;
                    stet.add(c + ":" + ((m == 0) ? "00:00" : (""
                            + (m * 15) + ":" + "00")));
                }
            }
        }
        stet1 = new ArrayList<String>();

        for (int h = 0; h <= 17; h++) {
            if (h == 0)
                stet1.add(0, "Select Time");
            else if (h == 17)
                stet1.add(65, "23:59:00");
            else {
                for (int m = 0; m < 4; m++) {
                    int c = 7 + h;
                    stet1.add(c + ":" + ((m == 0) ? "00:00" : (""
                            + (m * 15) + ":" + "00")));
                }
            }
        }
        ArrayAdapter dataAdapterst = new ArrayAdapter(getActivity(), R.layout.spinner_item, stet);
        dataAdapterst.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter dataAdapteret = new ArrayAdapter(getActivity(), R.layout.spinner_item, stet1);
        dataAdapteret.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Resets the indexes and arms both flags, so the selections fired while the adapters are
        // attached are treated as ordinary choices.
        starttime = 0;
        endtime = 0;
        startime = true;
        endime = true;
        st.setPrompt("Select Start Time");
        st.setAdapter(dataAdapterst);

        et.setPrompt("Select End Time");
        et.setAdapter(dataAdapteret);

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The startime and endime flags mark changes made from code. Each listener sets
                // the other spinner's flag to false before calling setSelection, so the selection
                // it triggers skips its own adjustment once. The flag is then set back to true so
                // the next user choice is handled.
                if (startime) {
                    starttime = position;

                    // The end time is only pushed after the start time when isplan is false.
                    if (!isplan) {
                        if (starttime != 0) {
                            endime = false;

                            // Both branches give start + 1. Start index 1 (8:00) moves the end to
                            // index 2 (8:15), and start index 64 (23:45) moves it to index 65
                            // (23:59), which always exists in the longer end list.
                            if (stet.size() == starttime + 1)
                                endtime = starttime + 1;
                            else
                                endtime = starttime + 1;
                            et.setSelection(endtime);
                        } else {
                            endime = false;
                            endtime = 0;
                            et.setSelection(endtime);
                        }

                    }
                }
                startime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (endime) {
                    endtime = position;

                    // An end before the start is corrected. Choosing the placeholder (0) clears
                    // the start as well. Any other earlier end is pulled to the slot after the
                    // start, or to the start itself when the start is the last start entry.
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            startime = false;
                            starttime = 0;
                            st.setSelection(starttime);
                        } else {
                            endime = false;

                            if (stet.size() == starttime + 1)
                                endtime = starttime;
                            else
                                endtime = starttime + 1;
                            et.setSelection(endtime);
                        }
                    }
                }
                endime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * reasonName and reasonCode are parallel, so "Clinic Closed" maps to "2" and "N/A" to "3".
     * Index 0 is the placeholder in both lists.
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

        ArrayAdapter purposeAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, reasonName);
        purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(purposeAdapter);
    }

    private void FillPurpose() {
        String[] purposes = {"Select Purpose", "A", "B", "C"};

        purposeItems = new ArrayList<String>();
        purposeId = new ArrayList<String>();

        purposeItems.add(0, "Select Purpose");
        purposeId.add(0, "Select Purpose");

        // The number of purposes comes from "PurposeOfMeeting", with one "PurposeName_i" and
        // "PurposeID_i" pair per index. A count of 0 leaves only the placeholder, and a missing
        // key adds an empty string.
        int aint = sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i = 0; i < aint; i++) {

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
                // The placeholder maps to an empty purpose id instead of its own "Select Purpose"
                // entry.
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

}
