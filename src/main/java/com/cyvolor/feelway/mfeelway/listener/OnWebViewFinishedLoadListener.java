/*
 * Callback interface receiving one boolean that is true when the finished operation ended in
 * error.
 */
package com.cyvolor.feelway.mfeelway.listener;

public interface OnWebViewFinishedLoadListener {
    void onFinished(boolean isError);
}
