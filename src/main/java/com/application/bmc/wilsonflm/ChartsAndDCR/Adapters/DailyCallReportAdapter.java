/*
 * Shows daily call report rows in a RecyclerView, with a doctor-name filter, a detail dialog and a
 * map view for each row. The constructor keeps the caller's list as the displayed list and
 * snapshots its entries into data1. filter() rebuilds the displayed list from that snapshot and
 * triggers a full rebind. onBindViewHolder picks a doctor or non-doctor look by whether the doctor
 * code is empty, and it attaches click listeners that read the row at the bound index when tapped.
 * Tapping a doctor card shows an AlertDialog built from its own inflated layout, and the location
 * icon opens DoctorListMap as a dialog fragment inside HomeActivity.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.wilsonflm.AllDoctorsView.DoctorListMap;
import com.application.bmc.wilsonflm.ChartsAndDCR.HomeActivity;
import com.application.bmc.wilsonflm.ChartsAndDCR.Models.DailyCallReportModel;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The context must be a HomeActivity whenever a location icon can be tapped, because that click
 * handler casts it.
 */
public class DailyCallReportAdapter extends RecyclerView.Adapter<DailyCallReportAdapter.HomeViewHolder> {

    private int rowLayout;
    public Activity context;
    /**
     * This is the list that getItemCount and onBindViewHolder index. It is the same list object
     * the caller passed in, so filter() clears and refills the caller's list as well.
     */
    public ArrayList<DailyCallReportModel> data;//this is original data list
    /**
     * Filled only in the constructor, so filter() can restore only rows that were present at
     * construction.
     */
    public ArrayList<DailyCallReportModel> data1;//this is copy of our original data list

    SharedPreferences sharedPreferences;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onUpdateClick(View v, int position);

