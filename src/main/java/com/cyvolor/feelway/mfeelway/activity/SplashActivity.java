/*
 * Runs the launch screen. On create it reads the stored session id and tokens, then checks
 * connectivity: offline, it shows a dialog to retry or exit; online, it fetches splash content
 * from the server. A video reply plays in a loop. An image reply is loaded with Glide. A reply
 * without usable content sends the stored credentials to the auth endpoint, and its result code
 * decides whether they are cleared or replaced. Each splash and auth callback ends in
 * goMainActivity, the video path through its player listeners. goMainActivity asks for runtime
 * permissions on the first launch, then moves to MainActivity after a delay and finishes this
 * activity.
 */
package com.cyvolor.feelway.mfeelway.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.cyvolor.feelway.mfeelway.R;
import com.cyvolor.feelway.mfeelway.SharedPreferenceManager;
import com.cyvolor.feelway.mfeelway.model.AuthDTO;
import com.cyvolor.feelway.mfeelway.model.AuthData;
import com.cyvolor.feelway.mfeelway.model.SplashData;
import com.cyvolor.feelway.mfeelway.network.RestfulAdapter;
import com.cyvolor.feelway.mfeelway.utils.CommonUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds per-launch state only: the credential snapshots, the two splash views and the flag that
 * guards navigation from the video listeners.
 */
public class SplashActivity extends AppCompatActivity {

    private String TAG = "SplashActivity : ";

    private ImageView imageView;
    private VideoView videoView;

    /**
     * Read once in onCreate; the auth requests send these snapshots, and values written back to
     * preferences later do not change them within this activity.
     */
    private SharedPreferenceManager pref;
    private String sessionId;
    private String accessToken;
    private String refreshToken;

    /**
     * Set by whichever of the video prepared or error listeners runs first, so at most one of them
     * schedules navigation.
     */
    private boolean requestGoToMain = false;

