/*
 * Full-screen dialog that lists the current month's doctors from the local Database. onCreateView
 * inflates the layout, sets up a vertical RecyclerView, and creates the Database and shared
 * preferences before calling populatedocList. That method builds one doclistModel per doctor row
 * and overlays morning and evening addresses and coordinates from the visit-shift query. It then
 * attaches a DoctorListAdapter whose listener opens a DoctorListMap dialog for either shift or
 * starts the phone dialer. The close button pops the activity's back stack.
 */
package com.application.bmc.wilsonflm.AllDoctorsView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorListFragment extends DialogFragment {
    public static final String TAG = "FullScreenDialog";
    RecyclerView recyclerView;
    ImageView closebtn;
    View view;
    DoctorListAdapter doctorListAdapter;
    /**
     * Filled in the same order as doctorsList, one item per row, so an adapter position indexes
     * both lists; the dialer callback relies on this when it reads the number from doctorsList.
     */
    ArrayList<doclistModel> doctorsListwithSerial = new ArrayList<>();

    List<List<String>> doctorsList = new ArrayList<>();
    Database db;
    SharedPreferences sharedPreferences;
    List<List<String>> visitShiftList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.doctorlist, container, false);

        recyclerView = view.findViewById(R.id.docListRecycler);
        closebtn = view.findViewById(R.id.closebutton);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        db = new Database(getActivity());
        // The preferences supply "empid" to the visit-shift query, which falls back to "" when the
        // key is absent.
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES,Context.MODE_PRIVATE);
        populatedocList();
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes by popping the activity's fragment back stack rather than calling
                // dismiss().
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    public void populatedocList()
    {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2, which becomes "3" after the +1 below.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        db.open();
        // Each doctor row is read by position: 0 code, 1 name, 2 the key for the shift query, 3
        // address, 4 speciality, 5 longitude, 6 latitude, 7 mobile.
        doctorsList = db.getAllDoctorsListByDate(String.valueOf(month+1),String.valueOf(year),"ZSM");
        db.close();
        for(int i=0;i<doctorsList.size();i++)
        {
            doclistModel item = new doclistModel();
            // The serial is 1-based and follows query order, so the first row shows "1".
            item.setSno(String.valueOf(i + 1));
            item.setDocCode(doctorsList.get(i).get(0));
            item.setDocName(doctorsList.get(i).get(1));
            item.setDocAddress(doctorsList.get(i).get(3));
            item.setDocSpeciality(doctorsList.get(i).get(4));
            item.setDocLati(doctorsList.get(i).get(6));
            item.setDocLongi(doctorsList.get(i).get(5));
            item.setDocMobile(doctorsList.get(i).get(7));

            // Shift-specific addresses and coordinates override the defaults above
            db.open();
            // The database is opened and closed again for each doctor, around this single shift
            // query.
            visitShiftList = db.getAllVisitShiftOfDoctors(doctorsList.get(i).get(2),"ZSM",sharedPreferences.getString("empid",""));
            db.close();
            // In a shift row, 3 is the address, 4 the shift name (trimmed and compared
            // case-sensitively), 5 latitude and 6 longitude. When several rows name the same shift
            // the last one wins, and other names are ignored. Without an "Evening" row the evening
            // fields stay null, and the adapter greys out that button.
            if(visitShiftList.size() != 0) {
                for (int j = 0; j < visitShiftList.size(); j++) {
                    if(visitShiftList.get(j).get(4).trim().equals("Morning")) {
                        item.setDocAddress(visitShiftList.get(j).get(3));
                        item.setDocLati(visitShiftList.get(j).get(5));
                        item.setDocLongi(visitShiftList.get(j).get(6));
                    }
                    if(visitShiftList.get(j).get(4).trim().equals("Evening")) {
                        item.setDocEveningAddress(visitShiftList.get(j).get(3));
                        item.setDocEvenLati(visitShiftList.get(j).get(5));
                        item.setDocEveLongi(visitShiftList.get(j).get(6));
                    }
                }
            }
            doctorsListwithSerial.add(item);
        }
                    // Built only after the loop, so the adapter receives the fully populated list,
                    // which it shares rather than copies.
                    doctorListAdapter = new DoctorListAdapter(getContext(),doctorsListwithSerial);

        doctorListAdapter.setOnItemClickListener(new DoctorListAdapter.OnItemClickListener() {
            @Override
            public void onMorningLocationClick(View view, int i) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                DoctorListMap dialogFragment = new  DoctorListMap();
                Bundle bundle = new Bundle();
                // The morning values come from the model, so they include any overrides from a
                // "Morning" shift row.
                bundle.putString("Lati",doctorsListwithSerial.get(i).getDocLati());
                bundle.putString("Longi",doctorsListwithSerial.get(i).getDocLongi());
                bundle.putString("Address",doctorsListwithSerial.get(i).getDocAddress());
                dialogFragment.setArguments(bundle);
                // show() with a transaction commits that transaction itself.
                dialogFragment.show(fragmentTransaction, TAG);
            }

            @Override
            public void onEveningLocationClick(View view, int i) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                DoctorListMap dialogFragment = new DoctorListMap();
                Bundle bundle = new Bundle();
                // The evening values go under the same three keys, so DoctorListMap reads the same
                // arguments for either shift.
                bundle.putString("Lati",doctorsListwithSerial.get(i).getDocEvenLati());
                bundle.putString("Longi",doctorsListwithSerial.get(i).getDocEveLongi());
                bundle.putString("Address",doctorsListwithSerial.get(i).getDocEveningAddress());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fragmentTransaction, TAG);
            }

            @Override
            public void onDialerClick(View view, int i) {
                TelephonyManager telephonyManager;
                telephonyManager= (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // PHONE_TYPE_NONE means the device has no telephony radio, so the number is shown
                // in an alert instead of being dialled.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert");
                    builder.setMessage( doctorsList.get( i).get( 7 ));
                    builder.setPositiveButton("Close",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                else
                {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; the number is read from column 7 of the raw row, the same value given
                    // to the model.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:"+doctorsList.get(i).get(7)));
                    startActivityForResult(callIntent, 0);
                }
            }
        });

        // The adapter is attached after the listener is set.
        recyclerView.setAdapter(doctorListAdapter);
    }
}
