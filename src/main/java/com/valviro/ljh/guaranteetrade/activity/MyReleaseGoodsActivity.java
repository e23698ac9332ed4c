/*
 * Shows the user's released goods as tabbed pages in a ViewPager driven by a SlidingImgTabLayout.
 * Tab labels come from the release_goods_array resource. The pages are always the on-sale, sold
 * and off-shelf fragments, in that order. initView sets up the pager and stamps lastRefreshTime.
 * onResume uses that stamp to refresh the sold page when it is showing and at least 30 seconds
 * have passed.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.guaranteetrade.fragment.OffShelfGoodsFragment;
import com.valviro.ljh.guaranteetrade.fragment.OnSaleGoodsFragment;
import com.valviro.ljh.guaranteetrade.fragment.SoldGoodsFragment;
import com.valviro.ljh.view.SlidingImgTabLayout;

import app.shared.core.common.adapter.FragmentListAdapter;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * @description 当前类使用butterKnife
 *
 */

public class MyReleaseGoodsActivity extends BaseActivity {

    @BindView(R.id.stb_release)
    public SlidingImgTabLayout stbRelease;
    @BindView(R.id.vp_release)
    public ViewPager vpRelease;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Milliseconds of the last refresh stamp; 0 means initView has not run yet, so onResume skips
     * refreshing.
     */
    public long lastRefreshTime = 0;

    /**
     * Returns null for a null or empty array; otherwise three fragments whose order must match the
     * tab labels, whatever the array holds.
     */
    private List<Fragment> createFragments(String[] stringArray) {
        if(stringArray == null || stringArray.length <= 0) {
            return null;
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OnSaleGoodsFragment.newInstance());
        fragments.add(SoldGoodsFragment.newInstance());
        fragments.add(OffShelfGoodsFragment.newInstance());
        return fragments;
    }

    private List<SlidingImgTabLayout.TabItem> createTabItems(String[] stringArray) {
        // Expects a non-null array; only the label comes from each entry, and the other
        // constructor arguments are fixed.
        List<SlidingImgTabLayout.TabItem> list = new ArrayList<>(stringArray.length);
        for(String string : stringArray) {
            SlidingImgTabLayout.TabItem item = new SlidingImgTabLayout.TabItem(string, "", 0,  0);
            list.add(item);
        }
        return list;
    }

    /**
     * Trims every non-null entry and drops nulls, for example {" A ", null} gives ["A"]; returns
     * null for null or empty input.
     */
    private List<String> buildTitles(String[] stringArray) {
        if(stringArray == null || stringArray.length <= 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for(String string : stringArray) {
            if(string != null) {
                result.add(AppUtils.trimSafe(string));
            }
        }
        return result;
    }

    private void initView() {
        tvTitle.setText(R.string.my_release);
        setupViewPager();
        // Stamped after setup, so a resume within 30 seconds of opening does not trigger a
        // refresh.
        lastRefreshTime = System.currentTimeMillis();
    }

    private void setupViewPager() {
        String[] stringArray = getResources().getStringArray(R.array.release_goods_array);
        List<Fragment> fragmentList = createFragments(stringArray);
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        vpRelease.setAdapter(pagerAdapter);
        // The offscreen limit equals the label count, e.g. three labels keep every page alive once
        // created, so switching tabs does not rebuild fragments.
        vpRelease.setOffscreenPageLimit(stringArray.length);
        stbRelease.setViewPager(vpRelease, createTabItems(stringArray));
        vpRelease.setCurrentItem(0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyReleaseGoodsActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release_goods);
        StatusBarUtils.initStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        ButterKnife.bind(this);
        initView();
    }

    // 距上次刷新超过30秒回到页面时，刷新当前显示的已售列表
    @Override
    public void onResume() {
        super.onResume();
        if(lastRefreshTime > 0) {
            long current = System.currentTimeMillis();
            // Example: stamp 10000 ms and now 45000 ms gives 35000 ≥ 30000, so a refresh is due.
            // The stamp is reset before the checks below, so the 30-second window restarts even if
            // no fragment is refreshed.
            if((current - lastRefreshTime) >= 30 * 1000) {
                lastRefreshTime = System.currentTimeMillis();
                if(vpRelease == null || vpRelease.getAdapter() == null) {
                    return;
                }

                if(vpRelease.getAdapter() instanceof FragmentListAdapter) {
                    FragmentListAdapter adapter = (FragmentListAdapter) vpRelease.getAdapter();
                    // Guards getFragment against a current index past the adapter's page count.
                    if(vpRelease.getCurrentItem() < adapter.getCount()) {
                        Fragment fragment = adapter.getFragment(vpRelease.getCurrentItem());
                        // Only the sold page is refreshed, and only while it is attached, so a
                        // fragment not yet added is never asked to reload.
                        if(fragment.isAdded() && fragment instanceof SoldGoodsFragment) {
                            SoldGoodsFragment goodsFragment = (SoldGoodsFragment) fragment;
                            goodsFragment.onRefresh();
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

}
