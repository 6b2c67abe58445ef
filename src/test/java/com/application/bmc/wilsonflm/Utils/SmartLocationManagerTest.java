/*
 * Exercises SmartLocationManager through Robolectric's shadow of the platform LocationManager.
 * setUp enables the GPS provider, and each test grants fine location before it creates a manager.
 * Fixes are then simulated and the main looper is drained. The callback records each newLocation,
 * so the tests check how many fixes were delivered and the mockLocation extra on each.
 */
package com.application.bmc.wilsonflm.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartLocationManagerTest {
    private Activity activity;
    private LocationManager platform;
    /**
     * Only newLocation is kept. The old location, time and provider arguments are ignored.
     */
    private final List<Location> fetched = new ArrayList<>();
    private final LocationManagerInterface callback = new LocationManagerInterface() {
        @Override
        public void locationFetched(Location newLocation, Location oldLocation, String time, String locationProvider) {
            fetched.add(newLocation);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        platform = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(platform).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static Location fix(boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Fixed coordinates. The latitude is later compared with a delta of 0.
        location.setLatitude(31.5204);
        location.setLongitude(74.3587);
        location.setTime(System.currentTimeMillis());
        // Sets the platform's mock-provider flag. The tests expect the manager to copy it into the
        // extras under mockLocation.
        location.setMock(mock);
        return location;
    }

    @Test
    public void firstFixArrivesOnceWithTheMockFlagInItsExtras() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new SmartLocationManager(activity, activity, callback, 2, 100, 10000L, 1000L, 2);

        shadowOf(platform).simulateLocation(fix(true));
        // Two fixes are simulated, yet only one callback is expected, and it carries the first
        // fix, the mock one.
        shadowOf(platform).simulateLocation(fix(false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fetched.size());
        assertEquals(31.5204, fetched.get(0).getLatitude(), 0);
        // The default of false means a missing key would fail here as well.
        assertTrue(fetched.get(0).getExtras().getBoolean("mockLocation", false));
    }

    @Test
    public void realFixIsMarkedNotMock() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new SmartLocationManager(activity, activity, callback, 2, 100, 10000L, 1000L, 2);

        shadowOf(platform).simulateLocation(fix(false));
        shadowOf(Looper.getMainLooper()).idle();

        // containsKey together with a default of true proves the key is present and set to false,
        // not merely absent.
        assertTrue(fetched.get(0).getExtras().containsKey("mockLocation"));
        assertFalse(fetched.get(0).getExtras().getBoolean("mockLocation", true));
    }

    @Test
    public void abortedFetchDeliversNothing() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SmartLocationManager manager = new SmartLocationManager(activity, activity, callback, 2, 100, 10000L, 1000L, 2);
        // Aborting right after construction, before any fix arrives.
        manager.abortLocationFetching();

        shadowOf(platform).simulateLocation(fix(false));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fetched.isEmpty());
    }
}
