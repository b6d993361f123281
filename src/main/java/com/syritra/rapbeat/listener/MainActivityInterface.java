package com.syritra.rapbeat.listener;

/**
 * The header that MainActivity shows above its screens.
 */
public interface MainActivityInterface {
    void updateHeaderTitle(String title);

    /**
     * Each setter takes the visibility to set: false hides that part.
     */
    void setVisibleHeaderMenu(boolean visible);

    void setVisibleHeaderSearch(boolean visible);
}
