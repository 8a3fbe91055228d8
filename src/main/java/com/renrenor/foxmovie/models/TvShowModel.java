/*
 * One show of the catalogue JSON. Its fields mirror the tv_show table's columns one for one,
 * genre_one to genre_three included, plus seasons, which has no column and carries the nested
 * season list. adult, popularity, voteAverage, voteCount and orderId are NOT NULL in that table;
 * the primitive fields always meet this, reading false or 0 when the JSON leaves them out. The
 * string fields may be null.
 */
package com.renrenor.foxmovie.models;

import java.util.List;

public class TvShowModel {
    private int id;
    private String originalTitle;
    private String overview;
    private boolean adult;
    private String genre_one;
    private String genre_two;
    private String genre_three;
    private double popularity;
    private String backdropPath;
    private String posterPath;
    private String originalLanguage;
    private double voteAverage;
    private int voteCount;
    private String firstAirDate;
    private int orderId;
    private List<SeasonModel> seasons;

    public int getId() {
        return id;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getOverview() {
        return overview;
    }

    public boolean isAdult() {
        return adult;
    }

    public String getGenre_one() {
        return genre_one;
    }

    public String getGenre_two() {
        return genre_two;
    }

    public String getGenre_three() {
        return genre_three;
    }

    public double getPopularity() {
        return popularity;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public double getVoteAverage() {
        return voteAverage;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public int getOrderId() {
        return orderId;
    }

    public List<SeasonModel> getSeasons() {
        return seasons;
    }
}
