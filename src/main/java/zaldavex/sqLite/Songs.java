/*
 * Holds one songs-table row as five strings: id, file name, category, favourite flag and display
 * name. SongHelper builds these without an id for inserts, and cursorToSong fills all five from a
 * cursor.
 */
package zaldavex.sqLite;

public class Songs {

    /**
     * File name of the sound, without the .mp3 extension that getItemByCat appends.
     */
    String _rawname;
    String _category;
    String _id;
    /**
     * Text flag, "1" for a favourite and "0" otherwise, as SongHelper writes it.
     */
    String _favourite;
    String _showname;


    // Empty constructor
    public Songs(){

    }
    // constructor
    public Songs(String id,String name, String category,String favourite,String showName){
        this._id = id;
        this._rawname = name;
        this._category = category;
        this._favourite = favourite;
        this._showname = showName;
    }

    // constructor
    public Songs(String name, String category,String favourite,String showName){
        // Leaves _id null; insertData does not read it, and the database assigns the id.
        this._rawname = name;
        this._category = category;
        this._favourite = favourite;
        this._showname = showName;
    }
    // getting ID
    public String getID(){
        return this._id;
    }

    // setting id
    public void setID(String id){
        this._id = id;
    }

    // setting show name
    public void setshowName(String showName){
        this._showname = showName;
    }

    // getting show name
    public String getshowName(){
        return this._showname;
    }

    // getting name
    public String getName(){
        return this._rawname;
    }

    // setting name
    public void setName(String name){
        this._rawname = name;
    }

    // getting category
    public String getCategory(){
        return this._category;
    }

    // setting category
    public void setCategory(String category){
        this._category = category;
    }
    // getting favourite
    public String getFavourite(){
        return this._favourite;
    }

    // setting favourite
    public void setFavourite(String favourite){
        this._favourite = favourite;
    }
}
