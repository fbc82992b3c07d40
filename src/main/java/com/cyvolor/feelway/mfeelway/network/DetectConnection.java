/*
 * Reports whether the device has an active network that is both available and connected.
 */
package com.cyvolor.feelway.mfeelway.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection {

    public boolean checkInternetConnection(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each check short-circuits the next. A missing service or a missing active network gives
        // false instead of a NullPointerException.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
