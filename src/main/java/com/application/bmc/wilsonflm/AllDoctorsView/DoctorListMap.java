/*
 * Full-screen dialog fragment that fills its three labels from the argument bundle in
 * onCreateView, so the bundle must be present when the view is built. The coordinates arrive as
 * text and go into the position string unchanged, with no number formatting.
 */
package com.application.bmc.wilsonflm.AllDoctorsView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.wilsonflm.R;

/**
 * Dialog that shows one place: the optional "name", the "Address" and the "Lati"/"Longi"
 * coordinates it is given as Strings.
 */
public class DoctorListMap extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_place, container, false);
        Bundle args = getArguments();

        TextView name = view.findViewById(R.id.placeName);
        String placeName = args.getString("name");
        // getString gives null both for a missing key and for a stored null, and either case hides
        // the label so no blank row is left.
        if (placeName == null) {
            name.setVisibility(View.GONE);
        } else {
            name.setText(placeName);
        }
        ((TextView) view.findViewById(R.id.placeAddress)).setText(args.getString("Address"));
        ((TextView) view.findViewById(R.id.placePosition)).setText(getString(R.string.map_position, args.getString("Lati"), args.getString("Longi")));
        return view;
    }
}
