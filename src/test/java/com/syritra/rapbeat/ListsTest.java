/*
 * Drives the playlist screens through the test host. The featured and genre grids each keep the
 * same three names after a pull-down refresh. Tapping a genre opens its track list under a header
 * with its name. A playlist's track list grows page by page when scrolled to its end and drops
 * back to its first ten titles when refreshed.
 */
package com.syritra.rapbeat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syritra.rapbeat.fragment.ListProductFragment;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

/**
 * The playlist grids, and a playlist's tracks, page by page.
 */
public class ListsTest extends AppTestBase {
    /**
     * The ten titles expected, in this order, at the top of the Street Anthems list, both on first
     * load and after the final refresh.
     */
    private static final List<String> FIRST_PAGE = asList("Concrete Dreams", "Corner Store Poet", "Block Party",
            "City Lights", "Sirens at Noon", "Brick by Brick", "Subway Verses", "Rooftop Cypher", "Neon Alley",
            "Crosstown Traffic");

    @Test
    public void featuredShowsTheFeaturedPlaylistsAndRefreshesWithoutRepeating() {
        openOption(R.id.relativeOption1, R.id.tvnName);
        assertEquals(asList("Street Anthems", "Late Night Flow", "Lyricist Lounge"), texts(R.id.tvnName));
        pullDown(R.id.ultimate_recycler_view);
        // Checked right after the pull so the refresh is seen to start a load; the next comparison
        // then shows the reload replaced the three names rather than appending a second copy.
        assertTrue(shown(R.id.avloadingIndicatorView));
        host.until(() -> !shown(R.id.avloadingIndicatorView));
        assertEquals(asList("Street Anthems", "Late Night Flow", "Lyricist Lounge"), texts(R.id.tvnName));
    }

    @Test
    public void genresShowsTheOtherPlaylistsAndOpensTheTappedOne() {
        openOption(R.id.relativeOption2, R.id.tvnName);
        assertEquals(asList("Old School", "Trap", "Boom Bap"), texts(R.id.tvnName));
        pullDown(R.id.ultimate_recycler_view);
        host.until(() -> !shown(R.id.avloadingIndicatorView));
        assertEquals(asList("Old School", "Trap", "Boom Bap"), texts(R.id.tvnName));
        host.click(item("Trap"));
        assertTrue(screen() instanceof ListProductFragment);
        assertEquals("Trap", text(R.id.tvnHeaderTitle));
        host.until(() -> !texts(R.id.tvnTitle).isEmpty());
        assertEquals(asList("Bass Drop", "Hi-Hat Rain", "808 Thunder", "Smoke Signals"), texts(R.id.tvnTitle));
    }

    @Test
    public void aPlaylistLoadsPagesAtItsEndAndRefreshesToTheFirst() {
        openPlaylist("Street Anthems");
        assertEquals("Street Anthems", text(R.id.tvnHeaderTitle));
        assertEquals(FIRST_PAGE, texts(R.id.tvnTitle));
        assertFalse(shown(R.id.relativePlay));
        scrollToEnd(R.id.ultimate_recycler_view);
        // The list goes from 10 titles to 20 after the first scroll to the end, then to 25 after
        // the second, so the request at offset 20 brings only five.
        host.until(() -> texts(R.id.tvnTitle).size() == 20);
        scrollToEnd(R.id.ultimate_recycler_view);
        host.until(() -> texts(R.id.tvnTitle).size() == 25);
        List<String> titles = texts(R.id.tvnTitle);
        assertEquals(FIRST_PAGE, titles.subList(0, 10));
        // A set of 25 distinct titles shows that no title appears twice, so no page was appended
        // twice.
        assertEquals(25, new HashSet<>(titles).size());
        assertEquals("Sunrise Over the Block", titles.get(24));
        // The pauses around the pull let the final check also catch a page appended late, after
        // the list shrank back to ten.
        host.run(500);
        pullDown(R.id.ultimate_recycler_view);
        host.until(() -> texts(R.id.tvnTitle).size() == 10);
        host.run(500);
        assertEquals(FIRST_PAGE, texts(R.id.tvnTitle));
    }
}
