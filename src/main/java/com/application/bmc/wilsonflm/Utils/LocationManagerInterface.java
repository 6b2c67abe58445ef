package com.application.bmc.wilsonflm.Utils;

import android.location.Location;

/**
 * Receives the fix that SmartLocationManager fetched. The first argument is the new fix; it
 * carries extras with the boolean "mockLocation".
 */
public interface LocationManagerInterface {
    /**
     * SmartLocationManager always passes null as oldLocation. time is the fix's getTime in
     * milliseconds, as text.
     */
    void locationFetched(Location newLocation, Location oldLocation, String time, String locationProvider);
}
