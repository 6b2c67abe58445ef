package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.application.bmc.wilsonflm.Application.MainApplication;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    static TextView date1;
    String docNameValue = "Select Doctor";
    List<String> visitShiftAddresPKId = new ArrayList<>();
    List<String> doccode = new ArrayList<String>();
    ArrayList<String> docname = new ArrayList<String>();
    List<String> prodSkuid = new ArrayList<String>();
    List<String> prodSkuname = new ArrayList<String>();
    List<String> prodSkuid2 = new ArrayList<String>();
    List<String> prodSkuname2 = new ArrayList<String>();
    List<String> prodSkuid3 = new ArrayList<String>();
    List<String> prodSkuname3 = new ArrayList<String>();
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    Spinner st;
    boolean isplan;
    Spinner p1;
    Spinner s1;
    Spinner s2;
    Spinner s3;
    EditText sq1;
    EditText sq2;
    EditText sq3;
    Spinner gift;
    EditText giftQuantity;
    boolean drisok;
    Spinner et;
    Spinner visitShift;
    SharedPreferences sharedpreferences;
    TextView docLists;
    List<MultiCheck> docArr;
    private CheckBox flm;
    private Dialog builder;
    boolean pp1;
    boolean pp2;
    boolean pp3;
    int vsq1;
    int vsq2;
    int vsq3;
    public static boolean samples= false;

    Database db;
    Gson gson;
    Type collectionType;

    @Override
    public void onClick(View view) {
        int getId = view.getId();
        if (getId != R.id.calenderdcr) {
            if (getId != R.id.sendbutton){
                return;
            }

            MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            gson = new Gson();
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();

            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Without GPS the user is sent to location settings and the activity is closed, so no
            // call can be saved without location.
            if (!isGpsEnabled(getActivity())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Location Services Not Active");
                builder.setMessage("Please enable Location Services and GPS");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                // Swallowing BACK, together with the two non-cancelable settings, leaves OK as the
                // only way out of the dialog.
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
                    SimpleDateFormat currentDate = new SimpleDateFormat("MM/dd/yyyy");
                    String presentDateval = currentDate.format(Calendar.getInstance().getTime());
                    try {
                        Date dueDateVal = currentDate.parse(date1.getText().toString());
                        Date presentDate = currentDate.parse(presentDateval);
                        int dpredays = 0;
                        // When "predays" is missing or set to 0, dpredays stays 0, so only today's
                        // date passes the range check below.
                        if (sharedpreferences.contains("predays")) {
                            dpredays = sharedpreferences.getInt("predays", 0);//✅ Pre due days
                            if (dpredays != 0) {
                                dpredays = -(dpredays);   //✅ Converting to negative value
                            }
                        }
                        // Converts both dates to whole days since the epoch before subtracting, so
                        // the time of day does not matter. Example: a due date two days before
                        // today gives days = -2.
                        int days = (int) (dueDateVal.getTime() / 86400000 - presentDate.getTime() / 86400000);
                        // The call date is accepted only from dpredays up to today. With predays =
                        // 3, days -3, -2, -1 and 0 pass, while -4 and any future date are
                        // rejected.
                        if (days < dpredays || days > 0) {
                            Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();
                        } else {
                            // The date text is "M/d/yyyy", so after the split [0] is the month,
                            // [1] the day and [2] the year. checkDoctorForToday receives day,
                            // month, year in that order, while getQuantity receives only month and
                            // year.
                            String[] dateSplit = date1.getText().toString().split("/");
                            if (ExtraClass.isSingle) {
                                if (docNameValue.equals("Select Doctor")) {
                                    Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    if (!docNameValue.equals("Select Doctor")) {
                                        String callDoneDate="";
                                        db.open();
                                        // The doctor code is looked up by the position of
                                        // docNameValue in docname, so doccode and docname must
                                        // stay index-aligned. visitShiftAddresPKId must also line
                                        // up with the visitShift spinner positions.
                                        callDoneDate = db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(dateSplit[1]), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]),
                                                Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                                        db.close();


                                        // A non-empty result means a call already exists for this
                                        // doctor, date and visit shift, and the submit stops here.
                                        if (!callDoneDate.equals("")) {
                                            Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                            return;
                                        } else {
                                            drisok = true;
                                        }
                                    }
                                }
                            } else {

                                // In multi-doctor mode, an unplanned call needs at least one
                                // doctor in docArr. A planned call skips the duplicate check
                                // completely.
                                if (!isplan && docArr.size() == 0) {
                                    Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isplan && docArr.size() != 0) {

                                    String callDoneDate="";
                                    // Every pass of this loop checks docNameValue and ignores the
                                    // docArr entry. The results are joined, so any non-empty
                                    // result blocks the call.
                                    for (int i = 0 ;i<docArr.size();i++){
                                        db.open();
                                        callDoneDate = callDoneDate+ db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(dateSplit[1]), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]),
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

                            // Product 1 is always required. Products 2 and 3, samples and gifts
                            // are required only when their spinner is set past position 0.
                            if (p1.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Please provide product 1 as it is madnatory", Toast.LENGTH_LONG).show();
                            } else if (this.s1.getSelectedItemPosition() != 0
                                    && (sq1.getText().toString().equals("")
                                    || Integer.parseInt(sq1.getText().toString()) <= 0)) {
                                Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                            } else {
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
                                // The per-doctor sample cap falls back to 10 when "sampleLimit"
                                // has never been stored.
                                sampleQuantityLimit =   sharedpreferences.getInt("sampleLimit",10);

                                // Quantities come back as "count~…" strings. Only the part before
                                // the first "~" is read as the count, and an empty string means no
                                // record exists.
                                String dquantity= "0~0";

                                // An empty quantity field counts as 0. The condition below then
                                // depends only on whether the field has text, because vsq1 is 0
                                // whenever it is empty.
                                vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0":sq1.getText().toString());
                                if (this.s1.getSelectedItemPosition() != 0 && (!sq1.getText().toString().equals("") || vsq1 != 0 ) ) {

                                    db.open();
                                    dquantity = db.getQuantity(Integer.valueOf(prodSkuid.get(this.s1.getSelectedItemPosition())), prodSkuname.get(this.s1.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                    db.close();
                                    // An empty result means this sample SKU was not issued for the
                                    // month and year of the call date.
                                    if (dquantity.equals("")) {
                                        Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        int v = Integer.valueOf(dquantity.split("~")[0].toString());
                                        samplequantity1 = Integer.valueOf(v);
                                        int value = Integer.valueOf(sq1.getText().toString().equals("") ? "0":sq1.getText().toString());
                                        // The stock check rejects a request when there is no stock
                                        // or the request is larger than stock. Example: with stock
                                        // 5, asking for 6 fails and asking for 5 passes.
                                        if (v == 0 || v < value) {
                                            Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                            return;
                                        }else {
                                            // The single-call quantity may not exceed the
                                            // per-doctor limit, even when stock would allow it.
                                            if(value > sampleQuantityLimit){
                                                Toast.makeText(getActivity(), "Product 1 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            db.open();
                                            dquantity = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid.get(this.s1.getSelectedItemPosition())), prodSkuname.get(this.s1.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                            db.close();
                                            // The first sample of this product for this doctor in
                                            // the month creates a tracking row. dquantity is still
                                            // "" here, so the count already given is treated as 0.
                                            if (dquantity.equals("")) {
                                                db.open();
                                                db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)).toString(), Integer.valueOf(prodSkuid.get(this.s1.getSelectedItemPosition())), prodSkuname.get(this.s1.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                                db.close();
                                            }

                                            // The empty-string guard keeps the parse from failing
                                            // when the doctor row has just been inserted.
                                            drsamplequantity1 = Integer.valueOf(dquantity.split("~")[0].toString().equals("") ? "0":dquantity.split("~")[0].toString());
                                            // rem is what the doctor can still receive this month.
                                            // Example: a limit of 10 with 7 already given leaves
                                            // rem = 3, so asking for 4 is rejected and asking for
                                            // 3 passes.
                                            int rem =sampleQuantityLimit-drsamplequantity1;
                                            if(rem==0|| rem<=0){
                                                Toast.makeText(getActivity(), "Product 1 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                                                return;
                                            }else {
                                                if(value > rem){
                                                    Toast.makeText(getActivity(), "Product 1 : Sample Quantity Available " + rem, Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                // pp1 marks product 1 as checked. It is never reset
                                                // here, so it stays true on later submits unless
                                                // something else clears it.
                                                pp1 = true;

                                            }

                                        }
                                    }
                                }

                                // Product 2 repeats the product 1 rules, using prodSkuid2 and
                                // prodSkuname2, which must be index-aligned with the s2 spinner.
                                vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0":sq2.getText().toString());

                                if (this.s2.getSelectedItemPosition() != 0 && (!sq2.getText().toString().equals("") || vsq2 != 0 ) ) {
                                    db.open();
                                    dquantity = db.getQuantity(Integer.valueOf(prodSkuid2.get(this.s2.getSelectedItemPosition())), prodSkuname2.get(this.s2.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                    db.close();
                                    if (dquantity.equals("")) {
                                        Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        int v = Integer.valueOf(dquantity.split("~")[0].toString());
                                        samplequantity2 = Integer.valueOf(v);
                                        int value = Integer.valueOf(sq2.getText().toString().equals("") ? "0":sq2.getText().toString());
                                        if (v == 0 || v < value) {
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

                                // Product 3 repeats the same rules, using prodSkuid3 and
                                // prodSkuname3, which must be index-aligned with the s3 spinner.
                                vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0":sq3.getText().toString());

                                if (s3.getSelectedItemPosition() != 0 && (!sq3.getText().toString().equals("") || vsq3 != 0 ) ) {
                                    db.open();
                                    dquantity = db.getQuantity(Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dateSplit[0]), Integer.valueOf(dateSplit[2]), "S");
                                    db.close();
                                    if (dquantity.equals("")) {
                                        Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        int v = Integer.valueOf(dquantity.split("~")[0].toString());
                                        samplequantity3 = Integer.valueOf(v);
                                        int value = Integer.valueOf(sq3.getText().toString().equals("") ? "0":sq3.getText().toString());
                                        if (v == 0 || v < value) {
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
                                int simOperator = telMgr.getPhoneType();

                                // Tablets without a phone radio skip the automatic-time check
                                // entirely.
                                if (simOperator != TelephonyManager.PHONE_TYPE_NONE) {
                                    // AUTO_TIME moved from Settings.System to Settings.Global
                                    // after JELLY_BEAN, so the branches read the setting that
                                    // matches the running API level.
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

                                // From API 19 the flow hands off to the map fragment with samples
                                // set. Older devices run fake-call detection and then the
                                // execution prompt directly.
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
            DialogFragment newFragment = new SelectDateFragment();
            newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
        }
    }

    /**
     * Writes the chosen date into the shared static date1. It must produce the "MM/dd/yyyy" order
     * that onClick parses and splits.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date, not on the date already shown in date1.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            // DatePicker months are 0-based, so 1 is added. Example: 2024-03-05 chosen in the
            // picker becomes "3/5/2024".
            date1.setText((month + 1) + "/" + day + "/" + year);
        }
    }
}
