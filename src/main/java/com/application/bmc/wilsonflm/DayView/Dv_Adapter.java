/*
 * A RecyclerView adapter that lists a day's planned calls, one row per Dv_Model. When the list is
 * empty it shows a single "No Plans" row instead. Binding fills in the doctor name, class,
 * speciality and a Submit button. For a group call, the name is built by looking up each id in
 * docArray through Database. Tapping an enabled Submit on an "unExecutedPlan" copies the model's
 * fields into a Bundle, sets the static ExtraClass flags and starts ExePlannedManagerActivity. Row
 * taps and long presses go to the registered listeners.
 */
package com.application.bmc.wilsonflm.DayView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Database;
import com.application.bmc.wilsonflm.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;

public class Dv_Adapter extends RecyclerView.Adapter<Dv_Adapter.HomeViewHolder> {

    /**
     * A raw list whose elements are cast to Dv_Model. Its size alone decides whether the
     * placeholder row is shown.
     */
    private ArrayList data;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private int rowLayout;
    /**
     * Scratch field shared by every bind and every Submit tap, so it only holds the item touched
     * most recently. The click handler reloads its item from data instead of trusting this field.
     */
    Dv_Model tempValues = null;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onUpdateClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Caches four text views from the row layout and registers itself as the click and long-click
     * handler of the row's root view.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView docName;
        TextView docClass;
        TextView speciality;
        TextView submit;
        View left_border;
        LinearLayout linearlayout;
        ImageView list_image;
        ImageView delete;
        LinearLayout thumbnail;
        View view;

