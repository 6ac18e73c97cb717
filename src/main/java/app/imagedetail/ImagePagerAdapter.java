/*
 * Backs a pager with one ImageDetailFragment per URL, each given the full list, the shared pager
 * and the same packed positions and selected index. The constructor attaches the adapter to the
 * pager before filling the list. Every later refill makes the pager recreate all pages.
 */
package app.imagedetail;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> viewPositions = new ArrayList<>();
    public int selectPosition;
    public ViewPager viewPager;

    /**
     * At setAdapter the field list is still empty, so the pager sees zero pages until
     * populateFragments notifies.
     */
    public ImagePagerAdapter(FragmentManager fm, List<String> datas, ViewPager viewPager, ArrayList<String> viewPosotion, int position) {
        super(fm);
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        viewPositions = viewPosotion;
        selectPosition = position;
        populateFragments(datas);
    }

    public void populateFragments(List<String> dataList) {
        ArrayList<Fragment> newFragments = new ArrayList<>();
        int count = dataList.size();
        int i = 0;
        while (i < count) {
            ImageDetailFragment imageDetailFragment = ImageDetailFragment.newInstance(dataList.get(i), dataList);
            imageDetailFragment.setViewPager(viewPager);
            imageDetailFragment.setPositionList(viewPositions, selectPosition);
            newFragments.add(imageDetailFragment);
            i++;
        }
        setFragments(newFragments);
    }

    /**
     * Clears the old list before replacing it, so passing the list already held leaves it empty.
     */
    public final void setFragments(ArrayList<Fragment> newFragments) {
        if (this.fragments != null) {
            this.fragments.clear();
        }
        this.fragments = newFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
