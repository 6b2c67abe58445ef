// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi
// (play-services-location). It hands on to the platform android.location.LocationManager:
// updates come from its GPS (high accuracy only) and network providers, and the last location
// is the newest fix the manager holds. Like the real API it needs a connected client, and the
// manager's SecurityException passes through when location permission is missing.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The newest fix any provider of the platform manager holds, or null when there is none. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location latest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (latest == null || fix.getTime() > latest.getTime())) {
                latest = fix;
            }
        }
        return latest;
    }

    /** Delivers the platform manager's fixes to the listener on the main thread; a listener
     * asked for again replaces its earlier request. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = manager(client);
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        List<String> providers = new ArrayList<>();
        if (request.isHighAccuracy()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        List<String> known = manager.getAllProviders();
        for (String provider : providers) {
            if (known.contains(provider)) {
                // Fixes always come on the main looper; the library calls back on the asking
                // thread, which must have a looper.
                manager.requestLocationUpdates(provider, request.getMinTime(), request.getSmallestDisplacement(),
                        forward, Looper.getMainLooper());
            }
        }
        registered.put(listener, forward);
    }

    /** Stops the updates that were asked for this listener. */
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = registered.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
