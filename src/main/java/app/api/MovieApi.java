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

    // Answered with the movie's credits: the detail screen shows them as its cast list.
    @GET("movie/{id}/credits")
    Call<CastDetailResponseModel> getSimilarMovies(@Path("id") int movieId, @Query("api_key") String apiKey);
}
