/*
 * Checks back handling through AppHost: from a playlist's tracks, back returns to the playlist
 * grid with no toast; at a root screen the first back shows a toast and a second one closes only
 * within five seconds; and a screen added while the activity is paused appears on resume, once.
 */
package com.syritra.rapbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cybelio.coreapp.CoreAppActivity;
import com.syritra.rapbeat.fragment.FeaturedFragment;
import com.syritra.rapbeat.fragment.ListProductFragment;
import com.syritra.rapbeat.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Back pops to the previous screen; at a root screen it asks first, then closes.
 */
public class BackTest extends AppTestBase {

    @Test
    public void backPopsToThePreviousScreen() {
        openPlaylist("Street Anthems");
        assertTrue(screen() instanceof ListProductFragment);
        host.pressBack();
        assertTrue(screen() instanceof FeaturedFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atARootScreenTheSecondBackWithinFiveSecondsCloses() {
        openOption(R.id.relativeOption1, R.id.tvnName);
        host.pressBack();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(host.activity().isFinishing());
        // run(5000) is exactly 100 steps, so the window has closed and this back only asks again,
        // starting a new window.
        host.run(5000);
        host.pressBack();
        assertFalse(host.activity().isFinishing());
        // 4900 ms is inside the new window, so this back closes.
        host.run(4900);
        host.pressBack();
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void aScreenAskedForWhilePausedIsAddedOnResume() {
        openOption(R.id.relativeOption1, R.id.tvnName);
        // Pausing through the controller keeps the same activity, so the request below arrives
        // while it is paused.
        host.controller.pause();
        ((CoreAppActivity) host.activity()).addFragment(SearchFragment.newInstance(), false);
        assertTrue(screen() instanceof FeaturedFragment);
        host.controller.resume();
        // One step lets the work that resume posts run.
        host.run(50);
        assertTrue(screen() instanceof SearchFragment);
        // Once added, it is not added again at a later resume.
        host.pressBack();
        host.controller.pause();
        host.controller.resume();
        host.run(50);
        assertTrue(screen() instanceof FeaturedFragment);
    }
}
