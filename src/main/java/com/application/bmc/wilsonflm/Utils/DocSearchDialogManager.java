/*
 * Keeps two lists: the full source items, and `shown`, the filtered copy that backs the
 * ArrayAdapter. Each keystroke rebuilds `shown` from the full list, so deleting characters widens
 * the results again. A tap reads from `shown`, so the position matches what is on screen. Each row
 * and each returned label is String.valueOf of the item, so its toString decides both.
 */
package com.application.bmc.wilsonflm.Utils;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.wilsonflm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searchable pick-list: the list keeps the items whose text contains what is typed (ignoring
 * case), and a tap hands that item's text to onCityItemSetName and closes the dialog. Closing it
 * in any way sets Frag_PlannedManager.docViewShowing back to true, so the picker can open again.
 */
public class DocSearchDialogManager extends DialogFragment {

    /**
     * The caller's list is only read here, never changed.
     */
    private final OnDoctorSearchSelectListener listener;
    private final List<?> items;
    /**
     * This is the adapter's backing list; it is changed in place and the adapter is then notified.
     */
    private final List<Object> shown = new ArrayList<>();

    public DocSearchDialogManager(OnDoctorSearchSelectListener listener, List<?> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search, container, false);
        EditText search = view.findViewById(R.id.searchText);
        ListView list = view.findViewById(R.id.searchList);

        // The dialog opens with every item shown, since no text has been typed yet.
        shown.addAll(items);
        final ArrayAdapter<Object> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both sides are lower-cased with Locale.ROOT, so matching does not depend on the
                // device language. An empty query matches every item, because any string contains
                // "". For example, "CARD" matches "Cardiology".
                String query = s.toString().toLowerCase(Locale.ROOT);
                shown.clear();
                for (Object item : items) {
                    if (String.valueOf(item).toLowerCase(Locale.ROOT).contains(query)) {
                        shown.add(item);
                    }
                }
                // The backing list was changed directly, so without this notify the ListView would
                // keep showing the old rows.
                adapter.notifyDataSetChanged();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered list. With query "ab" over [x, abc, zab],
                // position 1 is "zab".
                listener.onCityItemSetName(String.valueOf(shown.get(position)));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs on every way the dialog closes, including after a pick, a back press or a
        // tap outside. The flag reset therefore always happens.
        viewClosed();
    }

    /**
     * A subclass overrides this to reset its own flag instead; SpoSearchDialogManager does so for
     * spoViewShowing.
     */
    protected void viewClosed() {
        Frag_PlannedManager.docViewShowing = true;
    }
}
