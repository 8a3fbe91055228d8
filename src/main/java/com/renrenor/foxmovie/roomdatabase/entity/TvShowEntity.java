/*
 * Immutable record of one TV show, filled only through its single fifteen-argument constructor and
 * read through getters, with no setters at all. Unlike MovieEntity, every numeric and flag field
 * is primitive, so a show can never carry a null vote, popularity or adult value; missing data has
 * to be turned into 0 or false before construction.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

/**
 * Row of the tv_show table.
 */
public class TvShowEntity {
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

    /**
     * Arguments are assigned purely by position, and several neighbours share a type (popularity
     * and voteAverage are both double; backdropPath, posterPath and originalLanguage are all
     * String), so swapping two of them still compiles but stores the values in the wrong fields.
     */
    public TvShowEntity(int id, String originalTitle, String overview, boolean adult, String genre_one, String genre_two, String genre_three, double popularity, String backdropPath, String posterPath, String originalLanguage, double voteAverage, int voteCount, String firstAirDate, int orderId) {
        this.id = id;
        this.originalTitle = originalTitle;
        this.overview = overview;
        this.adult = adult;
        this.genre_one = genre_one;
        this.genre_two = genre_two;
        this.genre_three = genre_three;
        this.popularity = popularity;
        this.backdropPath = backdropPath;
        this.posterPath = posterPath;
        this.originalLanguage = originalLanguage;
        this.voteAverage = voteAverage;
        this.voteCount = voteCount;
        this.firstAirDate = firstAirDate;
        this.orderId = orderId;
    }

    public int getId() { return id; }

    public String getOriginalTitle() { return originalTitle; }

    public String getOverview() { return overview; }

    /**
     * The boolean getter uses the is-prefix, unlike MovieEntity's getAdult, which returns a boxed
     * Boolean.
     */
    public boolean isAdult() { return adult; }

    public String getGenre_one() { return genre_one; }

    public String getGenre_two() { return genre_two; }

    public String getGenre_three() { return genre_three; }

    public double getPopularity() { return popularity; }

    public String getBackdropPath() { return backdropPath; }

    public String getPosterPath() { return posterPath; }

    public String getOriginalLanguage() { return originalLanguage; }

    public double getVoteAverage() { return voteAverage; }

    public int getVoteCount() { return voteCount; }

    public String getFirstAirDate() { return firstAirDate; }

    public int getOrderId() { return orderId; }
}
