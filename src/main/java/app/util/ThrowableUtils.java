/*
 * Builds a Retrofit client for MovieApi with Gson conversion; every call makes a new client.
 */
package app.util;

import app.api.MovieApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ThrowableUtils {
    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    public static MovieApi createApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MovieApi.class);
    }
}
