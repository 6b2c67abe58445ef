package com.application.bmc.wilsonflm.DayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.application.bmc.wilsonflm.R;
import com.application.bmc.wilsonflm.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DayViewManagerActivityTest extends SignedInTest {

    @Test
    public void daysViewShowsTodaysPlansOfTheServer() throws Exception {
        DayViewManagerActivity dayView = Robolectric.buildActivity(DayViewManagerActivity.class,
                fromNavigation(R.id.nav_dayview)).setup().get();
        RecyclerView list = dayView.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // standin-data.json plans 7001 (Dr Sana Malik) and 7002 (Dr Hina Raza) for employee 1001 today
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = texts(dayView).toString();
        assertTrue(shown, shown.contains("Dr Sana Malik"));
        assertTrue(shown, shown.contains("Dr Hina Raza"));
    }
}
