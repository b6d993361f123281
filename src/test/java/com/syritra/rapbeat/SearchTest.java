/*
 * Tests the search screen reached from the featured list. Submitting with the Done action searches
 * and saves each keyword, and the saved keywords show as tags filtered by the typed prefix. A tag
 * repeats its search, its delete control removes it, and a failed request shows an alert. The
 * result bar opens MusicPlayerSearchFragment, which skips results without a stream. Helpers read
 * the tag texts from the TagView's children and the saved keywords from DatabaseManager.
 */
package com.syritra.rapbeat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import co.mobiwise.library.MusicPlayerView;

import com.syritra.rapbeat.fragment.MusicPlayerSearchFragment;
import com.syritra.rapbeat.greendao.DBKeywordSearch;
import com.syritra.rapbeat.service.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cuneyt.example.com.tagview.Tag.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search with its saved keywords, and the full player over the results.
 */
public class SearchTest extends AppTestBase {

    private void openSearch() {
        openOption(R.id.relativeOption1, R.id.tvnName);
        host.click(view(R.id.btnSearch));
    }

    private void search(String keyword) {
        EditText box = view(R.id.edtKeyWord);
        box.setText(keyword);
        // IME_ACTION_DONE acts as the keyboard's Done key, the action the tests rely on to run the
        // search and save the keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.until(() -> !shown(R.id.avloadingIndicatorView));
    }

    private List<String> tagTexts() {
        List<String> texts = new ArrayList<>();
        TagView tags = view(R.id.tag_group);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag child is a ViewGroup whose first child is the TextView holding the keyword;
            // its second child is used as the delete control.
            texts.add(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private ViewGroup tagRow(String text) {
        TagView tags = view(R.id.tag_group);
        // Relies on tag order matching tagTexts; a text that is absent gives index -1, and
        // getChildAt(-1) returns null.
        return (ViewGroup) tags.getChildAt(tagTexts().indexOf(text));
    }

    private List<String> keywords() {
        List<String> keywords = new ArrayList<>();
        for (DBKeywordSearch row : DatabaseManager.getInstance(host.activity()).listKeyword()) {
            keywords.add(row.getKeyword());
        }
        return keywords;
    }

    @Test
    public void doneSearchesAndSavesTheKeywordAndTheTagsFilterByPrefix() {
        openSearch();
        search("NIGHT");
        // Matching ignores case and looks anywhere in the title, so NIGHT also finds Midnight
        // Train.
        assertEquals(asList("Midnight Train", "Night Shift", "Night Drive"), texts(R.id.tvnTitle));
        search("Bass");
        search("nice");
        assertTrue(shown(R.id.tvnMessage));
        assertEquals("No results were found for this search", text(R.id.tvnMessage));
        // The empty search saves nothing: the stored keywords stay the three earlier ones, in the
        // order entered and with their original case.
        search("");
        assertEquals(asList("NIGHT", "Bass", "nice"), keywords());

        EditText box = view(R.id.edtKeyWord);
        // Typing shows the tag list. "ni" keeps NIGHT and nice but not Bass, so the filter is a
        // prefix match that ignores case, and an empty box lists every keyword again.
        box.setText("n");
        assertTrue(shown(R.id.tags_layout));
        box.setText("ni");
        assertEquals(asList("NIGHT", "nice"), tagTexts());
        box.setText("");
        assertEquals(asList("NIGHT", "Bass", "nice"), tagTexts());
    }

    @Test
    public void aTagSearchesItsKeywordAndItsDeleteControlForgetsIt() {
        openSearch();
        search("drive");
        search("bass");
        ((EditText) view(R.id.edtKeyWord)).setText("");
        host.click(tagRow("drive"));
        assertEquals("drive", text(R.id.edtKeyWord));
        host.until(() -> texts(R.id.tvnTitle).contains("Night Drive"));
        ((EditText) view(R.id.edtKeyWord)).setText("");
        // Child 1 of the tag row is its delete control; removing bass drops it from both the tag
        // view and the keyword table, leaving drive.
        host.click(tagRow("bass").getChildAt(1));
        assertEquals(asList("drive"), tagTexts());
        assertEquals(asList("drive"), keywords());
    }

    @Test
    public void aFailedSearchShowsAMessageBox() {
        openSearch();
        // With the backend stopped the request cannot connect, so this takes the error path
        // instead of showing the empty-result message.
        host.backend.stop();
        search("night");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Could not reach the server"));
    }

    @Test
    public void theBarOpensThePlayerOfTheResults() {
        openSearch();
        search("night");
        host.click(item("Night Shift"));
        // Night Shift must be playing before the pause so that the stop on resume shows as a drop
        // from 1 to 0.
        host.until(() -> host.playing() == 1);
        // Away and back: the bar is hidden and its track stops.
        host.controller.pause();
        host.controller.resume();
        assertEquals(0, host.playing());
        host.click(item("Night Shift"));
        assertEquals("Night Shift", text(R.id.selected_track_title));
        host.click(view(R.id.relativePlay));
        assertTrue(screen() instanceof MusicPlayerSearchFragment);
        assertEquals("Night Shift", text(R.id.textViewSong));
        host.click(view(R.id.next));
        // Night Drive follows Night Shift because the results keep the server's order, the same
        // order shown for the NIGHT search.
        assertEquals("Night Drive", text(R.id.textViewSong));
        host.controller.recreate();
        host.until(((MusicPlayerView) view(R.id.mpv))::isRotating);
        assertEquals(1, host.playing());
    }

    @Test
    public void thePlayerStepsOverAResultThatHasNoStream() {
        openSearch();
        // Results for co come in the backend's order; the test expects next from Corner Store Poet
        // to pass over a result sent without stream_url, one its playlist lists under no_stream.
        search("co");
        host.click(item("Concrete Dreams"));
        host.click(view(R.id.relativePlay));
        host.click(view(R.id.next));
        assertEquals("Corner Store Poet", text(R.id.textViewSong));
        host.click(view(R.id.next));
        assertEquals("Crowd Control", text(R.id.textViewSong));
    }
}
