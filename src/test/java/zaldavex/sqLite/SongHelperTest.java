/*
 * Tests SongHelper against a fresh Robolectric database that is seeded with the 64 songs before
 * each test. They cover insert ids, lookups by category, by show name and by favourite flag,
 * including null or empty results for unknown keys. They also check favourite toggling, deleting
 * every row, and the DbHelper version hooks that drop and recreate the table.
 */
package zaldavex.sqLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zaldavex.adapter.ExpandableRecyclerView;
import zaldavex.adapter.Item;

@RunWith(RobolectricTestRunner.class)
public class SongHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SongHelper songs;

    @Before
    public void seed() {
        // Each test gets a new application database, so every test starts from exactly the 64
        // seeded rows.
        songs = new SongHelper(context);
        songs.insertSongs();
    }

    @Test
    public void insertSongsSeedsAndInsertDataReturnsTheNewId() {
        assertEquals(64, songs.getAllSongs().size());
        // The returned row id is the next one after the 64 seeded rows.
        assertEquals(65, songs.insertData(new Songs("extra", "2", "0", "Extra")));
    }

    @Test
    public void byCategoryListsSongsInOrderAndNothingForAnEmptyCategory() {
        List<String> names = songs.getNameByCat("1");
        List<String> shown = songs.getShowNameByCat("1");
        List<Item> items = songs.getItemByCat("1");
        assertEquals(64, names.size());
        assertEquals(Arrays.asList("bansuri", "yari"), Arrays.asList(names.get(0), names.get(63)));
        assertEquals(Arrays.asList("Bansuri", "Friendship"), Arrays.asList(shown.get(0), shown.get(63)));
        assertEquals(64, items.size());
        Item first = items.get(0);
        assertEquals(ExpandableRecyclerView.SONG, first.type);
        assertEquals("Bansuri", first.showName);
        assertEquals(1, first.invisibleChildren.size());
        Item child = first.invisibleChildren.get(0);
        assertEquals(ExpandableRecyclerView.CHILD, child.type);
        assertEquals("bansuri.mp3", child.fileName);
        // An unknown category gives empty lists, not null.
        assertTrue(songs.getNameByCat("9").isEmpty());
        assertTrue(songs.getShowNameByCat("9").isEmpty());
        assertTrue(songs.getItemByCat("9").isEmpty());
    }

    @Test
    public void lookupsGiveNullForAnUnknownName() {
        assertEquals("aamlapuram", songs.getNameByShowName("Sweetest"));
        assertNull(songs.getNameByShowName("Nothing"));
        assertNull(songs.getFavByShowName("Nothing"));
        assertNull(songs.getFavByName("nothing"));
    }

    @Test
    public void favouritesChangeTheFlagThatEveryReaderSees() {
        songs.addFavourites("Sweetest");
        // Marking an unknown show name changes no row, so exactly one song is flagged "1".
        songs.addFavourites("Nothing");
        assertEquals("1", songs.getFavByName("aamlapuram"));
        assertEquals("1", songs.getFavByShowName("Sweetest"));
        assertEquals(Collections.singletonList("aamlapuram"), songs.getNameByFavourites("1"));
        assertEquals(Collections.singletonList("Sweetest"), songs.getShowNameByFavourites("1"));
        // The flag is stored as the strings "1" and "0"; after one is set, 63 of the 64 songs are
        // still "0".
        assertEquals(63, songs.getShowNameByFavourites("0").size());

        songs.removeFavourites("Sweetest");
        songs.removeFavourites("Nothing");
        assertEquals("0", songs.getFavByShowName("Sweetest"));
        assertTrue(songs.getNameByFavourites("1").isEmpty());
        assertEquals(64, songs.getNameByFavourites("0").size());
    }

    @Test
    public void getAllSongsReadsEveryColumnAndDeleteAllEmptiesTheTable() {
        Songs first = songs.getAllSongs().get(0);
        assertEquals("1", first.getID());
        assertEquals("bansuri", first.getName());
        assertEquals("1", first.getCategory());
        assertEquals("0", first.getFavourite());
        assertEquals("Bansuri", first.getshowName());

        // deleteAllSongs returns the number of deleted rows, which is 64 here.
        assertEquals(Integer.valueOf(64), songs.deleteAllSongs());
        assertTrue(songs.getAllSongs().isEmpty());
    }

    @Test
    public void aVersionChangeDropsAndRecreatesTheTable() {
        DbHelper helper = new DbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Both an upgrade and a downgrade leave the table empty, so each one is expected to drop
        // and recreate it without reseeding.
        helper.onUpgrade(db, DbHelper.DATABASE_VERSION, DbHelper.DATABASE_VERSION + 1);
        assertTrue(songs.getAllSongs().isEmpty());
        songs.insertSongs();
        helper.onDowngrade(db, DbHelper.DATABASE_VERSION + 1, DbHelper.DATABASE_VERSION);
        assertTrue(songs.getAllSongs().isEmpty());
    }
}