    /**
     * Requested below Android 13 (API 33), as chosen by the SDK check in goMainActivity.
     */
    private final String[] permissionList =
            new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
    };

    /**
     * From Android 13 the broad storage permissions are replaced by per-media read permissions,
     * and posting notifications needs its own runtime grant.
     */
    private final String[] permissionList_os_13 = // android 13
            new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        pref =  SharedPreferenceManager.getInstance();
        sessionId = pref.getSessionId(this,null);
        accessToken = pref.getAccessToken(this,null);
        refreshToken = pref.getRefreshToken(this,null);

        // Lets the layout draw behind the system bars, edge to edge.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Called directly on the main thread rather than posted; it either shows the offline
        // dialog or starts the splash request.
        new DisconnectHandler().run();
    }

    // splash data call
    private void callSplashData(){
        // Retrofit's enqueue runs asynchronously and on Android delivers callbacks on the main
        // thread, so the view work in showImage and showVideo can run straight from onResponse.
        RestfulAdapter.getInstance().getServiceApi().getSplashData().enqueue(new Callback<SplashData>() {
            @Override
            public void onResponse(@NonNull Call<SplashData> call, @NonNull Response<SplashData> response) {
                SplashData result = response.body();
                // Content needs both a type and a URL. Any type other than "video" takes the image
                // path. Retrofit gives a null body for an unsuccessful HTTP status, so such
                // replies fall through to the auth-only branch.
                if(result != null && result.getType()!= null && result.getUrl() != null){
                    if(result.getType().equals("video")){
                        showVideo(result);
                    }
                    else {
                        showImage(result);
                    }
                }
                else{
                    // Auth is sent when at least one credential is non-empty. A session id alone
                    // triggers the call, but it is never put in the DTO, so that request carries
                    // neither token.
                    if(CommonUtils.getInstance().notEmpty(sessionId) || CommonUtils.getInstance().notEmpty(accessToken) || CommonUtils.getInstance().notEmpty(refreshToken)){
                        AuthDTO authDTO = new AuthDTO();
                        if(CommonUtils.getInstance().notEmpty(accessToken)){
                            authDTO.setAccessToken(accessToken);
                        }
                        if(CommonUtils.getInstance().notEmpty(refreshToken)){
                            authDTO.setRefreshToken(refreshToken);
                        }
                        RestfulAdapter.getInstance().getServiceApi().sendAuthInfo(authDTO).enqueue(new Callback<AuthData>() {
                            @Override
                            public void onResponse(@NonNull Call<AuthData> call, @NonNull Response<AuthData> response) {
                                AuthData result = response.body();
                                if(result != null && result.getCode() != null) {
                                    int result_code = result.getCode();
                                    // Codes 901 and 999 drop all five stored auth values. Every
                                    // other code passes through the inner switch, where only 102,
                                    // 103 and 104 write anything, and then navigates.
                                    switch (result_code) {
                                        case 901:
                                        case 999:
                                            // clear stored auth info
                                            pref.putString(true,"accessToken",null);
                                            pref.putString(true,"refreshToken",null);
                                            pref.putString(true,"sessionId",null);
                                            pref.putString(true,"accessTokenExpireDate",null);
                                            pref.putString(true,"freshTokenExpireDate",null);
                                            goMainActivity(1500);
                                            break;
                                        default:
                                            switch (result_code) {
                                                // 102 replaces both tokens and their expiry dates
                                                // but keeps the session id; 103 replaces only the
                                                // session id; 104 replaces all five values.
                                                case 102:
                                                    pref.putString(true,"accessToken",result.getData().getAccessToken());
                                                    pref.putString(true,"refreshToken",result.getData().getRefreshToken());
                                                    pref.putString(true,"accessTokenExpireDate",result.getData().getAccessTokenExpireDate());
                                                    pref.putString(true,"freshTokenExpireDate",result.getData().getRefreshTokenExpireDate());
                                                    break;
                                                case 103:
                                                    pref.putString(true,"sessionId",result.getData().getSessionId());
                                                    break;
                                                case 104:
                                                    pref.putString(true,"accessToken",result.getData().getAccessToken());
                                                    pref.putString(true,"refreshToken",result.getData().getRefreshToken());
                                                    pref.putString(true,"sessionId",result.getData().getSessionId());
                                                    pref.putString(true,"accessTokenExpireDate",result.getData().getAccessTokenExpireDate());
                                                    pref.putString(true,"freshTokenExpireDate",result.getData().getRefreshTokenExpireDate());
                                                    break;
                                            }
                                            // Reached for every code except 901 and 999; for
                                            // example, code 100 writes nothing and still navigates
                                            // after 1500 ms.
                                            goMainActivity(1500);
                                            break;

                                    }
                                } else {
                                    // A null body or a missing code leaves the stored values
                                    // untouched.
                                    goMainActivity(1500);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<AuthData> call, @NonNull Throwable t) {
                                // A network failure on the auth call keeps the stored auth
                                // values; any other failure clears them, the same as codes 901
                                // and 999.
                                if(!(t instanceof IOException)){
                                    pref.putString(true,"accessToken",null);
                                    pref.putString(true,"refreshToken",null);
                                    pref.putString(true,"sessionId",null);
                                    pref.putString(true,"accessTokenExpireDate",null);
                                    pref.putString(true,"freshTokenExpireDate",null);
                                }
                                Log.e(TAG, "callAuthData failure");
                                goMainActivity(1500);
                            }
                        });
                    }
                    else{
                        // No stored credentials, so there is nothing to refresh and navigation
                        // goes ahead directly.
                        goMainActivity(1500);
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<SplashData> call, @NonNull Throwable t) {
                Log.e(TAG, "callSplashData failure");
                // A failed splash request skips the auth exchange entirely and leaves stored
                // credentials as they are.
                goMainActivity(1500);
            }
        });
    }

    /**
     * Shows the image, then runs the same auth exchange as the no-content branch of
     * callSplashData. The server duration sets the delay only when no credentials are stored.
     * Otherwise the delay is 1500 ms, counted from the auth reply.
     */
    private void showImage(SplashData result){
        imageView = findViewById(R.id.imageView);

        // Skips the Glide load when the activity is already finishing, since it is about to be
        // torn down.
        if(!isFinishing()){
            Glide.with(this)
                    .load(result.getUrl())
                    .apply(CommonUtils.getInstance().getGlideNormalOptions())
                    .into(imageView);
        }

        // Same condition and DTO building as in callSplashData: a session id alone sends a DTO
        // with no tokens.
        if(CommonUtils.getInstance().notEmpty(sessionId) || CommonUtils.getInstance().notEmpty(accessToken) || CommonUtils.getInstance().notEmpty(refreshToken)){
            AuthDTO authDTO = new AuthDTO();
            if(CommonUtils.getInstance().notEmpty(accessToken)){
                authDTO.setAccessToken(accessToken);
            }
            if(CommonUtils.getInstance().notEmpty(refreshToken)){
                authDTO.setRefreshToken(refreshToken);
            }
            RestfulAdapter.getInstance().getServiceApi().sendAuthInfo(authDTO).enqueue(new Callback<AuthData>() {
                @Override
                public void onResponse(@NonNull Call<AuthData> call, @NonNull Response<AuthData> response) {
                    AuthData authData = response.body();
                    if(authData != null && authData.getCode() != null) {
                        int result_code = authData.getCode();
                        // 901 and 999 clear everything; otherwise 102, 103 and 104 store new
                        // values exactly as in callSplashData, and every code navigates after 1500
                        // ms.
                        switch (result_code) {
                            case 901:
                            case 999:
                                // clear stored auth info
                                pref.putString(true,"accessToken",null);
                                pref.putString(true,"refreshToken",null);
                                pref.putString(true,"sessionId",null);
                                pref.putString(true,"accessTokenExpireDate",null);
                                pref.putString(true,"freshTokenExpireDate",null);
                                goMainActivity(1500);
                                break;
                            default:
                                switch (result_code) {
                                    case 102:
                                        pref.putString(true,"accessToken",authData.getData().getAccessToken());
                                        pref.putString(true,"refreshToken",authData.getData().getRefreshToken());
                                        pref.putString(true,"accessTokenExpireDate",authData.getData().getAccessTokenExpireDate());
                                        pref.putString(true,"freshTokenExpireDate",authData.getData().getRefreshTokenExpireDate());
                                        break;
                                    case 103:
                                        pref.putString(true,"sessionId",authData.getData().getSessionId());
                                        break;
                                    case 104:
                                        pref.putString(true,"accessToken",authData.getData().getAccessToken());
                                        pref.putString(true,"refreshToken",authData.getData().getRefreshToken());
                                        pref.putString(true,"sessionId",authData.getData().getSessionId());
                                        pref.putString(true,"accessTokenExpireDate",authData.getData().getAccessTokenExpireDate());
                                        pref.putString(true,"freshTokenExpireDate",authData.getData().getRefreshTokenExpireDate());
                                        break;
                                }
                                goMainActivity(1500);
                                break;

                        }
                    } else {
                        goMainActivity(1500);
                    }
                }
                @Override
                public void onFailure(@NonNull Call<AuthData> call, @NonNull Throwable t) {
                    // A network failure keeps the stored values; any other failure clears all
                    // five, as codes 901 and 999 do.
                    if(!(t instanceof IOException)){
                        pref.putString(true,"accessToken",null);
                        pref.putString(true,"refreshToken",null);
                        pref.putString(true,"sessionId",null);
                        pref.putString(true,"accessTokenExpireDate",null);
                        pref.putString(true,"freshTokenExpireDate",null);
                    }
                    Log.e(TAG, "callAuthData failure");
                    goMainActivity(1500);
                }
            });
        }
        else{
            // The server duration is in seconds; for example, 3 becomes a 3000 ms delay.
            goMainActivity(result.getDuration() * 1000);
        }
    }

    /**
     * The video path sends no auth info. Navigation is scheduled from the server duration once the
     * clip is prepared, or after 1500 ms when it cannot be played.
     */
    private void showVideo(SplashData result){
        videoView = findViewById(R.id.videoView);
        // Made visible only on this path; the image view is left as the layout defines it.
        videoView.setVisibility(View.VISIBLE);

        videoView.requestFocus();
        videoView.setVideoURI(Uri.parse(result.getUrl()));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The delay counts from preparation, not from the clip's length. For example, a
                // duration of 5 navigates 5000 ms after the clip is ready, even if the clip is
                // shorter and has looped.
                if(!requestGoToMain) {
                    goMainActivity(result.getDuration() * 1000);
                    requestGoToMain = true;
                }

                // Starts playback from the beginning once the player is ready.
                playVideo();
            }
        });

        // A clip that cannot be played still leads on to the main screen, as a failed request does.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if(!requestGoToMain) {
                    goMainActivity(1500);
                    requestGoToMain = true;
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and MediaPlayer does not go on to call the completion listener.
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Loops the clip: each completion restarts it from the start until the scheduled
                // navigation finishes the activity.
                playVideo();
            }
        });
    }

    /**
     * duration is a delay in milliseconds. Once the firstStart preference is true, navigation is
     * only delayed. Before that, the permission check runs first, and the flag is written when
     * navigating, whether permissions were granted or denied.
     */
    private void goMainActivity(int duration){
        boolean goFirstStart = pref.getBoolean(this,"firstStart");
        if(goFirstStart){
            // The no-argument Handler binds to the calling thread's looper; every caller here runs
            // on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(MainActivity.buildIntent(getApplicationContext()));
                    // Finishing removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            }, duration);
        }
        else{
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Here the delay starts only after the user answers the permission prompt, not
                    // when goMainActivity was called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Written only when navigation actually happens, so a launch left
                            // before the delay ends asks for permissions again next time.
                            SharedPreferenceManager.getInstance().putBoolean(true,"firstStart",true);
                            startActivity(MainActivity.buildIntent(getApplicationContext()));
                            finish();
                        }
                    }, duration);
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    // Denial does not block the app. The dialog cannot be dismissed by Back or an
                    // outside tap, and its button still proceeds to MainActivity after the same
                    // delay.
                    new AlertDialog.Builder(SplashActivity.this)
                            .setTitle(getString(R.string.permissionSetInfoTitle))
                            .setMessage(getString(R.string.splashGrantError))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.confirmBtn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SharedPreferenceManager.getInstance().putBoolean(true,"firstStart",true);
                                            startActivity(MainActivity.buildIntent(getApplicationContext()));
                                            finish();
                                        }
                                    }, duration);
                                }
                            })
                            .show();
                }
            };

            // TIRAMISU is API 33, the level that introduced the per-media and notification
            // permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                TedPermission.create()
                        .setPermissionListener(permissionListener)
                        .setPermissions(permissionList_os_13)
                        .check();
            }
            else {
                TedPermission.create()
                        .setPermissionListener(permissionListener)
                        .setPermissions(permissionList)
                        .check();
            }
        }
    }

    private void playVideo(){
        // Guards calls made before showVideo has looked up the view.
        if(videoView != null){
            videoView.seekTo(0);
            videoView.start();
        }
    }

    /**
     * Returns true as soon as any permission should show a rationale; an empty array returns
     * false.
     */
    public boolean recheckPermission(String[] permissions) {
        for(String permission : permissions){
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the mobile, wifi and WiMAX types separately. getNetworkInfo returns null for a type
     * the device lacks, so each result is null-checked before use.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo wimax = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        boolean isConnected = false;
        if(wimax !=null){
            isConnected = wimax.isConnected();
        }

        // Both branches give the same result: true when any of the three types reports a
        // connection.
        if (mobile != null){
            return mobile.isConnected() || (wifi != null && wifi.isConnected()) || isConnected;
        }
        else {
            return (wifi != null && wifi.isConnected()) || isConnected;
        }
    }

    /**
     * A Runnable only by its interface; onCreate calls run directly, so the connectivity check
     * happens synchronously during creation.
     */
    private class DisconnectHandler implements Runnable{
        @Override
        public void run() {
            boolean isOnline = isNetworkConnected(SplashActivity.this);
            if (!isOnline) {
                new AlertDialog.Builder(SplashActivity.this)
                        .setTitle(getString(R.string.internetErrorTitle))
                        .setMessage(getString(R.string.internetErrorMessage))
                        .setNegativeButton(getString(R.string.appEndBtn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the whole app process, not just this activity.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                                finish();
                            }
                        })
                        .setPositiveButton(getString(R.string.internetErrorBtn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry relaunches the splash in a fresh task: NEW_TASK with
                                // CLEAR_TASK clears the existing task, so onCreate runs again and
                                // repeats the connectivity check.
                                Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            } else {
                // Online: start the splash request, whose callbacks lead on to goMainActivity.
                callSplashData();
            }
        }
    }
}
