/*
 * Mutable holder pairing a nullable Integer id with a nullable Boolean myList flag; both stay null
 * until a setter runs.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

public class FavouriteEntity {
    private Integer id;
    private Boolean myList;

    public Integer getId() {
        return id;
    }

    public Boolean getMyList() {
        return myList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMyList(Boolean myList) {
        this.myList = myList;
    }
}
