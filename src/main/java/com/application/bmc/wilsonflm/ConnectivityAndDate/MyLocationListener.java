package com.application.bmc.wilsonflm.ConnectivityAndDate;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the latitude and longitude of the last fix. Both stay 0 until the first fix arrives;
 * callers poll them from a background thread, hence volatile.
 */
public class MyLocationListener implements LocationListener {

    /**
     * Both are 0 until the first fix, so (0, 0) means no fix yet.
     */
    public volatile double lat = 0;
    public volatile double lng = 0;

    @Override
    public void onLocationChanged(Location location) {
        // Each field is written on its own, so a poller can read between the two writes.
        lat = location.getLatitude();
        lng = location.getLongitude();
    }

    /**
     * Only fixes are used; status and provider changes keep the last values.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
