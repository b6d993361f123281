/*
 * Runs DatabaseManager against the Robolectric application's database: a favourite is found by
 * idMusic and gone after its delete, and a keyword is stored once per exact text, listed in the
 * order the test inserts it and deleted by name.
 */
package com.syritra.rapbeat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syritra.rapbeat.greendao.DBKeywordSearch;
import com.syritra.rapbeat.greendao.DBWishList;
import com.syritra.rapbeat.service.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the favourites and keywords that the lists, search and favourites rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /**
     * Built for each test instance; getInstance sees a different application context and opens a
     * new manager instead of keeping an earlier one.
     */
    private final DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());

    private List<String> keywords() {
        List<String> keywords = new ArrayList<>();
        for (DBKeywordSearch row : db.listKeyword()) {
            keywords.add(row.getKeyword());
        }
        return keywords;
    }

    @Test
    public void aFavouriteTogglesOnAndOff() {
        DBWishList row = new DBWishList();
        row.setIdMusic(205);
        row.setTitle("Insomnia");
        db.insertMusicToWishList(row);
        assertTrue(db.checkLike(205));
        // 204 has no row, so only the stored 205 counts as liked.
        assertFalse(db.checkLike(204));
        assertEquals("Insomnia", db.checkWishList(205).getTitle());
        // Deletes the loaded row, which carries the id the insert assigned.
        db.deleteMusicAtWishList(db.checkWishList(205));
        assertFalse(db.checkLike(205));
        assertNull(db.checkWishList(205));
        assertTrue(db.listWishList().isEmpty());
    }

    @Test
    public void aKeywordIsStoredOnceListedAndDeletedByName() {
        assertEquals("night", db.insertKeyword("night").getKeyword());
        // The identical second insert returns null and stores nothing.
        assertNull(db.insertKeyword("night"));
        // 'Night' differs in case, so it is stored as a new keyword.
        db.insertKeyword("Night");
        db.insertKeyword("bass");
        assertEquals(asList("night", "Night", "bass"), keywords());
        db.deleteKeywordByName("bass");
        assertEquals(asList("night", "Night"), keywords());
    }
}
