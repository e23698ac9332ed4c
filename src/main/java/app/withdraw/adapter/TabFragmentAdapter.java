/*
 * Backs a FragmentPagerAdapter with a fixed list of WithdrawFragment pages and a list of titles,
 * both kept by reference as passed in. The page count follows the fragments list, and titles are
 * looked up by the same position.
 */
package app.withdraw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valviro.ljh.withdraw.fragment.WithdrawFragment;

import java.util.List;

/**
 * 提现方式的分页 Adapter：每页一个 WithdrawFragment，页标题取自 titles。
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final List<WithdrawFragment> fragments;
    private final List<String> titles;

    @SuppressWarnings("deprecation")
    public TabFragmentAdapter(FragmentManager fm, List<WithdrawFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragments list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position or a null titles list gives no title instead of throwing.
        if (titles == null || position < 0 || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }

    /**
     * Returns the page typed as WithdrawFragment, so callers can use its own methods.
     */
    public WithdrawFragment getFragment(int position) {
        return fragments.get(position);
    }
}
