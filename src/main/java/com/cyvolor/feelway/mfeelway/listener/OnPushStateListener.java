/*
 * Callback interface that delivers one URL string when its event completes.
 */
package com.cyvolor.feelway.mfeelway.listener;

public interface OnPushStateListener {
    void onFinished(String url);
}
