/*
 * Declares the two Retrofit calls the app makes: a GET for the splash configuration and a POST
 * whose body is the auth object. The leading slashes resolve both paths from the host root of the
 * base URL.
 */
package com.cyvolor.feelway.mfeelway.network;

import com.cyvolor.feelway.mfeelway.model.AuthDTO;
import com.cyvolor.feelway.mfeelway.model.AuthData;
import com.cyvolor.feelway.mfeelway.model.SplashData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET("/api/dynamicSplashConfig.php")
    Call<SplashData> getSplashData();

    @POST("/m/app/auth.php")
    Call<AuthData> sendAuthInfo(@Body AuthDTO authDto);
}
