package com.syritra.rapbeat;

import com.syritra.rapbeat.activity.MainActivity;
import com.syritra.rapbeat.fragment.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the stand-in backend and the launcher activity in its host,
 * Robolectric, and prints each screen and message it reaches until the main menu is up (or, in
 * maintenance, for ten seconds of the app's clock). README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final long STEP_MS = 100;
    private static final long LIMIT_MS = 10000;

    @Test
    public void start() throws Exception {
        // From the system property maintain; true starts the backend in maintenance.
        AppHost host = new AppHost(Boolean.getBoolean("maintain"));
        try {
            host.launch();
            String shown = host.describe();
            String toast = null;
            System.out.println(shown);
            // Each pass moves the app's clock 100 ms, so there are at most 100 passes.
            for (long time = 0; time < LIMIT_MS && !atMainMenu(host); time += STEP_MS) {
                host.run(STEP_MS);
                // Printed only on change, so a screen waiting on the backend prints once.
                if (!host.describe().equals(shown)) {
                    shown = host.describe();
                    System.out.println(shown);
                }
                // The latest toast stays latest until another is shown, so it is compared with the
                // last one printed; the same text twice in a row prints once.
                if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                    toast = ShadowToast.getTextOfLatestToast();
                    System.out.println("Message: " + toast);
                }
            }
        } finally {
            // Stopped even when the app throws, so the backend does not outlive the run.
            host.stop();
        }
    }

    private static boolean atMainMenu(AppHost host) {
        return host.activity() instanceof MainActivity
                && ((MainActivity) host.activity()).getSelectedFragment() instanceof MainMenuFragment;
    }
}
