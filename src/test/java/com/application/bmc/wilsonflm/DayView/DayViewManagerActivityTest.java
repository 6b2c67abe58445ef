package com.application.bmc.wilsonflm.DayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.wilsonflm.Navigation;
import com.application.bmc.wilsonflm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.StandInSignIn;

@RunWith(RobolectricTestRunner.class)
public class DayViewManagerActivityTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        server.pointAppAtIt();
        Application app = RuntimeEnvironment.getApplication();
        StandInSignIn.signIn(app, server);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void daysViewShowsTodaysPlansOfTheServer() throws Exception {
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        navigation.findViewById(R.id.nav_dayview).performClick();
        Intent started = shadowOf(navigation).getNextStartedActivity();
        DayViewManagerActivity dayView = Robolectric.buildActivity(DayViewManagerActivity.class, started).setup().get();

        RecyclerView list = dayView.findViewById(R.id.list);
        // the day plan is fetched on a background thread; wait for its rows
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // standin-data.json plans 7001 (Dr Sana Malik) and 7002 (Dr Hina Raza) for employee 1001 today
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.toString().contains("Dr Sana Malik"));
        assertTrue(texts.toString(), texts.toString().contains("Dr Hina Raza"));
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
