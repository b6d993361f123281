/*
 * Adapts stored favourites (DBWishList rows) to TrackListAdapter by giving their music id, title
 * and image, so each row also shows whether it is a favourite.
 */
package com.syritra.rapbeat.adapter;

import com.syritra.rapbeat.greendao.DBWishList;

/**
 * Rows of the stored favourites.
 */
public class FavoriteAdapter extends TrackListAdapter<DBWishList> {

    @Override
    protected int getMusicId(DBWishList item) {
        return item.getIdMusic();
    }

    @Override
    protected String getTitle(DBWishList item) {
        return item.getTitle();
    }

    @Override
    protected String getImage(DBWishList item) {
        return item.getImage();
    }
}
