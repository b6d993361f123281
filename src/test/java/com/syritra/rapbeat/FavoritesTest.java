/*
 * Checks the favourites from the user's side. openFavorites marks three tracks of a playlist and
 * switches to the favourites screen; one test then drives the bottom player bar and removes a row
 * with its add control, and the other opens the full player, unlikes two tracks there, recreates
 * the activity and returns to the list. Assertions go by shown texts, drawables, toasts and the
 * stored positionFavorite value.
 */
package com.syritra.rapbeat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.mobiwise.library.MusicPlayerView;

import com.syritra.rapbeat.fragment.FavoriteFragment;
import com.syritra.rapbeat.fragment.MusicPlayerFavoriteFragment;
import com.syritra.rapbeat.helper.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites screen and the favourites' full player.
 */
public class FavoritesTest extends AppTestBase {

    /**
     * The user marks three tracks of a playlist and opens the favourites from the main menu.
     */
    private void openFavorites() {
        openPlaylist("Late Night Flow");
        // Tracks are marked in this order, which is the order the favourites list is expected to
        // show.
        host.click(item("Night Shift").findViewById(R.id.imvAdd));
        host.click(item("After Hours").findViewById(R.id.imvAdd));
        host.click(item("Night Drive").findViewById(R.id.imvAdd));
        host.click(view(R.id.btnMenu));
        host.click(view(R.id.relativeOption3));
        assertTrue(screen() instanceof FavoriteFragment);
    }

    @Test
    public void theListPlaysInTheBarAndItsControlRemoves() {
        openFavorites();
        assertEquals(asList("Night Shift", "After Hours", "Night Drive"), texts(R.id.tvnTitle));
        host.click(item("After Hours"));
        assertEquals("After Hours", text(R.id.selected_track_title));
        // The pause icon on the bar's control marks the track as playing.
        host.until(() -> drawableOf(view(R.id.player_control)) == R.drawable.ic_pause);
        host.click(view(R.id.btnNext));
        assertEquals("Night Drive", text(R.id.selected_track_title));
        // positionFavorite counts from zero: Night Drive is the third track, so 2.
        assertEquals(2, AppUtils.getIntFromSharedPref(host.activity(), "positionFavorite"));
        // Next at the last track stays there: a wrap to Night Shift would make previous land on
        // Night Drive, not After Hours.
        host.click(view(R.id.btnNext));
        host.click(view(R.id.btnPrevious));
        assertEquals("After Hours", text(R.id.selected_track_title));

        // On a favourites row the add control removes the track, with a toast, and the list
        // redraws without it.
        host.click(item("Night Shift").findViewById(R.id.imvAdd));
        assertEquals("Remove from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("After Hours", "Night Drive"), texts(R.id.tvnTitle));
    }

    @Test
    public void theBarOpensThePlayerWhoseLikeRemovesThePlayingTrack() {
        openFavorites();
        host.click(item("Night Shift"));
        host.click(view(R.id.relativePlay));
        assertTrue(screen() instanceof MusicPlayerFavoriteFragment);
        assertEquals("Night Shift", text(R.id.textViewSong));
        // icon_like_play marks a favourite; unliking turns it to icon_unlike_play.
        assertEquals(R.drawable.icon_like_play, drawableOf(view(R.id.like)));
        host.click(view(R.id.next));
        assertEquals("After Hours", text(R.id.textViewSong));
        host.click(view(R.id.like));
        assertEquals("Remove from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_unlike_play, drawableOf(view(R.id.like)));
        // Back at Night Shift the icon is liked again, because it follows each track's own state.
        host.click(view(R.id.previous));
        assertEquals("Night Shift", text(R.id.textViewSong));
        assertEquals(R.drawable.icon_like_play, drawableOf(view(R.id.like)));
        host.click(view(R.id.like));
        assertEquals(R.drawable.icon_unlike_play, drawableOf(view(R.id.like)));

        // After the activity is rebuilt, the rotating disc view and exactly one playing stream
        // show that playback goes on without a second player.
        host.controller.recreate();
        host.until(((MusicPlayerView) view(R.id.mpv))::isRotating);
        assertEquals(1, host.playing());
        host.pressBack();
        assertTrue(screen() instanceof FavoriteFragment);
        // Both unliked tracks are gone from the list, leaving only Night Drive.
        assertEquals(asList("Night Drive"), texts(R.id.tvnTitle));
    }
}
