package com.telrorix.marriage.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import prefs.AppPreferences;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service. The base URL is a setting (R.string.base_url, set by the
 * Application; runs and tests point it at their server) and must end in '/'. Every request carries
 * the stored login token as header "token" (none when there is none).
 */
public class HttpServiceManager {

    private static String baseUrl;
    private static RetrofitInterface retrofitInterface;

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofitInterface = null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static synchronized RetrofitInterface getRetrofit() {
        if (retrofitInterface == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        String token = AppPreferences.getToken();
                        return chain.proceed(token == null || token.isEmpty() ? chain.request()
                                : chain.request().newBuilder().header("token", token).build());
                    })
                    .build();
            retrofitInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitInterface.class);
        }
        return retrofitInterface;
    }
}
