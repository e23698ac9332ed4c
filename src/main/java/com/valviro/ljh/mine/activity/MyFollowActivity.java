/*
 * Lists the merchants the user follows, one page at a time, and lets each row follow or unfollow
 * its merchant. loadFollows sends the shared page counter and pageSize to a FollowListPresenter.
 * getFollowListResult then replaces or appends rows and advances page. Pull-to-refresh and a tap
 * on the empty view reset page to 1 before loading. Follow actions go through follow to a
 * FollowPresenter, whose result callbacks carry the row position back to updateFollowState. Both
 * presenters are created on first use and detached in onDestroy.
 */
package com.valviro.ljh.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.FollowEvent;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import mine.adapter.MyFollowAdapter;
import app.account.callback.FollowCallback;
import app.account.callback.FollowListCallback;
import app.account.presenter.FollowListPresenter;
import app.account.presenter.FollowPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的商家
 */
public class MyFollowActivity extends BaseActivity implements FollowListCallback, FollowCallback, SuperRecyclerView.LoadingListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_follow)
    public SuperRecyclerView srvFollow;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    /**
     * One presenter handles paged list loads and the other handles follow and cancel-follow
     * requests. Each is created only when first needed.
     */
    public FollowListPresenter listPresenter;
    public FollowPresenter followPresenter;
    public MyFollowAdapter adapter;

    /**
     * 下一次请求的页码，刷新时重置为1，有数据返回才加1
     */
    public int page = 1;
    public final int pageSize = 10;//每页多少条

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.my_follow);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvFollow.setLayoutManager(manager);
        srvFollow.setRefreshEnabled(true);
        srvFollow.setLoadMoreEnabled(true);
        srvFollow.setLoadingListener(this);
        adapter = new MyFollowAdapter(this, null);
        srvFollow.setAdapter(adapter);
        // The first load shows the blocking loading dialog. Refresh and load-more pass false,
        // because the list's own refresh and load-more states, ended by completeRefresh and
        // completeLoadMore, cover those cases.
        loadFollows(true);
    }

    /**
     * 获取关注列表
     */
    private void loadFollows(boolean showLoading) {
        if (listPresenter == null) {
            listPresenter = new FollowListPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        // Values are sent as strings. For example, the second page is sent as page "2" with limit
        // "10".
        params.put("page", "" + page);
        params.put("limit", "" + pageSize);
        if (showLoading) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        listPresenter.requestFollowList(AppUtils.addCommonParams(getActivity(), params));
    }

    private void updateEmptyView() {
        if (adapter.dataList.size() == 0) {
            srvFollow.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvFollow.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 查看商家主页
     */
    public void viewContact(MerchantBean merchant) {
        MerchantDetailActivity.start(getActivity(), merchant);
    }

    /**
     * 关注、取消关注，position 随结果带回
     */
    public void follow(MerchantBean merchant, int position) {
        // A null merchant returns before any dialog is shown, so no loading dialog is left open.
        if (merchant == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", merchant.getUserId());
        if (followPresenter == null) {
            followPresenter = new FollowPresenter(this);
        }
        DialogHelper.getInstance().showLoading(getActivity());
        // A merchant whose trimmed isCollect is "1" is the state cancelFollowResult undoes, so the
        // request cancels the follow; any other value sends a follow. position travels with the
        // request so the matching callback can find the row.
        if (AppUtils.trimSafe(merchant.getIsCollect()).equals("1")) {
            followPresenter.requestCancelFollow(AppUtils.addCommonParams(getActivity(), params), position);
        } else {
            followPresenter.requestFollow(AppUtils.addCommonParams(getActivity(), params), position);
        }
    }

    /**
     * 更新该行的关注状态，并通知其他页面
     */
    private void updateFollowState(int position, String isFollow) {
        // The position comes back after a network round trip, so positions at or beyond the
        // current size are ignored. The row is changed in place. A FollowEvent with the merchant's
        // userId and new state is then posted on the default EventBus for any subscriber that
        // tracks follow state.
        if (adapter.dataList.size() > position) {
            MerchantBean merchant = adapter.dataList.get(position);
            merchant.setIsCollect(isFollow);
            adapter.notifyDataSetChanged();
            FollowEvent event = new FollowEvent();
            event.setUserId(merchant.getUserId());
            event.setIsFollow(isFollow);
            EventBus.getDefault().post(event);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_empty:
                // Retrying from the empty view starts over at page 1, so the response replaces the
                // list rather than appending to it.
                page = 1;
                loadFollows(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // page 1 makes the response clear the old rows. setNoMore(false) re-enables load-more
        // after an earlier short page turned it off.
        page = 1;
        srvFollow.setNoMore(false);
        loadFollows(false);
    }

    @Override
    public void onLoadMore() {
        // Uses the page already advanced by the last successful response. After a failure page is
        // unchanged, so the next load-more asks for the same page again.
        loadFollows(false);
    }

    @Override
    public void getFollowListResult(ObjModeBean<BaseResultBean<MerchantBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        // Both loading states are ended, whichever one started the request.
        srvFollow.completeRefresh();
        srvFollow.completeLoadMore();
        // A null result or null data skips clearing and appending, so the rows already shown stay.
        // updateEmptyView still runs.
        if (result != null && result.getData() != null) {
            List<MerchantBean> list = result.getData().getList();
            // 第一页替换列表，之后的页追加
            if (page == 1) {
                adapter.dataList.clear();
            }
            // page advances only when rows arrive. With pageSize 10: page 1 returns 10 rows, so
            // page becomes 2 and load-more stays on. Page 2 returns 4 rows, so page becomes 3 and
            // setNoMore(true) stops load-more. An empty page leaves page unchanged and also stops
            // load-more.
            if (list != null && list.size() > 0) {
                adapter.dataList.addAll(list);
                page++;
            }
            if (list == null || list.size() < pageSize) {
                srvFollow.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void followResult(ObjModeBean<String> result, int position) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.follow_success);
        // Marks the row as followed with "1", the value follow later checks to decide between
        // follow and cancel.
        updateFollowState(position, "1");
    }

    @Override
    public void cancelFollowResult(ObjModeBean<String> result, int position) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.cancel_follow_success);
        updateFollowState(position, "0");
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Any failure reported here ends both list states and keeps the current rows. It shows the
        // empty view only when no rows are held.
        DialogHelper.getInstance().dismissLoading();
        srvFollow.completeRefresh();
        srvFollow.completeLoadMore();
        updateEmptyView();
        AppUtils.showToast(getActivity(), msg);
    }
}
