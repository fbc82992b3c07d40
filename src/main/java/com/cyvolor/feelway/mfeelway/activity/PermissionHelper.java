/*
 * Forwards permission checks and requests to MainActivity's own platform methods, which exist from
 * API 23.
 */
package com.cyvolor.feelway.mfeelway.activity;

public final class PermissionHelper {

    public static int checkSelfPermission(MainActivity mainActivity, String permission) {
        return mainActivity.checkSelfPermission(permission);
    }

    public static void requestPermissions(MainActivity mainActivity, String[] permissionList, int requestCode) {
        mainActivity.requestPermissions(permissionList, requestCode);
    }
}
