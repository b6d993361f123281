/*
 * Covers the mini player bar under a playlist and the favourite icon on each row. Tapping a row
 * shows the bar with that title and, once playing, the pause icon; the control toggles that icon.
 * Next and previous move through the list and store the index in the shared preference
 * positionMove, and the end of a stream moves on to the next track. A row's add icon adds or
 * removes a wish-list entry in DatabaseManager, with a toast and a swapped drawable.
 */
package com.syritra.rapbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syritra.rapbeat.helper.AppUtils;
import com.syritra.rapbeat.service.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A tapped track plays in the mini player bar; the favourite control of a row.
 */
public class PlayerBarTest extends AppTestBase {

    @Test
    public void aTappedTrackPlaysInTheBarAndTheNextFollowsAtItsEnd() {
        openPlaylist("Late Night Flow");
        host.click(item("Moonlit Bars"));
        assertTrue(shown(R.id.relativePlay));
        assertEquals("Moonlit Bars", text(R.id.selected_track_title));
        // The pause icon is waited for rather than asserted at once; the two clicks after it flip
        // the icon immediately.
        host.until(() -> drawableOf(view(R.id.player_control)) == R.drawable.ic_pause);
        host.click(view(R.id.player_control));
        assertEquals(R.drawable.ic_play, drawableOf(view(R.id.player_control)));
        host.click(view(R.id.player_control));
        assertEquals(R.drawable.ic_pause, drawableOf(view(R.id.player_control)));

        host.click(view(R.id.btnNext));
        assertEquals("After Hours", text(R.id.selected_track_title));
        host.click(view(R.id.btnPrevious));
        // List order here is Night Shift, Moonlit Bars, After Hours, so two presses from After
        // Hours reach index 0. The third press keeps Night Shift, so previous stops at the start
        // instead of wrapping.
        host.click(view(R.id.btnPrevious));
        assertEquals("Night Shift", text(R.id.selected_track_title));
        assertEquals(0, AppUtils.getIntFromSharedPref(host.activity(), "positionMove"));
        host.click(view(R.id.btnPrevious));
        assertEquals("Night Shift", text(R.id.selected_track_title));

        // The stream lasts 2 s; at its end the next track plays.
        host.run(2100);
        // Night Shift was at index 0, so the end of its stream moves to index 1, Moonlit Bars, and
        // positionMove follows.
        assertEquals("Moonlit Bars", text(R.id.selected_track_title));
        assertEquals(1, AppUtils.getIntFromSharedPref(host.activity(), "positionMove"));
        host.until(() -> drawableOf(view(R.id.player_control)) == R.drawable.ic_pause);

        // Away and back: the bar is hidden, its track stops, and a tap plays again.
        host.controller.pause();
        host.controller.resume();
        // Exactly one track is playing afterwards, so the tap after resume starts a single player
        // rather than a second one beside the stopped track.
        assertEquals(0, host.playing());
        host.click(item("After Hours"));
        host.until(() -> host.playing() == 1);
    }

    @Test
    public void theAddControlStoresThenRemovesTheFavourite() {
        openPlaylist("Late Night Flow");
        // The backend numbers tracks playlistId * 100 + index + 1, so id 205, looked up below, is
        // the fifth track of playlist 2, here Insomnia.
        View add = item("Insomnia").findViewById(R.id.imvAdd);
        assertEquals(R.drawable.icon_unlike_play, drawableOf(add));
        host.click(add);
        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after each click rather than reusing add, so each check reads
        // whichever row view is current.
        assertEquals(R.drawable.icon_like_play, drawableOf(item("Insomnia").findViewById(R.id.imvAdd)));
        assertEquals("Insomnia", DatabaseManager.getInstance(host.activity()).checkWishList(205).getTitle());
        host.click(item("Insomnia").findViewById(R.id.imvAdd));
        assertEquals("Remove from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_unlike_play, drawableOf(item("Insomnia").findViewById(R.id.imvAdd)));
        // An empty wish list, not just a missing id 205, shows the removal left no other entry
        // behind.
        assertTrue(DatabaseManager.getInstance(host.activity()).listWishList().isEmpty());
    }
}
