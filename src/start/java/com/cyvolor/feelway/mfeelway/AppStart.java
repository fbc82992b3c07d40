package com.cyvolor.feelway.mfeelway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.activity.SplashActivity;
import com.cyvolor.feelway.shopstub.ShopServerStub;
import com.gun0912.tedpermission.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/**
 * Starts the app under Robolectric (its host here) as a launcher tap would, against the shop server
 * stub, and prints what the main screen holds. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Retrofit picks Android's main-thread callbacks by this property, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        ShopServerStub stub = ShopServerStub.start(new File("stubs/shop-server/splash.properties"));
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.getInstance().setDevUrl(app, stub.getUrl());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher opens " + launch.getComponent().getShortClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // The first start asks for permissions; the user allows them all.
        Intent prompt = TestApp.next(PermissionRequestActivity.class);
        Activity promptActivity = Robolectric.buildActivity(PermissionRequestActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(promptActivity).getLastRequestedPermission();
        System.out.println("Permission prompt asks for " + Arrays.toString(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        promptActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.next(MainActivity.class)).setup().get();
        WebView webView = main.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Robolectric's web view loads nothing: the page's load is reported as a device would.
        TestApp.pageLoaded(main, url);

        System.out.println("Main screen loaded URL: " + url);
        System.out.println("User agent: " + webView.getSettings().getUserAgentString());
        System.out.println("JavaScript enabled: " + webView.getSettings().getJavaScriptEnabled());
        System.out.println("Loading image shown: " + (main.findViewById(R.id.loadingImg).getVisibility() == View.VISIBLE));
        LinearLayout menu = main.findViewById(R.id.mainBottomMenu);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = (TextView) ((LinearLayout) menu.getChildAt(i)).getChildAt(1);
            boolean active = label.getCurrentTextColor() == main.getColor(R.color.activeColor);
            tabs.append(i == 0 ? "" : ", ").append(label.getText()).append(active ? " (active)" : "");
        }
        System.out.println("Bottom menu " + (menu.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ": " + tabs);
        stub.stop();
    }
}
