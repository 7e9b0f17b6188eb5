package zaldavex;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import zaldavex.adapter.TabsPagerAdapter;
import zaldavex.sqLite.SongHelper;

/**
 * The start: one page of songs in a pager. The songs are seeded on the first start.
 */
public class MainActivity extends FragmentActivity {

    // The app's one player; the list's play controls replace it, GenralFragment pauses it.
    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        SongHelper songHelper = new SongHelper(this);
        if (songHelper.getAllSongs().isEmpty())
            songHelper.insertSongs();
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new CharSequence[]{getString(R.string.tab_songs)}));
    }
}
