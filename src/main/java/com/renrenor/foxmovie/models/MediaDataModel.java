/*
 * The top of the catalogue JSON. Movies are read straight into MovieEntity rows, while each show
 * keeps its seasons and episodes nested, unlike the flat tv_show, season and episode tables.
 */
package com.renrenor.foxmovie.models;

import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;

import java.util.List;

/**
 * The catalogue JSON: app data, movies and TV shows (with their seasons and episodes).
 */
public class MediaDataModel {
    private AppDataModel appData;
    private List<MovieEntity> movies;
    private List<TvShowModel> tvShows;

    public AppDataModel getAppData() {
        return appData;
    }

    public List<MovieEntity> getMovies() {
        return movies;
    }

    public List<TvShowModel> getTvShows() {
        return tvShows;
    }
}
