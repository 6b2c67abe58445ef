/*
 * Shows visit records for a chosen date range, fetched page by page from a web service, in a list
 * that can be narrowed to joint visits. Picking a range or pulling to refresh resets salesCallId
 * to "0" and runs BackgroundTask, whose LoadFile call builds two fresh lists on a worker thread:
 * every record, and the records with a joint-visit manager. Its onPostExecute then attaches a new
 * adapter over whichever list the switch selects. Scrolling to the end runs BackgroundTasks, whose
 * LoadFiles call appends the next page to those same lists before the current adapter is notified.
 * date1, date2, salesCallId, loading, isJvChecked and alertToShow are shared between the
 * listeners, both tasks and both loaders.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.ChartsAndDCR.Adapters.DailyCallReportAdapter;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.DailyCallReportModel;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Utils.InternetConnection;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DailyCallReport_Frag extends Fragment {
    /**
     * Bundle keys that carry the two factory strings through the fragment arguments, so onCreate
     * can read them back when the framework recreates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    // ALL VARIABLES
    View view;
    TextView datePicker, alertTxt;
    FloatingActionButton selectDate;
    Switch switchbtn;
    /**
     * Mirrors the switch state; BackgroundTask.onPostExecute reads it to pick the list the new
     * adapter shows.
     */
    boolean isJvChecked = false;
    /**
     * Every record loaded for the current range. LoadFile replaces it with a new list and
     * LoadFiles appends to it.
     */
    ArrayList<DailyCallReportModel> dailyCallReportList;
    /**
     * The subset of dailyCallReportList with at least one non-empty JVManager field. It holds the
     * same model objects, not copies.
     */
    ArrayList<DailyCallReportModel> jointVisitList;
    /**
     * Replaced on every full load and on every switch toggle. The search watcher and
     * BackgroundTasks use whichever adapter is current.
     */
    DailyCallReportAdapter adapter;
    RecyclerView recyclerList;
    LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    /**
     * Static, so each new instance's onCreateView overwrites it. BackgroundTask null-checks it
     * before stopping the spinner.
     */
    public static SwipeRefreshLayout swipeContainer;
    /**
     * Month-day-year strings with no zero padding, built in onDateSet and placed in the request
     * path. Both stay null until a range is picked, and while they are null pull-to-refresh does
     * nothing.
     */
    String date1, date2;
    public static ConnectionDetector cd;
    public static boolean isInternetPresent = false;
    ImageView arrow;
    EditText searchDoc;

    /**
     * Recomputed from the layout manager on each downward scroll to decide whether the last row is
     * showing.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    InternetConnection internetConnection = new InternetConnection();
    /**
     * Paging cursor sent as the first path parameter. "0" asks for the first page, and after each
     * non-empty page it becomes that page's last SalesCallId, so the next request continues after
     * it.
     */
    String salesCallId = "0";
    /**
     * Page size sent as the second path parameter of every request.
     */
    String recordLimit = "50";
    /**
     * Set by LoadFile: true when the page has records, false when it is empty. If reading or
     * parsing fails before that point, it keeps its previous value.
     */
    boolean alertToShow = true;


    /**
     * Allows one scroll-triggered load at a time. The scroll listener clears it when it starts
     * BackgroundTasks, and both tasks set it back to true in onPostExecute.
     */
    private boolean loading = true;
    /**
     * Sampling is started in each task's onPreExecute and stopped in its onPostExecute, so it
     * brackets one download.
     */
    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionClassManager mConnectionClassManager;
    private ConnectionChangedListener mListener;
    /**
     * Latest bandwidth class reported to ConnectionChangedListener; UNKNOWN until a change
     * arrives.
     */
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;


    public DailyCallReport_Frag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DailyCallReport_Frag.
     */
    public static DailyCallReport_Frag newInstance(String param1, String param2) {
        // The arguments Bundle is the fragment's way to receive values, because the framework
        // recreates fragments through the empty constructor.
        DailyCallReport_Frag fragment = new DailyCallReport_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor rather than
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_reports, container, false);

        // Initialise all views
        datePicker = view.findViewById(R.id.datepicker);
        selectDate = view.findViewById(R.id.selectDate);
        switchbtn = view.findViewById(R.id.switchbtn);
        recyclerList = view.findViewById(R.id.recyclerList);
        arrow = view.findViewById(R.id.arrow);
        alertTxt = view.findViewById(R.id.txt);
        swipeContainer = view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);
        searchDoc = view.findViewById(R.id.searchDoc);

        searchDoc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a full load has built both lists, so typing before
                // the first load does nothing. The filter reads the field's whole text.
                if (jointVisitList != null && dailyCallReportList != null) {
                    adapter.filter(searchDoc.getText().toString(), "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //pull to refresh start
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both dates are part of the request URL, so without a picked range the refresh
                // only stops the spinner.
                if (date1 != null & date2 != null) {
                    // A refresh restarts paging from the first page, discarding the cursor left by
                    // earlier scroll loads.
                    salesCallId = "0";
                    // On a failed check the spinner must be stopped here, since no task will run
                    // to stop it. On success BackgroundTask stops it in onPostExecute.
                    if (internetConnection.internetConnectionAvailable(5000)) {
                        new BackgroundTask(getActivity()).execute(salesCallId, recordLimit);
                    } else {
                        Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                        swipeContainer.setRefreshing(false);
                    }
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });
        //pull to refresh end

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        // Scrolling down to the last row loads the next page after salesCallId, once no page is loading.
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. Upward scrolls, and callbacks with dy of 0, never
                // start a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // With 50 rows loaded, the first visible at position 42 and 8 on screen, 8 +
                    // 42 = 50 >= 50, so the next page is requested.
                    if (loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        new BackgroundTasks(getActivity()).execute(salesCallId, recordLimit);
                    }
                }
            }
        });

        // Read later by both loaders to get the employee id for the request path.
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, getActivity().MODE_PRIVATE);

        // Both are process-wide singletons from the connection-class library.
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();

        switchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Stored even before any data exists, so the first full load already shows the
                // chosen list.
                isJvChecked = isChecked;

                // Swapping the adapter rather than filtering switches between the full list and
                // the joint-visit subset. Before the first load there is nothing to attach.
                if (jointVisitList != null && dailyCallReportList != null) {
                    if (isChecked) {
                        adapter = new DailyCallReportAdapter(getActivity(), jointVisitList);
                        recyclerList.setAdapter(adapter);
                    } else {
                        adapter = new DailyCallReportAdapter(getActivity(), dailyCallReportList);
                        recyclerList.setAdapter(adapter);
                    }
                }
            }
        });

        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar now = Calendar.getInstance();
                com.borax12.materialdaterangepicker.date.DatePickerDialog dpd = com.borax12.materialdaterangepicker.date.DatePickerDialog.newInstance(
                        new com.borax12.materialdaterangepicker.date.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(com.borax12.materialdaterangepicker.date.DatePickerDialog view, int year,
                                                  int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd,
                                                  int dayOfMonthEnd) {

                                // The picker reports zero-based months, as Calendar does, so 0 for
                                // the first month becomes 1 in both the label and the request.
                                int monthOfYearNew = monthOfYear + 1;
                                int monthOfYearEndNew = monthOfYearEnd + 1;

                                // The on-screen label is day-first, while date1 and date2 below
                                // are month-first for the service path.
                                String date
                                        = "From-" + " " + dayOfMonth
                                        + "-" + monthOfYearNew
                                        + "-" + year + " "
                                        + "To" + " "
                                        + dayOfMonthEnd
                                        + "-" + monthOfYearEndNew
                                        + "-" + yearEnd;

                                datePicker.setText(date);


                                // Month-day-year order, e.g. month 3, day 5 gives "3-5-" followed
                                // by the year.
                                date1 = monthOfYearNew + "-" + dayOfMonth + "-" + year;
                                date2 = monthOfYearEndNew + "-" + dayOfMonthEnd + "-" + yearEnd;
                                // A new range always starts from the first page.
                                salesCallId = "0";
                                if (internetConnection.internetConnectionAvailable(5000)) {
                                    new BackgroundTask(getActivity()).execute(salesCallId, recordLimit);
                                } else {
                                    Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });

        return view;
    }


    /**
     * Runs on BackgroundTask's worker thread and blocks on the HTTP call. params[0] is the cursor
     * and params[1] the page size.
     */
    public void LoadFile(String... params) {

        // The lists are replaced before the request, so a failed request or parse leaves both
        // empty, and the adapter built afterwards shows nothing.
        dailyCallReportList = new ArrayList<>();
        jointVisitList = new ArrayList<>();
        DailyCallReportModel model;

        String empid = sharedPreferences.getString("empid", null);
        HttpResponse response = null;
        StringBuilder builder = null;
        // The path segments are empid, start date, end date, cursor and page size, in that order,
        // appended to ExtraClass.url.
        String url = "MobileService.svc/GetDetailVisitRecords/" + empid + "/" + date1 + "/" + date2 + "/" + params[0] + "/" + params[1];
        HttpGet httpGet = new HttpGet((ExtraClass.url + url).trim());

        httpGet.setHeader("Content-type", "application/octet-stream");

        HttpClient httpClient = new DefaultHttpClient();

        // On IOException response stays null. The read in the next block then throws, and its
        // catch logs the error, so no records are added.
        try {
            response = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("response", response + "");
        try {
            InputStream content = response.getEntity().getContent();

            // Lines are joined without separators, which a JSON body does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            // The body must be a top-level JSON array; anything else throws into the catch below.
            JSONArray jsonArray = new JSONArray(builder.toString());

            // An empty array means the range or page has no records. alertToShow becomes false and
            // salesCallId is left as it was.
            if (jsonArray.length() > 0) {
                alertToShow = true;

                for (int i = 0; i < jsonArray.length(); i++) {

                    // getString throws if a key is missing, which stops the loop. Records added
                    // before that point stay in the lists.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    model = new DailyCallReportModel();
                    model.setSalesCallId(jsonObject.getString("SalesCallId"));
                    model.setEmpName(jsonObject.getString("EmployeeName"));
                    model.setDocName(jsonObject.getString("DoctorName"));
                    model.setLevel6Name(jsonObject.getString("Level6Name"));
                    model.setDocClass(jsonObject.getString("Class"));
                    model.setSpeciality(jsonObject.getString("Speciality"));
                    model.setProd1(jsonObject.getString("P1"));
                    model.setProd2(jsonObject.getString("P2"));
                    model.setProd3(jsonObject.getString("P3"));
                    model.setVisitShift(jsonObject.getString("VisitShift"));
                    model.setVisitDate(jsonObject.getString("VisitDate"));
                    model.setDocBrick(jsonObject.getString("DocBrick"));
                    model.setAddress(jsonObject.getString("Address"));
                    model.setDocCode(jsonObject.getString("DocRefID"));
                    model.setJVManager1(jsonObject.getString("JVManager1"));
                    model.setJVManager2(jsonObject.getString("JVManager2"));
                    model.setJVManager3(jsonObject.getString("JVManager3"));
                    model.setJVManager4(jsonObject.getString("JVManager4"));
                    model.setJVManager5(jsonObject.getString("JVManager5"));
                    model.setLatitude(jsonObject.getString("Latitude"));
                    model.setLongitude(jsonObject.getString("Longitude"));
                    model.setMRIdName(jsonObject.getString("MRIdName"));

                    // Every record goes into the full list. The same object may also go into the
                    // joint-visit list, so both lists share instances.
                    dailyCallReportList.add(model);

                    // The else-if chain adds a record at most once when any of the five manager
                    // fields is non-empty. For example, with JVManager1 and JVManager2 empty and
                    // JVManager3 set, the third branch adds it once.
                    if (!jsonObject.getString("JVManager1").equals("")) {

                        jointVisitList.add(model);

                    } else if (!jsonObject.getString("JVManager2").equals("")) {

                        jointVisitList.add(model);

                    } else if (!jsonObject.getString("JVManager3").equals("")) {

                        jointVisitList.add(model);

                    } else if (!jsonObject.getString("JVManager4").equals("")) {

                        jointVisitList.add(model);

                    } else if (!jsonObject.getString("JVManager5").equals("")) {

                        jointVisitList.add(model);
                    }

                    // The last record's id becomes the cursor for the next scroll-triggered page.
                    if (i == jsonArray.length() - 1) {
                        salesCallId = jsonObject.getString("SalesCallId");

                    }
                }
            } else {
                alertToShow = false;

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Full load: it shows a modal dialog that cannot be cancelled, runs LoadFile, and then
     * rebuilds the adapter.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity activity) {

            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = activity;
        }

        @Override
        protected void onPreExecute() {
            // Starts the bandwidth measurement for the download, stopped first thing in
            // onPostExecute.
            mDeviceBandwidthSampler.startSampling();

            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mDeviceBandwidthSampler.stopSampling();

            // Exceptions from dismissing are only logged, so the list update below still runs.
            try {
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // LoadFile created new list objects, so a new adapter is built over whichever list the
            // switch now selects.
            if (isJvChecked) {
                adapter = new DailyCallReportAdapter(getActivity(), jointVisitList);
                recyclerList.setAdapter(adapter);
            } else {
                adapter = new DailyCallReportAdapter(getActivity(), dailyCallReportList);
                recyclerList.setAdapter(adapter);
            }
            if (swipeContainer != null) {
                swipeContainer.setRefreshing(false);
            }

            // On an empty result the hint text and arrow keep their current visibility and only
            // the "No Data Found" toast appears.
            if (alertToShow) {
                alertTxt.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                Toast.makeText(con, "Data Loaded !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
            }

            // Re-arms scroll paging. If it were never reset, no further page could load after a
            // scroll-triggered load.
            loading = true;

        }

        @Override
        protected Void doInBackground(String... params) {

            // Fields written here on the worker thread are read in onPostExecute on the UI thread,
            // after doInBackground has returned.
            LoadFile(params);
            return null;
        }
    }

    /**
     * Unlike LoadFile, this appends to the existing lists instead of replacing them. It expects
     * dailyCallReportList and jointVisitList to have been created by
     * an earlier LoadFile call.
     */
    public void LoadFiles(String... params) {

        // No new lists are created here, so each page's records are added after those already
        // loaded.
        DailyCallReportModel model;

        String empid = sharedPreferences.getString("empid", null);
        HttpResponse response = null;
        StringBuilder builder = null;
        String url = "MobileService.svc/GetDetailVisitRecords/" + empid + "/" + date1 + "/" + date2 + "/" + params[0] + "/" + params[1];
        HttpGet httpGet = new HttpGet((ExtraClass.url + url).trim());

        httpGet.setHeader("Content-type", "application/octet-stream");

        HttpClient httpClient = new DefaultHttpClient();

        try {
            response = httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("response", response + "");
        try {
            InputStream content = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            JSONArray jsonArray = new JSONArray(builder.toString());

            // There is no length check. An empty page adds nothing and leaves salesCallId and
            // alertToShow unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model = new DailyCallReportModel();
                model.setSalesCallId(jsonObject.getString("SalesCallId"));
                model.setEmpName(jsonObject.getString("EmployeeName"));
                model.setDocName(jsonObject.getString("DoctorName"));
                model.setLevel6Name(jsonObject.getString("Level6Name"));
                model.setDocClass(jsonObject.getString("Class"));
                model.setSpeciality(jsonObject.getString("Speciality"));
                model.setProd1(jsonObject.getString("P1"));
                model.setProd2(jsonObject.getString("P2"));
                model.setProd3(jsonObject.getString("P3"));
                model.setVisitShift(jsonObject.getString("VisitShift"));
                model.setVisitDate(jsonObject.getString("VisitDate"));
                model.setDocBrick(jsonObject.getString("DocBrick"));
                model.setAddress(jsonObject.getString("Address"));
                model.setDocCode(jsonObject.getString("DocRefID"));
                model.setJVManager1(jsonObject.getString("JVManager1"));
                model.setJVManager2(jsonObject.getString("JVManager2"));
                model.setJVManager3(jsonObject.getString("JVManager3"));
                model.setJVManager4(jsonObject.getString("JVManager4"));
                model.setJVManager5(jsonObject.getString("JVManager5"));
                model.setLatitude(jsonObject.getString("Latitude"));
                model.setLongitude(jsonObject.getString("Longitude"));
                model.setMRIdName(jsonObject.getString("MRIdName"));

                // Same split as LoadFile: every record goes to the full list, and those with a
                // joint-visit manager also go to the subset.
                dailyCallReportList.add(model);

                if (!jsonObject.getString("JVManager1").equals("")) {

                    jointVisitList.add(model);

                } else if (!jsonObject.getString("JVManager2").equals("")) {

                    jointVisitList.add(model);

                } else if (!jsonObject.getString("JVManager3").equals("")) {

                    jointVisitList.add(model);

                } else if (!jsonObject.getString("JVManager4").equals("")) {

                    jointVisitList.add(model);

                } else if (!jsonObject.getString("JVManager5").equals("")) {

                    jointVisitList.add(model);
                }
                // Advances the cursor so the following scroll load asks for the records after this
                // page.
                if (i == jsonArray.length() - 1) {
                    salesCallId = jsonObject.getString("SalesCallId");


                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Paging counterpart of BackgroundTask, with the same dialog and sampling. It appends through
     * LoadFiles instead of rebuilding.
     */
    private class BackgroundTasks extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        Context con;

        public BackgroundTasks(Activity activity) {

            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = activity;
        }

        @Override
        protected void onPreExecute() {
            mDeviceBandwidthSampler.startSampling();

            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mDeviceBandwidthSampler.stopSampling();

            try {
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Both branches notify the current adapter, because the rows were appended to the
            // existing lists in place.
            if (isJvChecked) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }

            // Allows the scroll listener to start the next page load.
            loading = true;

        }

        @Override
        protected Void doInBackground(String... params) {

            // Runs LoadFiles on the worker thread; the UI is only touched in onPostExecute.
            LoadFiles(params);
            return null;
        }
    }


    /**
     * Receives bandwidth-class changes from ConnectionClassManager and keeps the latest one in
     * mConnectionClass.
     */
    private class ConnectionChangedListener
            implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            // Only the field is updated here; the Runnable posted to the UI thread below has an
            // empty body.
            mConnectionClass = bandwidthState;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
