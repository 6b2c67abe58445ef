package com.application.bmc.wilsonflm.ExePlannedCalls.Fragments;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.wilsonflm.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment for recording a call. It gathers spinner and text input into String fields, and each of
 * the three collect methods fills the same fields for one call shape. Every spinner position is
 * used to index a parallel list (prodid, reasonCode, giftid, and so on), so each list must hold
 * one entry per spinner row, with the same order and the same placeholder first row.
 */
public class Frag_PlannedManager extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    //    Declarations
    List<MultiCheck> docArr;
    boolean isplan;
    static TextView date1;
    Spinner et, st, reason, p1, p2, p3, p4, visitShift, s1, s2, s3, r1, r2, r3, docList, gift;
    EditText  note, sq1, sq2, sq3, giftQuantity;
    String startimee, endtimee, callnotes, datte, isplann, isplannzsm,
            Callreason, s11, s22, s33, p11, p22, p33, p44, r11, r22, r33, sq11, sq22, sq33, _docName,
            employeeid, latt, lngg, PMDC, gift1, giftQuantity1, formattedDateToSend, datteOnlyDb, visitShiftId;
    String docdetail;
    SharedPreferences sharedpreferences;
    Boolean FLM, SLM, Coaching;
    double lng;
    double lat;
    ArrayList<String> docname = new ArrayList<>();
    List<String> doccode = new ArrayList<>(), reasonCode = new ArrayList<>(), prodid = new ArrayList<>(),
            prodSkuid = new ArrayList<>(), prodSkuid2 = new ArrayList<>(), prodSkuid3 = new ArrayList<>(),
            docPMDC = new ArrayList<>(), giftid = new ArrayList<>(), visitShiftAddresPKId = new ArrayList<>();
    private CheckBox coaching,slm,flm;
    String callType;
    String planid = "No", zsmplanid = "No", JointVisitMioId, mioid = "0";
    String todays;
    ArrayList<SpoDetailData> getSpoDetails;
    String docNameForPlanned = "";
    String docIdForPlanned = "";

    String docNameValue = "Select Doctor";

    File photoFile;

    /**
     * Collects a single-doctor call. docNameValue must be an entry of docname, and doccode and
     * docPMDC must share its indexes. Otherwise indexOf returns -1 and get throws.
     */
    public void unplanAndPlanCallwithSingle() {
        // The "-zsm"/"-mio" suffix on the doctor code picks who the call is recorded under. For a
        // planned call, mioid "0" gives "-zsm". For an unplanned call, docList position 1 gives
        // "-zsm" and every other position, including 0, gives "-mio".
        if (isplan) {
            if (mioid.equals("0")) {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-zsm";
            } else {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-mio";
            }
        } else {
            if (docList.getSelectedItemPosition() == 1) {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-zsm";
            } else {
                docdetail = doccode.get(docname.indexOf(docNameValue)).toString() + "-mio";
            }
        }

        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        isplannzsm = zsmplanid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        // Placeholder rows map to "-1", so a row whose list entry equals "Select Reason" is sent
        // as no reason rather than as that text.
        Callreason = (reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason")) ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = (prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = (prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = (prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = (prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        // SKU lists use "0" as their placeholder, not a label, so an SKU id of "0" is always sent
        // as "-1".
        s11 = (prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = (prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = (prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        // An empty quantity box is sent as "0". Any other text, including non-digits, is passed
        // through unchanged.
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")?"0" : sq3.getText().toString();
        r11 = (prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = (prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = (prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        // Timestamp of the moment of collection, not the visit date. datte holds the date the user
        // picked, and formattedDateToSend holds the time the call was saved.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        formattedDateToSend = sdf.format(cal.getTime());


        _docName = docNameValue ;

        // "0" marks a single-doctor call. Both group methods set "1".
        callType = "0";
        // An empty PMDC value for the doctor is sent as "0".
        PMDC = (docPMDC.get(docname.indexOf(docNameValue)).toString().equals("")) ? "0" : docPMDC.get(docname.indexOf(docNameValue));
        // The joint-visit employee is only looked up for unplanned calls. Planned calls always
        // send "-1".
        if (!isplan) {
            if (FLM) {
                // Each pass overwrites JointVisitMioId, so only the last entry of getSpoDetails
                // counts. An empty list leaves the previous value in place.
                for (int i = 0; i < getSpoDetails.size(); i++) {
                    JointVisitMioId = (getSpoDetails.get(i).getEmployeeId().equals("Select Employee") ? "-1" : getSpoDetails.get(i).getEmployeeId());
                }
            } else {
                //If sales mio is selected
                if (docList.getSelectedItemPosition() == 0 ? false : (docList.getSelectedItemPosition() != 1)) {
                    for (int i = 0; i < getSpoDetails.size(); i++) {
                        JointVisitMioId = (getSpoDetails.get(i).getEmployeeId().equals("Select Employee") ? "-1" : getSpoDetails.get(i).getEmployeeId());
                    }
                }
            }
        }
        else {
            JointVisitMioId = "-1";
        }
        // Same Calendar instant as formattedDateToSend, formatted as yyyy-MM-dd for the database
        // date column.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        todays = sd.format(cal.getTime());

        datteOnlyDb = todays;
        // A "Select Visit Shift" row is sent as "-1". Otherwise the shift's address key is used.
        visitShiftId = (visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift")) ? "-1" : visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).toString();

    }

    /**
     * Collects a planned group call. The doctor id and name come from docIdForPlanned and
     * docNameForPlanned, which must already be set. PMDC is still read through docNameValue, so
     * that value must also be present in docname.
     */
    public void planCallwithGroup(){
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        isplannzsm = zsmplanid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = (reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason")) ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = (prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = (prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = (prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = (prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = (prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = (prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = (prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = (prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = (prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = (prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        formattedDateToSend = sdf.format(cal.getTime());


        callType = "1";
        //If sales mio is selected
        if (docList.getSelectedItemPosition() == 0 ? false : (docList.getSelectedItemPosition() != 1)) {
            for (int i = 0; i < getSpoDetails.size(); i++) {
                JointVisitMioId = (getSpoDetails.get(i).getEmployeeId().equals("Select Employee") ? "-1" : getSpoDetails.get(i).getEmployeeId());
            }
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        todays = sd.format(cal.getTime());
        datteOnlyDb = todays;

        PMDC = (docPMDC.get(docname.indexOf(docNameValue)).toString().equals("") ? "0" : docPMDC.get(docname.indexOf(docNameValue)));
        visitShiftId = (visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift")) ? "-1" : visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).toString();

    }

    /**
     * Collects an unplanned group call from the checked doctors in docArr, building comma-joined
     * lists with no trailing comma. For example, codes A and B give "A,B".
     */
    public void unplanCallwithGroup() {
        // The lists are appended to the current docdetail and _docName, not to fresh strings. Any
        // earlier content stays as a prefix, so those fields must be reset before calling this.
        for (int i = 0; i < docArr.size(); i++) {

            // The last item gets no separator. This keeps the count of commas at one less than the
            // count of doctors.
            if (i == docArr.size() - 1) {
                docdetail = docdetail + docArr.get(i).getDoccode();
                _docName = _docName + docArr.get(i).getDocname();
            } else {
                docdetail = docdetail + docArr.get(i).getDoccode() + ",";
                _docName = _docName + docArr.get(i).getDocname() + ",";
            }

        }

        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        isplannzsm = zsmplanid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = (reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason")) ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = (prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = (prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = (prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = (prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = (prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = (prodSkuid2.get(s2.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid2.get(s2.getSelectedItemPosition()).toString();
        s33 = (prodSkuid3.get(s3.getSelectedItemPosition()).toString().equals("0")) ? "-1" : prodSkuid3.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = (prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = (prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = (prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product")) ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        formattedDateToSend = sdf.format(cal.getTime());


        callType = "1";
        //If sales mio is selected
        if (docList.getSelectedItemPosition() == 0 ? false : (docList.getSelectedItemPosition() != 1)) {
            for (int i = 0; i < getSpoDetails.size(); i++) {
                JointVisitMioId = (getSpoDetails.get(i).getEmployeeId().equals("Select Employee") ? "-1" : getSpoDetails.get(i).getEmployeeId());
            }
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        todays = sd.format(cal.getTime());
        datteOnlyDb = todays;

        // PMDC still comes from the single-doctor selection docNameValue, not from docArr.
        PMDC = (docPMDC.get(docname.indexOf(docNameValue)).toString().equals("") ? "0" : docPMDC.get(docname.indexOf(docNameValue)));
        visitShiftId = (visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift")) ? "-1" : visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).toString();

    }

    /**
     * Non-cancellable dialog whose only button opens this app's system settings page, so the user
     * can grant a denied permission by hand. Request code 20 is reused by
     * onRequestPermissionsResult.
     */
    public void AlertBox() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        // Returning from the settings screen arrives in onActivityResult, not
                        // onRequestPermissionsResult.
                        startActivityForResult(intent, 20);

                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 20 is handled. The grant result is checked but no action follows, and
        // other codes fall through unhandled.
        switch (requestCode) {
            case 20: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }


    /**
     * Creates an empty file in the shared public Pictures directory, where the camera app writes
     * the photo.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName =  "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                    PackageManager.PERMISSION_GRANTED)
            {
            }
            // createTempFile adds random characters between prefix and suffix, giving names like
            // JPEG_<yyyyMMdd_HHmmss>_<random>.jpg. Two shots in the same second therefore still
            // get distinct files. It throws IOException if the directory cannot be written.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        return image;
    }

    /**
     * Shows the image-source chooser. Only the camera button is wired here.
     */
    public void showAttachmentDialog() {
        final View dialogLayout = getActivity().getLayoutInflater().
                inflate(R.layout.dialog_chooser, null);
        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        // The dialog shows a second inflation of dialog_chooser, so views must be found through
        // addImageDialog and not through dialogLayout.
        addImageDialog.setContentView(getActivity().getLayoutInflater().
                inflate(R.layout.dialog_chooser, null));
        addImageDialog.show();

        ImageButton buttonCamera = (ImageButton) addImageDialog.
                findViewById(R.id.add_suggestion_dialog_ib_camera);


        buttonCamera.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is dismissed before the camera starts, so it is not left behind the
                // camera screen.
                addImageDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    try {
                        // The result is stored in the photoFile field so the path is still known
                        // when the camera returns.
                        photoFile = createImageFile();

                    } catch (IOException ex) {
                        Log.i("Test", "IOException");

                        // Error occurred while creating the File
                    }

                // The authority "<package>.provider" must match the FileProvider declared in the
                // manifest, or getUriForFile throws. A content Uri is used because a file Uri
                // cannot be handed to another app.
                Uri imageUri = FileProvider.getUriForFile(
                        getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                // EXTRA_OUTPUT tells the camera to write the full image into photoFile rather than
                // return a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile));

                    // Each app that can handle the capture intent is granted read and write access
                    // to the Uri. Without the write grant the camera cannot save into the file.
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }


                // Request code 0 identifies the camera result. The image is in photoFile, not in
                // the returned Intent.
                startActivityForResult(takePictureIntent, 0);
            }

        });

    }


}
