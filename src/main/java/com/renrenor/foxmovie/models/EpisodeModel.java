/*
 * One episode nested in a season of the catalogue JSON. It has the same ten fields as
 * EpisodeEntity, in the order that entity's constructor takes them. Numbers read 0 when absent,
 * and seasonId ties the episode to its season's id.
 */
package com.renrenor.foxmovie.models;

public class EpisodeModel {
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

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getVideo() {
        return video;
    }

    public int getRuntime() {
        return runtime;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getStillPath() {
        return stillPath;
    }

    public double getVoteAverage() {
        return voteAverage;
    }

    public int getVoteCount() {
        return voteCount;
    }
}
