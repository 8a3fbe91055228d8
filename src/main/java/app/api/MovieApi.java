/*
 * Declares two Retrofit GETs for one movie id, one for its videos and one for its credits. Each
 * sends the key as the api_key query parameter, and Gson parses each reply into the named response
 * model.
 */
package app.api;

import com.renrenor.foxmovie.models.CastDetailResponseModel;
import com.renrenor.foxmovie.models.MovieDetailModelResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The movie API (TMDB layout) used by the movie detail screen.
 */
public interface MovieApi {
    @GET("movie/{id}/videos")
    Call<MovieDetailModelResponseModel> getMovieVideos(@Path("id") int movieId, @Query("api_key") String apiKey);

    // The detail screen shows the credits as its cast list.
    @GET("movie/{id}/credits")
    Call<CastDetailResponseModel> getMovieCredits(@Path("id") int movieId, @Query("api_key") String apiKey);
}
