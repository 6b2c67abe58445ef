/*
 * Lets a manager pick an SPO from a spinner filled from the local database, load that employee's
 * plans from a web service, list them in a RecyclerView and approve or reject a plan. onCreateView
 * sets up the views, today's date and an empty adapter, then calls filldropdowns, which needs db,
 * sharedpreferences and day/month/year already set. Choosing a spinner entry runs BackgroundTasks,
 * whose worker thread calls loadSpoPlans; that method parses the reply and posts list updates back
 * through runOnUiThread. An Approve or Reject tap runs BackgroundTask, which calls
 * sendPlanDataForApproval; on success the spinner returns to its placeholder, which clears the
 * list. flmPlansList, adapter and the static spinner and date fields are shared between the UI
 * thread and these worker calls.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.ChartsAndDCR.Adapters.FlmPlansAdapter;
import com.application.bmc.wilsonflm.ChartsAndDCR.HomeActivity;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.ActiveEmployees;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.FlmPLansModel;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.Utils.InternetConnection;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FlmPlans_Frag extends Fragment {
    /**
     * Bundle keys under which newInstance stores the two parameters and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public FlmPlans_Frag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FlmPlans_Frag.
     */
    public static FlmPlans_Frag newInstance(String param1, String param2) {
        // Passing values through setArguments rather than a constructor lets the framework restore
        // them when it recreates the fragment.
        FlmPlans_Frag fragment = new FlmPlans_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance, so the parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    View view;
    Switch switchbtn;
    EditText searchDoc;
    /**
     * Service method names appended to the SchdulerDayView.asmx path: the first loads a manager's
     * employee plans, the second updates one plan's status.
     */
    private static String METHOD_NAME = "GetAllEmpPlansByManagerID";
    private static String METHOD_NAMES = "QuickUpdatePlan";
    SharedPreferences sharedPreferences;
    ArrayList<FlmPLansModel> flmPlansList;
    ArrayList<FlmPLansModel> jointVisitList;
    FlmPlansAdapter adapter;
    RecyclerView recyclerList;
    /**
     * Static so the worker-side callbacks reach the same spinner; sendPlanDataForApproval resets
     * it after a successful update.
     */
    public static Spinner empDetail;
    /**
     * Set from today's date in onCreateView; month keeps Calendar's zero-based value, so callers
     * add 1.
     */
    public static int day, year, month;
    boolean isJvChecked = false;

    private ConnectionClassManager mConnectionClassManager;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;

    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    InternetConnection internetConnection = new InternetConnection();

    public static SwipeRefreshLayout swipeContainer;
    public static SharedPreferences sharedpreferences;
    public static List<ActiveEmployees> getActiveEmployees;
    /**
     * Parallel lists: index i of employessList is the label and index i of employessListId the id
     * for the same employee. Index 0 holds the placeholder in both, so a spinner position can
     * index either list directly.
     */
    ArrayList<String> employessList, employessListId;
    String salesCallId = "0";
    ImageView arrow;
    String recordLimit = "50";
    TextView alertTxt;
    boolean alertToShow = true;
    LinearLayout emptyView;
    LinearLayoutManager layoutManager;
    TextView date;
    String date1, date2;

    Database db;
    public static ConnectionDetector cd;
    public static boolean isInternetPresent = false;
    FloatingActionButton selectDate;
    TextView datePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        //Take reference of layout Items
        view = inflater.inflate(R.layout.fragment_flm_plans, container, false);
        // Same preferences file as sharedPreferences below; filldropdowns reads this static copy
        // and the plan click handler reads the instance copy.
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);
        datePicker = view.findViewById(R.id.datepicker);
        selectDate = view.findViewById(R.id.selectDate);
        switchbtn = view.findViewById(R.id.switchbtn);
        recyclerList = view.findViewById(R.id.recyclerList);
        empDetail = view.findViewById(R.id.empId);
        arrow = view.findViewById(R.id.arrow);
        alertTxt = view.findViewById(R.id.txt);
        searchDoc = view.findViewById(R.id.searchDoc);
        emptyView = view.findViewById(R.id.emptyview);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);

        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();

        //Creating an object of Database Class called db
        db = new Database(getActivity());

        // Today's date feeds both the header text and the employee query in filldropdowns.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        date = view.findViewById(R.id.date);

        // Calendar.MONTH starts at 0, so month index 0 with day 7 shows as "1-7-" followed by the
        // year, with no zero padding.
        date.setText(new StringBuilder().append(month + 1).append("-")
                .append(day).append("-").append(year));
        //Initializing ArrayLists
        flmPlansList = new ArrayList<>();

        //Initializing Adapter
        adapter = new FlmPlansAdapter(getActivity(), flmPlansList);
        // An empty adapter is attached at once so the RecyclerView has one before any load; the
        // list is new here, so the empty view always shows at this point.
        recyclerList.setAdapter(adapter);

        //To declare if no data is available
        if (flmPlansList.size()==0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);

        //Method to show data to spinners
        filldropdowns();

        // Returns the layout after filldropdowns has attached the spinner adapter and its
        // listener.
        return view;
    }

    //Method to show data to spinners
    public void filldropdowns() {
        //get the employees saved in database
        db.open();
        // The query takes today's day, the one-based month, year and the logged-in empid; a
        // missing empid is passed as null.
        getActiveEmployees = db.getActiveEmployeesWithCallDetail(day, (month + 1), year,
                sharedpreferences.getString("empid", null));
        db.close();
        //add values to arraylist
        employessList = new ArrayList<>();
        employessListId = new ArrayList<>();
        // Placeholder entry at position 0; selecting it clears the list rather than loading plans.
        employessList.add("Select SPO");
        employessListId.add("Select SPO");
        for (int i = 0; i < getActiveEmployees.size(); i++) {
            // Spinner label in the form "id-name"; the bare id goes into the parallel list for the
            // request.
            employessList.add(getActiveEmployees.get(i).getEmployeeId() + "-" + getActiveEmployees.get(i).getEmployeeName());
            employessListId.add(getActiveEmployees.get(i).getEmployeeId());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,
                employessList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        empDetail.setPrompt("Select SPO");
        empDetail.setAdapter(dataAdapter);
        // Position 0 takes the else branch, so returning to the placeholder, including the reset
        // after an approval, empties the list.
        empDetail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                        // The request date comes from HomeActivity's date text, not from this
                        // fragment's date view; the load runs on the AsyncTask's worker thread.
                        new BackgroundTasks(getActivity()).execute(employessListId.get(position),HomeActivity.date.getText().toString());

                } else {
                    //empty list check
                    flmPlansList = new ArrayList<>();
                    adapter = new FlmPlansAdapter(getActivity(), flmPlansList);
                    recyclerList.setAdapter(adapter);

                    //To declare if no data is available
                    if (flmPlansList.size()==0)
                        emptyView.setVisibility(View.VISIBLE);
                    else
                        emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //To approve or reject a plan
    public void sendPlanDataForApproval(String pkPlanMonthId,String iseditable,String planStatus,String empAuthId) {
        // Called from BackgroundTask.doInBackground on a worker thread, since the blocking HTTP
        // call below cannot run on the main thread.
        try{
            // Endpoint is the shared base URL plus the service path and method; trim drops any
            // stray whitespace around the result.
            String URL = ExtraClass.url + "SchdulerDayView.asmx/" + METHOD_NAMES;
            String proURL = URL.trim();

            HttpPost httpPostRequest = new HttpPost(proURL);


            @SuppressWarnings("static-access")
            JSONObject obj = new JSONObject();
            // JSON body fields read by the update method; the click handler passes iseditable "0"
            // with "Approved" and "1" with "Rejected".
            obj.put("planMonthID", pkPlanMonthId);
            obj.put("iseditable", iseditable);
            obj.put("planStatus", planStatus);
            obj.put("empauthid", empAuthId);
            StringEntity se = new StringEntity(obj.toString());

            se.setContentType(new BasicHeader("Content-Type","application/json"));
            httpPostRequest.setEntity(se);
            httpPostRequest.setHeader("Accept","application/json");
            httpPostRequest.setHeader("Content-type","application/json");

            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Blocking request; a network failure throws here and lands in the catch block, which
            // shows the connection toast.
            HttpResponse response = httpClient.execute(httpPostRequest);
            Log.i("response",""+response.toString());

            HttpEntity resEntity = response.getEntity();
            String res = EntityUtils.toString(resEntity);
            // The reply is a JSON object whose "d" field carries the result as a string; a reply
            // without "d" throws and is reported as a connection problem.
            JSONObject json = new JSONObject(res);
            String myData = json.getString("d");

            Log.i("Output", "" + res);

            //Handle the response only when it is not empty
            if (myData != null && !myData.equals("noplans") && !myData.equals("null")&&!myData.equals("")) {

                // Only the exact string "OK" counts as success; any other non-empty reply shows
                // the error toast.
                if (myData.equals("OK")) {
                    Activity activity = getActivity();
                    // Toasts and view changes must run on the main thread; a null activity means
                    // the fragment has detached, so nothing is shown.
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(),"Plan Approve/Reject Successfully" ,
                                    Toast.LENGTH_LONG).show();
                            // Moving back to the placeholder fires the listener's position-0
                            // branch when the selection changes, so the handled plan leaves the
                            // screen and the SPO must be picked again.
                            empDetail.setSelection(0);
                        }
                    });
                } else {
                    Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(),"Error Updating Plan Status" ,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

        }catch(Exception e){
            // Every failure, including bad JSON from the server, is reported to the user with the
            // same connection message.
            e.printStackTrace();
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Internet Connection Problem", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    //To load the plans of the selected SPO for the given date
    public void loadSpoPlans(String spoId, String date1) {
        // Runs on the BackgroundTasks worker thread; list and adapter changes are deferred to
        // runOnUiThread below.
        try {
            String URL = ExtraClass.url + "SchdulerDayView.asmx/" + METHOD_NAME;
            String proURL = URL.trim();

            HttpPost httpPostRequest = new HttpPost(proURL);


            @SuppressWarnings("static-access")
            JSONObject obj = new JSONObject();
            // Request body: the selected SPO's id and the date string exactly as the caller passed
            // it.
            obj.put("empid", spoId);
            obj.put("date", date1);
            StringEntity se = new StringEntity(obj.toString());

            se.setContentType(new BasicHeader("Content-Type","application/json"));
            httpPostRequest.setEntity(se);
            httpPostRequest.setHeader("Accept","application/json");
            httpPostRequest.setHeader("Content-type","application/json");

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPostRequest);
            Log.i("response",""+response.toString());

            HttpEntity resEntity = response.getEntity();
            String res = EntityUtils.toString(resEntity);
            JSONObject json = new JSONObject(res);
            String myData = json.getString("d");

            Log.i("Output", "" + res);

            //Fill the list only when the response is not empty
            if (myData != null && !myData.equals("noplans") && !myData.equals("null")&&!myData.equals("")) {
                // "d" holds the array JSON-encoded inside a string, so it is parsed a second time
                // here.
                JSONArray plans = new JSONArray(myData);
                int length = plans.length();
                //Initializing ArrayLists
                flmPlansList = new ArrayList<>();

                for (int i = 0; i < length; i++) {

                    JSONObject myResultdata = plans.getJSONObject(i);
                    String CPM_PlanMonth;
                    // The server writes English AM/PM markers, so they are parsed in English; the
                    // month name follows the device's default locale.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat serverFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
                    // Parsing fails with an exception if the server's text does not fit the
                    // pattern, which aborts the whole load into the catch block and leaves the
                    // previous list on screen.
                    Date planDate = serverFormat.parse(myResultdata.getString("CPM_PlanMonth"));
                    // Keeps only the MM/dd/yyyy part of the timestamp and drops the time of day.
                    CPM_PlanMonth = formatter.format(planDate);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(planDate);
                    // Short month name for the plan, for example "Jan" in an English locale.
                    String monthStr = new SimpleDateFormat("MMM").format(cal.getTime());

                    // Positional fields read from each plan object; "Block" and "000" are fixed
                    // literals, and a missing key throws and aborts the load.
                    FlmPLansModel plan = new FlmPLansModel(myResultdata.getString("EmployeeId"),
                            myResultdata.getString("EmployeeName"),
                            myResultdata.getString("CPM_PlanStatus"),"Block",
                            CPM_PlanMonth,monthStr,"000",
                            myResultdata.getString("PlansCount"),
                            myResultdata.getString("PlannedDoctors"),
                            myResultdata.getString("TotalDoctor"),
                            myResultdata.getString("pk_CPM_CallPlannerMonthLevelID"));

                    flmPlansList.add(plan);
                }

                Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The adapter is rebuilt on the main thread around the list just filled on
                        // the worker thread.
                        adapter = new FlmPlansAdapter(getActivity(), flmPlansList);
                        adapter.setOnItemClickListener(new FlmPlansAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                // The tag of the tapped view decides the action; any tag other
                                // than "Approve" or "Reject" does nothing.
                                String button = String.valueOf(view.getTag());

                                if (button.equals("Approve")) {
                                    // Approve sends the plan's primary key, iseditable "0", status
                                    // "Approved" and the manager's own empid, with "" if it is not
                                    // stored.
                                    new BackgroundTask(getActivity()).execute(
                                            flmPlansList.get(position).getPk_CPM_CallPlannerMonthLevelID(),
                                            "0", "Approved", sharedPreferences.getString("empid", ""));
                                }
                                else {
                                    if (button.equals("Reject")) {
                                        // Reject sends the same fields with iseditable "1" and
                                        // status "Rejected".
                                        new BackgroundTask(getActivity()).execute(
                                                flmPlansList.get(position).getPk_CPM_CallPlannerMonthLevelID(),
                                                "1", "Rejected", sharedPreferences.getString("empid", ""));
                                    }
                                }
                            }

                            // Update and delete taps are ignored on this screen.
                            @Override
                            public void onUpdateClick(View view, int position) {

                            }

                            @Override
                            public void onDeleteClick(View view, int position) {

                            }
                        });
                        recyclerList.setAdapter(adapter);
                        // With a non-sentinel reply the list is empty only when the array had no
                        // elements.
                        if (flmPlansList.size() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            emptyView.setVisibility(View.GONE);
                        // Clears focus, typically from the search field, once the new list is
                        // shown.
                        hideKeyboard();
                    }
                });


            } else {
                // The sentinel reply is shown as a toast, and the list is replaced by an empty one
                // so the previous SPO's plans do not linger.
                Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(),"No Plan Submitted for Approval or Rejection" ,
                                Toast.LENGTH_LONG).show();
                        flmPlansList = new ArrayList<>();
                        adapter = new FlmPlansAdapter(getActivity(), flmPlansList);
                        recyclerList.setAdapter(adapter);
                        if (flmPlansList.size() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            emptyView.setVisibility(View.GONE);
                        hideKeyboard();
                    }
                });
            }

        } catch (Exception e) {
            // Parse and network errors alike end up here, and the list on screen is left as it
            // was.
            e.printStackTrace();
            // getActivity() returns null once the fragment is detached, so a reply that arrives
            // after the user leaves shows nothing.
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Internet Connection Problem", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Called from runnables posted through a non-null activity; it removes focus from whichever
     * view currently holds it.
     */
    public void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null)
            getActivity().getCurrentFocus().clearFocus();
    }

    /**
     * Asynchronous Background Tasks
     */
    private class BackgroundTasks extends AsyncTask<String, Void, Void> {

        /**
         * The dialog cannot be cancelled by back or outside taps, so it stays up until
         * onPostExecute dismisses it.
         */
        private ProgressDialog dialog;
        Context con;

        public BackgroundTasks(Activity ctx) {
            dialog = new ProgressDialog(ctx);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = ctx;
        }

        @Override
        protected void onPreExecute() {
            // Bandwidth sampling brackets the request so ConnectionClassManager can measure this
            // download.
            mDeviceBandwidthSampler.startSampling();
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mDeviceBandwidthSampler.stopSampling();
            try {
                // Dismissal is checked and wrapped because the dialog's window may already be gone
                // once the fragment has left the screen; any exception is only printed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the SPO id and params[1] the date string; loadSpoPlans posts its own UI
            // updates, so nothing is returned.
            loadSpoPlans(params[0], params[1]);
            return null;
        }
    }

    /**
     * Asynchronous Background Tasks
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        /**
         * Same non-cancellable progress dialog as BackgroundTasks, shown while a plan status
         * update is sent.
         */
        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity ctx) {
            dialog = new ProgressDialog(ctx);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = ctx;
        }

        @Override
        protected void onPreExecute() {
            // Sampling wraps the status update request the same way as the plan load.
            mDeviceBandwidthSampler.startSampling();
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mDeviceBandwidthSampler.stopSampling();
            try {
                // Same guarded dismissal as in BackgroundTasks.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            // Parameters in order: plan primary key, iseditable flag, status text and approving
            // employee id.
            sendPlanDataForApproval(params[0], params[1], params[2], params[3]);
            return null;
        }
    }

    /**
     * Stores the latest bandwidth class reported by ConnectionClassManager in mConnectionClass;
     * the runnable it posts does nothing.
     */
    private class ConnectionChangedListener
            implements ConnectionClassManager.ConnectionClassStateChangeListener {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            mConnectionClass = bandwidthState;
            getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
        }
    }

}
