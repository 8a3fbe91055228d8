/*
 * Holds only a title string, set once in the constructor.
 */
package com.renrenor.foxmovie.models;

public class SettingModel {
    private final String title;

    public SettingModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
