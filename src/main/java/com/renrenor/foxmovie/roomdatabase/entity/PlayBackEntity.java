/*
 * Mutable record of a playback point: an id, a currentItem number, a Long position and two
 * strings, url and time. Every field is a reference type, so any of them may be null.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

public class PlayBackEntity {
    private Integer id;
    private Integer currentItem;
    private Long playBackPosition;
    private String url;
    private String time;

    /**
     * The all-arguments constructor is the only way to create one; it stores each value as given,
     * nulls included, and every field can be replaced later through its setter.
     */
    public PlayBackEntity(Integer id, Integer currentItem, Long playBackPosition, String url, String time) {
        this.id = id;
        this.currentItem = currentItem;
        this.playBackPosition = playBackPosition;
        this.url = url;
        this.time = time;
    }

    public Integer getCurrentItem() { return currentItem; }

    public Integer getId() { return id; }

    public Long getPlayBackPosition() { return playBackPosition; }

    public String getTime() { return time; }

    public String getUrl() { return url; }

    public void setCurrentItem(Integer currentItem) { this.currentItem = currentItem; }

    public void setId(Integer id) { this.id = id; }

    public void setPlayBackPosition(Long playBackPosition) { this.playBackPosition = playBackPosition; }

    public void setTime(String time) { this.time = time; }

    public void setUrl(String url) { this.url = url; }
}
