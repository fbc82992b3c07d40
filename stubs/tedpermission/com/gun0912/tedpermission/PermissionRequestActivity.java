// Stand-in for the core of the TedPermission library, whose artifact the Maven registry reached here
// does not serve (only tedpermission-normal, which builds on it). Written from the app's calls.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through screen that asks the system for the missing permissions and hands the answer to the
 * waiting listener.
 */
public class PermissionRequestActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    private static PermissionListener pendingListener;

    static void start(Context context, List<String> permissions, PermissionListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = pendingListener;
        pendingListener = null;
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
