/*
 * Static helpers and settings shared across the app: web-service base addresses, process-wide
 * flags, device identifiers, a daily log file and the emailing of such logs. Device identity comes
 * from the Android ID, the Wi-Fi MAC address or the per-slot telephony device IDs. Log appends
 * text to a per-day file and returns its path, which callers can pass in the list given to
 * sendReport. sendReport then attaches those files to a Gmail send intent through the app's
 * FileProvider. Every member is static except the constructor and two instance fields.
 */
package com.application.bmc.wilsonflm;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.application.bmc.wilsonflm.ConnectivityAndDate.ConnectionDetector;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class  ExtraClass {
    /**
     * URL ends in the SOAP service's WSDL query. The other three addresses end with a slash, so a
     * relative service or file path can be appended to them directly.
     */
    public static String URL = "https://203.0.113.10/WilsonCRM/webservice/app_login.asmx?Wsdl";
    public static String urlCall = "https://203.0.113.10/WilsonCRM/webservice/";
    public static String url = "https://203.0.113.10/WilsonMobileService/";
    public static String urlCallForFileLoading = "https://203.0.113.10/WilsonCRM/";

    /**
     * Static and mutable, so one value is shared by every caller for the life of the process.
     */
    public static boolean isplanned = false;
    public static boolean isFlag = false;
    public static boolean isSingle = false;
    public static boolean isOk = false;
    public static String MyPREFERENCES = "appsetForWilson";
    public static String WeatherApiUrl="https://api.worldweatheronline.com/premium/v1/";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    public ExtraClass() {
    }

    /**
     * Because an Activity is also a Context, a call with an Activity-typed argument picks this
     * overload and gets the Android ID, not the MAC address.
     */
    public static String UDIDMacAddress(Activity mActivity) {
        return Settings.Secure.getString(mActivity.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi state is restored before returning, but the disabled branch can block the calling
     * thread for about 5 s.
     */
    public static String UDIDMacAddress(Context mCon) {
        String udid = "";
        WifiManager wifiMan = (WifiManager) mCon.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan.isWifiEnabled()){
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
             udid = wifiInf.getMacAddress();
        }else {
            // Wi-Fi is switched on briefly to read the MAC address, then switched off again
            wifiMan.setWifiEnabled(true);
            // Enabling is asynchronous: wait up to 5 s for Wi-Fi to be up before reading its info
            for (int i = 0; i < 50 && wifiMan.getWifiState() != WifiManager.WIFI_STATE_ENABLED; i++) {
                SystemClock.sleep(100);
            }
            // Reached even if the 50 polls of 100 ms end without ENABLED; the info is then read
            // from whatever state Wi-Fi is in.
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
             udid = wifiInf.getMacAddress();
            wifiMan.setWifiEnabled(false);
        }
        return udid;
    }

    // Appends the given text to today's log file and returns that file's path
    public static String Log(String text, Activity mact){
        // Results differ by outcome: null if the folder cannot be created, an empty string if
        // writing fails, otherwise the file path.
        File dir = new File(mact.getExternalCacheDir()+"/WilsonLogs");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        // The pattern ddMMyyyy gives one file per calendar day, so every call on the same day
        // appends to the same file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
        String format = dateFormat.format(new Date());
        String fileNameN="Logs_"+format+".log";
        File todayLogFile = new File(dir.getPath() + File.separator + fileNameN);
        try {

            // Opened in append mode so earlier entries from the same day are kept.
            FileWriter writer = new FileWriter(todayLogFile,true);
            writer.append(text);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return todayLogFile.toString();
    }

    /**
     * The method returns true whenever it returns. If Gmail is not installed, nothing is shown.
     * Exceptions thrown by startActivity reach the caller.
     */
    public static boolean sendReport(Context mCont,String subjectPart, String bodyPart, List listFile) throws ActivityNotFoundException {
        final String title = "Send Log File";
        String[] mailToSend = new String[1];


        mailToSend[0] = "logdesk@mail.example";
        try{
            PackageManager pm = mCont.getPackageManager();
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("message/rfc822");
            // Throws NameNotFoundException when the Gmail package is absent, which skips straight
            // to the empty catch.
            pm.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, mailToSend);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectPart);
            emailIntent.putExtra(Intent.EXTRA_TEXT, bodyPart);
            if (listFile!=null) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0;i<listFile.size();i++) {
                    // Each element is turned into a path with toString, such as a path returned by
                    // Log. Paths to missing files are skipped without notice.
                    File fileIn = new File(listFile.get(i).toString());
                    if (fileIn.exists()) {
                        // a file:// Uri may not leave the app (targetSdk 24+): the log goes through the FileProvider
                        Uri uri = FileProvider.getUriForFile(mCont, mCont.getPackageName() + ".provider", fileIn);
                        uris.add(uri);
                    }
                }

                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // Lets the receiving mail app open the content URIs in EXTRA_STREAM.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mCont.startActivity(Intent.createChooser(emailIntent, title));

        }
        catch (PackageManager.NameNotFoundException e){

        }
        return true;
    }

    public static String getVersionName(Context mCon) {
        // Returned unchanged when the package lookup fails.
        String versionName = "not available";
        try {
            versionName = mCon.getPackageManager().getPackageInfo(mCon.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getImeiOfPhone(Activity mAct){
        ActivityCompat.checkSelfPermission(mAct, Manifest.permission.READ_PHONE_STATE);

        TelephonyManager telephonyManager = (TelephonyManager) mAct.getSystemService(Context.TELEPHONY_SERVICE);

        String IMEINumber = "";


        // getPhoneCount and the per-slot getDeviceId need API 23. The IDs are joined with commas,
        // without a trailing one, so two slots give "id0,id1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phoneCount = telephonyManager.getPhoneCount();

            for (int i =0;i<phoneCount;i++)
            {
                if (i==phoneCount-1){
                    IMEINumber +=telephonyManager.getDeviceId(i);
                }else {
                    IMEINumber +=telephonyManager.getDeviceId(i)+",";
                }

            }
        } else {
            IMEINumber = telephonyManager.getDeviceId();
        }

        return IMEINumber;
    }
}
