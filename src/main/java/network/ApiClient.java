/*
 * Builds a Retrofit ApiService whose responses are turned into objects by Gson.
 */
package network;

import api.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * A new Retrofit instance is built on every call, with nothing cached; Retrofit rejects a
     * baseUrl without a trailing "/" by throwing IllegalArgumentException.
     */
    public static ApiService getApiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
