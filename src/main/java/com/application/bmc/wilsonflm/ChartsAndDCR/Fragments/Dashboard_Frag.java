/*
 * Builds a dashboard screen of six arc gauges, three line charts and three bar charts, and fills
 * the gauges from four tables of the local Database for the month in view. onCreateView wires
 * every view into static fields and seeds the charts, then reads the tables. If any of the four
 * tables comes back empty, it hands off to LoadDashboardData when online; otherwise it draws the
 * stored rows through setChartData and fills the employee spinner. Picking an employee runs
 * BackgroundTask, which calls LoadFile on a worker thread to fetch and store one
 * EstimatedWorkingDaysdaysInField row for that employee, then redraws the gauges from the tables.
 * setChartData tags each gauge container with its rows, and the listeners from onClick read those
 * tags to expand or collapse a breakdown built by setDetailsProgress.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.ChartsAndDCR.HomeActivity;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.ActiveEmployees;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.LabelFormatter;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.LoadDashboardData;
import com.application.bmc.wilsonflm.ChartsAndDCR.ProgressBarAnimation;
import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Dashboard.CustomerCoverage;
import com.application.bmc.wilsonflm.Dashboard.DailyCallsTrend;
import com.application.bmc.wilsonflm.Dashboard.EstimatedWorkingDaysdaysInField;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Views, charts and gauges sit in static fields so the static setChartData and setlineData methods
 * can reach them without an instance; every instance of the fragment shares that one set of
 * references.
 */
public class Dashboard_Frag extends Fragment {
    /**
     * Static and shared. Below, it is opened and closed around each separate query rather than
     * held open.
     */
    static Database db;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the "lvlId" preference in onCreateView; filldropdowns compares it with "rl6" to
     * decide whether to build the employee list.
     */
    public static String lvlid;
    /**
     * Replaced by a new ConnectionDetector before each network decision: first load, pull to
     * refresh and BackgroundTask.
     */
    public static ConnectionDetector cd;
    /**
     * Holds the result of the most recent connectivity check, not a live state.
     */
    public static boolean isInternetPresent = false;
    /**
     * Root of the inflated layout, kept static and replaced each time onCreateView runs.
     */
    public static View view;
    public static LineChart linechart, linechart2, linechart3;
    public static CardView cardviewEmployee;
    /**
     * Filled by filldropdowns. Its order fixes the spinner positions, since spinner position i
     * above 0 maps to element i - 1.
     */
    public static List<ActiveEmployees> getActiveEmployees;
    TextView username;
    /**
     * Parallel to the spinner's display list. Both start with the "Select Employee" placeholder,
     * so spinner position i and employeesCodeList.get(i) refer to the same entry, and index 0 is
     * the placeholder.
     */
    public static ArrayList<String> employeesCodeList;
    public static Spinner empId;
    /**
     * Pull-to-refresh container. setChartData turns its spinner off at the end of a redraw, and
     * the offline branch of the refresh listener turns it off directly.
     */
    public static SwipeRefreshLayout swipeContainer;
    public static final int REQUEST_PERMISSIONS = 20;
    /**
     * Today's date, captured in onCreateView. month holds Calendar's zero-based value, which is
     * why each use adds 1.
     */
    public static int year, month, day;
    public static TextView date;
    /**
     * Each ContainerArcProgressN is a click target that carries its gauge's rows as a tag. The
     * matching ContainerForArcProgressN is the panel that receives the expandable breakdown rows.
     */
    public static LinearLayout ContainerArcProgress1, ContainerArcProgress2, ContainerArcProgress3,
            ContainerArcProgress4, ContainerArcProgress5,ContainerArcProgress6,ContainerForArcProgress1, ContainerForArcProgress2,
            ContainerForArcProgress3, ContainerForArcProgress4,ContainerForArcProgress5,ContainerForArcProgress6 ,layoutSpinner;
    /**
     * Six gauges. setChartData sets their progress, max and suffix, and the click handlers borrow
     * their stroke colors for the breakdown panels.
     */
    public static ArcProgress arc1, arc2, arc3, arc4, arc5,arc6;
    /**
     * Reassigned for every gauge animation. Only the latest instance stays in the field, and each
     * is started on its arc right after it is built.
     */
    public static ProgressBarAnimation anim;
    FloatingActionButton datec;
    /**
     * Opened with ExtraClass.MyPREFERENCES, not the MyPREFERENCES constant below. It supplies
     * "lvlId" and "empid" and receives "historyOfUpdateDashboard".
     */
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "appsetforpbg";
    /**
     * Per-instance Calendar created with the fragment and used as the fallback date whenever the
     * HomeActivity date text fails to parse. LoadFile moves it to the first day of the fetched
     * month, so later fallbacks see that day rather than the creation time.
     */
    Calendar calender = Calendar.getInstance();
    public String mParam1;
    public String mParam2;
    /**
     * The fragment holds this listener but calls no method on it; onDetach clears it.
     */
    public OnFragmentInteractionListener mListener;

    public Dashboard_Frag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Dashboard_Frag.
     */
    public static Dashboard_Frag newInstance(String param1, String param2) {
        // Arguments go through a Bundle rather than constructor parameters because the framework
        // rebuilds fragments with the empty constructor and restores data passed to setArguments;
        // onCreate reads them back.
        Dashboard_Frag fragment = new Dashboard_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the plain constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Bar charts seeded with fixed values by setData1, setData2 and setData3. Unlike the line
     * charts, they are instance fields.
     */
    BarChart chart1, chart2, chart3;
    ArrayList<String> mTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.frag_dashboard, container, false);
        // A new Database wrapper is created on each view creation and stored in the static field,
        // replacing any earlier one.
        db = new Database(getActivity());
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        date = view.findViewById(R.id.date);
        datec = view.findViewById(R.id.calender);
        empId = view.findViewById(R.id.empId);
        layoutSpinner = view.findViewById(R.id.layoutSpinner);
        cardviewEmployee = view.findViewById(R.id.cardviewEmployee);
        // Defaults to the empty string, so the equals call in filldropdowns has a non-null
        // receiver even when the preference is missing.
        lvlid = sharedpreferences.getString("lvlId", "");
        chart1 = view.findViewById(R.id.chart1);
        chart2 = view.findViewById(R.id.chart2);
        chart3 = view.findViewById(R.id.chart3);
        linechart = view.findViewById(R.id.linechart);
        linechart2 = view.findViewById(R.id.linechart2);
        linechart3 = view.findViewById(R.id.linechart3);
        //line chart
        {
            // The three line-chart blocks differ only in the chart they configure and the seeding
            // method they end with. A change to one normally has to be repeated in the other two
            // to keep them alike.
            linechart.getDescription().setEnabled(false);
            linechart.setTouchEnabled(true);
            // enable scaling and dragging
            linechart.setDragDecelerationFrictionCoef(0.9f);
            linechart.setDragEnabled(true);
            linechart.setScaleEnabled(true);
            linechart.setDrawGridBackground(false);
            linechart.setHighlightPerDragEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            linechart.setPinchZoom(true);
            // Animates the chart along the x axis for 1000 ms.
            linechart.animateX(1000);
            XAxis xAxis = linechart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            // X labels are hidden, so the seven points show no visible index.
            xAxis.setDrawLabels(false);
            YAxis leftAxis = linechart.getAxisLeft();
            // The left axis carries the "Daily" set and starts at zero.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(true);
            YAxis rightAxis = linechart.getAxisRight();
            // Disabling the right axis only hides it. The "Monthly" and "Yearly" sets are bound to
            // it in setlineData, so its -200 to 900 range still sets how high those lines plot.
            rightAxis.setEnabled(false);
            rightAxis.setTextColor(Color.DKGRAY);
            rightAxis.setAxisMaximum(900f);
            rightAxis.setAxisMinimum(-200f);
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setGranularityEnabled(false);
            // Seeds 7 points per set with range 0.32; setlineData gives the value bounds this
            // produces.
            setlineData(7, 0.32f);
        }
        {
            linechart2.getDescription().setEnabled(false);
            linechart2.setTouchEnabled(true);
            // enable scaling and dragging

            linechart2.setDragDecelerationFrictionCoef(0.9f);

            linechart2.setDragEnabled(true);
            linechart2.setScaleEnabled(true);
            linechart2.setDrawGridBackground(false);
            linechart2.setHighlightPerDragEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            linechart2.setPinchZoom(true);

            linechart2.animateX(1000);
            XAxis xAxis = linechart2.getXAxis();

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            xAxis.setDrawAxisLine(true);
            xAxis.setDrawLabels(false);

            YAxis leftAxis = linechart2.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawGridLines(false);

            leftAxis.setDrawAxisLine(true);
            YAxis rightAxis = linechart2.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setTextColor(Color.DKGRAY);
            rightAxis.setAxisMaximum(900f);
            rightAxis.setAxisMinimum(-200f);

            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(false);

            rightAxis.setGranularityEnabled(false);

            // Same seeding as the first chart, applied to linechart2.
            setlineData2(7, 0.32f);
        }
        {
            linechart3.getDescription().setEnabled(false);
            linechart3.setTouchEnabled(true);
            // enable scaling and dragging
            linechart3.setDragDecelerationFrictionCoef(0.9f);
            linechart3.setDragEnabled(true);
            linechart3.setScaleEnabled(true);
            linechart3.setDrawGridBackground(false);
            linechart3.setHighlightPerDragEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            linechart3.setPinchZoom(true);

            linechart3.animateX(1000);
            XAxis xAxis = linechart3.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawLabels(false);

            YAxis leftAxis = linechart3.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawGridLines(false);

            leftAxis.setDrawAxisLine(true);
            YAxis rightAxis = linechart3.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setTextColor(Color.DKGRAY);
            rightAxis.setAxisMaximum(900f);
            rightAxis.setAxisMinimum(-200f);

            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setGranularityEnabled(false);

            // Same seeding again, applied to linechart3.
            setlineData3(7, 0.32f);
        }

