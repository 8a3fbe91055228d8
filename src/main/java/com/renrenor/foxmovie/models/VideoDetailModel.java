/*
 * One entry of the videos answer: the hosting site, the video's type and its key, each null when
 * absent.
 */
package com.renrenor.foxmovie.models;

public class VideoDetailModel {
    private String site;
    private String type;
    private String key;

    public String getSite() {
        return site;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
