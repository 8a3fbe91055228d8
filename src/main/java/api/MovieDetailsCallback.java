/*
 * Handles the movie-details reply. When the reply holds a poster path, Glide loads that path,
 * appended to a fixed image base URL, into the player screen's poster view. A failed call is only
 * logged.
 */
package api;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrenor.foxmovie.screens.PlayerScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the poster from the movie's details in the player's poster view.
 */
public final class MovieDetailsCallback implements Callback<JsonObject> {
    public final PlayerScreen screen;

    public MovieDetailsCallback(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject details = response.body();
        // Retrofit leaves the body null for a non-2xx reply, so such replies end here without
        // touching the view.
        if (details == null) {
            return;
        }
        JsonElement posterPath = details.get("poster_path");
        // A missing key and a JSON null both skip the load. The isDestroyed check matters because
        // the reply can arrive after the screen has closed, and Glide.with throws for a destroyed
        // activity.
        if (posterPath != null && !posterPath.isJsonNull() && !screen.isDestroyed()) {
            Glide.with(screen)
                    .load("https://image.tmdb.org/t/p/w780" + posterPath.getAsString())
                    .into(screen.posterView);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.d("MovieDetails", "onFailure: " + t);
    }
}
