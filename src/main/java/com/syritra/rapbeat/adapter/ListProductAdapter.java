/*
 * Adapts a playlist's MusicModel tracks to TrackListAdapter, taking the id for the favourite
 * check, the title for the row and the image for the artwork.
 */
package com.syritra.rapbeat.adapter;

import com.syritra.rapbeat.model.MusicModel;

/**
 * Rows of a playlist's tracks.
 */
public class ListProductAdapter extends TrackListAdapter<MusicModel> {

    @Override
    protected int getMusicId(MusicModel item) {
        return item.id;
    }

    @Override
    protected String getTitle(MusicModel item) {
        return item.title;
    }

    @Override
    protected String getImage(MusicModel item) {
        return item.image;
    }
}
