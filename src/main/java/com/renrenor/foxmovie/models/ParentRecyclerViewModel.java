/*
 * Pairs a section title with its movie list. Both fields are final, but the list is stored as
 * passed and not copied, so later changes to it show through the getter.
 */
package com.renrenor.foxmovie.models;

import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;

import java.util.List;

/**
 * One home section: its title and its movies.
 */
public class ParentRecyclerViewModel {
    private final String title;
    private final List<MovieEntity> childRecyclerViewList;

    public ParentRecyclerViewModel(String title, List<MovieEntity> childRecyclerViewList) {
        this.title = title;
        this.childRecyclerViewList = childRecyclerViewList;
    }

    public String getTitle() {
        return title;
    }

    public List<MovieEntity> getChildRecyclerViewList() {
        return childRecyclerViewList;
    }
}
