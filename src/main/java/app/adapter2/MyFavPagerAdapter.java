/*
 * Feeds a ViewPager from a list of fragments supplied by the caller, with optional tab titles.
 * Each page is identified by its fragment's hashCode, and every page reports POSITION_NONE, so
 * after notifyDataSetChanged the pager asks for each page again. instantiateItem then writes
 * whichever fragment the FragmentManager returns back into the list, keeping the list pointed at
 * the live instance.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dc.aikan.model.HomeTabEntity;

import java.util.List;

public class MyFavPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null when the second constructor is used; getPageTitle then returns "". When tabs are given,
     * the list must be at least as long as fragments.
     */
    private List<HomeTabEntity> tabs;
    /**
     * The caller's list itself, not a copy; instantiateItem may replace its entries.
     */
    private List<Fragment> fragments;

    public MyFavPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeTabEntity> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
        fm.beginTransaction().commit();
    }

    public MyFavPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        fm.beginTransaction().commit();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * 以对应fragment的hashcode作为id
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and looks up fragments by this id, so a different fragment at
        // the same position gets a new tag instead of reusing the old page.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//每次都重新加载item
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if (tabs != null) {
            title = tabs.get(position).getTabTitle();
        }
        return title;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // super may return a fragment the FragmentManager already held under this page's tag
        // rather than fragments.get(position). The size check keeps set from throwing when the
        // shared list has shrunk.
        if (obj instanceof Fragment && fragments.size() > position) {
            fragments.set(position, (Fragment) obj);
        }
        return obj;
    }
}
