/*
 * A read-only episode row: the constructor takes every column in the episode table's order, and
 * there are no setters. id is the primary key. runtime, seasonId, voteAverage and voteCount are
 * NOT NULL columns kept in primitives, so they can never be null; the text columns may be null.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

/**
 * Row of the episode table; seasonId links it to its season.
 */
public class EpisodeEntity {
    private int id;
    private String name;
    private String overview;
    private String webUrl;
    private String video;
    private int runtime;
    private int seasonId;
    private String stillPath;
    private double voteAverage;
    private int voteCount;

    /**
     * Arguments follow EpisodeModel's fields in the same order, so a model's getters can be passed
     * straight through.
     */
    public EpisodeEntity(int id, String name, String overview, String webUrl, String video, int runtime, int seasonId, String stillPath, double voteAverage, int voteCount) {
        this.id = id;
        this.name = name;
        this.overview = overview;
        this.webUrl = webUrl;
        this.video = video;
        this.runtime = runtime;
        this.seasonId = seasonId;
        this.stillPath = stillPath;
        this.voteAverage = voteAverage;
        this.voteCount = voteCount;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public String getOverview() { return overview; }

    public String getWebUrl() { return webUrl; }

    public String getVideo() { return video; }

    public int getRuntime() { return runtime; }

    public int getSeasonId() { return seasonId; }

    public String getStillPath() { return stillPath; }

    public double getVoteAverage() { return voteAverage; }

    public int getVoteCount() { return voteCount; }
}
