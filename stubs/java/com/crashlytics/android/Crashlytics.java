// Stand-in for Crashlytics (com.crashlytics.android, not served; the service is shut down), as
// App.kt calls it: a Fabric kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
