/*
 * Stand-in for Fabric's kit base class (Fabric itself is not served by any registry): a service
 * that Fabric.with starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
