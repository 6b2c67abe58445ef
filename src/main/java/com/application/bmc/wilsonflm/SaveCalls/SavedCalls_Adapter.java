/*
 * Backs a list of saved CallJsonToSend visits using the saved_calls_list_item layout. Each row
 * shows the get_Docname value, the start, end and execution times, the send status, a Planned or
 * UnPlanned label taken from the text before the first "~" of getIsPlanned(), and Single or
 * Multiple from getCallType(). filter rebuilds the shown list from a copy taken at construction.
 * It narrows by a case-insensitive name match and by the planned option, then tells the view to
 * refresh. getView sets the static ExtraClass.isOk to true for each real row.
 */
package com.application.bmc.wilsonflm.SaveCalls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SavedCalls_Adapter extends BaseAdapter {
	
	private Activity activity;
	public List<CallJsonToSend> data;
	/**
	 * This is the unfiltered copy taken in the constructor. filter always rebuilds data from it,
	 * so it must stay a separate list from data.
	 */
	public List<CallJsonToSend> allData;

	private LayoutInflater inflater = null;

	public SavedCalls_Adapter(Activity a, List<CallJsonToSend> d) {
		activity = a;
		data = d;
		allData=new ArrayList<CallJsonToSend>();
		allData.addAll(data);
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
			// There is no placeholder row here: an empty list gives zero rows.
			return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.saved_calls_list_item, null);

		ImageView list_image = vi.findViewById(R.id.list_image);
		ImageView callType_img = vi.findViewById(R.id.callType_img);
		TextView callType = vi.findViewById(R.id.callType);
		TextView callType_value = vi.findViewById(R.id.callType_value);

		TextView title = vi.findViewById(R.id.title); // title
		TextView type = vi.findViewById(R.id.type);
		TextView artist = vi.findViewById(R.id.artist);
		TextView duration = vi.findViewById(R.id.duration); // duration
		TextView statustext = vi.findViewById(R.id.statustext);

		if (data.size() <= 0) {
			statustext.setVisibility(View.INVISIBLE);
			ExtraClass.isOk = false;
		} else {
			statustext.setVisibility(View.VISIBLE);

			ExtraClass.isOk = true;
			title.setText(data.get(position).get_Docname());
			artist.setText("Start Time : " + data.get(position).get_st()
					+ ", End Time: " + data.get(position).get_et()+" \n Execution Date Time"+data.get(position).getExecutionDateTime());
			duration.setText("Is Send: " + data.get(position).get_issend());
			statustext.setText(data.get(position).get_issend());

			list_image.setVisibility(View.VISIBLE);

			if (data.get(position).get_issend().toString().equals("UnExecuted")) {
				duration.setTextColor(Color.rgb(156, 26, 17));
				statustext.setBackgroundColor(Color.rgb(156, 26, 17));
			} else {
				duration.setTextColor(Color.rgb(30, 156, 17));
				statustext.setBackgroundColor(Color.rgb(30, 156, 17));

			}
			
			 
			String isPlanned = data.get(position).getIsPlanned();
			// split keeps the whole string in parts[0] when there is no "~". So "No" and "No~x"
			// both give UnPlanned, and any other first part, including an empty one, counts as
			// planned.
			String[] parts = isPlanned.split("~");
			String plannedFlag = parts[0];
			if(plannedFlag.equals("No"))
			{
				type.setTextColor(Color.rgb(156, 26, 17));
				type.setText("UnPlanned");
			}
			else
			{
				type.setTextColor(Color.rgb(30, 156, 17));
				type.setText("Planned");
			}
			 // Exactly "0" shows Single with the single-user icon; any other value shows Multiple.
			 if(data.get(position).getCallType().contentEquals("0"))
			 {
			  callType_value.setText("Single");
			  callType_img.setImageResource(R.drawable.ic_user_silhouette);
			 }
			 else
			 {
			  callType_value.setText("Multiple");
			  callType_img.setImageResource(R.drawable.ic_multiple_users_silhouette);
			 }

		}
		return vi;
	}
	
	// Filters the list by name and by planned / unplanned status
	public void filter(String charText,String option) {
		// The query is lower-cased with the default locale, matching the treatment of each name
		// below.
		charText = charText.toLowerCase(Locale.getDefault());
		// This clears the list passed to the constructor, so the caller's list is rewritten too;
		// allData is untouched.
		data.clear();
		// With an empty query only the option filters. "planned" keeps calls whose flag is not
		// "No", "unplanned" keeps those whose flag is "No", and any other option, including a
		// differently cased one, restores every call.
		if (charText.length() == 0) {
			
			if (option.equals("planned")) {
					
					for (CallJsonToSend call : allData)
					{
						boolean isplan=true;
						 String is_Planned=call.getIsPlanned().split("~")[0];
						
						// As in getView, only the part of getIsPlanned() before "~" is compared.
						if(is_Planned.equals("No"))
						{
							isplan=false;
						}
				
						if (isplan == true) {
							data.add(call);
							
						}
				}
				} else if (option.equals("unplanned")) {
			
					for (CallJsonToSend call : allData)
					{
						boolean isplan=true;
						 String is_Planned=call.getIsPlanned().split("~")[0];
						
						if(is_Planned.equals("No"))
						{
							isplan=false;
						}
				
						if (isplan == false) {
							data.add(call);

						}
				}
				}
				else
				{
					data.addAll(allData);
				}
		}
		else
		{
		
			for (CallJsonToSend call : allData)
			{
				// This is a substring match: the query "Clinic" becomes "clinic" and matches the
				// name "CITY CLINIC NORTH" once that is lower-cased. The option is then applied as
				// in the empty-query branch.
				if (call.get_Docname().toLowerCase(Locale.getDefault()).contains(charText))
				{
				
				if(option.equals("planned"))
				{
						boolean isplan=true;
						 String is_Planned=call.getIsPlanned().split("~")[0];
						
						if(is_Planned.equals("No"))
						{
							isplan=false;
						}
				
						if (isplan == true) {
							data.add(call);
							
						}

				}
				else if(option.equals("unplanned"))
				{

						boolean isplan=true;
						 String is_Planned=call.getIsPlanned().split("~")[0];
						
						if(is_Planned.equals("No"))
						{
							isplan=false;
						}
				
						if (isplan == false) {
							data.add(call);
							
						}
				}
				else
				{
					
					data.add(call);
					
				}
				}

			}
		
		}

		// Without this call the AdapterView keeps drawing the old rows instead of the rebuilt
		// data.
		notifyDataSetChanged();
	}

}
