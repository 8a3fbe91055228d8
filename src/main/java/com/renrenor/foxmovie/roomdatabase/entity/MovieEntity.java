/*
 * Plain mutable holder for one movie, with no behaviour beyond a getter and a setter per field and
 * only the implicit no-argument constructor. Gson can therefore create an instance and fill the
 * fields straight from the JSON keys, and code that uses the table reads and writes them through
 * the accessors. The boxed fields keep "absent" apart from zero or false, while the two int fields
 * cannot.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

/**
 * Row of the movies table; also read by Gson from the catalogue's movie list, so the field names
 * are the JSON keys. id, voteCount, voteAverage, popularity and adult are boxed and may be null.
 */
public class MovieEntity {
    /**
     * Unboxing a null from getVoteCount, getId, getVoteAverage, getPopularity or getAdult into an
     * int, double or boolean throws NullPointerException, so callers must check for null first.
     */
    private Integer voteCount;
    private Integer id;
    private String video;
    private Double voteAverage;
    private String title;
    private Double popularity;
    private String posterPath;
    private String originalLanguage;
    private String originalTitle;
    /**
     * The three genre fields use snake_case unlike the rest, and since field names double as JSON
     * keys, renaming any of them would silently stop Gson from filling it.
     */
    private String genre_one;
    private String genre_two;
    private String genre_three;
    private String backdropPath;
    /**
     * A null adult means the key was missing, which is not the same as an explicit false.
     */
    private Boolean adult;
    private String overview;
    private String releaseDate;
    private String type;
    /**
     * runtime is a primitive int, so a movie whose JSON lacks the key gets 0 rather than null, and
     * the same holds for orderId below.
     */
    private int runtime;
    private String webUrl;
    private int orderId;

    public Integer getVoteCount() { return voteCount; }

    public Integer getId() { return id; }

    public String getVideo() { return video; }

    public Double getVoteAverage() { return voteAverage; }

    public String getTitle() { return title; }

    public Double getPopularity() { return popularity; }

    public String getPosterPath() { return posterPath; }

    public String getOriginalLanguage() { return originalLanguage; }

    public String getOriginalTitle() { return originalTitle; }

    public String getGenre_one() { return genre_one; }

    public String getGenre_two() { return genre_two; }

    public String getGenre_three() { return genre_three; }

    public String getBackdropPath() { return backdropPath; }

    public Boolean getAdult() { return adult; }

    public String getOverview() { return overview; }

    public String getReleaseDate() { return releaseDate; }

    public String getType() { return type; }

    public int getRuntime() { return runtime; }

    public String getWebUrl() { return webUrl; }

    public int getOrderId() { return orderId; }

    public void setVoteCount(Integer voteCount) { this.voteCount = voteCount; }

    public void setId(Integer id) { this.id = id; }

    public void setVideo(String video) { this.video = video; }

    public void setVoteAverage(Double voteAverage) { this.voteAverage = voteAverage; }

    public void setTitle(String title) { this.title = title; }

    public void setPopularity(Double popularity) { this.popularity = popularity; }

    public void setPosterPath(String posterPath) { this.posterPath = posterPath; }

    public void setOriginalLanguage(String originalLanguage) { this.originalLanguage = originalLanguage; }

    public void setOriginalTitle(String originalTitle) { this.originalTitle = originalTitle; }

    public void setGenre_one(String genre_one) { this.genre_one = genre_one; }

    public void setGenre_two(String genre_two) { this.genre_two = genre_two; }

    public void setGenre_three(String genre_three) { this.genre_three = genre_three; }

    public void setBackdropPath(String backdropPath) { this.backdropPath = backdropPath; }

    public void setAdult(Boolean adult) { this.adult = adult; }

    public void setOverview(String overview) { this.overview = overview; }

    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }

    public void setType(String type) { this.type = type; }

    public void setRuntime(int runtime) { this.runtime = runtime; }

    public void setWebUrl(String webUrl) { this.webUrl = webUrl; }

    public void setOrderId(int orderId) { this.orderId = orderId; }
}
