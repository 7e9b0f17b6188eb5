/*
 * Drives the expandable song list: the rows live in one mutable list of Item, and each row's type
 * picks its layout and its binding. Tapping a song row moves its child rows between the list and
 * the song's invisibleChildren. The child row has three controls. Play swaps the one shared
 * MainActivity.mediaPlayer and records the playing show name in the static ringtone. Set ringtone
 * copies the raw resource into the audio store. Favourite flips the stored flag through SongHelper
 * and rebinds the row.
 */
package zaldavex.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zaldavex.MainActivity;
import zaldavex.R;
import zaldavex.sqLite.SongHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The song list: a song row (type 0) shows the show name and, when tapped, its child row (type 1)
 * with the play, ringtone and favourite controls.
 */
public class ExpandableRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are also the Item.type codes; onCreateViewHolder inflates list_song for SONG
     * and list_child for any other type.
     */
    public static final int SONG = 0;
    public static final int CHILD = 1;

    // The show name of the song that plays; its play control reads "Pause".
    public static String ringtone = "";

    private final MainActivity activity;
    private final List<Item> data;
    /**
     * Used for the favourite flag and to map a show name to the stored file name that rawId
     * resolves.
     */
    private final SongHelper songHelper;

    public ExpandableRecyclerView(MainActivity activity, List<Item> data) {
        this.activity = activity;
        this.data = data;
        this.songHelper = new SongHelper(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SONG ? R.layout.list_song : R.layout.list_child;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough; every bind looks its
        // views up again with findViewById.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Item item = data.get(position);
        if (item.type == SONG) {
            ((TextView) holder.itemView.findViewById(R.id.songName)).setText(item.showName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not at bind time, because expanding or
                    // collapsing songs above shifts this row's index.
                    toggle(holder.getAdapterPosition());
                }
            });
            return;
        }
        Button play = holder.itemView.findViewById(R.id.play);
        // Each child row compares its own show name with the static ringtone; play() then
        // refreshes every row, so at most one control reads Pause.
        play.setText(item.showName.equals(ringtone) ? R.string.pause : R.string.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(item);
            }
        });
        holder.itemView.findViewById(R.id.setRingtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRingtone(item);
            }
        });
        // The flag is read once per bind and captured. A click writes the opposite value, and
        // notifyItemChanged rebinds the row, so both the label and the captured value follow the
        // stored flag.
        final boolean favourite = "1".equals(songHelper.getFavByShowName(item.showName));
        Button fav = holder.itemView.findViewById(R.id.favourite);
        fav.setText(favourite ? R.string.remove_favourite : R.string.add_favourite);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favourite)
                    songHelper.removeFavourites(item.showName);
                else
                    songHelper.addFavourites(item.showName);
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    // Shows a collapsed song's children right under it, or takes shown children back.
    private void toggle(int position) {
        Item song = data.get(position);
        // A non-null list means the song is collapsed. For a song at 3 with one child, the child
        // is inserted at 4, the count goes from 64 to 65, and the field becomes null.
        if (song.invisibleChildren != null) {
            data.addAll(position + 1, song.invisibleChildren);
            notifyItemRangeInserted(position + 1, song.invisibleChildren.size());
            song.invisibleChildren = null;
        } else {
            song.invisibleChildren = new ArrayList<>();
            // Collapsing takes every consecutive CHILD row right after the song, stopping at the
            // next SONG row or at the end of the list.
            while (position + 1 < data.size() && data.get(position + 1).type == CHILD)
                song.invisibleChildren.add(data.remove(position + 1));
            notifyItemRangeRemoved(position + 1, song.invisibleChildren.size());
        }
    }

    // Plays the song, or pauses it when it is the one playing. One song plays at a time.
    private void play(Item item) {
        // Pausing keeps the player but clears ringtone, so the next tap on the same song creates a
        // new player that starts from the beginning.
        if (item.showName.equals(ringtone)) {
            MainActivity.mediaPlayer.pause();
            ringtone = "";
        } else {
            // The new player is created before the old one is released, and then it replaces the
            // shared field, so only one player is kept.
            MediaPlayer player = MediaPlayer.create(activity, rawId(item));
            MainActivity.mediaPlayer.release();
            MainActivity.mediaPlayer = player;
            player.start();
            ringtone = item.showName;
        }
        // A full refresh, because both the row that started and the row that stopped need new play
        // labels.
        notifyDataSetChanged();
    }

    private int rawId(Item item) {
        // Maps the show name to the stored name (for example "Sweetest" to "aamlapuram"), which is
        // then looked up as a raw resource name in this package.
        String name = songHelper.getNameByShowName(item.showName);
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    // Stores the song in the audio store as a ringtone and makes it the default ringtone.
    private void setRingtone(Item item) {
        // Without the write-settings right, the settings screen for this package opens and nothing
        // is stored; the user has to tap again after granting it.
        if (!Settings.System.canWrite(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, item.fileName);
        values.put(MediaStore.MediaColumns.TITLE, item.showName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        ContentResolver resolver = activity.getContentResolver();
        // The insert creates the audio row first, and its URI then receives the bytes through
        // openOutputStream.
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = activity.getResources().openRawResource(rawId(item));
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the resource;
            // try-with-resources closes both streams.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            Log.e("ExpandableRecyclerView", "could not store " + item.fileName, e);
            // Returning here leaves the default ringtone as it was when the copy fails.
            return;
        }
        // Reached only after a complete copy, so the default ringtone points at a row that holds
        // the whole file.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(activity, R.string.ringtone_set, Toast.LENGTH_SHORT).show();
    }
}
