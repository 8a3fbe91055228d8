/*
 * One season of a show in the catalogue JSON: showId points at the show's id, and episodes holds
 * its episodes, or null when absent.
 */
package com.renrenor.foxmovie.models;

import java.util.List;

public class SeasonModel {
    private int id;
    private String name;
    private int showId;
    private List<EpisodeModel> episodes;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShowId() {
        return showId;
    }

    public List<EpisodeModel> getEpisodes() {
        return episodes;
    }
}
