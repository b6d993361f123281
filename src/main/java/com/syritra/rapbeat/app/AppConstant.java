package com.syritra.rapbeat.app;

/**
 * Values shared by the screens and the backend requests.
 */
public class AppConstant {
    /**
     * Tracks in one page of a playlist.
     */
    public static final int LIMIT_PAGE = 10;
}