        //bar chart
        {
            // The bar values are fixed, so pinch zoom is off and the legend is hidden. The three
            // bars are named by the x-axis formatter that setData1 installs.
            chart1.getDescription().setEnabled(false);
            chart1.setPinchZoom(false);
            chart1.setDrawBarShadow(false);
            chart1.setDrawGridBackground(false);

            XAxis xAxis1 = chart1.getXAxis();
            xAxis1.setDrawGridLines(false);
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 stops the axis from placing labels between the integer x positions 0,
            // 1 and 2 that the bars use, so each label lines up with one bar.
            xAxis1.setGranularity(1f);

            YAxis leftAxis1 = chart1.getAxisLeft();
            leftAxis1.setDrawGridLines(false);
            // Left-axis labels are off and the right axis is disabled, so bar heights can only be
            // compared with each other.
            leftAxis1.setDrawLabels(false);
            leftAxis1.setLabelCount(8, false);

            leftAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis1.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            YAxis rightAxis1 = chart1.getAxisRight();
            rightAxis1.setDrawGridLines(false);
            rightAxis1.setEnabled(false);
            rightAxis1.setDrawGridLines(false);

            rightAxis1.setLabelCount(8, false);

            rightAxis1.setSpaceTop(15f);
            rightAxis1.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            chart1.getLegend().setEnabled(false);
            // The count of 3 must not exceed the three values hard-coded in setData1, or the loop
            // there reads past its array.
            setData1(3);
            // setFitBars pads the x range by half a bar on each side, so the first and last bars
            // of width 0.5 are not clipped at the edges.
            chart1.setFitBars(true);
        }

