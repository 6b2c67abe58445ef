/*
 * Lists FLM plan summaries in a RecyclerView with approve and reject buttons and an employee-name
 * filter. The constructor keeps the caller's list as the displayed list and snapshots its rows
 * into data1, and filter() rebuilds the displayed list from that snapshot. onBindViewHolder fills
 * the text fields and, from the status string, picks the status icon and tint and disables at most
 * one of the two buttons. Button taps go to the listener registered through
 * setOnItemClickListener, together with the holder's current position.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR.Adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ChartsAndDCR.Models.FlmPLansModel;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.Locale;

public class FlmPlansAdapter extends RecyclerView.Adapter<FlmPlansAdapter.HomeViewHolder> {

    private int rowLayout;
    public Activity context;
    /**
     * This is the same list object the caller passed in, so filter() clears and refills the
     * caller's list.
     */
    public ArrayList<FlmPLansModel> data;//this is original data list
    /**
     * Filled only in the constructor, so filter() can restore only rows present at construction.
     */
    public ArrayList<FlmPLansModel> data1;//this is copy of our original data list

    SharedPreferences sharedPreferences;
    /**
     * Stays null until setOnItemClickListener is called, and button taps before then are ignored.
     */
    public OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    /**
     * Holders read this field when tapped, so setting it after rows are bound still reaches
     * existing rows.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {//for approve and reject button clicks
        void onItemClick(View view, int position);

        void onUpdateClick(View v, int position);

        void onDeleteClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);

    }

    /**
     * data1 holds the same model objects as data, and only the list is separate.
     */
    public FlmPlansAdapter(Activity context, ArrayList<FlmPLansModel> data) {
        this.data = data;
        data1 = new ArrayList<>();
        data1.addAll(data);
        this.rowLayout = R.layout.item_list_flmplan;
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

        holder.empName.setText(data.get(position).getEmployeeName());/*Employee Name*/
        holder.status.setText(data.get(position).getStatus());/*Status*/
        holder.territory.setText(data.get(position).getTerritory());/*Territory*/
        holder.createDate.setText(data.get(position).getCreateDate()); /*Create Date*/
        holder.month.setText(data.get(position).getMonth());/*Month*/
        holder.totalDoctors.setText(data.get(position).getTotalDoctor());/*Total Doctor*/
        holder.totalPlans.setText(data.get(position).getPlansCount());/*Total Plan*/
        holder.totalDoctorsPlanned.setText(data.get(position).getPlannedDoctors());/*Planned Doctors*/

        // A reused row starts with both buttons enabled, as inflated.
        holder.btnReject.setEnabled(true);
        // The saved backgrounds undo the disabled_bg left on a reused holder by an earlier
        // Approved or Rejected row.
        holder.btnReject.setBackground(holder.rejectBg);
        holder.btnApprove.setEnabled(true);
        holder.btnApprove.setBackground(holder.approveBg);
        // Matching is exact and case-sensitive. Approved disables Reject, Rejected disables
        // Approve, and Submitted, Resubmitted and Draft keep both buttons enabled.
        switch (data.get(position).getStatus()) {
            case "Approved":
                holder.iconStatus.setImageResource(R.drawable.approved);
                // Tints fully opaque, with alpha 255 and RGB 62, 136, 94. Submitted uses the same
                // icon and tint.
                holder.iconStatus.setColorFilter(Color.argb(255, 62, 136, 94));
                holder.btnReject.setBackground(context.getResources().getDrawable(R.drawable.disabled_bg));
                holder.btnReject.setEnabled(false);
                break;
            case "Rejected":
                holder.iconStatus.setImageResource(R.drawable.rejected);
                holder.iconStatus.setColorFilter(Color.argb(255, 236, 58, 59));
                holder.btnApprove.setEnabled(false);
                holder.btnApprove.setBackground(context.getResources().getDrawable(R.drawable.disabled_bg));
                break;
            case "Submitted":
                holder.iconStatus.setImageResource(R.drawable.approved);
                holder.iconStatus.setColorFilter(Color.argb(255, 62, 136, 94));
                break;
            case "Resubmitted":
                holder.iconStatus.setImageResource(R.drawable.resubmitted);
                holder.iconStatus.setColorFilter(Color.argb(255, 236, 58, 59));
                break;
            case "Draft":
                holder.iconStatus.setImageResource(R.drawable.draft);
                holder.iconStatus.setColorFilter(Color.argb(255, 235, 186, 22));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Matches a lowercase substring of the employee name, using the default locale. An empty query
     * restores every snapshot row in its original order.
     */
    public void filter(String s, String searchFrom) {

        String query = s.toLowerCase(Locale.getDefault());
        data.clear();
        if (query.length() == 0) {
            data.addAll(data1);
        } else {
            for (FlmPLansModel row : data1) {
                if (row.getEmployeeName().toLowerCase(Locale.getDefault()).contains(query))
                    data.add(row);
            }
        }
        // A full rebind is used because rows may have been removed anywhere, and onBindViewHolder
        // resets the button state for each row.
        notifyDataSetChanged();
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        TextView empName, status, territory, createDate, month, totalDoctors, totalPlans, totalDoctorsPlanned;
        Button btnReject, btnApprove;
        /**
         * Captured in the constructor right after inflation, before any bind can replace them, so
         * they hold the layout's own backgrounds.
         */
        Drawable rejectBg, approveBg;
        ImageView iconStatus;
        View view;

        public HomeViewHolder(View v) {
            super(v);
            view = v;

            empName = v.findViewById(R.id.empname);
            status = v.findViewById(R.id.status);
            territory = v.findViewById(R.id.territory);
            createDate = v.findViewById(R.id.createdate);
            month = v.findViewById(R.id.month);
            totalDoctors = v.findViewById(R.id.totalDoctors);
            totalPlans = v.findViewById(R.id.totalPlans);
            totalDoctorsPlanned = v.findViewById(R.id.plannedDoctors);
            iconStatus = v.findViewById(R.id.ivStatus);

            btnReject = v.findViewById(R.id.btnReject);
            btnReject.setOnClickListener(this);

            btnApprove = v.findViewById(R.id.btnApprove);
            btnApprove.setOnClickListener(this);
            rejectBg = btnReject.getBackground();
            approveBg = btnApprove.getBackground();
        }

        @Override
        public void onClick(View v) {
            // Both buttons call onItemClick, so the listener must tell approve from reject by the
            // view's id.
            switch (v.getId()) {
                case R.id.btnApprove:
                    if(onItemClickListener!=null)
                        onItemClickListener.onItemClick(v, getPosition());
                        break;
                case R.id.btnReject:
                    if(onItemClickListener!=null)
                        onItemClickListener.onItemClick(v, getPosition());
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
