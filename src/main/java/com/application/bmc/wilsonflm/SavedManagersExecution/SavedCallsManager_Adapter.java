/*
 * Shows management-call ContactPointDataObject records in saved_calls_list_item rows, with the
 * activity name, start and end times, and a fixed green "Executed" label. The status badge is
 * hidden on every row. getView sets the static ExtraClass.isOk to true whenever it fills a row.
 */
package com.application.bmc.wilsonflm.SavedManagersExecution;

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
import com.application.bmc.wilsonflm.Models.ContactPointDataObject;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.List;

public class SavedCallsManager_Adapter extends BaseAdapter {
	
	private Activity activity;
	public List<ContactPointDataObject> data;
	public List<ContactPointDataObject> allData;

	/**
	 * Because it is static, all instances share one inflater, and each constructor replaces it
	 * with the one from the latest Activity passed in.
	 */
	private static LayoutInflater inflater = null;

	public SavedCallsManager_Adapter(Activity a, List<ContactPointDataObject> d) {
		activity = a;
		data = d;
		allData=new ArrayList<ContactPointDataObject>();
		allData.addAll(data);
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
			// An empty list gives zero rows, so no placeholder row is produced.
			return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the record.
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
			statustext.setVisibility(View.INVISIBLE);

			ExtraClass.isOk = true;
			title.setText(data.get(position).getActivityName());
			artist.setText("Start Time : " + data.get(position).getStartTime()
					+ ", End Time: " + data.get(position).getEndTime());

			list_image.setVisibility(View.VISIBLE);

				// Every listed record is labelled Executed in green; no field of the record
				// decides this.
				type.setTextColor(Color.rgb(30, 156, 17));
				type.setText("Executed");

		}
		return vi;
	}

}
