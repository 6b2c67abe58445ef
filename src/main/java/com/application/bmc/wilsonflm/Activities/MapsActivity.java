/*
 * Full-screen dialog fragment whose arguments bundle drives both the text it shows and the
 * broadcast it sends. onCreate picks the style, and onCreateView fills the position label and
 * wires the confirm button. The click copies the same argument values into an Intent before
 * closing the dialog. The arguments must be set before the view is built, since they are read
 * without a null check.
 */
package com.application.bmc.wilsonflm.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.application.bmc.wilsonflm.R;

/**
 * Dialog, despite its name, that shows the fetched position. Confirming broadcasts
 * "Updatedetailadmins" (or "ContactPointExecution" when isContactPoint is set) with the
 * position, the mock flag and the running packages it was given, within this app only.
 */
public class MapsActivity extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, or it does not take
        // effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map, container, false);
        final Bundle args = getArguments();

        TextView position = view.findViewById(R.id.mapPosition);
        // A missing "Lati" or "Longi" reads as 0.0 from the Bundle, so an absent position shows as
        // 0.0 rather than failing.
        position.setText(getString(R.string.map_position, String.valueOf(args.getDouble("Lati")), String.valueOf(args.getDouble("Longi"))));

        Button confirm = view.findViewById(R.id.mapConfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an "isContactPoint" entry the default false selects
                // "Updatedetailadmins".
                Intent intent = new Intent(args.getBoolean("isContactPoint", false) ? "ContactPointExecution" : "Updatedetailadmins");
                intent.putExtra("Lati", args.getDouble("Lati"));
                intent.putExtra("Longi", args.getDouble("Longi"));
                intent.putExtra("isMock", args.getBoolean("isMock"));
                intent.putExtra("ApplicationPackages", args.getString("ApplicationPackages"));
                // getActivity() supplies the context here, so the tap must come while the fragment
                // is attached.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                // Closing follows the send, so the Intent is built from the arguments while the
                // fragment is still attached.
                dismiss();
            }
        });
        return view;
    }
}
