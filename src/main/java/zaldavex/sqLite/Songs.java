package zaldavex.sqLite;

/**
 * Row holder whose fields are all strings. favourite carries the text "1" or "0" as stored.
 */
public class Songs {

    String _rawname;
    String _category;
    String _id;
    String _favourite;
    String _origionalname;


    // Empty constructor
    public Songs(){

    }
    // constructor
    public Songs(String id,String name, String category,String favourite,String origionalname){
        this._id = id;
        this._rawname = name;
        this._category = category;
        this._favourite = favourite;
        this._origionalname = origionalname;
    }

    // constructor
    public Songs(String name, String category,String favourite,String origionalname){
        this._rawname = name;
        this._category = category;
        this._favourite = favourite;
        this._origionalname = origionalname;
    }
    // getting ID
    public String getID(){
        return this._id;
    }

    // setting id
    public void setID(String id){
        this._id = id;
    }

    // setting origionalname
    public void setshowName(String origionalname){
        this._origionalname = origionalname;
    }

    // getting origional name
    public String getshowName(){
        return this._origionalname;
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
