/*
 * A process-wide holder for the Retrofit ApiService. build() creates the single adapter,
 * setContext() supplies the Context, and the first getServiceApi() call builds the OkHttp client
 * and Retrofit stack. The static apiService is then reused. The interceptor captures the context
 * at that moment, so setContext must run before the first getServiceApi call.
 */
package com.cyvolor.feelway.mfeelway.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolor.feelway.mfeelway.AppMode;
import com.cyvolor.feelway.mfeelway.BaseApplication;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestfulAdapter {

    private Context context;
    private static RestfulAdapter instance;
    private static ApiService apiService;
    private static AppMode appMode = AppMode.getDefault();

    /**
     * Returns null until build() has been called once.
     */
    public static RestfulAdapter getInstance() {
        return instance;
    }

    synchronized public static RestfulAdapter build() {
        if (instance == null) {
            instance = new RestfulAdapter();
        }
        return instance;
    }

    public ApiService getServiceApi() {
        // The service is built once and cached statically. Later changes to the context or the
        // network URL do not reach an existing service.
        if (apiService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(new JavaNetCookieJar(new CookieManager()))
                    .addInterceptor(new ConnectivityInterceptor(context))
                    .build();

            // Lenient parsing lets Gson accept JSON that strict mode would reject.
            Gson gson = new GsonBuilder().setLenient().create();

            String baseUrl = BaseApplication.getInstance().getNetworkUrl();

            // Retrofit tries converter factories in the order they are added, so
            // NullOnEmptyConverterFactory gets each response before Gson does.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
