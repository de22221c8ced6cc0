package com.jalrolix.mocha.module.utilities.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the utilities' backends.
 */
public class NetworkModule {
    public static class ApiService {
        public static <T> T createService(String baseUrl, Class<T> service) {
            return new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(service);
        }
    }
}
