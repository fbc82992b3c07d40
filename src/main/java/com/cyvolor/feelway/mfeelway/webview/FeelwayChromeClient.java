/*
 * Connects the WebView's browser-side callbacks to MainActivity. File inputs store the WebView's
 * callback on the activity, ask for permission, and then open a chooser that offers the gallery
 * and the camera. The activity finishes the request when the chooser result arrives. Pop-up
 * windows and window.close go to the activity's window WebView. JavaScript alerts are shown as
 * native dialogs.
 */
package com.cyvolor.feelway.mfeelway.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.cyvolor.feelway.mfeelway.activity.MainActivity;
import com.cyvolor.feelway.mfeelway.common.Constants;

import java.io.File;
import java.io.IOException;

public class FeelwayChromeClient extends WebChromeClient {

    private MainActivity mainActivity;

    public FeelwayChromeClient(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // A WebView callback left unanswered blocks later file inputs, so a pending one is first
        // answered with null to cancel it.
        if (mainActivity.getFilePathCallbackLollipop() != null) {
            mainActivity.getFilePathCallbackLollipop().onReceiveValue(null);
            mainActivity.setFilePathCallbackLollipop(null);
        }
        mainActivity.setFilePathCallbackLollipop(filePathCallback);
        // The chooser opens only from the permission callback. If permission is never granted, the
        // stored callback stays pending until the next request replaces it.
        mainActivity.checkPermission(new Runnable() {
            @Override
            public void run() {
                openFileChooser();
            }
        });

        // Returning true tells the WebView the app will answer filePathCallback.
        return true;
    }

    private void openFileChooser () {
        // Camera
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera only gets an output file when an app can handle the capture and the temp file
        // was created. Otherwise the camera intent is still offered, but with no EXTRA_OUTPUT.
        if (takePictureIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = File.createTempFile("camera_photo_" + System.currentTimeMillis(), ".jpg", mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The URI is kept on the activity so its result handler can read the photo. The
                // authority must match the FileProvider declared for the package name plus
                // .provider.
                mainActivity.cameraImageUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName()+".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mainActivity.cameraImageUri);
            }
        }

        Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
        intentContent.addCategory(Intent.CATEGORY_OPENABLE);
        intentContent.setType("*/*");
        // Any MIME type is accepted, and several files may be picked at once.
        intentContent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        Intent[] intentArray = { takePictureIntent };

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentContent); // 갤러리 Intent
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "사진 선택"); // Chooser Title
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray); // Camera Intent
        // The selection returns to the activity's onActivityResult under this request code.
        mainActivity.startActivityForResult(chooserIntent, Constants.FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The activity is expected to attach a new WebView to resultMsg. Returning true reports
        // that a window is being created.
        mainActivity.openWindowWebView(resultMsg);
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        mainActivity.hideWindowWebView();
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                }).create();

        // Because the dialog can't be cancelled, the button is the only way to confirm the
        // JsResult. The page's script stays blocked until it is pressed.
        alertDialog.setCancelable(false);

        alertDialog.show();

        // Returning true stops the WebView from showing its own alert.
        return true;
    }
}
