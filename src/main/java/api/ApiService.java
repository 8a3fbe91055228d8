/*
 * Declares one Retrofit GET that fetches a movie's details by id and API key, with the body parsed
 * into a raw Gson JsonObject.
 */
package api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The movie details API (TMDB layout) used by the player.
 */
public interface ApiService {
    @GET("movie/{id}")
    Call<JsonObject> getMovieDetails(@Path("id") int movieId, @Query("api_key") String apiKey);
}
