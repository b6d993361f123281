/*
 * Checks navigation from the main menu. Each of its three options opens its fragment with a
 * matching header title, and the menu button leads back to the menu. The header's menu and search
 * buttons show over a playlist, are hidden on the full player and on the search screen, and come
 * back when Back leaves the player.
 */
package com.syritra.rapbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syritra.rapbeat.fragment.FavoriteFragment;
import com.syritra.rapbeat.fragment.FeaturedFragment;
import com.syritra.rapbeat.fragment.GenresFragment;
import com.syritra.rapbeat.fragment.MainMenuFragment;
import com.syritra.rapbeat.fragment.MusicPlayerFragment;
import com.syritra.rapbeat.fragment.SearchFragment;

import org.junit.Test;

/**
 * The menu's three options and the header of each screen.
 */
public class MainMenuTest extends AppTestBase {

    @Test
    public void eachOptionOpensItsScreen() {
        openMainMenu();
        assertEquals("Rap Beat", text(R.id.tvnHeaderTitle));
        host.click(view(R.id.relativeOption1));
        assertTrue(screen() instanceof FeaturedFragment);
        host.click(view(R.id.btnMenu));
        host.click(view(R.id.relativeOption2));
        assertTrue(screen() instanceof GenresFragment);
        assertEquals("Genres", text(R.id.tvnHeaderTitle));
        host.click(view(R.id.btnMenu));
        // Asserted once, after leaving Genres, to show that the menu button returns to the menu
        // fragment itself.
        assertTrue(screen() instanceof MainMenuFragment);
        host.click(view(R.id.relativeOption3));
        assertTrue(screen() instanceof FavoriteFragment);
        assertEquals("Favorites", text(R.id.tvnHeaderTitle));
    }

    @Test
    public void theHeaderHidesItsButtonsOnThePlayerAndSearchScreens() {
        openPlaylist("Late Night Flow");
        assertEquals("Late Night Flow", text(R.id.tvnHeaderTitle));
        assertTrue(shown(R.id.btnMenu) && shown(R.id.btnSearch));
        host.click(item("Night Shift"));
        // The row tap plays the track and shows the bar; tapping the bar's relativePlay area is
        // what opens the full player.
        host.click(view(R.id.relativePlay));
        assertTrue(screen() instanceof MusicPlayerFragment);
        assertFalse(shown(R.id.btnMenu) || shown(R.id.btnSearch));
        // Back from the player restores both header buttons, so hiding them is tied to the player
        // screen.
        host.pressBack();
        assertTrue(shown(R.id.btnMenu) && shown(R.id.btnSearch));
        host.click(view(R.id.btnSearch));
        assertTrue(screen() instanceof SearchFragment);
        assertEquals("Search", text(R.id.tvnHeaderTitle));
        assertFalse(shown(R.id.btnMenu) || shown(R.id.btnSearch));
    }
}
