/*
 * An OkHttp interceptor that runs on every request built by RestfulAdapter. It shows a Toast when
 * no network is connected, but it does not stop the request. It then attaches the stored session
 * id as a PHPSESSID cookie before passing the request on down the chain.
 */
package com.cyvolor.feelway.mfeelway.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvolor.feelway.mfeelway.SharedPreferenceManager;
import com.cyvolor.feelway.mfeelway.utils.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectivityInterceptor implements Interceptor {
    private Context mContext;

    public ConnectivityInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Interceptors run on OkHttp's worker thread, and a Toast needs the main thread, so the
        // message is posted to the main looper.
        if (!new DetectConnection().checkInternetConnection(mContext)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext,"네트워크 상태가 좋지 못합니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The request is rebuilt as a copy because OkHttp requests are immutable.
        Request.Builder builder = chain.request().newBuilder();

        String sessionId = SharedPreferenceManager.getInstance().getSessionId(mContext, null);
        // A blank or whitespace-only id adds no header. For example, the id abc becomes the header
        // value PHPSESSID=abc;.
        if(CommonUtils.getInstance().notEmpty(sessionId)){
            builder.addHeader("Cookie", "PHPSESSID="+ sessionId + ";");
        }

        return chain.proceed(builder.build());
    }
}
