// Stand-in for Google Play services' fused location provider (FusedLocationProviderClient), which the
// host (Robolectric) lacks: it answers from the device's own LocationManager. Each request delivers,
// on the given looper at once and then every interval, the newest position any enabled provider
// holds, until it has delivered numUpdates of them or the callback is removed.
// Registered for every run in robolectric.properties.
package com.peltarel.life.feter.playservices;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    private final Map<LocationCallback, Updates> updates = new HashMap<>();

    /**
     * Only the request's interval and number of updates are used. Priority, fastest interval,
     * smallest displacement and expiration are ignored, and the callback's onLocationAvailability
     * is never called, unlike the fused provider.
     */
    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Updates u = new Updates(request, callback, new Handler(looper != null ? looper : Looper.myLooper()));
        updates.put(callback, u);
        u.handler.post(u);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        Updates u = updates.remove(callback);
        if (u != null) u.handler.removeCallbacks(u);
        return Tasks.forResult(null);
    }

    private final class Updates implements Runnable {
        final LocationRequest request;
        final LocationCallback callback;
        final Handler handler;
        int left;

        Updates(LocationRequest request, LocationCallback callback, Handler handler) {
            this.request = request;
            this.callback = callback;
            this.handler = handler;
            left = request.getNumUpdates();
        }

        @Override
        public void run() {
            Location fix = newest();
            if (fix != null) {
                left--;
                callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            }
            if (updates.get(callback) != this) return;
            if (left > 0) handler.postDelayed(this, request.getInterval());
            else updates.remove(callback);
        }
    }

    private static Location newest() {
        LocationManager device = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location newest = null;
        for (String provider : device.getProviders(true)) {
            Location l = device.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) newest = l;
        }
        return newest;
    }
}
