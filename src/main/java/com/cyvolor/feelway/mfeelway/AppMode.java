package com.cyvolor.feelway.mfeelway;

/**
 * Which server the app talks to: DEV (the development server, with the server URL change button) or
 * RELEASE (the live shop).
 */
public enum AppMode {
    DEV,
    RELEASE;

    public static AppMode getDefault() {
        return BuildConfig.DEBUG ? DEV : RELEASE;
    }
}
