/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order; the list is
 * held by reference, so its size when asked is the page count.
 */
package cn.teltevex.melmetix.ui.consultation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment
 */
public class ContentViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragmentList;

    public ContentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, Context context) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position comes from the pager and lies within 0 to getCount() - 1.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
