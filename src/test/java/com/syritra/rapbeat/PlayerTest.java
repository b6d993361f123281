/*
 * Walks the full player opened from the bar over Late Night Flow. The title and like icon follow
 * next and previous, and the like control adds or removes a favourite with toasts. Tapping the
 * rotating disc pauses it and tapping again resumes. After the activity is recreated, exactly one
 * track plays on the new screen, and Back returns to the playlist with its header.
 */
package com.syritra.rapbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.mobiwise.library.MusicPlayerView;

import com.syritra.rapbeat.fragment.ListProductFragment;
import com.syritra.rapbeat.fragment.MusicPlayerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The full player over a playlist.
 */
public class PlayerTest extends AppTestBase {

    @Test
    public void theBarOpensThePlayerWhichStepsLikesPausesAndStopsOnBack() {
        openPlaylist("Late Night Flow");
        host.click(item("Moonlit Bars"));
        host.click(view(R.id.relativePlay));
        assertTrue(screen() instanceof MusicPlayerFragment);
        assertEquals("Moonlit Bars", text(R.id.textViewSong));
        assertEquals(R.drawable.icon_unlike_play, drawableOf(view(R.id.like)));
        MusicPlayerView disc = view(R.id.mpv);
        // The disc's rotation is what shows playback here, so it is waited for before the steps
        // and taps that depend on it.
        host.until(disc::isRotating);

        host.click(view(R.id.like));
        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_like_play, drawableOf(view(R.id.like)));
        host.click(view(R.id.next));
        assertEquals("After Hours", text(R.id.textViewSong));
        // After Hours was never liked, so its icon is the unliked one; going back shows the like
        // on Moonlit Bars was kept for that track.
        assertEquals(R.drawable.icon_unlike_play, drawableOf(view(R.id.like)));
        host.click(view(R.id.previous));
        assertEquals("Moonlit Bars", text(R.id.textViewSong));
        assertEquals(R.drawable.icon_like_play, drawableOf(view(R.id.like)));
        host.click(view(R.id.like));
        assertEquals("Remove from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_unlike_play, drawableOf(view(R.id.like)));

        host.until(disc::isRotating);
        host.click(disc);
        assertFalse(disc.isRotating());
        // Three seconds paused outlasts the 2 s stream, yet the title stays Moonlit Bars, so a
        // paused disc does not move on to the next track.
        host.run(3000);
        assertEquals("Moonlit Bars", text(R.id.textViewSong));
        host.click(disc);
        assertTrue(disc.isRotating());

        // Recreated, the screen plays its track again, and only there.
        host.controller.recreate();
        // The view is fetched again because recreate builds a new activity; the old disc reference
        // belongs to the destroyed one.
        host.until(((MusicPlayerView) view(R.id.mpv))::isRotating);
        assertEquals(1, host.playing());

        host.pressBack();
        assertTrue(screen() instanceof ListProductFragment);
        assertEquals("Late Night Flow", text(R.id.tvnHeaderTitle));
    }
}
