/*
 * Stand-in for the Xiaomi GetApps install-referrer library (com.miui.referrer), which is not served
 * here. AppsFlyer's SDK looks for that library by name and skips it when absent, but one of its
 * classes implements this listener, and the JVM (unlike a device) needs the type to load that
 * class. Only the listener is given, so the SDK still finds no referrer client, as on a device
 * without the library.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
