/*
 * Builds one VideoHallChildFragment per tab up front and serves them to a ViewPager, with titles
 * taken from the tabs. Pages, titles and count all come from the two lists filled together in the
 * constructor.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.ui.fragment.VideoHallChildFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoHallPagerAdapter extends FragmentPagerAdapter {

    /**
     * A copy of the caller's tab list, so later changes to that list do not alter the page count
     * or the titles.
     */
    private List<HomeTabEntity> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public VideoHallPagerAdapter(FragmentManager fm, List<HomeTabEntity> tabs) {
        super(fm);
        this.tabs.addAll(tabs);
        // Fragments are created in tab order from each tab's type, so page i always pairs
        // tabs.get(i) with fragments.get(i).
        for (HomeTabEntity bean : this.tabs) {
            VideoHallChildFragment fra = VideoHallChildFragment.newInstance(bean.getType());
            fragments.add(fra);
        }
        fm.beginTransaction().commit();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabTitle();
    }

    @Override
    public int getCount() {
        // The count comes from tabs, which has the same length as fragments because the
        // constructor fills both in one loop.
        return tabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
