/*
 * Reads and writes the songs table through DbHelper, turning rows into names, display names,
 * favourite flags, Songs objects or expandable list items. Each method opens the database, runs
 * one insert, query, update or delete, and in most cases closes it again. Queries use the shared
 * projection, so cursor column 0 is id, 1 file name, 2 category, 3 favourite and 4 display name,
 * and the index-based reads below rely on that order. Favourite is kept as the text "1" or "0",
 * which addFavourites and removeFavourites set.
 */
package zaldavex.sqLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zaldavex.adapter.ExpandableRecyclerView;
import zaldavex.adapter.Item;
import zaldavex.sqLite.DbStructure.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class SongHelper {
    Context context;
    DbHelper mDbHelper;
    /**
     * This sets the column order for every projection query; changing it shifts the indices read
     * in cursorToName, cursorToshowName, getItemByCat and the single-row lookups.
     */
    String[] projection = {
            SongInfo.COLUMN_SONG_ID,
            SongInfo.COLUMN_SONG_NAME,
            SongInfo.COLUMN_SONG_CATEGORY,
            SongInfo.COLUMN_IS_FAV,
            SongInfo.COLUMN_SONG_SHOW_NAME
    };

    public SongHelper(Context c) {
        context=c;
        mDbHelper=new DbHelper(c);
    }

    /**
     * Seeds the catalogue. Each row is a file name, category "1", favourite "0" and a display
     * name, so every seeded song lands on the one pager page and starts unfavourited. Only id is
     * unique, so calling this again adds a second copy of every row, and each insertData call
     * opens and closes the database on its own.
     */
    public void insertSongs()
    {

        insertData(new Songs("bansuri", "1","0","Bansuri"));
        insertData(new Songs("beautifulflute", "1","0","Beautiful Flute"));
        insertData(new Songs("rainylove", "1","0","Rainy Love"));
        insertData(new Songs("zahen", "1","0","Zahen"));
        insertData(new Songs("love", "1","0","Love"));
        insertData(new Songs("kulflute", "1","0","Kul Flute"));
        insertData(new Songs("festiveflute", "1","0","Festive Flute"));
        insertData(new Songs("bestromantic", "1","0","Best Romantic"));
        insertData(new Songs("happyflute", "1","0","Happy Flute"));
        insertData(new Songs("bestflute", "1","0","Best Flute"));
        insertData(new Songs("bestkannada", "1","0","Best Kannada"));
        insertData(new Songs("bestmix", "1","0","Best Mix"));
        insertData(new Songs("bird", "1","0","Bird"));
        insertData(new Songs("aamlapuram", "1","0","Sweetest"));
        insertData(new Songs("adhurikahani", "1","0","Heart"));
        insertData(new Songs("akbarjodha", "1","0","Romance Flute"));
        insertData(new Songs("ayekhuda", "1","0","Very Sad"));
        insertData(new Songs("classic", "1","0","Classic"));
        insertData(new Songs("diljudebina", "1","0","Solo"));


        insertData(new Songs("dil", "1","0","Dil"));
        insertData(new Songs("dor", "1","0","Dor"));
        insertData(new Songs("flutebest", "1","0","Flute Best"));
        insertData(new Songs("flutesoft", "1","0","Flute Soft"));
        insertData(new Songs("galliyan", "1","0","Slow"));
        insertData(new Songs("hardiljopyar", "1","0","Sweet"));
        insertData(new Songs("indian", "1","0","Indian"));


        insertData(new Songs("jaanekyadhundhta", "1","0","Freedom"));
        insertData(new Songs("jaaneman", "1","0","Nice Flute"));
        insertData(new Songs("kabiraflute", "1","0","Cute Flute"));
        insertData(new Songs("kahanseaaya", "1","0","Breathless"));
        insertData(new Songs("kanha", "1","0","Kanha"));
        insertData(new Songs("killbill", "1","0","Rocking"));
        insertData(new Songs("kishan", "1","0","Kishan"));

        insertData(new Songs("krish", "1","0","Krish"));
        insertData(new Songs("krishnaflute", "1","0","Krishna Flute"));
        insertData(new Songs("krishna", "1","0","Krishna"));
        insertData(new Songs("krushnatune", "1","0","Krushna Tune"));
        insertData(new Songs("luck", "1","0","Chienese"));
        insertData(new Songs("mahabharat", "1","0","Mahabharat"));
        insertData(new Songs("malluflute", "1","0","Mallu"));
        insertData(new Songs("milehotum", "1","0","Amazing"));

        insertData(new Songs("nicekerala", "1","0","Nice Kerala"));
        insertData(new Songs("noor", "1","0","Noor"));
        insertData(new Songs("omgflute", "1","0","God Flute"));
        insertData(new Songs("onamever", "1","0","Onam ever"));
        insertData(new Songs("pakistani", "1","0","Pakistani"));
        insertData(new Songs("prabhudeva", "1","0","Deva Flute"));
        insertData(new Songs("rnbdj", "1","0","Lovely"));
        insertData(new Songs("romanticarabic", "1","0","Romantic Arabic"));
        insertData(new Songs("romantic", "1","0","Romantic"));
        insertData(new Songs("rozaflute", "1","0","Cool"));
        insertData(new Songs("roza", "1","0","Awsome Flute"));
        insertData(new Songs("saathiya", "1","0","So Sweet"));
        insertData(new Songs("sadflute", "1","0","Sad Flute"));
        insertData(new Songs("sadnew", "1","0","Sad New"));
        insertData(new Songs("softbansuri", "1","0","Soft Bansuri"));
        insertData(new Songs("softflute", "1","0","Soft Flute"));
        insertData(new Songs("soniyoo", "1","0","Soothing Flute"));
        insertData(new Songs("southiest", "1","0","Southiest"));
        insertData(new Songs("tanhaaiyan", "1","0","Loneliness"));
        insertData(new Songs("terahokerahoon", "1","0","Western"));
        insertData(new Songs("thankyou", "1","0","The Flute"));
        insertData(new Songs("tumsehi", "1","0","Asia Flute"));
        insertData(new Songs("yari", "1","0","Friendship"));

    }

    public long insertData(Songs songs) {
        //get the database in write mode
        SQLiteDatabase db=mDbHelper.getWritableDatabase();
        //create a new map of values,where column names are keys
        ContentValues contentValues=new ContentValues();
        // id is left out so SQLite assigns it. The returned value is that new row id, or -1 if the
        // insert fails.
        contentValues.put(SongInfo.COLUMN_SONG_NAME,songs.getName());
        contentValues.put(SongInfo.COLUMN_SONG_CATEGORY,songs.getCategory());
        contentValues.put(SongInfo.COLUMN_IS_FAV,songs.getFavourite());
        contentValues.put(SongInfo.COLUMN_SONG_SHOW_NAME, songs.getshowName());
        //Insert the new row, returning the primary row value of the new row
        long newRowId=db.insert(SongInfo.TABLE_SONGS,null,contentValues);
        db.close();
        return newRowId;
    }

    // method to find all songs by category
    public ArrayList<String> getNameByCat(String cat) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Binds cat as a ? argument, so rows match only when their stored category text equals it.
        // For example, "1" returns every seeded file name, and a category with no rows gives an
        // empty list.
        String selection = SongInfo.COLUMN_SONG_CATEGORY + "= ?";
        String[] selectionArgs = {cat};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        ArrayList<String> songName = new ArrayList<>();
        // moveToFirst is false on an empty cursor, so the do-while body runs only when at least
        // one row exists.
        if (c != null && c.moveToFirst()) {
            do {
                songName.add(cursorToName(c));
            }
            while (c.moveToNext());
        }
        c.close();
        db.close();
        return songName;
    }
    // method to find all favourite songs
    public ArrayList<String> getNameByFavourites(String is_fav){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Passing "1" lists favourites and "0" lists the rest; the result holds file names, not
        // display names.
        String selection = SongInfo.COLUMN_IS_FAV + "= ?";
        String[] selectionArgs = {is_fav};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        ArrayList<String> songName = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                songName.add(cursorToName(c));
            }
            while (c.moveToNext());
        }
        c.close();
        db.close();
        return songName;
    }
    // method to find all favourite songs from showNames
    public ArrayList<String> getShowNameByFavourites(String isFav){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Uses the same filter as getNameByFavourites but collects column 4, the display names.
        String selection = SongInfo.COLUMN_IS_FAV + "= ?";
        String[] selectionArgs = {isFav};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        ArrayList<String> songShowName = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                songShowName.add(cursorToshowName(c));
            }
            while (c.moveToNext());
        }
        c.close();
        db.close();
        return songShowName;
    }
    // method to get fav by name
    public String getFavByName(String name){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Matches the file name exactly. Seeded file names are all lower case, so "Bansuri" finds
        // nothing here while "bansuri" does.
        String selection = SongInfo.COLUMN_SONG_NAME + "= ?";
        String[] selectionArgs = {name};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        String fav;
        // Only the first row the cursor returns is read, so duplicate copies are ignored and no
        // match gives null. After seeding, "bansuri" gives "0".
        if(c.getCount() > 0){
            c.moveToFirst();
            fav = c.getString(3);
        }else {
            fav = null;
        }
        c.close();
        db.close();
        return fav;
    }
    // method to get name by display name
    public String getNameByShowName(String displayName){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = SongInfo.COLUMN_SONG_SHOW_NAME + "= ?";
        String[] selectionArgs = {displayName};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        String name;
        // Maps a display name back to its file name, e.g. "Bansuri" to "bansuri". Returns null
        // when no row has that display name, and the first row's value when several do.
        if(c.getCount() > 0){
            c.moveToFirst();
            name = c.getString(1);
        }else {
            name = null;
        }
        c.close();
        db.close();
        return name;
    }
    // method to find all songShowNames by category
    public ArrayList<String> getShowNameByCat(String cat) {
        // Uses the same category filter as getNameByCat, returning display names from column 4
        // instead of file names.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = SongInfo.COLUMN_SONG_CATEGORY + "= ?";
        String[] selectionArgs = {cat};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        ArrayList<String> songShowName = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                songShowName.add(cursorToshowName(c));
            }
            while (c.moveToNext());
        }
        c.close();
        db.close();
        return songShowName;
    }
    // method to build expandable items (show name with its file as child) by category
    public ArrayList<Item> getItemByCat(String cat) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = SongInfo.COLUMN_SONG_CATEGORY + "= ?";
        String[] selectionArgs = {cat};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        ArrayList<Item> songItems = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                // Column 4 is the display name and column 1 the file name, so the "bansuri" row
                // becomes parent text "Bansuri" with child file "bansuri.mp3".
                String parentName = c.getString(4);
                String childName = c.getString(1) + ".mp3";

                // The parent is a SONG row and the child a CHILD row, both carrying the same names.
                // The child is kept only in the parent's invisibleChildren list.
                Item parent = new Item(ExpandableRecyclerView.SONG,parentName,childName);
                parent.invisibleChildren = new ArrayList<>();
                Item child = new Item(ExpandableRecyclerView.CHILD,parentName,childName);
                // One parent is added per matching row; a category with no rows returns an empty
                // list, and the fragment shows an empty list.
                parent.invisibleChildren.add(child);
                songItems.add(parent);
            }
            while (c.moveToNext());
        }
        c.close();
        db.close();
        return songItems;
    }
    // method to add to favourite
    public void addFavourites(String displayName){
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Updates every row whose display name equals displayName, so duplicate rows all become
        // favourites; an unknown name changes nothing.
        cv.put(SongInfo.COLUMN_IS_FAV,"1");
        db.update(SongInfo.TABLE_SONGS,cv,SongInfo.COLUMN_SONG_SHOW_NAME + " = ?",new String[]{displayName});
        db.close();
    }
    // method to get fav by showName
    public String getFavByShowName(String showName){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String selection = SongInfo.COLUMN_SONG_SHOW_NAME + "= ?";
        String[] selectionArgs = {showName};
        Cursor c = db.query(SongInfo.TABLE_SONGS, projection, selection, selectionArgs, null, null, null);
        String fav;
        // Works like getFavByName but is keyed on the display name; returns the first matching
        // row's flag, or null.
        if(c.getCount() > 0){
            c.moveToFirst();
            fav = c.getString(3);
        }else {
            fav = null;
        }
        c.close();
        db.close();
        return fav;
    }
    // method to remove from favourites
    public void removeFavourites(String displayName ){
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Writes "0", the value insertSongs seeds, over every row with this display name.
        cv.put(SongInfo.COLUMN_IS_FAV,"0");
        db.update(SongInfo.TABLE_SONGS,cv,SongInfo.COLUMN_SONG_SHOW_NAME + " = ?",new String[]{displayName});
        db.close();
    }
    // method to select all songs
    public List<Songs> getAllSongs() {
        // Returns every row as a Songs object with all five fields filled; an empty table gives an
        // empty list.
        List<Songs> songList = new ArrayList<Songs>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + SongInfo.TABLE_SONGS;
        // SELECT * returns table order, which matches the indices used in cursorToSong.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                songList.add(cursorToSong(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return songList;
    }

    // method to build a song from the current cursor row
    Songs cursorToSong(Cursor c){
        // Uses the empty constructor and setters so the id read from column 0 is kept, which the
        // four-argument constructor cannot carry.
        Songs songs = new Songs();
        songs.setID(c.getString(0));
        songs.setName(c.getString(1));
        songs.setCategory(c.getString(2));
        songs.setFavourite(c.getString(3));
        songs.setshowName(c.getString(4));
        return songs;
    }

    // method to get song name
    String cursorToName(Cursor c) {
        // Column 1 is the file name only under the shared projection or a SELECT * cursor.
        return c.getString(1);
    }
    // method to get display names
    String cursorToshowName(Cursor c){
        return c.getString(4);
    }

    // Deleting all songs
    public Integer deleteAllSongs() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // A null where clause deletes every row but keeps the table, so later inserts and queries
        // still work.
        return db.delete(SongInfo.TABLE_SONGS, null, null);
    }
}
