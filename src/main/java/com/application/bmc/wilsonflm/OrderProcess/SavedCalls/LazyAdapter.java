/*
 * Binds a list of MrBestExeJson records to rows built from the list_row layout, showing a name,
 * start and end times, and a send status coloured by whether it equals "UnExecuted". When the list
 * is empty, getCount reports one row and getView fills it as a "No Data in Cache" placeholder with
 * both images hidden. Every getView call also writes the static ExtraClass.isOk flag: false for
 * the placeholder and true for a real row.
 */
package com.application.bmc.wilsonflm.OrderProcess.SavedCalls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ExtraClass;
import com.application.bmc.wilsonflm.OrderProcess.Models.MrBestExeJson;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.List;

public class LazyAdapter extends BaseAdapter {
	
	private Activity activity;
	/**
	 * The caller's own list, not a copy, so rows follow the caller's changes to it once the view
	 * is refreshed.
	 */
	public List<MrBestExeJson> data;
	/**
	 * A separate shallow copy taken at construction, so clearing or changing data does not alter
	 * it.
	 */
	public List<MrBestExeJson> allData;

	private LayoutInflater inflater = null;

	public LazyAdapter(Activity a, List<MrBestExeJson> d) {
		activity = a;
		data = d;
		allData=new ArrayList<MrBestExeJson>();
		allData.addAll(data);

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	// A single placeholder row is shown when there is no data
	@Override
	public int getCount() {
		if (data.size() <= 0) {
			return 1;
		} else {
			return data.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the record, so callers that need the record read
		// data directly.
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
			vi = inflater.inflate(R.layout.list_row, null);

		ImageView list_image = vi.findViewById(R.id.list_image);
		ImageView callType_img = vi.findViewById(R.id.callType_img);

		TextView callType = vi.findViewById(R.id.callType);
		TextView callType_value = vi.findViewById(R.id.callType_value);

		TextView title = vi.findViewById(R.id.title); // title
		TextView type = vi.findViewById(R.id.type);
		TextView artist = vi.findViewById(R.id.artist);
		TextView duration = vi.findViewById(R.id.duration); // duration
		TextView statustext = vi.findViewById(R.id.statustext);

		// The text fields are blanked because convertView may be a recycled row that still holds
		// an earlier record's values.
		if (data.size() <= 0) {
			statustext.setVisibility(View.INVISIBLE);
			ExtraClass.isOk = false;
			title.setText("No Data in Cache");
			artist.setText("");
			type.setText("");
			duration.setText("");
			callType_value.setText("");
			callType.setText("");
			list_image.setVisibility(View.GONE);
			callType_img.setVisibility(View.GONE);
		} else {
			statustext.setVisibility(View.VISIBLE);

			ExtraClass.isOk = true;
			title.setText(data.get(position).getRatingForName());
			artist.setText("Start Time : " + data.get(position).getStartTime() + ", End Time: " + data.get(position).getEndTime());
			duration.setText("Is Send: " + data.get(position).getIssend());
			statustext.setText(data.get(position).getIssend());

			list_image.setVisibility(View.VISIBLE);
			callType_img.setVisibility(View.VISIBLE);

			// This is an exact, case-sensitive match: "unexecuted" or any other text gets the
			// green colour instead of the dark red.
			if (data.get(position).getIssend().toString().equals("UnExecuted")) {
				duration.setTextColor(Color.rgb(156, 26, 17));
				statustext.setBackgroundColor(Color.rgb(156, 26, 17));
			} else {
				duration.setTextColor(Color.rgb(30, 156, 17));
				statustext.setBackgroundColor(Color.rgb(30, 156, 17));

			}

		}
		return vi;
	}

}
