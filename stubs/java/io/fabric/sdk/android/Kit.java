// Stand-in for Fabric (io.fabric.sdk.android, not served; the service is shut down): a kit that
// Fabric.with starts. Plain: nothing is reported anywhere.
package io.fabric.sdk.android;

public abstract class Kit {
}
