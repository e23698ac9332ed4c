/*
 * Drives the wallet home screen: it shows the account balance and earnings figures above a
 * two-page pager of income and expense records. onCreate inflates the layout, binds views and then
 * calls init, which builds the pager and tab indicators and requests account data through an
 * AccountInfoPresenter while a loading dialog is shown. One of the two presenter callbacks
 * dismisses the dialog and either fills the amounts and stores the account or shows the error
 * message. As the app bar collapses, onOffsetChanged records the offset and fades the title bar
 * from transparent to white. A WithdrawSuccessEvent triggers the same account reload.
 */
package com.valviro.ljh.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AccountBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.WithdrawSuccessEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.mine.fragment.ExpendFragment;
import com.valviro.ljh.mine.fragment.IncomeFragment;

import app.shared.core.common.adapter.FragmentListAdapter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;
import wallet.behavior.WalletAppBarBehavior;
import app.account.callback.AccountInfoCallback;
import app.account.presenter.AccountInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * description：钱包首页<br>
 */
public class MyWalletActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, AccountInfoCallback {

    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.tv_yesterday_earnings)
    public TextView tvYesterdayEarnings;
    @BindView(R.id.tv_this_month_earnings)
    public TextView tvThisMonthEarnings;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    @BindView(R.id.tv_income)
    public TextView tvIncome;
    @BindView(R.id.vw_income)
    public View vwIncome;
    @BindView(R.id.rl_income)
    public RelativeLayout rlIncome;
    @BindView(R.id.tv_expend)
    public TextView tvExpend;
    @BindView(R.id.vw_expend)
    public View vwExpend;
    @BindView(R.id.rl_expend)
    public RelativeLayout rlExpend;
    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    @BindView(R.id.ab_top)
    public AppBarLayout abTop;
    @BindView(R.id.vp_record)
    public ViewPager vpRecord;
    @BindView(R.id.cl_root)
    public CoordinatorLayout clRoot;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Set only by a successful getAccountInfoResult; until then, taps on the withdraw button do
     * nothing.
     */
    public AccountBean account;
    /**
     * Created lazily in loadAccountInfo and reused for reloads; onDestroy detaches it and nulls
     * it.
     */
    public AccountInfoPresenter presenter;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context,new Intent(context, MyWalletActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        StatusBarUtils.setStatusBar(this);
        // Binding must follow setContentView so the ids resolve, and init must follow binding
        // because setupViews and selectTab use the bound fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a later loadAccountInfo call would build a fresh presenter rather than reuse
        // the detached one.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void init() {
        setupViews();
        loadAccountInfo();
    }

    /**
     * Registers this activity for app bar offsets, fills the pager with the income page at 0 and
     * the expense page at 1, and keeps the tab indicators in step with the selected page.
     */
    private void setupViews() {
        abTop.addOnOffsetChangedListener(this);
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(IncomeFragment.newInstance());
        mFragments.add(ExpendFragment.newInstance());
        vpRecord.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), mFragments));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either list.
        vpRecord.setOffscreenPageLimit(2);
        vpRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // scrollOffset is zero or negative as the bar collapses, so this holds while the
                // tab strip has not yet scrolled up to its own top; for example, an offset of -100
                // with llTab top 300 gives 100 < 300, and the newly shown list is scrolled to its
                // start.
                if (Math.abs(scrollOffset) < llTab.getTop()) {
                    if (vpRecord != null && vpRecord.getAdapter() != null && vpRecord.getAdapter() instanceof FragmentListAdapter) {
                        FragmentListAdapter adapter = (FragmentListAdapter) vpRecord.getAdapter();
                        if (position < adapter.getCount()) {
                            Fragment item = adapter.getFragment(position);
                            // Only fragments that are currently attached are scrolled, which
                            // avoids touching a list whose view does not exist yet.
                            if (item != null && item.isAdded()) {
                                if (item instanceof IncomeFragment) {
                                    ((IncomeFragment) item).scrollToTop();
                                } else if (item instanceof ExpendFragment) {
                                    ((ExpendFragment) item).scrollToTop();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpRecord.setCurrentItem(0);
        // Sets the indicator state for the first page directly instead of relying on the pager
        // listener.
        selectTab(0);
        // After a 2000 ms delay, replaces the app bar's drag callback with WalletAppBarBehavior,
        // and only when the bar's behavior is an AppBarLayout.Behavior. Until then, the default
        // drag handling applies.
        new Handler().postDelayed(() -> {
            if (abTop != null && abTop.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) abTop
                        .getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    appBarLayoutBehavior.setDragCallback(new WalletAppBarBehavior(this));
                }
            }
        }, 2000);
    }

    @OnClick({R.id.iv_back, R.id.btn_withdraw, R.id.rl_income, R.id.rl_expend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                // Withdrawal needs the loaded account, so the tap is ignored until account info
                // has arrived.
                if (account != null) {
                    WalletWithdrawActivity.start(getActivity(),account);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_expend:
                // Tab rows only move the pager; the indicators then follow through onPageSelected.
                vpRecord.setCurrentItem(1);
                break;
            case R.id.rl_income:
                vpRecord.setCurrentItem(0);
                break;
        }
    }

    private void loadAccountInfo() {
        if (null == presenter) {
            presenter = new AccountInfoPresenter(this);
        }
        // The loading dialog is dismissed in both getAccountInfoResult and requestFailureWithCode,
        // whichever one the presenter calls.
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestAccountInfo(AppUtils.addCommonParams(getActivity(), null));
    }

    /**
     * Clears both tabs first, then marks the one at position; any position other than 0 or 1
     * leaves both tabs unselected and their underlines hidden.
     */
    private void selectTab(int position) {
        tvIncome.setSelected(false);
        vwIncome.setVisibility(View.INVISIBLE);
        tvExpend.setSelected(false);
        vwExpend.setVisibility(View.INVISIBLE);
        switch (position) {
            case 0:
                tvIncome.setSelected(true);
                vwIncome.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvExpend.setSelected(true);
                vwExpend.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and increasingly
     * negative as it collapses.
     */
    public int scrollOffset = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        scrollOffset = verticalOffset;
        // At a collapse of 255 px or more, the title bar is fully opaque white with a dark back
        // icon and a dark title.
        if (verticalOffset <= -255) {
            llTitle.setBackgroundColor(Color.parseColor("#ffffff"));
            ivBack.setImageResource(R.mipmap.btn_back_black);
            AppUtils.setTextColorCompat(getActivity(), tvTitle, R.color.color_333333);
        } else {
            // The alpha is two thirds of the offset magnitude, using integer division, then
            // written as hex. For -120, 120 / 3 * 2 = 80, which is "50" in hex, giving
            // "#50ffffff". For -3 the result is 2, which is padded to "02". The largest value in
            // this branch comes from -254: 254 / 3 * 2 = 168, which is "a8".
            String hexString = Integer.toHexString(Math.abs(verticalOffset) / 3 * 2);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            try {
                // Color.parseColor throws IllegalArgumentException on a malformed string; it is
                // caught here, so the background keeps its previous colour.
                llTitle.setBackgroundColor(Color.parseColor("#" + hexString + "ffffff"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While the bar is mostly expanded the title sits on the header, so the back icon and
            // the title are white; from a magnitude of 255 they switch to dark.
            if (Math.abs(verticalOffset) >= 255) {
                ivBack.setImageResource(R.mipmap.btn_back_black);
                AppUtils.setTextColorCompat(getActivity(), tvTitle, R.color.color_333333);
            } else {
                ivBack.setImageResource(R.mipmap.btn_back_white);
                AppUtils.setTextColorCompat(getActivity(), tvTitle, R.color.white);
            }
        }
    }

    @Subscribe
    public void onWithdraw(WithdrawSuccessEvent event) {
        if (event != null) {
            loadAccountInfo();
        }
    }

    @Override
    public void getAccountInfoResult(ObjModeBean<AccountBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // A null result or null data leaves account and all four amounts at their previous values,
        // apart from the dialog being dismissed.
        if (result != null && result.getData() != null) {
            account = result.getData();
            tvBalance.setText(AppUtils.formatPrice(result.getData().getBalance()));
            tvYesterdayEarnings.setText(AppUtils.formatPrice(result.getData().getYesterIncomeMoney()));
            tvThisMonthEarnings.setText(AppUtils.formatPrice(result.getData().getMthIncomeMoney()));
            tvTotalEarnings.setText(AppUtils.formatPrice(result.getData().getTotalIncomeMoney()));
        }
    }

    /**
     * On failure, the previous account and the amounts shown stay as they were; only the loading
     * dialog is closed and the message is shown as a toast.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }
}
