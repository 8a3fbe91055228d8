/*
 * One cast member; profile_path keeps the JSON key's spelling as its field name.
 */
package com.renrenor.foxmovie.models;

public class CastDetailsModel {
    private String name;
    private String profile_path;

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
