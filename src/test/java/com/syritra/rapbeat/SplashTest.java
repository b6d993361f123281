/*
 * Launches the app from the splash. The version text shows, and the config's token is stored in
 * shared preferences under token. The switch to MainActivity and its main menu happens at 3 s and
 * not yet at 2.9 s. With the host built in maintenance mode, the splash stays open and shows a
 * toast instead.
 */
package com.syritra.rapbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syritra.rapbeat.activity.MainActivity;
import com.syritra.rapbeat.activity.SplashActivity;
import com.syritra.rapbeat.fragment.MainMenuFragment;
import com.syritra.rapbeat.helper.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash shows the version, saves the config's token and opens the main menu after 3 s.
 */
public class SplashTest extends AppTestBase {

    @Test
    public void opensTheMainMenuAfterSavingTheToken() {
        host.launch();
        assertEquals("Version 1.0", text(R.id.tvnVersion));
        // The default " " marks that no token is stored yet, so the wait ends once any token has
        // been saved.
        host.until(() -> !" ".equals(SharedPrefUtils.getFromPrefs("token", " ")));
        // 2900 ms then 100 ms bracket the 3 s delay: the splash must still be showing just before
        // it and be gone right at it.
        host.run(2900);
        assertTrue(host.activity() instanceof SplashActivity);
        host.run(100);
        assertTrue(host.activity() instanceof MainActivity);
        assertTrue(screen() instanceof MainMenuFragment);
    }

    @Test
    public void staysWithAMessageWhileTheBackendIsInMaintenance() throws Exception {
        // The shared host is stopped first so that only the maintenance host runs.
        host.stop();
        host = new AppHost(true);
        host.launch();
        host.until(() -> !" ".equals(SharedPrefUtils.getFromPrefs("token", " ")));
        host.run(3000);
        assertEquals("System maintenance", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof SplashActivity);
        assertFalse(host.activity().isFinishing());
    }
}
