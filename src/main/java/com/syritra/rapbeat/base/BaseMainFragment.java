package com.syritra.rapbeat.base;

import android.app.Activity;

import com.syritra.rapbeat.listener.MainActivityInterface;

/**
 * Screen shown under the header of MainActivity.
 */
public abstract class BaseMainFragment extends BaseFragment {
    protected MainActivityInterface mActivityInterface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host implements MainActivityInterface, as
        // MainActivity does and SplashActivity does not.
        mActivityInterface = (MainActivityInterface) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screens that hide the header buttons do so after this call.
        mActivityInterface.setVisibleHeaderMenu(true);
        mActivityInterface.setVisibleHeaderSearch(true);
    }
}
