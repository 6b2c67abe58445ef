/*
 * Shows a read-only list of LastVisitModel rows, copying four text fields of each model into the
 * matching TextViews of an item_last_visit card.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.wilsonflm.R;

import java.util.List;

/**
 * One card per earlier visit to the chosen doctor: date, address, call type and territory.
 */
public class LastVisitAdapter extends RecyclerView.Adapter<LastVisitAdapter.ViewHolder> {

    Activity context;
    /**
     * Held by reference, so the row count and contents follow the caller's list once the adapter
     * is notified of a change.
     */
    List<LastVisitModel> data;

    public LastVisitAdapter(Activity context, List<LastVisitModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_visit, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind overwrites all four fields, so a recycled card never shows text from the visit
        // it last held.
        LastVisitModel item = data.get(position);
        holder.exedate.setText(item.getExedate());
        holder.address.setText(item.getAddress());
        holder.calltype.setText(item.getCalltype());
        holder.territory.setText(item.getTerritory());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no cards.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated card and reused for every bind.
         */
        TextView exedate, address, calltype, territory;

        public ViewHolder(View itemView) {
            super(itemView);
            exedate = itemView.findViewById(R.id.last_visit_date);
            address = itemView.findViewById(R.id.last_visit_address);
            calltype = itemView.findViewById(R.id.last_visit_calltype);
            territory = itemView.findViewById(R.id.last_visit_territory);
        }
    }
}
