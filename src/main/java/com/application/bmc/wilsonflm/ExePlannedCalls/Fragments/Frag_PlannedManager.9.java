package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Adapter.ImgViewAdapter;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ImgView;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    public static List<String> appsMain;
    ImgViewAdapter adapters;
    EditText add;
    Database db;
    File photoFile;
    Spinner s1;
    SharedPreferences sharedpreferences;
    List<ImgView> statusList;
    String version;
    boolean isMockEnable;
    String RunningApplicationPackages;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: // photo capture
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 0 relies on photoFile having been set before the camera was
                    // launched.
                    final File compressedFile = getImagePath();
                    String imgg = compressedFile.getAbsolutePath();
                    String filename = imgg.substring(imgg.lastIndexOf("/") + 1);
                    // The last entry is always the "+" add tile; it is taken off here and put back
                    // after the new photo in onSuccess, so "+" stays the final item.
                    statusList.remove(statusList.size() - 1);

                    // Compression runs asynchronously and writes its output into the public
                    // Pictures directory before it is moved over the original file.
                    Luban.compress(compressedFile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onSuccess(final File file) {
                                    try {
                                        // The compressed output replaces the original capture at
                                        // the same path, so the path saved to the database and
                                        // shown in the list is still photoFile's path.
                                        if (compressedFile.exists() && compressedFile.delete()) {
                                            // If the delete fails, the rename is skipped and the
                                            // uncompressed capture stays at that path.
                                            file.renameTo(compressedFile);
                                        }
                                    } catch (Exception ex) {
                                        ex.getLocalizedMessage();
                                    }

                                    db.open();
                                    // Falls back to an empty employee id when "empid" has never
                                    // been stored.
                                    db.insertDummyImg(sharedpreferences.getString("empid", ""), compressedFile.getAbsolutePath(), "No", "false");
                                    db.close();

                                    String filename = compressedFile.getAbsolutePath().substring(compressedFile.getAbsolutePath().lastIndexOf("/") + 1);

                                    ImgView imgView = new ImgView(filename, compressedFile.getAbsolutePath(), compressedFile);
                                    statusList.add(imgView);
                                    // Re-adding "+" after the new photo keeps the add tile at the
                                    // end of the list.
                                    statusList.add(new ImgView("+", null, null));
                                    adapters.notifyDataSetChanged();
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            });
                }
                break;
        }
    }

    public File getImagePath() {
        return photoFile;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; only Send or Cancel closes it.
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
                            if (!fileLog.exists())
                                fileLog.mkdirs();
                            // The file name uses a day-month-year stamp, so there is one log file
                            // per day, named "Logs_" + ddMMyyyy + ".log".
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                            String date = df.format(new Date());
                            String fileName = "Logs_" + date + ".log";
                            File files = new File(fileLog.getPath() + File.separator + fileName);
                            // ExtraClass.Log is called only when today's log file does not exist
                            // yet, and always before the file path is attached.
                            if (!files.exists()) {
                                ExtraClass.Log("", getActivity());
                            }
                            List<String> attachment = new ArrayList();
                            attachment.add(files.getAbsolutePath());
                            ExtraClass.sendReport(getActivity(), "Wilson Android Application Log of " + date, "find the attached log file", attachment);

                        } catch (Exception ex) {
                            // Duration 1 is Toast.LENGTH_LONG.
                            Toast.makeText(getActivity(), "Error to show Report Dialog", 1).show();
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
     * Same scan as fakeCallDetection, but on API 23 and above it is gated by the parameter, and
     * below 23 it does not update isMockEnable.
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
                        String packageNamee = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageNamee, true);
                    }
                }
            } else {
                // Below API 23, any value other than "0" for the "mock_location" secure setting
                // triggers the scan.
                if (!Settings.Secure.getString(getActivity().getContentResolver(),
                        "mock_location").equals("0")) {
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);

                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageNamee = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageNamee, false);
                    }
                }
            }
        } catch (Exception e) {

        }

        // Builds the same comma-joined list as in fakeCallDetection.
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

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    // With the flag set, every app that requests mock location is listed;
                    // otherwise only apps for which isForeground reports a started service are
                    // listed.
                    if (loopAllInstalledAppsAndShow) {
                        appsMain.add(pi.packageName);
                    } else {
                        boolean isPackageBackground = isForeground(pi.packageName);
                        if (isPackageBackground)
                            appsMain.add(pi.packageName);
                    }

                }
            }
        } catch (Exception exception) {
        }
        return granted;
    }

    /**
     * Only the first running service from the given package decides the result: true if that
     * service was started, false otherwise. A package with no running service gives false.
     */
    public boolean isForeground(String packageName) {
        ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry with no cap.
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
     * On API 23 and above, the scan runs only if isMockEnable was already set elsewhere. Below 23,
     * the "mock_location" secure setting decides: "0" means off, and any other value sets the flag
     * and scans all installed apps.
     */
    public void fakeCallDetection() {
        // appsMain is static and is recreated on each call, so it holds only the result of the
        // latest scan.
        appsMain = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);

                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageNamee = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageNamee, true);
                    }
                }
            } else {
                // An exception here, including a null setting value, is swallowed and leaves
                // appsMain empty or partly filled.
                if (Settings.Secure.getString(getActivity().getContentResolver(),
                        "mock_location").equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<String>();
                    PackageManager pack = getActivity().getPackageManager();
                    List<ApplicationInfo> appsInfo = pack.getInstalledApplications(0);
                    for (int j = 0; j < appsInfo.size(); j++) {
                        String packageNamee = appsInfo.get(j).packageName;
                        getGrantedPermissions(packageNamee, false);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Joins the flagged packages with commas and no trailing comma, e.g. ["a.b", "c.d"]
        // becomes "a.b,c.d"; an empty list gives "".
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
        // info stays null only if this app's own package cannot be found.
        version = info.versionName;
    }

    /**
     * Appends each stack frame on its own line after the given message; an exception with no
     * frames returns the message unchanged.
     */
    public String loopToStackTrace(Exception ex, String message) {
        for (int i = 0; i < ex.getStackTrace().length; i++) {
            message = message + "\n" + ex.getStackTrace()[i];
        }
        return message;
    }
}
