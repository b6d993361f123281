/*
 * Gives each screen a fixed view setup: onCreateView inflates getLayout(), binds the annotated
 * views with ButterKnife and only then calls onInitView, so subclasses can use bound views there.
 * onAttach keeps the activity both as mContext and as a HostActivityInterface, so a host that does
 * not implement the interface fails with ClassCastException, and onResume registers the screen as
 * the host's selected fragment.
 */
package com.syritra.rapbeat.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cybelio.coreapp.CoreAppFragment;
import com.cybelio.coreapp.HostActivityInterface;

/**
 * Screen whose view is inflated from getLayout() and bound by ButterKnife before onInitView().
 */
public abstract class BaseFragment extends CoreAppFragment {
    protected Context mContext;
    protected HostActivityInterface mHostActivityInterface;

    public abstract int getLayout();

    public abstract void onInitView();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mHostActivityInterface = (HostActivityInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        onInitView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible screen is the one that gets back presses.
        mHostActivityInterface.setSelectedFragment(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the context is cleared on detach; mHostActivityInterface keeps pointing at the
        // activity.
        mContext = null;
    }
}
