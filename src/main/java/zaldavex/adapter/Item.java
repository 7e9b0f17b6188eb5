package zaldavex.adapter;

import java.util.List;

/**
 * One row of the song list: type 0 is a song, type 1 the child row with its controls. Both carry
 * the song's show name and its file name (for example "bansuri.mp3").
 */
public class Item {
    public int type;
    public String showName;
    public String fileName;
    // The song's child rows while it is collapsed; null while they are shown in the list.
    public List<Item> invisibleChildren;

    public Item(int type, String showName, String fileName) {
        this.type = type;
        this.showName = showName;
        this.fileName = fileName;
    }
}
