// Stand-in for Google Play services being installed on the device, which the host (Robolectric) lacks:
// Robolectric's own GoogleApiAvailability shadow (shadows-playservices), which reports the services
// missing until told otherwise, told that they are present and current. Registered for every run in
// robolectric.properties.
package com.peltarel.life.feter.playservices;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.gms.common.ShadowGoogleApiAvailability;

@Implements(GoogleApiAvailability.class)
public class ShadowInstalledGoogleApiAvailability extends ShadowGoogleApiAvailability {
    public ShadowInstalledGoogleApiAvailability() {
        setIsGooglePlayServicesAvailable(ConnectionResult.SUCCESS);
    }
}
