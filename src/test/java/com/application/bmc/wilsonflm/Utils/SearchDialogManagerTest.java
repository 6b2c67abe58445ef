/*
 * Checks the search dialogs used to pick a doctor or an SPO. Typing filters the list, tapping a
 * row hands its name to the listener, and closing the dialog without a pick still sets
 * Frag_PlannedManager's static flag for that field back to true. typeAndPickFirst shows a dialog
 * on a fresh plain activity, types a query, clicks the first remaining row and reports how many
 * rows were left. The listener records only the names passed to onCityItemSetName.
 */
package com.application.bmc.wilsonflm.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.application.bmc.wilsonflm.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.wilsonflm.Models.Doctors;
import com.application.bmc.wilsonflm.Models.SpoDetailData;
import com.application.bmc.wilsonflm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogManagerTest {
    private Activity activity;
    private String picked;
    /**
     * JUnit makes a new instance for each test, so picked starts null in every test.
     */
    private final OnDoctorSearchSelectListener listener = new OnDoctorSearchSelectListener() {
        @Override
        public void onCityItemSetName(String name) {
            picked = name;
        }

        @Override
        public void onDealItemSetName(Doctors destinyName) {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Types the query, then taps the first row left in the list; returns how many rows were left.
    private int typeAndPickFirst(DocSearchDialogManager dialog, String query) {
        FragmentManager fm = activity.getFragmentManager();
        // show only queues a fragment transaction. Executing it right away creates the dialog's
        // view for getView.
        dialog.show(fm, "");
        fm.executePendingTransactions();
        ((EditText) dialog.getView().findViewById(R.id.searchText)).setText(query);
        ListView list = (ListView) dialog.getView().findViewById(R.id.searchList);
        // The count is read straight after setText, so the filtering must already have taken
        // effect without pumping the looper.
        int rows = list.getAdapter().getCount();
        // A fresh row view from the adapter is enough, since performItemClick only passes it on to
        // the click listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    @Test
    public void spoPickerReturnsTheNameAndReopensTheSpoField() {
        // The flag is static and outlives a test, so it is cleared first to show the dialog sets
        // it.
        Frag_PlannedManager.spoViewShowing = false;
        ArrayList<SpoDetailData> spos = new ArrayList<>();
        // "BIL" in capitals still matches "Bilal Ahmed", which shows the filter ignores case. It
        // leaves one row, and the "Select Spo" entry is filtered out.
        for (String name : new String[]{"Select Spo", "Usman Tariq", "Bilal Ahmed"}) {
            SpoDetailData spo = new SpoDetailData();
            spo.setName(name);
            spos.add(spo);
        }

        int rows = typeAndPickFirst(new SpoSearchDialogManager(listener, spos), "BIL");

        assertEquals(1, rows);
        assertEquals("Bilal Ahmed", picked);
        assertTrue(Frag_PlannedManager.spoViewShowing);
    }

    @Test
    public void closingWithoutAPickStillReopensTheDoctorField() {
        Frag_PlannedManager.docViewShowing = false;
        DocSearchDialogManager dialog = new DocSearchDialogManager(listener, new ArrayList<>(Arrays.asList("Select Doctor", "D001-Ahmed Khan")));
        dialog.show(activity.getFragmentManager(), "");
        activity.getFragmentManager().executePendingTransactions();

        // Cancelling does not pick anything, so picked stays null.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, picked);
        assertTrue(Frag_PlannedManager.docViewShowing);
    }
}