        void onDeleteClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);

    }

    /**
     * data1 references the same model objects as data, and only the list itself is separate. For
     * example, with three rows both lists point at the same three models, and clearing data still
     * leaves three in data1.
     */
    public DailyCallReportAdapter(Activity context, ArrayList<DailyCallReportModel> data) {
        this.data = data;
        data1 = new ArrayList<>();
        data1.addAll(data);
        this.rowLayout = R.layout.item_list_dailycallreport;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, context.MODE_PRIVATE);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // An empty doctor code marks a row that is not a doctor visit. getDocCode() must return a
        // non-null value here, or equals cannot be called on it.
        if (!data.get(position).getDocCode().equals("")) {
            // Any shift other than exactly "M", including an empty one, is shown as Evening.
            if (data.get(position).getVisitShift().equals("M")) {
                holder.vshift.setText("Morning");
                holder.cardView.setBackgroundResource(R.drawable.morning2);
            } else {
                holder.vshift.setText("Evening");
                holder.cardView.setBackgroundResource(R.drawable.night2);
            }

            holder.empName.setText("TM: " + data.get(position).getMRIdName());/*Employee Name*/
            holder.date.setText(data.get(position).getVisitDate());/*Date*/
            holder.docName.setText("Doctor: " + data.get(position).getDocName()); /*Doctor Name*/
            holder.docAddress.setText("Address: " + data.get(position).getAddress());
            holder.docCode.setText("Doc Code: " + data.get(position).getDocCode());
            holder.docclass.setText("Class " + data.get(position).getDocClass());
            // These views are made visible explicitly because a holder may earlier have been bound
            // to a non-doctor row that hid them.
            holder.docAddress.setVisibility(View.VISIBLE);
            holder.docCode.setVisibility(View.VISIBLE);
            holder.vshift.setVisibility(View.VISIBLE);
            holder.docclass.setVisibility(View.VISIBLE);
        } else {
            holder.empName.setText("TM: " + data.get(position).getMRIdName());/*Employee Name*/
            holder.date.setText(data.get(position).getVisitDate());/*Date*/
            // Non-doctor rows show the name without the "Doctor: " prefix.
            holder.docName.setText(data.get(position).getDocName());/*Doctor Name*/
            // Views hidden here are shown again by the doctor branch when the filter rebinds the
            // holder to a doctor row.
            holder.docAddress.setVisibility(View.GONE);
            holder.docCode.setVisibility(View.GONE);
            holder.vshift.setVisibility(View.GONE);
            holder.docclass.setVisibility(View.GONE);
            holder.cardView.setBackgroundResource(R.drawable.activity1);
        }

        // A joint visit is reported when any one of the five manager fields is non-empty.
        if (data.get(position).getJVManager1().equals("")
                && data.get(position).getJVManager2().equals("")
                && data.get(position).getJVManager3().equals("")
                && data.get(position).getJVManager4().equals("")
                && data.get(position).getJVManager5().equals("")) {
            holder.jv.setText("JV No");
        } else {
            holder.jv.setText("JV Yes");
        }

        // The listener captures the bind-time position and reads data when tapped, so it shows
        // whichever row holds that index at tap time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.custom_dialog_dailcalldetail, null);
                TextView doc = promptsView.findViewById(R.id.doc);
                TextView spec = promptsView.findViewById(R.id.spec);
                TextView brick = promptsView.findViewById(R.id.brick);
                TextView docclass = promptsView.findViewById(R.id.docclass);
                TextView address = promptsView.findViewById(R.id.address);
                TextView jv = promptsView.findViewById(R.id.jv);
                TextView visit = promptsView.findViewById(R.id.visit);
                TextView prod1 = promptsView.findViewById(R.id.prod1);
                TextView prod2 = promptsView.findViewById(R.id.prod2);
                TextView prod3 = promptsView.findViewById(R.id.prod3);
                TextView doccode = promptsView.findViewById(R.id.doc_code);
                // The dialog is built and shown only for doctor rows, so tapping a non-doctor card
                // inflates the layout and then does nothing.
                if (!data.get(position).getDocCode().equals("")) {
                    doc.setText("Doctor Visited: " + data.get(position).getDocName());
                    spec.setText("Speciallty: " + data.get(position).getSpeciality());
                    brick.setText("Brick: " + data.get(position).getDocBrick());
                    doccode.setText("Doc Code: " + data.get(position).getDocCode());
                    docclass.setText("Class: " + data.get(position).getDocClass());
                    address.setText("Address: " + data.get(position).getAddress());

                    if (data.get(position).getJVManager1().equals("")
                            && data.get(position).getJVManager2().equals("")
                            && data.get(position).getJVManager3().equals("")
                            && data.get(position).getJVManager4().equals("")
                            && data.get(position).getJVManager5().equals("")) {
                        jv.setText("Joint Visit: No");
                    } else {
                        // Each non-empty manager name is appended with ", " after it, in order 1
                        // to 5. For example, managers 2 and 4 set to A and B give "A, B, ".
                        String jvMan = "";
                        if (!data.get(position).getJVManager1().equals(""))
                            jvMan = data.get(position).getJVManager1() + ", ";
                        if (!data.get(position).getJVManager2().equals(""))
                            jvMan += data.get(position).getJVManager2() + ", ";
                        if (!data.get(position).getJVManager3().equals(""))
                            jvMan += data.get(position).getJVManager3() + ", ";
                        if (!data.get(position).getJVManager4().equals(""))
                            jvMan += data.get(position).getJVManager4() + ", ";
                        if (!data.get(position).getJVManager5().equals(""))
                            jvMan += data.get(position).getJVManager5() + ", ";
                        jv.setText("Joint Visit: " + jvMan);
                    }
                    // The raw shift code is shown here, unlike the card, which maps "M" to
                    // Morning.
                    visit.setText("Visit Shift: " + data.get(position).getVisitShift());
                    prod1.setText("P1: " + data.get(position).getProd1());
                    prod2.setText("P2: " + data.get(position).getProd2());
                    prod3.setText("P3: " + data.get(position).getProd3());

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set title
                    alertDialogBuilder.setTitle("Daily Call Report Detail");
                    // set detail layout to alertdialog builder
                    alertDialogBuilder.setView(promptsView);
                    // set ok button
                    alertDialogBuilder
                            .setCancelable(true)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                // Empty on purpose: AlertDialog dismisses itself on any button
                                // press, so Ok only closes the dialog.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            }
        });

        holder.customerLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorListMap fragment = new DoctorListMap();
                // If the context is any Activity other than HomeActivity, this cast throws
                // ClassCastException on tap.
                FragmentTransaction fm = ((HomeActivity) context)
                        .getSupportFragmentManager().beginTransaction();

                Bundle bundle = new Bundle();
                // DoctorListMap reads the name, address and coordinates from these bundle keys, as
                // strings.
                bundle.putString("name", data.get(position).getDocName());
                bundle.putString("Address", data.get(position).getAddress());
                bundle.putString("Longi", data.get(position).getLongitude());
                bundle.putString("Lati", data.get(position).getLatitude());
                fragment.setArguments(bundle);
                // DialogFragment.show with a transaction commits that transaction itself, so no
                // separate commit is needed.
                fragment.show(fm, "FullScreenDialog");
            }
        });
    }

    @Override
    public int getItemCount() {
        // This counts the filtered list, so after filter() the RecyclerView shows only the
        // matching rows.
        return data.size();
    }

    /**
     * Matches a lowercase substring of the doctor name, using the default locale. An empty query
     * restores every snapshot row in its original order. For example, the query "ali" keeps "Dr.
     * Ali" and "Khalid" in data1's order and drops the other rows.
     */
    public void filter(String s, String searchFrom) {
        String query = s.toLowerCase(Locale.getDefault());
        data.clear();
        if (query.length() == 0) {
            data.addAll(data1);
        } else {
            for (DailyCallReportModel row : data1) {
                if (row.getDocName().toLowerCase(Locale.getDefault()).contains(query))
                    data.add(row);
            }
        }
        // A full rebind is used because rows may have been removed or reordered anywhere in the
        // list.
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives every row its own view type, so holders are created per
     * position; after filter() a holder is rebound to whichever row then holds its position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each row view once, when the holder is created, so that binding only sets text,
     * visibility and listeners.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        TextView empName, docName, docclass, date, jv, vshift, docAddress, docCode;
        LinearLayout linearlayout;
        CardView cardView;
        ImageView customerLocations;
        View view;

        public HomeViewHolder(View v) {
            super(v);
            view = v;
            linearlayout = v.findViewById(R.id.linearlayout);
            empName = v.findViewById(R.id.empname);
            docName = v.findViewById(R.id.docname);
            date = v.findViewById(R.id.date);
            docclass = v.findViewById(R.id.docclass);
            jv = v.findViewById(R.id.jv);
            vshift = v.findViewById(R.id.vshift);
            cardView = v.findViewById(R.id.cardview);
            customerLocations = v.findViewById(R.id.customerLocation);
            docAddress = v.findViewById(R.id.docaddress);
            docCode = v.findViewById(R.id.doccode);
            // Clicks on the root view come here, and onClick acts on them only by the linearlayout
            // id. Detail taps are handled by the card listener set in onBindViewHolder.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout:
                    // no row click action is wired for this adapter
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout:
                    // no row long-click action is wired for this adapter
                    break;
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

}
