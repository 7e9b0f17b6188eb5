package zaldavex;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zaldavex.adapter.TabsPagerAdapter;
import zaldavex.fragments.GenralFragment;

/**
 * Starts the app under Robolectric, its host here: opens MainActivity as the launcher does and
 * prints the page title and the song rows on the screen. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void start() {
        ViewPager pager = launch().get().findViewById(R.id.pager);
        TabsPagerAdapter adapter = (TabsPagerAdapter) pager.getAdapter();
        RecyclerView list = ((GenralFragment) adapter.getFragment(0)).recyclerview;
        System.out.println("== " + adapter.getPageTitle(0) + " (" + list.getAdapter().getItemCount() + " songs)");
        for (int i = 0; i < list.getChildCount(); i++)
            System.out.println(((TextView) list.getChildAt(i)).getText());
    }
}
