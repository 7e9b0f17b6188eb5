/*
 * Feeds a ViewPager with pages that are each a new GenralFragment given its position, and labels
 * them from the titles array passed in. As pages are instantiated, their fragment-manager tags are
 * recorded by position so getFragment can fetch the live fragment later. Only one page is
 * reported, and every page is treated as changed on each data-set refresh.
 */
package zaldavex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import zaldavex.fragments.GenralFragment;

import java.util.HashMap;
import java.util.Map;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs.

    private FragmentManager mFragmentManager;
    /**
     * Maps position to fragment tag and is filled by instantiateItem; a position never
     * instantiated has no entry.
     */
    private Map<Integer, String> mFragmentTags;


    public TabsPagerAdapter(FragmentManager fm, CharSequence mTitles[]) {
        super(fm);

        this.mFragmentManager = fm;
        mFragmentTags = new HashMap<Integer, String>();
        this.Titles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        GenralFragment generalFragment = new GenralFragment();
        //Pass the index in your fragment and determine what view need to
        //inflate.
        generalFragment.setIndex(position);

        return generalFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            mFragmentTags.put(position, f.getTag());
        }
        return obj;
    }

    /**
     * Returns null until the page at this position has been instantiated at least once.
     */
    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        if (tag == null)
            return null;
        return mFragmentManager.findFragmentByTag(tag);
    }

    @Override
    public int getCount() {
        // With a count of 1 only position 0 is asked for, so Titles needs just one entry.
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
