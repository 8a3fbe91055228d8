/*
 * Wraps the cast list; getCast returns null when the answer has no cast key.
 */
package com.renrenor.foxmovie.models;

import java.util.List;

/**
 * The movie API's credits answer.
 */
public class CastDetailResponseModel {
    private List<CastDetailsModel> cast;

    public List<CastDetailsModel> getCast() {
        return cast;
    }
}
