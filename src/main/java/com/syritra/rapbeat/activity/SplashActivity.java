/*
 * Launches the app on a splash screen: it inflates activity_splash and, only when not restored
 * from saved state, adds a SplashFragment, because after recreation the fragment manager restores
 * it instead.
 */
package com.syritra.rapbeat.activity;

import android.os.Bundle;

import com.cybelio.coreapp.CoreAppActivity;
import com.syritra.rapbeat.R;
import com.syritra.rapbeat.fragment.SplashFragment;

/**
 * Launcher activity: hosts the splash screen.
 */
public class SplashActivity extends CoreAppActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (savedInstanceState == null) {
            addFragment(SplashFragment.newInstance(), false);
        }
    }
}
