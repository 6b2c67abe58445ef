/*
 * Lists the signed-in employee's saved management visits. onCreate reads the "empid" preference,
 * loads that employee's records from the local Database with an open, query and close sequence,
 * shows the empty view when none come back, and hands the list to SavedCallsManager_Adapter. The
 * close button, the back key and the menubottom menu item each start Navigation. AlertForReport
 * offers to send today's log file from the external cache directory through ExtraClass.sendReport.
 */
package com.application.bmc.wilsonflm.SavedManagersExecution;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.Models.ContactPointDataObject;
import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SavedManagerExeActivity extends AppCompatActivity {

    TextView headerText;
    ListView list;
    String empid;
    String option = "all";
    RadioGroup group;
    int index;
    LinearLayout emptyView;
    String searchText = "";
    TextView headerSubText;
    SharedPreferences sharedpreferences;
    Button back;
    TextView toolbarName;
    Toolbar mToolbar;
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    /**
     * Created during field initialisation with this activity as its context; it is opened only
     * around the query in onCreate.
     */
    Database db = new Database(this);
    Gson gson;
    Type collectionType;
    String hrchylvl;

    List<ContactPointDataObject> callslistObj;
    SavedCallsManager_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_manager_exe);
        setTitle("Saved Visits");
        gson=new Gson();
        // The anonymous TypeToken subclass captures the generic type List<CallJsonToSend> for
        // Gson, which a plain List.class cannot express.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        cd = new ConnectionDetector(this);
        list = findViewById(R.id.list);
        back = findViewById(R.id.close);
        group = findViewById(R.id.group);
        emptyView = findViewById(R.id.emptyview);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        toolbarName = findViewById(R.id.toolbarName);

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // This is null when no "empid" has been stored, and the value is passed to the query as it
        // is.
        empid = sharedpreferences.getString("empid", null);

        // Because this is a boolean resource, resource qualifiers decide which configurations lock
        // the screen to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen is finished before Navigation starts, so it is not kept beneath
                // Navigation.
                finish();
                startActivity(new Intent(SavedManagerExeActivity.this, Navigation.class));
            }
        });

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        // The database is open only for this query and is closed right after, so the adapter works
        // only from the returned list.
        db.open();
        callslistObj = db.getManagementCallByEmpId(empid);
        db.close();

        // The empty view has to be toggled here because the adapter shows no placeholder for an
        // empty list.
        if (callslistObj.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }


        adapter = new SavedCallsManager_Adapter(
                SavedManagerExeActivity.this, callslistObj);



        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    final View view, int position, long id) {

            }

        });

    }


    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so the default finish does not happen and
        // Navigation opens on top of this screen.
        startActivity(new Intent(SavedManagerExeActivity.this,
                Navigation.class));
        return;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.menubottom) {
            startActivity(new Intent(SavedManagerExeActivity.this, Navigation.class));

        }

        // Every item, including menubottom, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void AlertForReport(String error) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);
        String title = "";

        // With setCancelable(false), the back key and touches outside do not close the dialog;
        // only Send or Cancel does, and Cancel does nothing else.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle(title).setCancelable(false)
                .setView(promptView).setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File file = new File(getExternalCacheDir() + "/WilsonLogs");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The ddMMyyyy pattern gives an eight-digit day, month and year stamp
                            // with no separators. It is used both in the file name
                            // Logs_<stamp>.log and in the report subject.
                            String currDate = new SimpleDateFormat("ddMMyyyy").format(new Date());

                            String fname = "Logs_" + currDate
                                    + ".log";
                            File logFile = new File(file.getPath()
                                    + File.separator + fname);
                            // When today's log file is missing, ExtraClass.Log is called before
                            // the path is attached.
                            if (!logFile.exists()) {
                                ExtraClass.Log("", SavedManagerExeActivity.this);
                            }


                            List<String> filPath = new ArrayList<String>();
                            filPath.add(logFile.getAbsolutePath());
                            String msgs = "find the attached log file";

                            ExtraClass.sendReport(SavedManagerExeActivity.this,
                                    "Wilson Android Application Log of " + currDate, msgs,
                                    filPath);

                        } catch (Exception e) {
                            // Any exception from folder creation, logging or sending is reported
                            // only by this toast.
                            Toast.makeText(SavedManagerExeActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

}
