/*
 * Supplies the tab pages for a ViewPager, building a fresh fragment for each position and a
 * localized title from the held Context. getCount reports two pages, so the pager asks only for
 * positions 0 and 1, the search and all-contacts pages. setPrimaryItem records whichever fragment
 * the pager marks as shown, and callers reach it through getCurrent.
 */
package kdm.app.world.voicecallerdialer.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import kdm.app.world.voicecallerdialer.Fragment.AllContactFragment;
import kdm.app.world.voicecallerdialer.Fragment.SearchContactFragment;
import kdm.app.world.voicecallerdialer.R;

public class PageAdapter extends FragmentStatePagerAdapter {

    /**
     * The total includes the favourites index; getCount subtracts one, giving 2.
     */
    private static final int PAGES_AMOUNT = 3;

    public interface PageIndexes {
        int SEARCH_FRAGMENT = 0;
        int ALL_FRAGMENT = 1;
        int FAV_FRAGMENT = 2;
    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment current;
    private Context context;

    public PageAdapter(FragmentManager fm, Context c) {
        super(fm);
        this.context = c;
    }

    public Fragment getCurrent() {
        return current;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case PageIndexes.SEARCH_FRAGMENT:
                return SearchContactFragment.newInstance();
            case PageIndexes.ALL_FRAGMENT:
                return AllContactFragment.newInstance();
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PageIndexes.SEARCH_FRAGMENT:
                return context.getString(R.string.search_tab);
            case PageIndexes.ALL_FRAGMENT:
                return context.getString(R.string.all_tab);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reference comparison, so the field is reassigned only when the shown page object
        // changes.
        if (getCurrent() != object) {
            current = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return PAGES_AMOUNT - 1;
    }
}
