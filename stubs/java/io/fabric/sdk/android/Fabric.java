// Stand-in for Fabric (io.fabric.sdk.android, not served; the service is shut down), as App.kt
// calls it. Plain: it only keeps the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric(kits);
        return singleton;
    }
}
