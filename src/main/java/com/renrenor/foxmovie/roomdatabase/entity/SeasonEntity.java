/*
 * Plain holder for a season row: an int id, a name and the int id of its show, all set by the
 * constructor and changeable by setters.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

public class SeasonEntity {
    private int id;
    private String name;
    private int showId;

    public SeasonEntity(int id, String name, int showId) {
        this.id = id;
        this.name = name;
        this.showId = showId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShowId() {
        return showId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    /**
     * Returns only the name, so string concatenation or any widget that renders the object through
     * toString shows the season name; a null name yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