        {
            chart2.getDescription().setEnabled(false);
            chart2.setPinchZoom(false);
            chart2.setDrawBarShadow(false);
            chart2.setDrawGridBackground(false);

            XAxis xAxis2 = chart2.getXAxis();
            xAxis2.setDrawGridLines(false);
            xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis2.setGranularity(1f);

            YAxis leftAxis2 = chart2.getAxisLeft();
            leftAxis2.setDrawGridLines(false);
            leftAxis2.setDrawLabels(false);
            leftAxis2.setLabelCount(8, false);

            leftAxis2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis2.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            YAxis rightAxis2 = chart2.getAxisRight();
            rightAxis2.setDrawGridLines(false);
            rightAxis2.setEnabled(false);
            rightAxis2.setDrawGridLines(false);

            rightAxis2.setLabelCount(8, false);

            rightAxis2.setSpaceTop(15f);
            rightAxis2.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            chart2.getLegend().setEnabled(false);
            // Same bar setup as chart1, seeded by setData2.
            setData2(3);
            chart2.setFitBars(true);
        }
        {
            chart3.getDescription().setEnabled(false);
            chart3.setPinchZoom(false);
            chart3.setDrawBarShadow(false);
            chart3.setDrawGridBackground(false);

            XAxis xAxis3 = chart3.getXAxis();
            xAxis3.setDrawGridLines(false);
            xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis3.setGranularity(1f);

            YAxis leftAxis3 = chart3.getAxisLeft();
            leftAxis3.setDrawGridLines(false);
            leftAxis3.setDrawLabels(false);
            leftAxis3.setLabelCount(8, false);

            leftAxis3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis3.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            YAxis rightAxis3 = chart3.getAxisRight();
            rightAxis3.setDrawGridLines(false);
            rightAxis3.setEnabled(false);
            rightAxis3.setDrawGridLines(false);

            rightAxis3.setLabelCount(8, false);

            rightAxis3.setSpaceTop(15f);
            rightAxis3.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            chart3.getLegend().setEnabled(false);
            // Same bar setup as chart1, seeded by setData3.
            setData3(3);
            chart3.setFitBars(true);
        }
        {
            // Calendar.MONTH is zero-based, so month + 1 is shown. The text has no zero padding:
            // month index 2 and day 5 give 3-5 followed by the year.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            date.setText(new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year));
        }
        //ArcProgress
        {
            arc1 = view.findViewById(R.id.ArcProgress1);
            arc2 = view.findViewById(R.id.ArcProgress2);
            arc3 = view.findViewById(R.id.ArcProgress3);
            arc4 = view.findViewById(R.id.ArcProgress4);
            arc5 = view.findViewById(R.id.ArcProgress5);
            arc6 = view.findViewById(R.id.ArcProgress6);
            ContainerArcProgress2 = view.findViewById(R.id.ContainerArcProgress2);
            ContainerArcProgress3 = view.findViewById(R.id.ContainerArcProgress3);
            ContainerArcProgress1 = view.findViewById(R.id.ContainerArcProgress1);
            ContainerArcProgress4 = view.findViewById(R.id.ContainerArcProgress4);
            ContainerArcProgress5 = view.findViewById(R.id.ContainerArcProgress5);
            ContainerArcProgress6 = view.findViewById(R.id.ContainerArcProgress6);
            ContainerForArcProgress1 = view.findViewById(R.id.ContainerForArcProgress1);
            ContainerForArcProgress2 = view.findViewById(R.id.ContainerForArcProgress2);
            ContainerForArcProgress3 = view.findViewById(R.id.ContainerForArcProgress3);
            ContainerForArcProgress4 = view.findViewById(R.id.ContainerForArcProgress4);
            ContainerForArcProgress5 = view.findViewById(R.id.ContainerForArcProgress5);
            ContainerForArcProgress6 = view.findViewById(R.id.ContainerForArcProgress6);
            // Every arc starts at progress 0 of max 0 with a " of 0" suffix. setChartData replaces
            // this placeholder state once data exists for that arc, and arcs whose list is empty
            // keep it.
            arc1.setProgress(0);
            arc1.setMax(0);
            arc1.setSuffixText(" of 0");
            arc1.setFinishedStrokeColor(Color.parseColor("#3E50B4"));
            arc1.setUnfinishedStrokeColor(Color.parseColor("#0570A7"));
            arc2.setProgress(0);
            arc2.setMax(0);
            arc2.setSuffixText(" of 0");
            arc2.setFinishedStrokeColor(Color.parseColor("#FEEA3A"));
            arc2.setUnfinishedStrokeColor(Color.parseColor("#0570A7"));
            arc3.setProgress(0);
            arc3.setMax(0);
            arc3.setSuffixText(" of 0");
            arc3.setFinishedStrokeColor(Color.parseColor("#F37771"));
            arc3.setUnfinishedStrokeColor(Color.parseColor("#0570A7"));
            arc4.setProgress(0);
            arc4.setMax(0);
            arc4.setSuffixText(" of 0");

            arc4.setFinishedStrokeColor(Color.parseColor("#59CDCA"));
            arc4.setUnfinishedStrokeColor(Color.parseColor("#0570A7"));
            arc5.setProgress(0);
            arc5.setMax(0);
            arc5.setSuffixText(" of 0");

            arc5.setFinishedStrokeColor(Color.parseColor("#FE5621"));
            arc5.setUnfinishedStrokeColor(Color.parseColor("#0570A7"));
            arc6.setProgress(0);
            arc6.setMax(0);
            arc6.setSuffixText(" of 0");
            arc6.setFinishedStrokeColor(Color.parseColor("#02A8F3"));
            arc6.setUnfinishedStrokeColor(Color.parseColor("#0570A7"));

            // Each animation here is given the arc plus a start and end of 0 and runs for 1200 ms,
            // the same duration setChartData uses.
            anim = new ProgressBarAnimation(arc1, 0, 0);
            anim.setDuration(1200);
            arc1.startAnimation(anim);

            anim = new ProgressBarAnimation(arc2, 0, 0);
            anim.setDuration(1200);
            arc2.startAnimation(anim);

            anim = new ProgressBarAnimation(arc3, 0, 0);
            anim.setDuration(1200);
            arc3.startAnimation(anim);

            anim = new ProgressBarAnimation(arc4, 0, 0);
            anim.setDuration(1200);
            arc4.startAnimation(anim);

            anim = new ProgressBarAnimation(arc5, 0, 0);
            anim.setDuration(1200);
            arc5.startAnimation(anim);

            anim = new ProgressBarAnimation(arc6, 0, 0);
            anim.setDuration(1200);
            arc6.startAnimation(anim);
        }
        swipeContainer = view.findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);

        //Read value from local database
        {
            // Each query gets its own open and close pair. The month is passed as month + 1
            // because the field is zero-based, and all four queries are filtered by the "empid"
            // preference, which is null when unset.
            db.open();
            List<EstimatedWorkingDaysdaysInField> list = db.getEstimatedWorkingDaysdaysInField(month + 1, year, sharedpreferences.getString("empid", null));
            db.close();
            db.open();
            List<CustomerCoverage> list1 = db.getCustomerCoverage(month + 1, year, sharedpreferences.getString("empid", null));
            db.close();
            db.open();
            List<DailyCallsTrend> list2 = db.getDailyCallsTrend(month + 1, year, sharedpreferences.getString("empid", null));
            db.close();
            db.open();
            List<ActiveEmployees> list3 = db.getActiveEmployeesWithCallDetail(day, month + 1, year, sharedpreferences.getString("empid", null));
            db.close();

            // The dashboard counts as missing if any one of the four tables has no rows for this
            // month. In that case everything is reloaded from the server instead of drawing
            // partial data.
            if (list.size() == 0 || list1.size() == 0 || list2.size() == 0 || list3.size() == 0) {
                cd = new ConnectionDetector(getActivity());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Given the fragment and the HomeActivity date text. Unlike the local-data
                    // branch, this path does not call filldropdowns.
                    new LoadDashboardData(Dashboard_Frag.this, HomeActivity.date.getText().toString());
                } else {

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Alert");
                    alert.setMessage("Internet Connection Required");
                    // The Try Again handler has an empty body, so pressing it just closes the
                    // dialog; pulling to refresh makes another attempt.
                    alert.setPositiveButton("Try Again", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    alert.show();
                }
            } else {
                //Add local database values to graph
                setChartData(list, list1, list2, list3);
                // The employee spinner is built only after the local tables are known to hold
                // data.
                filldropdowns();
            }
        }

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull reloads from the server when online, whatever the local tables hold.
                cd = new ConnectionDetector(getActivity());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new LoadDashboardData(Dashboard_Frag.this, HomeActivity.date.getText().toString());
                } else {
                    // The spinner is stopped here because setChartData, which normally stops it,
                    // is not reached on the offline path.
                    swipeContainer.setRefreshing(false);
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Alert");
                    alert.setMessage("Internet Connection Required");
                    alert.setPositiveButton("Try Again", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    alert.show();
                }
            }
        });
        // Attaches the gauge click listeners. They read the tags that setChartData sets, so taps
        // before any data arrives do nothing while the tags are still null.
        onClick();
        return view;
    }

    /**
     * Both branches hide layoutSpinner. Only levels other than "rl6" go on to build the adapter
     * and selection listener, which use the static day, month and year from onCreateView.
     */
    public void filldropdowns() {
        if (lvlid.equals("rl6")) {
            layoutSpinner.setVisibility(View.GONE);
        } else {
            layoutSpinner.setVisibility(View.GONE);
            // Get active employees
            db.open();
            // Reloads the same active-employee rows that onCreateView read, in the order the
            // Database returns them.
            getActiveEmployees = db.getActiveEmployeesWithCallDetail(day, month + 1, year, sharedpreferences.getString("empid", null));
            db.close();
            employeesCodeList = new ArrayList<String>();
            employeesCodeList.add("Select Employee");
            // employeesCodeList stores IDs and categories stores code-name labels. Both loops walk
            // getActiveEmployees in the same order, so positions stay aligned.
            for (int i = 0; i < getActiveEmployees.size(); i++) {
                employeesCodeList.add(getActiveEmployees.get(i).getEmployeeId());
            }
            List<String> categories = new ArrayList<String>();
            categories.add("Select Employee");
            for (int i = 0; i < getActiveEmployees.size(); i++) {
                categories.add(getActiveEmployees.get(i).getEmployeeCode() + "-" + getActiveEmployees.get(i).getEmployeeName());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            empId.setPrompt("Select Employee");
            empId.setAdapter(dataAdapter);
            empId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String select = empId.getSelectedItem().toString();
                    // i is the spinner position, so employeesCodeList.get(i) is the placeholder
                    // for 0 and the chosen employee ID otherwise.
                    String Id = employeesCodeList.get(i);

                    // A real employee fetches that person's data in the background and hides
                    // cardviewEmployee. The placeholder redraws the totals for the logged-in
                    // "empid" from the local tables and shows the card again.
                    if (i!=0){
                        new BackgroundTask(getActivity(),Id).execute();
                        cardviewEmployee.setVisibility(View.GONE);
                    }else{
                        String dateText=HomeActivity.date.getText().toString();
                        int mdate = 0,mmonth = 0,myear = 0;
                        // Slashes are turned into dashes so both M/d/yyyy and M-d-yyyy text parse
                        // with one pattern. Date.getMonth is zero-based and getYear counts from
                        // 1900, hence the + 1 and + 1900.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                        dateText = dateText.replace('/', '-');
                        try {
                            Date reportDate = sdf.parse(dateText);
                            mdate = reportDate.getDate();
                            mmonth = reportDate.getMonth() + 1;
                            myear = reportDate.getYear() + 1900;
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            // When the text does not parse, the shared calender field supplies the
                            // date instead.
                            Date reportDate = calender.getTime();
                            mdate = reportDate.getDate();
                            mmonth = reportDate.getMonth() + 1;
                            myear = reportDate.getYear() + 1900;
                        }
                        cardviewEmployee.setVisibility(View.VISIBLE);
                        db.open();
                        // Same four queries as onCreateView, but keyed by the parsed HomeActivity
                        // date instead of today's.
                        List<EstimatedWorkingDaysdaysInField> list = db.getEstimatedWorkingDaysdaysInField(mmonth, myear, sharedpreferences.getString("empid", null));
                        db.close();
                        db.open();
                        List<CustomerCoverage> list1 = db.getCustomerCoverage(mmonth, myear, sharedpreferences.getString("empid", null));
                        db.close();
                        db.open();
                        List<DailyCallsTrend> list2 = db.getDailyCallsTrend(mmonth, myear, sharedpreferences.getString("empid", null));
                        db.close();
                        db.open();
                        List<ActiveEmployees> list3 = db.getActiveEmployeesWithCallDetail(mdate, mmonth, myear, sharedpreferences.getString("empid", null));
                        db.close();
                        setChartData(list, list1, list2, list3);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

        }
    }
    /**
     * Runs LoadFile for one employee on the AsyncTask worker thread behind a non-cancellable
     * progress dialog, then, back on the main thread, reads that employee's stored rows and
     * redraws the gauges. The spinner listener starts it with the activity and the chosen ID; the
     * String varargs are not read.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;
        String EmployeeId;
        public BackgroundTask(Activity con, String EmployeeId) {
            this.EmployeeId = EmployeeId;
            // The dialog is built on the calling thread so onPreExecute can show it before the
            // work starts. Making it non-cancellable keeps the back key and outside taps from
            // hiding it during the load.
            dialog = new ProgressDialog(con);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = con;
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog is visible while LoadFile
         * runs.
         */
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        /**
         * Runs on the main thread after doInBackground returns, which is why the view updates and
         * setChartData happen here and not in the worker.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                // The dismissal is guarded and wrapped in try because the dialog may already be
                // closed or its window detached when the task ends; any failure is only printed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same date parsing as the spinner listener: slashes become dashes, the pattern is
            // MM-dd-yyyy, and calender is the fallback.
            String dateText=HomeActivity.date.getText().toString();
            int mdate = 0,mmonth = 0,myear = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
            dateText = dateText.replace('/', '-');
            try {
                Date reportDate = sdf.parse(dateText);
                mdate = reportDate.getDate();
                mmonth = reportDate.getMonth() + 1;
                myear = reportDate.getYear() + 1900;
            } catch (java.text.ParseException e) {
                e.printStackTrace();
                Date reportDate = calender.getTime();
                mdate = reportDate.getDate();
                mmonth = reportDate.getMonth() + 1;
                myear = reportDate.getYear() + 1900;
            }
            db.open();
            // The working-day, coverage and call-trend rows are read for the chosen employee. The
            // active-employee list stays filtered by the logged-in "empid", so arc6 does not
            // change with the selection.
            List<EstimatedWorkingDaysdaysInField> list = db.getEstimatedWorkingDaysdaysInFieldById(mmonth, myear, EmployeeId);
            db.close();
            db.open();
            List<CustomerCoverage> list1 = db.getCustomerCoverageById(mmonth, myear, sharedpreferences.getString("empid", null), EmployeeId);
            db.close();
            db.open();
            List<DailyCallsTrend> list2 = db.getDailyCallsTrendById(mmonth, myear, sharedpreferences.getString("empid", null), EmployeeId);
            db.close();
            db.open();
            List<ActiveEmployees> list3 = db.getActiveEmployeesWithCallDetail(mdate, mmonth, myear, sharedpreferences.getString("empid", null));
            db.close();
            setChartData(list, list1, list2, list3);
            // The toast is shown even when doInBackground skipped the fetch for lack of a
            // connection, since this method does not check that.
            Toast.makeText(con, "Data Loaded !", Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(String...args) {
            // Connectivity is checked again on the worker thread. When offline, LoadFile is
            // skipped and onPostExecute redraws from whatever the tables already hold.
            cd = new ConnectionDetector(getActivity());
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                    LoadFile(EmployeeId);
            }
            return null;
        }
    }
    /**
     * Fetches one employee's EstimatedWorkingDaysdaysInField figures for the month of the
     * HomeActivity date, spools the reply to a cache file, parses it as XML and replaces that
     * month's stored row. Every exception is caught and printed. A failed request or malformed
     * reply therefore leaves the table as it was, apart from a delete that already ran, and the
     * caller sees unchanged data.
     */
    public void LoadFile(String employeeId) {
        String dateText = HomeActivity.date.getText().toString();
        int mdate = 0, mmonth = 0, myear = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        dateText = dateText.replace('/', '-');
        try {
            Date reportDate = sdf.parse(dateText);
            mdate = reportDate.getDate();
            mmonth = reportDate.getMonth() + 1;
            myear = reportDate.getYear() + 1900;
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            Date reportDate = calender.getTime();
            mdate = reportDate.getDate();
            mmonth = reportDate.getMonth() + 1;
            myear = reportDate.getYear() + 1900;
        }
        // The request uses the date with dashes, since dateText was rewritten above.
        String ServerURL = ExtraClass.url + "MobileService.svc/LoadExtimatedWorkingDaysdaysInField/" + employeeId + "/" + dateText;
        // The URL is trimmed before use, which drops any spaces at either end of the assembled
        // string.
        HttpGet httpget = new HttpGet(ServerURL.trim());
        // Set the request content type
        httpget.setHeader("Content-type", "application/octet-stream");
        HttpClient httpclient = new DefaultHttpClient();
        // Execute GET
        HttpResponse response = null;
        try {
            // If execute throws, response stays null. The following getEntity call then throws a
            // NullPointerException that the outer catch absorbs, so nothing is written.
            response = httpclient.execute(httpget);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("response", "" + response);
        try {
            InputStream is = response.getEntity().getContent();

            // The body is written to test.txt in the external cache directory before parsing. Any
            // older copy is deleted first, so the file holds only this reply.
            File filesDir = getActivity().getExternalCacheDir();
            File file = new File(filesDir, "test.txt");
            if (file.exists() == false) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);

            // read returns -1 at the end of the stream, which ends the loop. Each pass copies at
            // most 32 KB.
            final byte[] buffer = new byte[32 * 1024]; // 32K buffer
            int bytesReadFromSocket;
            while ((bytesReadFromSocket = is.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesReadFromSocket);
            }
            fos.close();
            is.close();

            DocumentBuilderFactory dbFactory
                    = DocumentBuilderFactory.newInstance();
            try {
                // Rejecting DOCTYPE declarations stops the parser from resolving entities declared
                // in the reply. Parsers that do not know this feature throw here, and the catch
                // lets parsing go on without it.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder dBuilder =
                    dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);
            //optional, but recommended
            doc.getDocumentElement().normalize();
            // Only the first Data element is read. If the reply has none, item(0) is null and the
            // outer catch ends the method before the cache file is deleted and the timestamp is
            // saved.
            NodeList nList = doc.getElementsByTagName("Data");
            for (int k = 0; k < nList.item(0).getChildNodes().getLength(); k++) {
                Node nNode = nList.item(0).getChildNodes().item(k);
                // Only direct children of Data named ExtimatedWorkingDaysdaysInField are handled.
                // Each holds a JSON array as the text of its first child.
                if (nNode.getNodeName().equals("ExtimatedWorkingDaysdaysInField")) {
                    try {
                        String json = nNode.getChildNodes().item(0).getNodeValue();
                        // The text null, Null or an empty string means there is no data, and the
                        // stored row is left as it was.
                        if (json.equals("null") || json.equals("Null") || json.equals("")) {

                        } else {
                            JSONArray array = new JSONArray(json);
                            db.open();
                            // The old row for this month, year and employee is removed before the
                            // new one is inserted, so this path keeps one row per key.
                            db.deleteEstimatedWorkingDaysdaysInField(mmonth, myear, employeeId);
                            db.close();
                            // Values are read by position, not by key: array elements 0 to 5 each
                            // supply NewRecord2 for one field, in the order declared here. A
                            // shorter array leaves the remaining fields at "0", and elements after
                            // index 5 are ignored. For example, a three-element array fills only
                            // EstWorkingDays, WorkingDays and DaysInField.
                            String EstWorkingDays = "0", WorkingDays = "0", DaysInField = "0", DIFWithCalls = "0", DayWithNoActivity = "0", OutFieldDays = "0";
                            for (int i = 0; i < array.length(); ++i) {
                                JSONObject rec = array.getJSONObject(i);
                                if (i == 0)
                                    EstWorkingDays = rec.getString("NewRecord2");
                                if (i == 1)
                                    WorkingDays = rec.getString("NewRecord2");
                                if (i == 2)
                                    DaysInField = rec.getString("NewRecord2");
                                if (i == 3)
                                    DIFWithCalls = rec.getString("NewRecord2");
                                if (i == 4)
                                    DayWithNoActivity = rec.getString("NewRecord2");
                                if (i == 5)
                                    OutFieldDays = rec.getString("NewRecord2");
                            }
                            // Calendar months are zero-based, hence mmonth - 1. Setting day 1 and
                            // asking for the actual maximum gives the month's length, for example
                            // 29 for month 2 of a leap year or 30 for month 4. This also moves the
                            // shared calender field.
                            calender.set(myear, mmonth - 1, 1);
                            int lastDayOfMonth = calender.getActualMaximum(Calendar.DAY_OF_MONTH);
                            db.open();
                            // dateText is stored in its dash form, and the month length is stored
                            // as a string next to the six figures.
                            db.insertEstimatedWorkingDaysdaysInField(new EstimatedWorkingDaysdaysInField(
                                    EstWorkingDays,
                                    WorkingDays,
                                    DaysInField,
                                    DIFWithCalls,
                                    DayWithNoActivity,
                                    OutFieldDays,
                                    dateText,
                                    employeeId,
                                    String.valueOf(lastDayOfMonth)
                            ));
                            db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The cache file is removed after parsing. If an exception occurs before this point,
            // the file stays and is replaced on the next call.
            if (file.exists()) {
                file.delete();
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            //Store the system date and time in string format
            editor.putString("historyOfUpdateDashboard", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
            editor.commit(); //Commit the value
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills linechart with three sets of count random points: Daily on the left axis, Monthly and
     * Yearly on the right. Each value is a base plus a random share of range, times a further
     * random factor in [0, 1). With range 0.32, Daily lies in [0, 50.16), Monthly in [0, 450.32)
     * and Yearly in [0, 500.32). No database data is read, and the values change on every call.
     */
    public static void setlineData(int count, float range) {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range / 2)) + 50) * Math.random());
            values.add(new Entry(i, val));
        }
        ArrayList<Entry> values2 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range)) + 450) * Math.random());
            values2.add(new Entry(i, val));
        }
        ArrayList<Entry> values3 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range)) + 500) * Math.random());
            values3.add(new Entry(i, val));
        }
        LineDataSet set1, set2, set3;

        // When the chart already holds data, the three sets are updated in place at indexes 0, 1
        // and 2 and keep their styling. This relies on the data having been built by the else
        // branch, which creates exactly three sets.
        if (linechart.getData() != null &&
                linechart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) linechart.getData().getDataSetByIndex(0);


            set2 = (LineDataSet) linechart.getData().getDataSetByIndex(1);

            set3 = (LineDataSet) linechart.getData().getDataSetByIndex(2);
            set1.setValues(values);
            set2.setValues(values2);
            set3.setValues(values3);
            // Both notifications are needed: the first recomputes the data's minimum and maximum,
            // and the second makes the chart recompute its axes and redraw with them.
            linechart.getData().notifyDataChanged();
            linechart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Daily");
            // The labels Daily, Monthly and Yearly and the axis each set follows are fixed here.
            // Binding sets 2 and 3 to the right axis is what makes the hidden right axis's range
            // matter.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(Color.DKGRAY);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setValueTextColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(ColorTemplate.getHoloBlue());
            set1.setDrawCircleHole(true);
            set2 = new LineDataSet(values2, "Monthly");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.DKGRAY);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setValueTextColor(Color.RED);
            set2.setDrawCircleHole(true);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set3 = new LineDataSet(values3, "Yearly");
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setColor(Color.parseColor("#59CDCA"));

            set3.setCircleColor(Color.DKGRAY);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(Color.parseColor("#59CDCA"));
            set3.setDrawCircleHole(true);
            set3.setValueTextColor(Color.parseColor("#59CDCA"));
            set3.setHighLightColor(Color.parseColor("#59CDCA"));
            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3);
            // Text size 9 applies to the value labels of all three sets at once.
            data.setValueTextSize(9f);
            // set data
            linechart.setData(data);
            linechart.getData().notifyDataChanged();
            linechart.notifyDataSetChanged();
        }
    }

    /**
     * Same generation, bounds and styling as setlineData, applied to linechart2.
     */
    public static void setlineData2(int count, float range) {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range / 2)) + 50) * Math.random());
            values.add(new Entry(i, val));
        }
        ArrayList<Entry> values2 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range)) + 450) * Math.random());
            values2.add(new Entry(i, val));
        }
        ArrayList<Entry> values3 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range)) + 500) * Math.random());
            values3.add(new Entry(i, val));
        }
        LineDataSet set1, set2, set3;

        if (linechart2.getData() != null &&
                linechart2.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) linechart2.getData().getDataSetByIndex(0);

            set2 = (LineDataSet) linechart2.getData().getDataSetByIndex(1);

            set3 = (LineDataSet) linechart2.getData().getDataSetByIndex(2);
            set1.setValues(values);
            set2.setValues(values2);
            set3.setValues(values3);
            linechart2.getData().notifyDataChanged();
            linechart2.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Daily");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(Color.DKGRAY);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setValueTextColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(ColorTemplate.getHoloBlue());
            set1.setDrawCircleHole(true);
            set2 = new LineDataSet(values2, "Monthly");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.DKGRAY);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setValueTextColor(Color.RED);
            set2.setDrawCircleHole(true);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set3 = new LineDataSet(values3, "Yearly");
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setColor(Color.parseColor("#59CDCA"));

            set3.setCircleColor(Color.DKGRAY);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(Color.parseColor("#59CDCA"));
            set3.setDrawCircleHole(true);
            set3.setValueTextColor(Color.parseColor("#59CDCA"));
            set3.setHighLightColor(Color.parseColor("#59CDCA"));


            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextSize(9f);
            // set data
            linechart2.setData(data);
            linechart2.getData().notifyDataChanged();
            linechart2.notifyDataSetChanged();
        }
    }

    /**
     * Same generation, bounds and styling as setlineData, applied to linechart3.
     */
    public static void setlineData3(int count, float range) {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range / 2)) + 50) * Math.random());
            values.add(new Entry(i, val));
        }
        ArrayList<Entry> values2 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range)) + 450) * Math.random());
            values2.add(new Entry(i, val));
        }
        ArrayList<Entry> values3 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float val = (float) (((float) (Math.random() * (range)) + 500) * Math.random());
            values3.add(new Entry(i, val));
        }
        LineDataSet set1, set2, set3;

        if (linechart3.getData() != null &&
                linechart3.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) linechart3.getData().getDataSetByIndex(0);

            set2 = (LineDataSet) linechart3.getData().getDataSetByIndex(1);

            set3 = (LineDataSet) linechart3.getData().getDataSetByIndex(2);
            set1.setValues(values);
            set2.setValues(values2);
            set3.setValues(values3);
            linechart3.getData().notifyDataChanged();
            linechart3.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Daily");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(Color.DKGRAY);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setValueTextColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(ColorTemplate.getHoloBlue());
            set1.setDrawCircleHole(true);
            set2 = new LineDataSet(values2, "Monthly");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.DKGRAY);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setValueTextColor(Color.RED);
            set2.setDrawCircleHole(true);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set3 = new LineDataSet(values3, "Yearly");
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setColor(Color.parseColor("#59CDCA"));

            set3.setCircleColor(Color.DKGRAY);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(Color.parseColor("#59CDCA"));
            set3.setDrawCircleHole(true);
            set3.setValueTextColor(Color.parseColor("#59CDCA"));
            set3.setHighLightColor(Color.parseColor("#59CDCA"));

            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextSize(9f);
            // set data
            linechart3.setData(data);
            linechart3.getData().notifyDataChanged();
            linechart3.notifyDataSetChanged();
        }
    }

    /**
     * Draws three bars with the fixed heights 80, 60 and 75 at x positions 0, 1 and 2; a count
     * above 3 would index past nums. Bars take JOYFUL_COLORS in order, and animateY grows them
     * over 2000 ms.
     */
    private void setData1(int count) {

        ArrayList<BarEntry> values = new ArrayList<>();
        int[] nums = new int[3];
        nums[0] = 80;
        nums[1] = 60;
        nums[2] = 75;

        for (int i = 0; i < count; i++) {
            float val = nums[i];
            values.add(new BarEntry(i, val));
        }

        BarDataSet set1;

        set1 = new BarDataSet(values, "Data Set");
        set1.setColors(ColorTemplate.JOYFUL_COLORS);

        String[] xvalues = {"Daily", "Montly", "Yearly"};
        // LabelFormatter receives the three axis names for x positions 0 to 2.
        chart1.getXAxis().setValueFormatter( new LabelFormatter(xvalues));

        BarData data = new BarData(set1);
        // A bar width of 0.5 in x units leaves a gap of 0.5 between neighbouring bars, which sit
        // one unit apart.
        data.setBarWidth(0.5f);

        chart1.setData(data);
        chart1.invalidate();
        chart1.animateY(2000);
    }

    /**
     * Same as setData1, with heights 50, 60 and 75 on chart2.
     */
    private void setData2(int count) {

        ArrayList<BarEntry> values = new ArrayList<>();
        int[] nums2 = new int[3];
        nums2[0] = 50;
        nums2[1] = 60;
        nums2[2] = 75;

        for (int i = 0; i < count; i++) {
            float val = nums2[i];
            values.add(new BarEntry(i, val));
        }

        BarDataSet set1;

        set1 = new BarDataSet(values, "Data Set");
        set1.setColors(ColorTemplate.JOYFUL_COLORS);

        String[] xvalues = {"Daily", "Montly", "Yearly"};
        chart2.getXAxis().setValueFormatter( new LabelFormatter(xvalues));

        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        chart2.setData(data);
        chart2.invalidate();
        chart2.animateY(2000);
    }

    /**
     * Same as setData1, with heights 40, 80 and 65 on chart3.
     */
    private void setData3(int count) {

        ArrayList<BarEntry> values = new ArrayList<>();
        int[] nums3 = new int[3];
        nums3[0] = 40;
        nums3[1] = 80;
        nums3[2] = 65;
        for (int i = 0; i < count; i++) {
            float val = nums3[i];
            values.add(new BarEntry(i, val));
        }

        BarDataSet set1;

        set1 = new BarDataSet(values, "Data Set");
        set1.setColors(ColorTemplate.JOYFUL_COLORS);

        String[] xvalues = {"Daily", "Montly", "Yearly"};
        chart3.getXAxis().setValueFormatter( new LabelFormatter(xvalues));

        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        chart3.setData(data);
        chart3.invalidate();
        chart3.animateY(2000);
    }

    /**
     * Turns the four row lists into gauge values. arc4 comes from the first working-day row, arc3
     * from coverage totals, arc1 from call rows for the selected day, arc2 and arc5 from call
     * totals over all rows, and arc6 from employees with at least one call. Each non-empty list is
     * stored as the tag of its gauge's container for the click handlers, and an empty list leaves
     * its arc as it was. onCreateView must have run first, since the static views are used.
     */
    public static void setChartData(List<EstimatedWorkingDaysdaysInField> listEstimatedWorkingDaysdaysInField,
                                    List<CustomerCoverage> customerCoverage,
                                    List<DailyCallsTrend> dailyCallsTrend,
                                    List<ActiveEmployees> activeEmployees) {
        // Open breakdown panels are cleared first, so none still shows figures from the previous
        // data after a reload.
        ContainerForArcProgress1.removeAllViews();
        ContainerForArcProgress2.removeAllViews();
        ContainerForArcProgress3.removeAllViews();
        ContainerForArcProgress4.removeAllViews();
        ContainerForArcProgress5.removeAllViews();
        ContainerForArcProgress6.removeAllViews();
        // Only the first row feeds arc4, but the whole list is tagged so the detail panel can show
        // all six fields.
        if (listEstimatedWorkingDaysdaysInField.size() != 0) {
            ContainerArcProgress4.setTag(listEstimatedWorkingDaysdaysInField);
            // Share of working days spent in the field, truncated: DaysInField 14 and WorkingDays
            // 22 give 63.6, shown as 63. Both strings must parse as numbers. With WorkingDays 0
            // the division yields NaN or Infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            double share = (Double.valueOf(listEstimatedWorkingDaysdaysInField.get(0).DaysInField) / Double.valueOf(listEstimatedWorkingDaysdaysInField.get(0).WorkingDays)) * 100;
            int percent = (int) share;
            arc4.setProgress(percent);
            // The max is fixed at 100 so the arc reads as a percentage.
            arc4.setMax(100);
            arc4.setSuffixText(" /100%");
            anim = new ProgressBarAnimation(arc4, 0, percent);
            anim.setDuration(1200);
            arc4.startAnimation(anim);
        }


        if (customerCoverage.size() != 0) {
            int totalDoctors = 0, totalVisited = 0;
            // Totals are summed across all coverage rows. The arc is updated inside the loop, so
            // the state after the last row is what stays: rows of 10 of 40 and 5 of 20 end as 15
            // of 60. A non-numeric field throws NumberFormatException out of this method.
            for (int i = 0; i < customerCoverage.size(); i++) {
                totalVisited = totalVisited + Integer.valueOf(customerCoverage.get(i).totalVisited);
                totalDoctors = totalDoctors + Integer.valueOf(customerCoverage.get(i).totalDoctors);
                ContainerArcProgress3.setTag(customerCoverage);
                arc3.setProgress(totalVisited);
                arc3.setMax(totalDoctors);
                arc3.setSuffixText("/" + totalDoctors);
                anim = new ProgressBarAnimation(arc3, 0, totalVisited);
                anim.setDuration(1200);
                arc3.startAnimation(anim);
            }
        } else {
            ContainerForArcProgress3.removeAllViews();
        }
        if (dailyCallsTrend.size() != 0) {
            int TotalVisited = 0, TotalDoctors = 0;
            for (int i = 0; i < dailyCallsTrend.size(); i++) {
                // The HomeActivity date is normalized to zero-padded MM-dd-yyyy before it is
                // compared with each row's date: 3/7 plus a year becomes 03-07 plus that year. It
                // is rebuilt on every pass, though it does not change within the loop.
                String[] selectedDate = HomeActivity.date.getText().toString().replace("/", "-").split("-");
                String date = (selectedDate[0].length() == 1 ? "0" : "") + selectedDate[0] + "-" + (selectedDate[1].length() == 1 ? "0" : "") + selectedDate[1] + "-" + selectedDate[2];
                // Only rows for the selected day add to arc1. The arc is still refreshed on every
                // pass, so when no row matches it shows 0 of 0.
                if (dailyCallsTrend.get(i).date.equals(date)){
                    TotalVisited = TotalVisited + Integer.valueOf(dailyCallsTrend.get(i).Executed);
                    TotalDoctors = TotalDoctors + Integer.valueOf(dailyCallsTrend.get(i).TotalPlanned);
                }
                ContainerArcProgress1.setTag(dailyCallsTrend);
                arc1.setProgress(TotalVisited);
                arc1.setMax(TotalDoctors);
                arc1.setSuffixText(" /" + TotalDoctors);
                anim = new ProgressBarAnimation(arc1, 0, Integer.valueOf(TotalVisited));
                anim.setDuration(1200);
                arc1.startAnimation(anim);
            }
            TotalVisited = 0;
            TotalDoctors = 0;
            int TotalUnplanned=0;
            // A second pass over the same rows, without a date filter, gives month totals for arc2
            // and the unplanned count for arc5.
            for (int i = 0; i < dailyCallsTrend.size(); i++) {
                TotalDoctors = TotalDoctors + Integer.valueOf(dailyCallsTrend.get(i).TotalPlanned);
                TotalVisited = TotalVisited + Integer.valueOf(dailyCallsTrend.get(i).Executed);
                TotalUnplanned = TotalUnplanned + Integer.valueOf(dailyCallsTrend.get(i).TotalUnPlanned);
            }
            ContainerArcProgress2.setTag(dailyCallsTrend);
            arc2.setProgress(TotalVisited);
            arc2.setMax(TotalDoctors);
            arc2.setSuffixText(" /" + TotalDoctors);
            anim = new ProgressBarAnimation(arc2, 0, TotalVisited);
            anim.setDuration(1200);
            arc2.startAnimation(anim);

            ContainerArcProgress5.setTag(dailyCallsTrend);
            arc5.setProgress(TotalUnplanned);
            // arc5's max equals its progress, so the arc fills completely whenever there is any
            // unplanned call. The suffix is blank, leaving only the number.
            arc5.setMax(TotalUnplanned);
            arc5.setSuffixText("");
            anim = new ProgressBarAnimation(arc5, 0, TotalUnplanned);
            anim.setDuration(1200);
            arc5.startAnimation(anim);
        }
        if (activeEmployees.size() != 0) {
            ContainerArcProgress6.setTag(activeEmployees);
            // An employee counts as active when getCallCount parses to more than 0: five employees
            // with counts 3, 0, 1, 0 and 2 give 3 of 5.
            int activeCount=0;
            for (int i = 0; i < activeEmployees.size(); i++) {
                if (Integer.parseInt(activeEmployees.get(i).getCallCount())>0){
                    activeCount=activeCount+1;
                }
            }
            arc6.setProgress(activeCount);
            arc6.setMax(activeEmployees.size());
            arc6.setSuffixText(" /" + String.valueOf(activeEmployees.size()));
            anim = new ProgressBarAnimation(arc6, 0, activeCount);
            anim.setDuration(1200);
            arc6.startAnimation(anim);
        }
        // Ends the pull-to-refresh spinner, whichever path led to this redraw.
        swipeContainer.setRefreshing(false);
    }

    /**
     * Each gauge container toggles its breakdown panel. When the panel is empty, the listener
     * builds rows from the container's tag and passes them to setDetailsProgress; otherwise it
     * clears the panel. A row is five strings: label, ratio text, progress, max and a trailing
     * slot.
     */
    public void onClick(){
        ContainerArcProgress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty panel means collapsed, so a second tap removes the rows again.
                if (ContainerForArcProgress1.getChildCount()==0) {
                    Object tag = ContainerArcProgress1.getTag();
                    if (tag != null) {
                        List<DailyCallsTrend> list = (List<DailyCallsTrend>) tag;
                        if (list != null) {
                            // Class names are taken from the first row only.
                            String ClassId31Name = list.get(0).Class1Name;
                            String ClassId32Name = list.get(0).Class2Name;
                            String ClassId33Name = list.get(0).Class3Name;

                            int Class1Executed = 0;
                            int Class1Planned = 0;

                            int Class2Executed = 0;
                            int Class2Planned = 0;

                            int Class3Executed = 0;
                            int Class3Planned = 0;
                            for (int i = 0; i < list.size(); i++) {
                                // Same zero-padded date match as arc1 in setChartData, so this
                                // breakdown covers only the selected day's rows, while the class
                                // names still come from row 0.
                                String[] selectedDate = HomeActivity.date.getText().toString().replace("/", "-").split("-");
                                String date = (selectedDate[0].length() == 1 ? "0" : "") + selectedDate[0] + "-" + (selectedDate[1].length() == 1 ? "0" : "") + selectedDate[1] + "-" + selectedDate[2];
                                if (list.get(i).date.equals(date)){
                                    Class1Planned = Class1Planned + Integer.valueOf(list.get(i).Class1Calls);
                                    Class1Executed = Class1Executed + Integer.valueOf(list.get(i).Class1CallsExecuted);

                                    Class2Planned = Class2Planned + Integer.valueOf(list.get(i).Class2Calls);
                                    Class2Executed = Class2Executed + Integer.valueOf(list.get(i).Class2CallsExecuted);

                                    Class3Planned = Class3Planned + Integer.valueOf(list.get(i).Class3Calls);
                                    Class3Executed = Class3Executed + Integer.valueOf(list.get(i).Class3CallsExecuted);
                                }
                            }
                            // Rows follow the five-slot layout setDetailsProgress reads: name,
                            // executed/planned text, executed, planned, and an empty fifth slot so
                            // no extra text line is added.
                            ArrayList<List<String>> files = new ArrayList<>();
                            List<String> c_filesOne = new ArrayList<>();
                            c_filesOne.add(ClassId31Name);
                            c_filesOne.add((Class1Executed + "/" + Class1Planned));
                            c_filesOne.add(String.valueOf(Class1Executed));
                            c_filesOne.add(String.valueOf(Class1Planned));
                            c_filesOne.add("");

                            List<String> c_filesTwo = new ArrayList<>();
                            c_filesTwo.add(ClassId32Name);
                            c_filesTwo.add((Class2Executed + "/" + Class2Planned));
                            c_filesTwo.add(String.valueOf(Class2Executed));
                            c_filesTwo.add(String.valueOf(Class2Planned));
                            c_filesTwo.add("");

                            List<String> c_filesThree = new ArrayList<>();
                            c_filesThree.add(ClassId33Name);
                            c_filesThree.add((Class3Executed + "/" + Class3Planned));
                            c_filesThree.add(String.valueOf(Class3Executed));
                            c_filesThree.add(String.valueOf(Class3Planned));
                            c_filesThree.add("");

                            files.add(c_filesOne);
                            files.add(c_filesTwo);
                            files.add(c_filesThree);
                            // The breakdown uses the arc's finished color for the header and bar
                            // fill, its unfinished color for the row text and bar track, and white
                            // for the header text.
                            setDetailsProgress(ContainerForArcProgress1, files, "Details", arc1.getFinishedStrokeColor(), arc1.getUnfinishedStrokeColor(), Color.parseColor("#ffffff"));
                        }
                    }
                }else {
                    ContainerForArcProgress1.removeAllViews();
                }
            }
        });
        ContainerArcProgress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContainerForArcProgress2.getChildCount()==0) {
                    Object tag = ContainerArcProgress2.getTag();
                    if (tag != null) {
                        List<DailyCallsTrend> list = (List<DailyCallsTrend>) tag;
                        if (list.size() != 0) {
                            String ClassId31Name = list.get(0).Class1Name;
                            String ClassId32Name = list.get(0).Class2Name;
                            String ClassId33Name = list.get(0).Class3Name;

                            int Class1Executed = 0;
                            int Class1Planned = 0;

                            int Class2Executed = 0;
                            int Class2Planned = 0;

                            int Class3Executed = 0;
                            int Class3Planned = 0;
                            // Unlike arc1's panel, this one sums every row with no date filter,
                            // matching arc2's month totals.
                            for (int i = 0; i < list.size(); i++) {
                                Class1Planned = Class1Planned + Integer.valueOf(list.get(i).Class1Calls);
                                Class1Executed = Class1Executed + Integer.valueOf(list.get(i).Class1CallsExecuted);

                                Class2Planned = Class2Planned + Integer.valueOf(list.get(i).Class2Calls);
                                Class2Executed = Class2Executed + Integer.valueOf(list.get(i).Class2CallsExecuted);

                                Class3Planned = Class3Planned + Integer.valueOf(list.get(i).Class3Calls);
                                Class3Executed = Class3Executed + Integer.valueOf(list.get(i).Class3CallsExecuted);
                            }

                            ArrayList<List<String>> files = new ArrayList<>();
                            List<String> c_filesOne = new ArrayList<>();
                            c_filesOne.add(ClassId31Name);
                            c_filesOne.add((Class1Executed + "/" + Class1Planned));
                            c_filesOne.add(String.valueOf(Class1Executed));
                            c_filesOne.add(String.valueOf(Class1Planned));
                            c_filesOne.add("");

                            List<String> c_filesTwo = new ArrayList<>();
                            c_filesTwo.add(ClassId32Name);
                            c_filesTwo.add((Class2Executed + "/" + Class2Planned));
                            c_filesTwo.add(String.valueOf(Class2Executed));
                            c_filesTwo.add(String.valueOf(Class2Planned));
                            c_filesTwo.add("");

                            List<String> c_filesThree = new ArrayList<>();
                            c_filesThree.add(ClassId33Name);
                            c_filesThree.add((Class3Executed + "/" + Class3Planned));
                            c_filesThree.add(String.valueOf(Class3Executed));
                            c_filesThree.add(String.valueOf(Class3Planned));
                            c_filesThree.add("");

                            files.add(c_filesOne);
                            files.add(c_filesTwo);
                            files.add(c_filesThree);
                            setDetailsProgress(ContainerForArcProgress2, files, "Details", arc2.getFinishedStrokeColor(), arc2.getUnfinishedStrokeColor(), Color.parseColor("#ffffff"));

                        }
                    }
                }else {
                    ContainerForArcProgress2.removeAllViews();
                }
            }
        });

        ContainerArcProgress3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContainerForArcProgress3.getChildCount()==0) {
                    Object tag = ContainerArcProgress3.getTag();
                    if (tag != null) {
                        List<CustomerCoverage> list = (List<CustomerCoverage>) tag;
                        if (list.size() != 0) {
                            String ClassId31Name = list.get(0).Class1Name;
                            String ClassId32Name = list.get(0).Class2Name;
                            String ClassId33Name = list.get(0).Class3Name;

                            int Class1Executed = 0;
                            int Class1Planned = 0;

                            int Class2Executed = 0;
                            int Class2Planned = 0;

                            int Class3Executed = 0;
                            int Class3Planned = 0;
                            // Coverage rows carry the same per-class planned and executed fields
                            // as the call rows and are summed over the whole list.
                            for (int i = 0; i < list.size(); i++) {
                                Class1Planned = Class1Planned + Integer.valueOf(list.get(i).Class1Calls);
                                Class1Executed = Class1Executed + Integer.valueOf(list.get(i).Class1CallsExecuted);

                                Class2Planned = Class2Planned + Integer.valueOf(list.get(i).Class2Calls);
                                Class2Executed = Class2Executed + Integer.valueOf(list.get(i).Class2CallsExecuted);

                                Class3Planned = Class3Planned + Integer.valueOf(list.get(i).Class3Calls);
                                Class3Executed = Class3Executed + Integer.valueOf(list.get(i).Class3CallsExecuted);
                            }

                            ArrayList<List<String>> files = new ArrayList<>();
                            List<String> c_filesOne = new ArrayList<>();
                            c_filesOne.add(ClassId31Name);
                            c_filesOne.add((Class1Executed + "/" + Class1Planned));
                            c_filesOne.add(String.valueOf(Class1Executed));
                            c_filesOne.add(String.valueOf(Class1Planned));
                            c_filesOne.add("");

                            List<String> c_filesTwo = new ArrayList<>();
                            c_filesTwo.add(ClassId32Name);
                            c_filesTwo.add((Class2Executed + "/" + Class2Planned));
                            c_filesTwo.add(String.valueOf(Class2Executed));
                            c_filesTwo.add(String.valueOf(Class2Planned));
                            c_filesTwo.add("");

                            List<String> c_filesThree = new ArrayList<>();
                            c_filesThree.add(ClassId33Name);
                            c_filesThree.add((Class3Executed + "/" + Class3Planned));
                            c_filesThree.add(String.valueOf(Class3Executed));
                            c_filesThree.add(String.valueOf(Class3Planned));
                            c_filesThree.add("");

                            files.add(c_filesOne);
                            files.add(c_filesTwo);
                            files.add(c_filesThree);
                            setDetailsProgress(ContainerForArcProgress3, files, "Details", arc3.getFinishedStrokeColor(), arc3.getUnfinishedStrokeColor(), Color.parseColor("#ffffff"));
                        }
                    }
                }else {
                    ContainerForArcProgress3.removeAllViews();
                }
            }
        });

        ContainerArcProgress4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContainerForArcProgress4.getChildCount()==0) {
                    Object tag = ContainerArcProgress4.getTag();
                    if (tag != null) {
                        List<EstimatedWorkingDaysdaysInField> list = (List<EstimatedWorkingDaysdaysInField>) tag;
                        if (list.size() != 0) {
                            // Six rows, each showing one field of the first stored row over its
                            // system value. The values go through as strings and are parsed in
                            // setDetailsProgress, so each must be numeric.
                            ArrayList<List<String>> files = new ArrayList<>();


                            List<String> c_filesOne = new ArrayList<>();
                            c_filesOne.add("Est Working Days");
                            c_filesOne.add(list.get(0).EstWorkingDays + "/" + list.get(0).system);
                            c_filesOne.add(list.get(0).EstWorkingDays);
                            c_filesOne.add(list.get(0).system);
                            c_filesOne.add("");
                            List<String> c_files = new ArrayList<>();
                            c_files.add("Working Days");
                            c_files.add(list.get(0).WorkingDays + "/" + list.get(0).system);
                            c_files.add(list.get(0).WorkingDays);
                            c_files.add(list.get(0).system);
                            c_files.add("");

                            List<String> c_filesTwo = new ArrayList<>();
                            c_filesTwo.add("Days In Field");
                            c_filesTwo.add(list.get(0).DaysInField + "/" + list.get(0).system);
                            c_filesTwo.add(list.get(0).DaysInField);
                            c_filesTwo.add(list.get(0).system);
                            c_filesTwo.add("");

                            List<String> c_filesThree = new ArrayList<>();
                            c_filesThree.add("DIF With Calls");
                            c_filesThree.add(list.get(0).DIFWithCalls + "/" + list.get(0).system);
                            c_filesThree.add(list.get(0).DIFWithCalls);
                            c_filesThree.add(list.get(0).system);
                            c_filesThree.add("");

                            List<String> c_filesfour = new ArrayList<>();
                            c_filesfour.add("Day With No Activity");
                            c_filesfour.add(list.get(0).DayWithNoActivity + "/" + list.get(0).system);
                            c_filesfour.add(list.get(0).DayWithNoActivity);
                            c_filesfour.add(list.get(0).system);
                            c_filesfour.add("");

                            List<String> c_filesfive = new ArrayList<>();
                            c_filesfive.add("Out Field Days");
                            c_filesfive.add(list.get(0).OutFieldDays + "/" + list.get(0).system);
                            c_filesfive.add(list.get(0).OutFieldDays);
                            c_filesfive.add(list.get(0).system);
                            c_filesfive.add("");

                            files.add(c_filesOne);
                            files.add(c_files);
                            files.add(c_filesTwo);
                            files.add(c_filesThree);
                            files.add(c_filesfour);
                            files.add(c_filesfive);
                            setDetailsProgress(ContainerForArcProgress4, files, "Details", arc4.getFinishedStrokeColor(), arc4.getUnfinishedStrokeColor(), Color.parseColor("#ffffff"));

                        }
                    }}else {
                    ContainerForArcProgress4.removeAllViews();
                }
            }
        });
        ContainerArcProgress5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContainerForArcProgress5.getChildCount()==0) {

                    Object tag = ContainerArcProgress5.getTag();
                    if (tag != null) {
                        List<DailyCallsTrend> list = (List<DailyCallsTrend>) tag;
                        if (list.size() != 0) {
                            String ClassId31Name = list.get(0).Class1Name;
                            String ClassId32Name = list.get(0).Class2Name;
                            String ClassId33Name = list.get(0).Class3Name;

                            int Class1Executed = 0;
                            int Class1Planned = 0;

                            int Class2Executed = 0;

                            int Class3Executed = 0;
                            // Each class's unplanned executed calls are summed separately, while
                            // Class1Planned sums TotalUnPlanned and becomes the shared denominator
                            // of all three rows: class counts 2, 1 and 3 with a total of 6 give
                            // 2/6, 1/6 and 3/6.
                            for (int i = 0; i < list.size(); i++) {
                                Class1Executed = Class1Executed + Integer.valueOf(list.get(i).Class1CallsExecutedUnPlanned);

                                Class2Executed = Class2Executed + Integer.valueOf(list.get(i).Class2CallsExecutedUnPlanned);

                                Class3Executed = Class3Executed + Integer.valueOf(list.get(i).Class3CallsExecutedUnPlanned);
                                Class1Planned = Class1Planned + Integer.valueOf(list.get(i).TotalUnPlanned);
                            }

                            ArrayList<List<String>> files = new ArrayList<>();
                            List<String> c_filesOne = new ArrayList<>();
                            c_filesOne.add(ClassId31Name);
                            c_filesOne.add((Class1Executed + "/" + Class1Planned));
                            c_filesOne.add(String.valueOf(Class1Executed));
                            c_filesOne.add(String.valueOf(Class1Planned));
                            c_filesOne.add("");

                            List<String> c_filesTwo = new ArrayList<>();
                            c_filesTwo.add(ClassId32Name);
                            c_filesTwo.add((Class2Executed + "/" + Class1Planned));
                            c_filesTwo.add(String.valueOf(Class2Executed));
                            c_filesTwo.add(String.valueOf(Class1Planned));
                            c_filesTwo.add("");

                            List<String> c_filesThree = new ArrayList<>();
                            c_filesThree.add(ClassId33Name);
                            c_filesThree.add((Class3Executed + "/" + Class1Planned));
                            c_filesThree.add(String.valueOf(Class3Executed));
                            c_filesThree.add(String.valueOf(Class1Planned));
                            c_filesThree.add("");

                            files.add(c_filesOne);
                            files.add(c_filesTwo);
                            files.add(c_filesThree);
                            setDetailsProgress(ContainerForArcProgress5, files, "Details", arc5.getFinishedStrokeColor(), arc5.getUnfinishedStrokeColor(), Color.parseColor("#ffffff"));

                        }
                    }
                }else {
                    ContainerForArcProgress5.removeAllViews();
                }
            }
        });

        ContainerArcProgress6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContainerForArcProgress6.getChildCount()==0) {
                    Object tag = ContainerArcProgress6.getTag();
                    if (tag != null) {
                        List<ActiveEmployees> list = (List<ActiveEmployees>) tag;
                        if (list != null) {
                            int totalCalls=0;
                            // The sum of all employees' call counts becomes every row's max:
                            // counts 4, 6 and 0 give rows 4/10, 6/10 and 0/10. With a total of 0,
                            // every bar has max 0.
                            for (int i = 0; i < list.size(); i++) {
                               totalCalls = totalCalls + Integer.valueOf(list.get(i).getCallCount());
                            }
                            ArrayList<List<String>> files = new ArrayList<>();
                            // one row per employee
                            for (int i = 0; i < list.size(); i++) {
                                // One row per employee, in the list's order, labelled code-name.
                                List<String> c_filesOne = new ArrayList<>();
                                c_filesOne.add(list.get(i).getEmployeeCode()+"-"+list.get(i).getEmployeeName());
                                c_filesOne.add((list.get(i).getCallCount() + "/" + String.valueOf(totalCalls)));
                                c_filesOne.add(String.valueOf(list.get(i).getCallCount()));
                                c_filesOne.add(String.valueOf(totalCalls));
                                c_filesOne.add("");
                                files.add(c_filesOne);
                            }

                            setDetailsProgress(ContainerForArcProgress6, files, "Details", arc6.getFinishedStrokeColor(), arc6.getUnfinishedStrokeColor(), Color.parseColor("#ffffff"));

                        }
                    }

                }else {
                    ContainerForArcProgress6.removeAllViews();
                }
            }
        });
    }
    /**
     * Appends a colored header box titled Main to layout, then one white box per row stacked
     * beneath it. Each row needs at least five entries: slot 0 is a bold left label, slot 1 a
     * right-aligned ratio, slots 2 and 3 drive a horizontal progress bar, and slot 4 controls an
     * extra text showing slot 3. An empty listitems adds nothing, not even the header.
     */
    private void setDetailsProgress(LinearLayout layout, ArrayList<List<String>> listitems, String Main, int Bdcolor, int Fcolor, int Tcolor) {
        if (listitems.size() != 0) {
            final LinearLayout.LayoutParams layoutParamsbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are in pixels, so the 3-pixel gap between boxes looks smaller on denser
            // screens.
            layoutParamsbox.setMargins(0, 3, 0, 0);
            //Header box
            LinearLayout layoutmain = new LinearLayout(getActivity());
            layoutmain.setLayoutParams(layoutParamsbox);
            layoutmain.setBackgroundColor(Bdcolor);
            layoutmain.setGravity(Gravity.CENTER);
            layoutmain.setOrientation(LinearLayout.VERTICAL);

            //TextLayout
            LinearLayout.LayoutParams LPTextview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView TV = new TextView(getActivity());

            //here set wrap_content to textview
            LPTextview.gravity = Gravity.CENTER;
            TV.setLayoutParams(LPTextview);
            TV.setPadding(3, 3, 3, 3);
            TV.setText(Main);
            TV.setTextColor(Tcolor);
            TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            TV.setTypeface(null, Typeface.BOLD);
            layoutmain.addView(TV);
            //addView to parent Layout
            layout.addView(layoutmain);

            for (int i = 0; i < listitems.size(); i++) {
                List<String> listinternal = listitems.get(i);
                LinearLayout layoutlinearcolor = new LinearLayout(getActivity());
                layoutlinearcolor.setLayoutParams(layoutParamsbox);
                layoutlinearcolor.setBackgroundColor(getResources().getColor(R.color.white));
                layoutlinearcolor.setGravity(Gravity.CENTER);
                layoutlinearcolor.setOrientation(LinearLayout.VERTICAL);
                layoutlinearcolor.setPadding(8, 8, 8, 8);

                //CustomBoxes
                if (listinternal.get(0) != "") {
                    //TextLayout
                    LinearLayout.LayoutParams LPTextviewN = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView TVN = new TextView(getActivity());

                    //here set wrap_content to textview
                    LPTextviewN.gravity = Gravity.LEFT;
                    TVN.setLayoutParams(LPTextviewN);
                    TVN.setPadding(3, 3, 3, 3);
                    TVN.setText(listinternal.get(0));
                    TVN.setTextColor(Fcolor);
                    TVN.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    TVN.setTypeface(null, Typeface.BOLD);
                    layoutlinearcolor.addView(TVN);
                }
                //TextLayout
                LinearLayout.LayoutParams LPTextviewP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (listinternal.get(1) != "") {
                    TextView TVP = new TextView(getActivity());

                    //here set wrap_content to textview
                    LPTextviewP.gravity = Gravity.RIGHT;
                    TVP.setLayoutParams(LPTextviewP);
                    TVP.setPadding(3, 3, 3, 3);
                    TVP.setText(listinternal.get(1));
                    TVP.setTextColor(Fcolor);
                    TVP.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    TVP.setTypeface(null, Typeface.BOLD);

                    layoutlinearcolor.addView(TVP);
                }
                if (listinternal.get(2) != "" && listinternal.get(3) != "") {
                    ProgressBar mProgress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mProgress.setLayoutParams(lp);
                    // Both values are multiplied by 100 before the int cast, so fractional inputs
                    // keep two decimals in the integer ProgressBar: 2.5 of 4 becomes 250 of 400,
                    // the same 62.5% fill. Non-numeric text throws NumberFormatException here.
                    double scaledProgress = Double.valueOf(listinternal.get(2)) * 100;
                    double scaledMax = Double.valueOf(listinternal.get(3)) * 100;
                    int progress = (int) scaledProgress;
                    int max = (int) scaledMax;
                    mProgress.setMax(max);
                    mProgress.setProgress(progress);

                    // Tint lists exist only from API 21 on, so older devices keep the default
                    // progress colors.
                    if (Build.VERSION.SDK_INT >= 21) {
                        mProgress.setProgressBackgroundTintList(ColorStateList.valueOf(Fcolor));
                        mProgress.setProgressTintList(ColorStateList.valueOf(Bdcolor));
                    }

                    layoutlinearcolor.addView(mProgress);
                }
                if (listinternal.get(4) != "") {

                    TextView TVP = new TextView(getActivity());

                    //here set wrap_content to textview
                    LPTextviewP.gravity = Gravity.RIGHT;
                    // LPTextviewP is shared with the ratio text of the same row, and its gravity
                    // is RIGHT in both uses.
                    TVP.setLayoutParams(LPTextviewP);
                    TVP.setPadding(3, 3, 3, 3);
                    TVP.setText(listinternal.get(3));
                    TVP.setTextColor(Fcolor);
                    TVP.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    TVP.setTypeface(null, Typeface.BOLD);
                    layoutlinearcolor.addView(TVP);
                }

                // Each row box is appended after the header and the earlier rows, so rows appear
                // in listitems order.
                layout.addView(layoutlinearcolor);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // mListener is not assigned here, so it stays null unless the public field is set
        // directly.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the listener once it leaves its
        // activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The fragment keeps an instance of this type in mListener but calls this method nowhere.
         */
        void onFragmentInteraction(Uri uri);
    }
}
