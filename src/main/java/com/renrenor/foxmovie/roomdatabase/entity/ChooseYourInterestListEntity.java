/*
 * A mutable row with a setter for each column. uid is the primary key of choose_your_interest and
 * its only NOT NULL column; email and genre may be null.
 */
package com.renrenor.foxmovie.roomdatabase.entity;

/**
 * Row of the choose_your_interest table: the user's email and the picked genres joined by
 * commas.
 */
public class ChooseYourInterestListEntity {
    private int uid;
    private String email;
    private String genre;

    public int getUid() { return uid; }

    public String getEmail() { return email; }

    public String getGenre() { return genre; }

    public void setUid(int uid) { this.uid = uid; }

    public void setEmail(String email) { this.email = email; }

    public void setGenre(String genre) { this.genre = genre; }
}
