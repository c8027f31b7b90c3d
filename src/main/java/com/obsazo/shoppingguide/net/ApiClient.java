package com.obsazo.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend service. The system property {@value #BASE_URL_PROPERTY}, when set, points
 * every call at that address (this machine's stub server) in place of the given one.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "shoppingguide.api";

    public static ApiService create(String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
