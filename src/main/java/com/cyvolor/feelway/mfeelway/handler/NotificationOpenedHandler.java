/*
 * Handles the opening of a OneSignal push notification. If the notification has no additional data
 * and its launch URL is non-empty, MainActivity starts with that URL in the "url" extra. When the
 * URL contains "feelway", its own url query parameter is used instead. A notification that carries
 * data is only logged.
 */
package com.cyvolor.feelway.mfeelway.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
    private Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        result.getAction().getType();
        JSONObject data = result.getNotification().getAdditionalData();
        String launchURL = result.getNotification().getLaunchURL();

        if (data != null) {
            String customKey = data.optString("customkey", null);
            Log.e("testset11 :: ", customKey + " : " + launchURL + " : "  + data);

        } else {
            if (launchURL != null && !launchURL.equals("")) {
                // 앱 링크인 경우 url 파라미터에 실제 이동할 주소가 담겨 있음
                if(launchURL.contains("feelway")){
                    Uri paramUri = Uri.parse(launchURL);
                    // getQueryParameter returns null when the parameter is absent, so the extra
                    // can be null. For "…?url=X" the extra becomes X. The contains check above is
                    // case-sensitive.
                    launchURL = paramUri.getQueryParameter("url");
                }
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", launchURL);
                // NEW_TASK is required because context need not be an Activity. REORDER_TO_FRONT
                // brings an existing MainActivity forward instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        }
    }
}
