package com.application.bmc.wilsonflm.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.application.bmc.wilsonflm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The host stands in for Frag_PlannedManager's and ManagersCallExeActivity's screens: their
// receivers are registered the same way, with the host's registerReceiver.
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private AppCompatActivity host;
    private Intent updatedetailadmins, contactPointExecution;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updatedetailadmins = intent;
            }
        }, new IntentFilter("Updatedetailadmins"));
        host.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                contactPointExecution = intent;
            }
        }, new IntentFilter("ContactPointExecution"));
    }

    private MapsActivity showAndConfirm(Bundle args) {
        MapsActivity dialogFrag = new MapsActivity();
        dialogFrag.setArguments(args);
        dialogFrag.show(host.getSupportFragmentManager().beginTransaction().addToBackStack("Frag_Planned"), "FullScreenDialog");
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Latitude 31.5204\nLongitude 74.3587",
                ((TextView) dialogFrag.getView().findViewById(R.id.mapPosition)).getText().toString());
        dialogFrag.getView().findViewById(R.id.mapConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialogFrag;
    }

    private static Bundle args() {
        Bundle args = new Bundle();
        args.putDouble("Lati", 31.5204);
        args.putDouble("Longi", 74.3587);
        args.putBoolean("isMock", true);
        args.putString("ApplicationPackages", "com.fake.gps");
        return args;
    }

    @Test
    public void confirmBroadcastsThePositionToTheCallScreen() {
        MapsActivity dialogFrag = showAndConfirm(args());

        assertNotNull(updatedetailadmins);
        assertNull(contactPointExecution);
        Bundle bb = updatedetailadmins.getExtras();
        assertEquals(31.5204, bb.getDouble("Lati"), 0);
        assertEquals(74.3587, bb.getDouble("Longi"), 0);
        assertTrue(bb.getBoolean("isMock"));
        assertEquals("com.fake.gps", bb.getString("ApplicationPackages"));
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialogFrag.isAdded());
    }

    @Test
    public void contactPointConfirmGoesToTheManagersScreenOnly() {
        Bundle args = args();
        args.putBoolean("isContactPoint", true);
        showAndConfirm(args);

        assertNull(updatedetailadmins);
        assertNotNull(contactPointExecution);
        assertEquals(31.5204, contactPointExecution.getDoubleExtra("Lati", 0), 0);
        assertEquals("com.fake.gps", contactPointExecution.getStringExtra("ApplicationPackages"));
    }
}
