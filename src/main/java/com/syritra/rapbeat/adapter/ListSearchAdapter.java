/*
 * Adapts SearchModel search results to TrackListAdapter, taking the id for the favourite check,
 * the title for the row and the image for the artwork.
 */
package com.syritra.rapbeat.adapter;

import com.syritra.rapbeat.model.SearchModel;

/**
 * Rows of search results.
 */
public class ListSearchAdapter extends TrackListAdapter<SearchModel> {

    @Override
    protected int getMusicId(SearchModel item) {
        return item.id;
    }

    @Override
    protected String getTitle(SearchModel item) {
        return item.title;
    }

    @Override
    protected String getImage(SearchModel item) {
        return item.image;
    }
}