        public HomeViewHolder(View view) {
            super(view);

            this.view = view;
            docName = view.findViewById(R.id.name);
            docClass = view.findViewById(R.id.sp);
            speciality = view.findViewById(R.id.cl);
            submit = view.findViewById(R.id.ec);
            this.view.setOnClickListener(this);
            this.view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap only if the clicked view, which is the row root, has id
            // linearlayout. The position comes from getPosition at the time of the tap.
            if (v.getId() == R.id.linearlayout) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, getPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.linearlayout) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(view, getPosition());
                }
            }
            // Returns true even when nothing was forwarded, so the long press is consumed and no
            // ordinary click follows it.
            return true;
        }
    }

    private Context context;

    public Dv_Adapter(Context context, ArrayList data) {

        this.data = data;
        rowLayout = R.layout.dayview_list_item;
        this.context = context;

    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        // With no data, getItemCount reports 1, so position 0 lands here and binds a placeholder
        // row.
        if (data.size() <= 0) {
            holder.docName.setText("No Plans");
            holder.docClass.setText("");
            holder.speciality.setText("");
            // The button is disabled and made invisible so the placeholder row can't launch
            // anything.
            holder.submit.setEnabled(false);
            holder.submit.setBackgroundResource(R.color.disabled_color);

            holder.submit.setVisibility(View.INVISIBLE);


        } else {
            tempValues = (Dv_Model) data.get(position);
            holder.submit.setVisibility(View.VISIBLE);
            holder.submit.setText("Submit");
            // For unexecuted plans, an empty isStoredatLocal means the plan can still be
            // submitted. Any other value marks it as saved locally, shown disabled as "Saved".
            // Every other type gets a disabled button, although the listener set further down
            // checks the type again.
            if (tempValues.getType().equals("unExecutedPlan")) {
                if (tempValues.getIsStoredatLocal().equals("")) {
                    holder.submit.setText("Submit");
                    holder.submit.setEnabled(true);
                    holder.submit.setBackgroundResource(R.color.colorPrimaryDark);
                } else {
                    holder.submit.setText("Saved");
                    holder.submit.setEnabled(false);
                    holder.submit.setBackgroundResource(R.drawable.button_bg2);
                }
            } else {
                holder.submit.setClickable(false);
                holder.submit.setEnabled(false);
                holder.submit.setBackgroundResource(R.color.disabled_color);
                holder.submit.setOnClickListener(null);
            }
            if (tempValues.getdocname().contentEquals("Group Call") ) {
                // Group calls list every doctor in the call, looked up by id
                // Splitting "12,7,30" gives ["12","7","30"]; each id is looked up and the names
                // are joined with commas, with no trailing comma after the last.
                String[] docIds=tempValues.getdocArray().split(",");
                // The database is opened on each bind of a group call and closed after all ids are
                // resolved, so these lookups run during binding.
                Database database=new Database(context);
                database.open();
                String groupDoctorNames="";
                for(int i=0;i<docIds.length;i++){
                    if(i==docIds.length-1){
                        groupDoctorNames+= database.getAllDoctorsOfEmployeeByObjectByDocID(docIds[i]).getDocname();
                    }else{
                        groupDoctorNames+= database.getAllDoctorsOfEmployeeByObjectByDocID(docIds[i]).getDocname()+",";
                    }
                }
                database.close();
                holder.docName.setText(groupDoctorNames);
            }else{
                holder.docName.setText(tempValues.getdocname());
            }
            // Any class containing "P" has every P removed and a "+" added, so "BP" becomes "B+"
            // and "P" alone becomes "+". Other values are shown as they are.
            holder.docClass.setText(tempValues.getclass().contains("P") ? tempValues.getclass().replace("P","")+"+" : tempValues.getclass());
            holder.speciality.setText(tempValues.getspec());
            holder.submit.setVisibility(View.VISIBLE);
            // The tag holds the position as it was at bind time, and the click handler uses it to
            // fetch the model.
            holder.submit.setTag(position);
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = (int) v.getTag();
                    // Reads the item fresh from data, because tempValues may have been overwritten
                    // by later binds.
                    tempValues = (Dv_Model) data.get(pos);
                    // Taps on rows of any other type do nothing.
                    if (tempValues.getType().equals("unExecutedPlan")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("docode",tempValues.getdocode());
                        bundle.putString("docname",tempValues.getdocname());
                        bundle.putString("docid",tempValues. getdocid());
                        bundle.putString("spec", tempValues.getspec());
                        bundle.putString("class",tempValues. getclass());
                        // The key "zsmplannerid" is filled from getplanid(), not from
                        // getZsmPlannerid().
                        bundle.putString("zsmplannerid",tempValues. getplanid());
                        bundle.putString("st",tempValues. getst());
                        bundle.putString("et",tempValues. getet());
                        bundle.putString("type",tempValues. getType());
                        bundle.putString("desc",tempValues. getdesc());
                        bundle.putString("p1",tempValues. getp1());
                        bundle.putString("p2",tempValues. getp2());
                        bundle.putString("p3",tempValues. getp3());
                        bundle.putString("r1",tempValues. getr1());
                        bundle.putString("r2",tempValues. getr2());
                        bundle.putString("r3",tempValues. getr3());
                        bundle.putString("s1",tempValues. gets1());
                        bundle.putString("s2",tempValues. gets2());
                        bundle.putString("s3", tempValues.gets3());
                        bundle.putString("g1", tempValues.getg1());
                        bundle.putString("g2", tempValues.getg2());
                        bundle.putString("g3", tempValues.getg3());
                        bundle.putString("callType", tempValues.getcalltype());
                        bundle.putString("docArray", tempValues.getdocArray());
                        bundle.putString("mioid",tempValues. getMioid());
                        bundle.putString("mioname",tempValues.getMioname());
                        // Static flags are set before the activity starts. A calltype of "0" sets
                        // isSingle to true and any other value sets it false. Both branches start
                        // the same activity with the same bundle.
                        ExtraClass.isplanned=true;
                        if (tempValues.getcalltype().contentEquals("0")) {

                            ExtraClass.isSingle = true;

                            Intent intent = new Intent(context,
                                    ExePlannedManagerActivity.class);

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            ExtraClass.isSingle = false;


                            Intent intent = new Intent(context,
                                    ExePlannedManagerActivity.class);


                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Keeps one row available for the "No Plans" placeholder when the list is empty.
        if (data.size() <= 0) {
            return 1;
        } else {
            return this.data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type puts each row in its own recycling pool, so a
        // holder is only reused at the same position.
        return position;
    }

}
