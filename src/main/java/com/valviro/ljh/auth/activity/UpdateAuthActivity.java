/*
 * Shows the supplement-auth screen: a title, the user's score ring from the shared
 * AppUtils.authInfo, and a one-page ViewPager holding an OptionalFragment. Everything is set once
 * in onCreate after binding. With no auth record loaded, only the title is filled and the pager
 * gets no adapter. Tapping back closes the screen.
 */
package com.valviro.ljh.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.auth.fragment.OptionalFragment;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.CircleProgressBar;

import app.shared.core.common.adapter.FragmentListAdapter;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateAuthActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.pb_score)
    public CircleProgressBar pbScore;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.rl_score)
    public RelativeLayout rlScore;
    @BindView(R.id.vp_info)
    public ViewPager vpInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateAuthActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    private void initView() {
        tvTitle.setText(R.string.supplement_auth_info);
        // Returns early when no record is loaded, which also skips the pager setup below.
        if (AppUtils.authInfo == null) {
            return;
        }
        // 评分
        int score = AppUtils.toInt(AppUtils.authInfo.getIntegral())
                + AppUtils.toInt(AppUtils.authInfo.getIntegralExt());
        // Uses the same ring formula as TradeAuthActivity: integral plus ext, as degrees of 360
        // over AppUtils.defaultPageSize, or over 100 when that is not positive. Example: 30 + 20 =
        // 50 with no total gives 180.
        if (AppUtils.defaultPageSize > 0) {
            pbScore.update(360 * score / AppUtils.defaultPageSize);
        } else {
            pbScore.update(360 * score / 100);
        }
        // Unlike the main screen, the score text gets a percent suffix.
        tvScore.setText(score + "%");

        List<Fragment> fragmentList = new ArrayList<>();
        OptionalFragment optionalFragment = OptionalFragment.newInstance();
        fragmentList.add(optionalFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        vpInfo.setAdapter(adapter);
        // With a single page, a limit of 1 keeps no extra pages alive.
        vpInfo.setOffscreenPageLimit(1);
        vpInfo.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_auth);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Binding must follow setContentView so that the required views exist.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
