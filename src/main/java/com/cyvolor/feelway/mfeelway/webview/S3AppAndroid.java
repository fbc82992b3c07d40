/*
 * Methods that page JavaScript can call through the WebView bridge. Each one passes straight to
 * the matching MainActivity method. The WebView calls them on a background thread, not the UI
 * thread.
 */
package com.cyvolor.feelway.mfeelway.webview;

import android.webkit.JavascriptInterface;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;

public class S3AppAndroid {

    private MainActivity activity;

    public S3AppAndroid(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openInAppBrowser(String url) {
        activity.openInAppBrowser(url);
    }

    @JavascriptInterface
    public void action(String action) {
        // The first argument is fixed as native, so the activity can tell bridge actions apart
        // from other callers of handleNativeAction.
        activity.handleNativeAction("native", action);
    }

    @JavascriptInterface
    public void appClearAllCache() {
        activity.appClearAllCache();
    }

    @JavascriptInterface
    public void setAppLoginInformation(String accessToken, String refreshToken, String sessionId, String accessTokenExpireDate, String refreshTokenExpireDate) {
        // The five strings from the page are passed through in order.
        activity.setAppLoginInformation(accessToken, refreshToken, sessionId, accessTokenExpireDate, refreshTokenExpireDate);
    }

    @JavascriptInterface
    public void removeAppLoginInformation() {
        activity.removeAppLoginInformation();
    }

    @JavascriptInterface
    public void menuVisibility(boolean visibility) {
        // Passing true shows the bottom menu, and passing false hides it.
        activity.showBottomMenu(visibility);
    }
}
