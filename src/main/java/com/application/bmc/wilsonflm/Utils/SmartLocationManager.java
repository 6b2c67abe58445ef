/*
 * The constructor registers this object as a listener on the main looper for GPS, and also for the
 * network provider when forceNetworkProviders is not 0. The first onLocationChanged clears
 * `fetching` and removes the listener from every provider. Only then does it forward a copy of the
 * fix. If no requested provider is enabled, nothing is registered and locationFetched is never
 * called. The owner can cancel early with abortLocationFetching.
 */
package com.application.bmc.wilsonflm.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

/**
 * Fetches one location fix through the platform LocationManager, from the GPS and (when
 * forceNetworkProviders is not 0) the network provider, whichever answers first, and hands it to
 * the LocationManagerInterface with extras holding "mockLocation". Without a location permission
 * nothing is requested.
 */
public class SmartLocationManager implements LocationListener {

    private final LocationManager locationManager;
    private final LocationManagerInterface locationManagerInterface;
    /**
     * Guards against a second delivery: a network fix already queued behind a GPS fix is dropped
     * once the first has been handled.
     */
    private boolean fetching;

    public SmartLocationManager(Context context, Activity activity, LocationManagerInterface locationInterface,
                                int providerType, int locationPriority, long fetchInterval,
                                long fastestInterval, int forceNetworkProviders) {
        this.locationManagerInterface = locationInterface;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither permission granted, `fetching` stays false and no listener is
            // registered.
            return;
        }
        fetching = true;
        // The minimum distance is 0 and fetchInterval is the minimum time between updates. Only
        // the first update is used, so the interval matters only until then.
        requestUpdates(LocationManager.GPS_PROVIDER, fetchInterval);
        if (forceNetworkProviders != 0) {
            requestUpdates(LocationManager.NETWORK_PROVIDER, fetchInterval);
        }
    }

    private void requestUpdates(String provider, long fetchInterval) {
        try {
            if (locationManager.isProviderEnabled(provider)) {
                // Passing the main looper makes the callbacks run on the main thread, even if this
                // object was built on a thread without a looper.
                locationManager.requestLocationUpdates(provider, fetchInterval, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A provider missing on the device (IllegalArgumentException) or a revoked permission
            // (SecurityException) is only logged. When the constructor registers both providers, a
            // failure with GPS still lets it register the network provider.
            e.printStackTrace();
        }
    }

    public void abortLocationFetching() {
        fetching = false;
        // removeUpdates detaches this listener from every provider it was registered with.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!fetching) {
            return;
        }
        // Unregistering comes before the callback, so a callback that throws still leaves no
        // updates running.
        abortLocationFetching();

        // The fix is copied, and its extras copied into a new Bundle, so adding "mockLocation"
        // neither changes the platform's object nor loses any extras already present.
        Location fix = new Location(location);
        Bundle extras = fix.getExtras() == null ? new Bundle() : new Bundle(fix.getExtras());
        extras.putBoolean("mockLocation", location.isFromMockProvider());
        fix.setExtras(extras);

        // A one-shot fetch has no earlier fix to pass as the old location.
        locationManagerInterface.locationFetched(fix, null, String.valueOf(fix.getTime()), fix.getProvider());
    }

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
