/*
 * Runs the whole app under Robolectric, starting MainActivity through Start.launch and driving the
 * song list by clicking real views. The helpers go from the pager to GenralFragment's
 * RecyclerView, lay it out at a fixed size so view holders exist, then find a row by adapter
 * position and a view inside it. The tests cover seeding and recreate, expanding rows, single-song
 * playback, storing a ringtone, favourites and the pager's fragment lookup. Each tap changes the
 * adapter's list, so later positions count the child rows that are already expanded.
 */
package zaldavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

import zaldavex.adapter.ExpandableRecyclerView;
import zaldavex.adapter.TabsPagerAdapter;
import zaldavex.fragments.GenralFragment;
import zaldavex.sqLite.SongHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mediaInfo() {
        // Gives every media source a 500 ms duration, so the shadow players can prepare and start
        // instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static TabsPagerAdapter pager(MainActivity activity) {
        return (TabsPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = ((GenralFragment) pager(activity).getFragment(0)).recyclerview;
        // Runs pending main-looper work, such as adapter notifications, before the manual measure
        // and layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // A 4000-pixel-tall exact layout makes most rows attach, so
        // findViewHolderForAdapterPosition returns a holder for them.
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static View view(MainActivity activity, int position, int id) {
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row view itself, which for a song row is the TextView with the show
        // name.
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(MainActivity activity, int position, int id) {
        return ((TextView) view(activity, position, id)).getText().toString();
    }

    private static void tap(MainActivity activity, int position, int id) {
        view(activity, position, id).performClick();
    }

    @Test
    public void startListsTheSeededSongsOnceAndAfterRecreate() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller = Start.launch();
        MainActivity activity = controller.get();
        // 64 seeded songs, all collapsed, so one row per song.
        assertEquals(64, list(activity).getAdapter().getItemCount());
        assertEquals("Bansuri", text(activity, 0, 0));
        // One pixel between rows matches the separator height at Robolectric's default density.
        assertEquals(1, view(activity, 1, 0).getTop() - view(activity, 0, 0).getBottom());
        list(activity).scrollToPosition(63);
        assertEquals("Friendship", text(activity, 63, 0));
        ViewGroup strip = activity.findViewById(R.id.titleStrip);
        boolean titleShown = false;
        for (int i = 0; i < strip.getChildCount(); i++)
            titleShown |= "Songs".equals(((TextView) strip.getChildAt(i)).getText().toString());
        assertTrue(titleShown);

        Start.launch();
        // A second launch finds the table non-empty and does not seed again, so the count stays
        // 64.
        assertEquals(64, new SongHelper(context).getAllSongs().size());

        MainActivity recreated = controller.recreate().get();
        assertNotSame(activity, recreated);
        assertEquals(64, list(recreated).getAdapter().getItemCount());
    }

    @Test
    public void tappingASongShowsAndHidesItsChildRow() {
        MainActivity activity = Start.launch().get();
        assertEquals("Zahen", text(activity, 3, 0));
        // Expanding Zahen at 3 puts its child at 4 and pushes Love from 4 to 5; the second tap
        // restores the original order.
        tap(activity, 3, 0);
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        assertEquals(65, adapter.getItemCount());
        assertEquals(ExpandableRecyclerView.CHILD, adapter.getItemViewType(4));
        assertEquals("Love", text(activity, 5, 0));
        tap(activity, 3, 0);
        assertEquals(64, adapter.getItemCount());
        assertEquals("Zahen", text(activity, 3, 0));
        assertEquals("Love", text(activity, 4, 0));
    }

    @Test
    public void playPlaysOneSongAtATimeAndPauses() {
        ActivityController<MainActivity> controller = Start.launch();
        MainActivity activity = controller.get();
        tap(activity, 0, 0);
        // After expanding Bansuri at 0, its child sits at 1, so the second song moves from 1 to 2
        // and its child appears at 3.
        tap(activity, 2, 0);
        assertEquals("Play", text(activity, 1, R.id.play));

        tap(activity, 1, R.id.play);
        MediaPlayer first = MainActivity.mediaPlayer;
        assertEquals(R.raw.bansuri, shadowOf(first).getSourceResId());
        assertTrue(first.isPlaying());
        assertEquals("Bansuri", ExpandableRecyclerView.ringtone);
        assertEquals("Pause", text(activity, 1, R.id.play));

        tap(activity, 3, R.id.play);
        assertEquals(R.raw.beautifulflute, shadowOf(MainActivity.mediaPlayer).getSourceResId());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        // Starting the second song releases the first player, which the shadow reports as END, and
        // moves Pause to row 3.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("Play", text(activity, 1, R.id.play));
        assertEquals("Pause", text(activity, 3, R.id.play));

        tap(activity, 3, R.id.play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(MainActivity.mediaPlayer).getState());
        assertEquals("Play", text(activity, 3, R.id.play));

        // Starts a fresh player; the test expects the activity's pause to pause it and both labels
        // to read Play after resume.
        tap(activity, 3, R.id.play);
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(MainActivity.mediaPlayer).getState());
        controller.resume();
        assertEquals("Play", text(activity, 1, R.id.play));
        assertEquals("Play", text(activity, 3, R.id.play));
    }

    private void allowWriteSettings(int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void setAsRingtoneAsksForTheRightThenStoresTheSong() throws Exception {
        MainActivity activity = Start.launch().get();
        // An errored write-settings op makes Settings.System.canWrite false, which takes the
        // branch that asks for the right.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        tap(activity, 0, 0);
        tap(activity, 1, R.id.setRingtone);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), asked.getData());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));

        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The test expects the first insert to return the base URI with id 1, and registers a byte
        // stream there to capture what the adapter writes.
        Uri expected = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        resolver.registerOutputStream(expected, stored);
        tap(activity, 1, R.id.setRingtone);

        // The default ringtone is now set to the inserted row, and the captured bytes must equal
        // the raw resource byte for byte.
        assertEquals(expected, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("bansuri.mp3", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Bansuri", values.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        try (InputStream raw = context.getResources().openRawResource(R.raw.bansuri)) {
            assertTrue(java.util.Arrays.equals(raw.readAllBytes(), stored.toByteArray()));
        }
    }

    @Test
    public void favouriteControlFollowsTheStoredFlag() {
        MainActivity activity = Start.launch().get();
        SongHelper songs = new SongHelper(context);
        tap(activity, 0, 0);
        assertEquals("Add to favourites", text(activity, 1, R.id.favourite));
        // The row is still the expanded Bansuri child at 1, and after the click it rebinds with
        // the new label.
        tap(activity, 1, R.id.favourite);
        assertEquals("1", songs.getFavByShowName("Bansuri"));
        assertEquals(Collections.singletonList("Bansuri"), songs.getShowNameByFavourites("1"));
        assertEquals("Remove from favourites", text(activity, 1, R.id.favourite));

        // A fresh activity with a new adapter still shows the stored flag, so the label comes from
        // the database and not from view state.
        MainActivity again = Start.launch().get();
        tap(again, 0, 0);
        assertEquals("Remove from favourites", text(again, 1, R.id.favourite));
        tap(again, 1, R.id.favourite);
        assertEquals("0", songs.getFavByShowName("Bansuri"));
        assertEquals("Add to favourites", text(again, 1, R.id.favourite));
    }

    @Test
    public void pagerAdapterFindsTheLivePageOnceMade() {
        MainActivity activity = Start.launch().get();
        ViewPager viewPager = activity.findViewById(R.id.pager);
        assertEquals("Songs", viewPager.getAdapter().getPageTitle(0));
        Fragment live = pager(activity).getFragment(0);
        assertTrue(live instanceof GenralFragment);

        TabsPagerAdapter fresh = new TabsPagerAdapter(activity.getSupportFragmentManager(), new CharSequence[]{"Songs"});
        // A new adapter has made no page yet, so the lookup gives null.
        assertNull(fresh.getFragment(0));
        fresh.startUpdate(viewPager);
        // Instantiating position 0 inside an update returns the fragment the manager already
        // holds, and getFragment then reports that same instance.
        assertSame(live, fresh.instantiateItem(viewPager, 0));
        fresh.finishUpdate(viewPager);
        assertSame(live, fresh.getFragment(0));
    }
}
