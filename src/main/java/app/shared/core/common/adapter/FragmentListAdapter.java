/*
 * ViewPager adapter that serves pages straight from a list the caller owns: page i is
 * fragments.get(i), and the page count follows the list's size at the moment it is asked.
 */
package app.shared.core.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 列表 Adapter：第 i 页就是列表里的第 i 个 Fragment。
 * 页面切换时照旧调用 setUserVisibleHint，懒加载的 Fragment 据此加载数据。
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The one-argument constructor is deprecated, hence the suppression; switching to a
        // behavior flag could stop the setUserVisibleHint calls that lazy-loading fragments depend
        // on.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
