package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import java.util.ArrayList;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    Spinner  gift, visitShift;
    SharedPreferences sharedpreferences;
    EditText giftQuantity, ter, add;

    Database db;
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> giftfullname = new ArrayList<>();

    List<String> visitShiftAddresPKId = new ArrayList<>();
    List<String> visitShiftDoctorId = new ArrayList<>();
    List<String> visitShiftFirstName = new ArrayList<>();
    List<String> visitShiftDoctorAddress = new ArrayList<>();
    List<String> visitShiftVisitShiftDetail = new ArrayList<>();
    List<String> visitShiftVisitlatitude = new ArrayList<>();
    List<String> visitShiftVisitShiftLongitude = new ArrayList<>();
    List<String> visitShiftVisitShiftTerritory = new ArrayList<>();

    // Location updates intervals in milliseconds
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3; // meters

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    /**
     * The gift lists get a placeholder at index 0, then one entry per stored index from 0 to
     * giftArraySize-1. The gift at stored index i ends up at list index i+1. giftfullname is never
     * filled past the placeholder, so it stays out of step with the other two lists.
     */
    private void FillGift() {
        giftid = new ArrayList<>();
        giftname = new ArrayList<>();
        giftfullname = new ArrayList<>();

        giftid.add(0, "Select Gift");
        giftname.add(0, "Select Gift");
        giftfullname.add(0, "Select Gift");

        if (sharedpreferences.contains("giftArraySize")) {
            int count = sharedpreferences.getInt("giftArraySize", 0);
            for (int i = 0; i < count; i++) {
                // Missing keys fall back to id 0 and an empty name, so a partly written gift set
                // still yields count entries.
                giftid.add(String.valueOf(sharedpreferences.getInt("giftid_" + i, 0)));
                giftname.add(sharedpreferences.getString("giftname_" + i, ""));
            }
        }

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, giftname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gift.setPrompt("Select Gift");
        gift.setAdapter(adapter);
        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // Compares the displayed text rather than the position, so a real gift whose name
                // is "Select Gift" would also disable the quantity field. Clearing the text stops
                // a stale quantity from staying attached to the placeholder.
                if (gift.getSelectedItem().toString().equals("Select Gift")) {
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                } else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Clears every visit-shift list down to just the placeholder and shows first names. The
     * spinner then has one entry and no selection listener until FillVisitShiftByDocId runs.
     */
    private void FillVisitShift() {

        visitShiftAddresPKId = new ArrayList<>();
        visitShiftDoctorId = new ArrayList<>();

        visitShiftFirstName = new ArrayList<>();
        visitShiftDoctorAddress = new ArrayList<>();
        visitShiftVisitShiftDetail = new ArrayList<>();
        visitShiftVisitlatitude = new ArrayList<>();
        visitShiftVisitShiftLongitude = new ArrayList<>();
        visitShiftVisitShiftTerritory = new ArrayList<>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");

        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");


        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, visitShiftFirstName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(adapter);
    }

    private void FillVisitShiftByDocId(String doctorId, String territoryId, String ShiftDate) {

        // All eight lists are rebuilt together so that one index points to the same shift in each
        // of them. Index 0 is the placeholder, and row i from the database lands at index i+1.
        visitShiftAddresPKId = new ArrayList<>();
        visitShiftDoctorId = new ArrayList<>();

        visitShiftFirstName = new ArrayList<>();
        visitShiftDoctorAddress = new ArrayList<>();
        visitShiftVisitShiftDetail = new ArrayList<>();
        visitShiftVisitlatitude = new ArrayList<>();
        visitShiftVisitShiftLongitude = new ArrayList<>();
        visitShiftVisitShiftTerritory = new ArrayList<>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");

        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        db.open();
        // Each row is read by position, 0 to 7: address PK id, doctor id, first name, address,
        // shift detail, latitude, longitude, territory. A row with fewer than 8 entries throws
        // IndexOutOfBoundsException.
        List<List<String>> DocVisitShift = db.getAllVisitShiftOfDoctors(doctorId, territoryId, ShiftDate);
        db.close();

        for (int i = 0; i < DocVisitShift.size(); i++) {
            List<String> tempList = DocVisitShift.get(i);
            visitShiftAddresPKId.add(tempList.get(0));
            visitShiftDoctorId.add(tempList.get(1));
            visitShiftFirstName.add(tempList.get(2));
            visitShiftDoctorAddress.add(tempList.get(3));
            visitShiftVisitShiftDetail.add(tempList.get(4));
            visitShiftVisitlatitude.add(tempList.get(5));
            visitShiftVisitShiftLongitude.add(tempList.get(6));
            visitShiftVisitShiftTerritory.add(tempList.get(7));
        }

        // The spinner shows the shift detail, while the listener reads territory and address at
        // the same position. This only works because all eight lists stay aligned.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, visitShiftVisitShiftDetail);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(adapter);

        visitShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
                // Position 0 is the placeholder, so the territory and address fields are cleared
                // instead of being filled from placeholder text.
                if (pos != 0) {
                    ter.setText(visitShiftVisitShiftTerritory.get(pos));
                    add.setText(visitShiftDoctorAddress.get(pos));
                } else {
                    ter.setText("");
                    add.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the position of the first item whose text equals myString, ignoring case. If nothing
     * matches it returns 0, which is the "Select ..." placeholder, so a missing value quietly
     * becomes "nothing selected".
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                // Assigning getCount() is how the loop stops at the first match. Matching ignores
                // case, so with several entries that differ only in case the earliest one wins.
                i = spinner.getCount();
                // will stop the loop, but make sure the string are identicals
            }
        }
        return index;
    }

    /**
     * Same search as getIndex(spinner, myString), but it returns the number stored in list at the
     * matched position. The list must line up with the spinner's items. A match on the placeholder
     * makes parseInt throw, and so does any other entry that is not a number. If nothing matches
     * it returns 0.
     */
    private int getIndex(Spinner spinner, String myString, List<String> list) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = Integer.parseInt(list.get(i));
                i = spinner.getCount();
                // will stop the loop, but make sure the string are identicals
            }
        }
        return index;
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Only an outdated Play Services version is reported; other results are let through
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        // Every other failure code, such as missing or disabled services, still returns true, so
        // callers go ahead as if services were present.
        return true;
    }

    /**
     * Registers this fragment for both connection callbacks and the failure callback. The client
     * is only built here and still has to be connected.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Asks for updates about every 7 s, but accepts them as often as every 2.5 s when another
     * client already has a fix. Updates only come after the device moves at least 3 m.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    public void alert(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
