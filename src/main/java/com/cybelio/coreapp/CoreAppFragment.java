package com.cybelio.coreapp;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of every screen hosted by a CoreAppActivity.
 */
public abstract class CoreAppFragment extends Fragment {

    /**
     * Name of the fragment's transaction and back-stack entry.
     */
    public abstract String getTagText();

    /**
     * Returns true when the screen has handled back itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Null before onAttach and after onDetach, as getActivity() is; the host activity serves as
     * the context.
     */
    public Context getContext() {
        return getActivity();
    }
}
