package com.syritra.rapbeat.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time its URL is shown; later displays of that URL show at once.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    private static final int FADE_MS = 500;
    /**
     * Static, so it is shared by every listener: a URL fades at most once per process, whichever
     * list shows it.
     */
    static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // add is false for a URL already seen; a failed load, with a null bitmap, does not mark
        // its URL.
        if (loadedImage != null && displayedImages.add(imageUri)) {
            FadeInBitmapDisplayer.animate((ImageView) view, FADE_MS);
        }
    }
}
