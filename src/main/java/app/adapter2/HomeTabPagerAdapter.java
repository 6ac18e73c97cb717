/*
 * Backs a ViewPager with one HomeChildFragment per home tab. The constructor copies the tabs and
 * creates every fragment at once, in the same order. getItem, getPageTitle and getCount therefore
 * all work from one shared index, so the tabs and fragments lists must stay the same length and
 * order.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.ui.fragment.HomeChildFragment;

import java.util.ArrayList;
import java.util.List;

//首页标签页的viewpager适配器
public class HomeTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<HomeTabEntity> tabs = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public HomeTabPagerAdapter(androidx.fragment.app.FragmentManager fm, List<HomeTabEntity> tabBeans){
        super(fm);
        // The tabs are copied into this adapter's own list, so later changes to the caller's list
        // do not reach the pager.
        tabs.addAll(tabBeans);
        for (HomeTabEntity tabBean:tabs){
            fragments.add(HomeChildFragment.newInstance(tabBean.getType()));
        }
        fm.beginTransaction().commitAllowingStateLoss();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabTitle();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       return super.instantiateItem(container, position);
    }
}
