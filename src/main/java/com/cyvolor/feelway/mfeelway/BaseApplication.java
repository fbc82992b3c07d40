package com.cyvolor.feelway.mfeelway;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.cyvolor.feelway.mfeelway.common.Constants;
import com.cyvolor.feelway.mfeelway.handler.NotificationOpenedHandler;
import com.cyvolor.feelway.mfeelway.network.RestfulAdapter;
import com.onesignal.OneSignal;

/**
 * The app's Application: wires the shared singletons and the push and attribution SDKs, and knows
 * which server the app talks to.
 */
public class BaseApplication extends Application {
    private static final String DEV_URL = "devUrl";
    private static BaseApplication instance;

    /** Set once the page's router is ready to take deep links (setRouterReady). */
    private boolean ready = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        SharedPreferenceManager.getInstance().setContext(this);
        RestfulAdapter.build().setContext(this);

        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.oneSignalAppId));
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler(this));

        AppsFlyerLib.getInstance().init(getString(R.string.appsFlyerDevKey), null, this);
        AppsFlyerLib.getInstance().start(this);
    }

    /** The server URL in use: the one saved by setDevUrl, else the mode's server. */
    public String getNetworkUrl() {
        String devUrl = SharedPreferenceManager.getInstance().getString(this, DEV_URL, null);
        if (devUrl != null && !devUrl.equals("")) {
            return devUrl;
        }
        return AppMode.getDefault() == AppMode.DEV ? Constants.DEV_SERVER_URL : Constants.BASE_SERVER_URL;
    }

    public String getPageUrl(String path) {
        return getNetworkUrl() + path;
    }

    public void setDevUrl(Context context, String url) {
        SharedPreferenceManager pref = SharedPreferenceManager.getInstance();
        pref.setContext(context);
        pref.putString(true, DEV_URL, url);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
