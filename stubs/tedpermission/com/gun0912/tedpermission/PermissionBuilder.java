// Stand-in for the core of the TedPermission library, whose artifact the Maven registry reached here
// does not serve (only tedpermission-normal, which builds on it). Written from the app's calls.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the given permissions: when all are granted the listener hears so at once, else
 * PermissionRequestActivity asks the user for the missing ones.
 */
@SuppressWarnings("unchecked")
public abstract class PermissionBuilder<T extends PermissionBuilder<T>> {
    private PermissionListener listener;
    private List<String> permissions = new ArrayList<>();

    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public T setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return (T) this;
    }

    /** TedPermission.create() takes no context: the running application is the one to check. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    protected void checkPermissions() {
        Context context = applicationContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            PermissionRequestActivity.start(context, missing, listener);
        }
    }
}
