package com.cyvolor.feelway.mfeelway;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolor.feelway.mfeelway.common.Constants;

/**
 * The app's one SharedPreferences file. Writes go through the context given by setContext; the
 * leading flag of put* commits at once when true, else the write is applied in the background.
 */
public class SharedPreferenceManager {
    private static final String PREF_NAME = "mfeelway";
    private static SharedPreferenceManager instance;
    private Context context;

    public static synchronized SharedPreferenceManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void save(boolean commit, SharedPreferences.Editor editor) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void putBoolean(boolean commit, String key, boolean value) {
        save(commit, getPreferences(context).edit().putBoolean(key, value));
    }

    public void putString(boolean commit, String key, String value) {
        save(commit, getPreferences(context).edit().putString(key, value));
    }

    public boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public String getSessionId(Context context, String defaultValue) {
        return getString(context, Constants.SESSION_ID, defaultValue);
    }

    public String getAccessToken(Context context, String defaultValue) {
        return getString(context, Constants.ACCESS_TOKEN, defaultValue);
    }

    public String getRefreshToken(Context context, String defaultValue) {
        return getString(context, Constants.REFRESH_TOKEN, defaultValue);
    }

    public String getAccessTokenExpireDate(Context context, String defaultValue) {
        return getString(context, Constants.ACCESS_TOKEN_EXPIRE_DATE, defaultValue);
    }

    public String getRefreshTokenExpireDate(Context context, String defaultValue) {
        return getString(context, Constants.REFRESH_TOKEN_EXPIRE_DATE, defaultValue);
    }
}
