/*
 * Robolectric test of the doctor list as opened from the hub. It clicks the hub button and flushes
 * the dialog transaction. It then lays the list out at a fixed size so the rows are built, checks
 * the first row's day and evening addresses, taps the evening location and reads the place shown
 * under the same fragment tag, and checks the dial intent.
 */
package com.application.bmc.wilsonflm.AllDoctorsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoctorListTest extends SignedInTest {

    /**
     * Reads the text of the TextView with the given id inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void monthsDoctorsWithShiftMapsAndDialer() {
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        navigation.findViewById(R.id.nav_doctorlist).performClick();
        // show() commits the dialog asynchronously, so pending transactions are run before looking
        // it up by tag.
        navigation.getSupportFragmentManager().executePendingTransactions();
        DoctorListFragment list = (DoctorListFragment) navigation.getSupportFragmentManager().findFragmentByTag(DoctorListFragment.TAG);
        RecyclerView rows = list.getView().findViewById(R.id.docListRecycler);
        // Robolectric does not lay views out by itself. Without this measure and layout, the
        // RecyclerView has no child views and getChildAt(0) would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);

        // standin-data.json: the manager's own doctors; Dr Sana Malik has a morning and an evening shift
        assertEquals(2, rows.getAdapter().getItemCount());
        View sana = rows.getChildAt(0);
        assertEquals("Dr Sana Malik", text(sana, R.id.doclistNames));
        assertEquals("12 Mall Road", text(sana, R.id.doclistAddress));
        assertEquals("City Hospital, Ward 3", text(sana, R.id.doclistEveningAddress));

        sana.findViewById(R.id.locationEvening).performClick();
        navigation.getSupportFragmentManager().executePendingTransactions();
        // The fragment under DoctorListFragment.TAG is looked up again, because after the tap its
        // view shows the place instead of the list.
        View map = navigation.getSupportFragmentManager().findFragmentByTag(DoctorListFragment.TAG).getView();
        assertEquals("City Hospital, Ward 3", text(map, R.id.placeAddress));
        String position = text(map, R.id.placePosition);
        // Matching substrings of the position text lets the check pass however many extra digits
        // or what separators are printed.
        assertTrue(position, position.contains("31.5600") && position.contains("74.3500"));

        sana.findViewById(R.id.dialer).performClick();
        // Robolectric records the started intent rather than opening a dialer, so the action and
        // tel: URI are checked on that record.
        Intent dial = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0321 5550501", dial.getData().toString());
    }
}
