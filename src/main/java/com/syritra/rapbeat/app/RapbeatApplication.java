/*
 * Runs once per process before any activity: it initialises SharedPrefUtils with the application
 * and gives the shared ImageLoader its default configuration, which displayImage calls need before
 * they can work.
 */
package com.syritra.rapbeat.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syritra.rapbeat.helper.SharedPrefUtils;

/**
 * Sets up what the screens use statically.
 */
public class RapbeatApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
