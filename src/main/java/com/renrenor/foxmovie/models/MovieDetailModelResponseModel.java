/*
 * Wraps the list of videos; getResults is null when the answer has no results key.
 */
package com.renrenor.foxmovie.models;

import java.util.List;

/**
 * The movie API's videos answer.
 */
public class MovieDetailModelResponseModel {
    private List<VideoDetailModel> results;

    public List<VideoDetailModel> getResults() {
        return results;
    }
}
