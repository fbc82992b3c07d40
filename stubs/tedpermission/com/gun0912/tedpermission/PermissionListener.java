// Stand-in for the core of the TedPermission library, whose artifact the Maven registry reached here
// does not serve (only tedpermission-normal, which builds on it). Written from the app's calls.
package com.gun0912.tedpermission;

import java.util.List;

/**
 * The answer to a permission check: all granted, or the permissions that were denied.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
