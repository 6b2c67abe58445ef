/*
 * Binds a list of doclistModel rows to doctor list items in a RecyclerView. Each row shows the
 * serial, code, name, speciality and morning and evening addresses. It enables or greys out the
 * dialer and two map buttons depending on whether the row has a phone number and coordinates. Taps
 * on those three buttons reach the view holder, which forwards them with the row position to the
 * single OnItemClickListener registered through setOnItemClickListener. When no listener is set,
 * taps do nothing.
 */
package com.application.bmc.wilsonflm.AllDoctorsView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.HomeViewHolder> {
    private Context context;
    /**
     * Raw-typed reference used only for the item count and the empty check; after construction it
     * points at the same list object as doclistModels.
     */
    private ArrayList data;
    private int rowLayout;
    /**
     * Replaced in the constructor by the caller's list, so the adapter reads the caller's list
     * directly and the initial empty list goes unused.
     */
    ArrayList<doclistModel> doclistModels = new ArrayList<>();

    public DoctorListAdapter(Context context, ArrayList<doclistModel> data){
        this.context = context;
        this.data = data;
        rowLayout = R.layout.doctorlistitem;
        doclistModels = data;
    }

    /**
     * Looks up every row view once when a row is inflated and registers itself as the click
     * handler for only the morning map, evening map and dialer containers.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sno;
        TextView docname;
        TextView docAddress,doclistEveningAddress;
        TextView docspeciality,doccode;
        ImageView imageView,morning,evening;
        LinearLayout layout,dialer,maps,mapsEve;
        ImageView phone;
        public HomeViewHolder(View itemView){
            super(itemView);
            sno = itemView.findViewById(R.id.doclistID);
            doccode = itemView.findViewById(R.id.doclistCode);
            docname = itemView.findViewById(R.id.doclistNames);
            docspeciality = itemView.findViewById(R.id.doclistSpeciality);
            docAddress = itemView.findViewById(R.id.doclistAddress);
            doclistEveningAddress = itemView.findViewById(R.id.doclistEveningAddress);
            imageView = itemView.findViewById(R.id.docImgView);
            layout = itemView.findViewById(R.id.backlayout);
            dialer = itemView.findViewById(R.id.dialer);
            maps = itemView.findViewById(R.id.location);
            mapsEve = itemView.findViewById(R.id.locationEvening);
            phone = itemView.findViewById(R.id.phone);
            maps.setOnClickListener(this);
            mapsEve.setOnClickListener(this);
            dialer.setOnClickListener(this);
            morning = itemView.findViewById(R.id.morning);
            evening = itemView.findViewById(R.id.evening);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.location){
                if (onItemClickListener != null) {
                    onItemClickListener.onMorningLocationClick(view, getPosition());
                }
            }
            else if(view.getId() == R.id.locationEvening){
                if (onItemClickListener != null) {
                    onItemClickListener.onEveningLocationClick(view, getPosition());
                }
            }
            else if(view.getId() == R.id.dialer){
                if (onItemClickListener != null) {
                    onItemClickListener.onDialerClick(view, getPosition());
                }
            }
        }
    }

    /**
     * The position passed to each callback is an index into the list given to the constructor, so
     * the host can read that list with it.
     */
    public interface OnItemClickListener {
        void onMorningLocationClick(View view, int position);
        void onEveningLocationClick(View view, int position);
        void onDialerClick(View view, int position);
    }

    OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; passing null makes all three buttons do nothing when tapped.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public DoctorListAdapter.HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflates against the parent for layout parameters but with attachToRoot false, because
        // RecyclerView attaches the row itself; viewType is ignored, so every row uses the same
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorListAdapter.HomeViewHolder holder, final int position){
        // With an empty list getItemCount returns 0, so this check only matters if the list is
        // emptied between a count and a bind.
        if (data.size() != 0) {
            holder.sno.setText(doclistModels.get(position).getSno());
            holder.doccode.setText(doclistModels.get(position).getDocCode());
            holder.docname.setText(doclistModels.get(position).getDocName());
            holder.docAddress.setText(doclistModels.get(position).getDocAddress());
            holder.doclistEveningAddress.setText(doclistModels.get(position).getDocEveningAddress());
            holder.docspeciality.setText(doclistModels.get(position).getDocSpeciality());
            // A phone number counts as missing when it is null, empty or "-"; for example "-"
            // gives a grey phone icon and a disabled dialer. Both branches set the enabled and
            // clickable flags and the icon, so a holder bound again shows the current row's state
            // and not the previous one.
            if (doclistModels.get(position).getDocMobile() == null || doclistModels.get(position).getDocMobile().equals("") || doclistModels.get(position).getDocMobile().equals("-")) {
                holder.dialer.setEnabled(false);
                holder.dialer.setClickable(false);
                holder.phone.setImageResource(R.drawable.phonegrey);
            } else {
                holder.dialer.setEnabled(true);
                holder.dialer.setClickable(true);
                holder.phone.setImageResource(R.drawable.phone);
            }
            // A morning location counts as missing when either coordinate is null, both are "",
            // or both are "0". The else branch restores a recycled row.
            if ((doclistModels.get(position).getDocLati() == null || doclistModels.get(position).getDocLongi() == null) ||
                    (doclistModels.get(position).getDocLati().equals("") && doclistModels.get(position).getDocLongi().equals("")) ||
                    (doclistModels.get(position).getDocLati().equals("0") && doclistModels.get(position).getDocLongi().equals("0"))) {
                holder.maps.setEnabled(false);
                holder.maps.setClickable(false);
                holder.morning.setImageResource(R.drawable.sungrey);
            } else {
                holder.maps.setEnabled(true);
                holder.maps.setClickable(true);
                holder.morning.setImageResource(R.drawable.sun);
            }
            // The evening buttons follow the same rule as the morning ones: latitude "0" with
            // longitude "31.5" is not both "0", so the button stays enabled, and latitude "" with
            // longitude "0" is also enabled.
            if ((doclistModels.get(position).getDocEvenLati() == null || doclistModels.get(position).getDocEveLongi() == null) ||
                    (doclistModels.get(position).getDocEvenLati().equals("") && doclistModels.get(position).getDocEveLongi().equals("")) ||
                    (doclistModels.get(position).getDocEvenLati().equals("0") && doclistModels.get(position).getDocEveLongi().equals("0"))) {
                holder.mapsEve.setEnabled(false);
                holder.mapsEve.setClickable(false);
                holder.evening.setImageResource(R.drawable.moongrey);
            } else {
                holder.mapsEve.setEnabled(true);
                holder.mapsEve.setClickable(true);
                holder.evening.setImageResource(R.drawable.moon);
            }
        }
    }
    @Override
    public int getItemCount(){
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }
}
