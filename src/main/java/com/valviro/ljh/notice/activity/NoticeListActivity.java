/*
 * Shows a vertical list of notices fetched page by page through NoticeListPresenter, with
 * pull-down refresh enabled and load-more disabled. onCreate binds the views and then calls
 * setupRecyclerView, which starts the first request. The presenter answers through
 * getNoticeListResult or requestFailureWithCode. The page counter is shared state: each non-empty
 * response advances it, so the next pull-down asks for the following page and inserts those items
 * above the current ones. An empty-state panel replaces the list whenever the adapter holds no
 * items, and tapping that panel requests page 1 again.
 */
package com.valviro.ljh.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.notice.adapter.NoticeAdapter;
import app.notice.presenter.NoticeListPresenter;
import app.notice.view.NoticeListView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseActivity implements NoticeListView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.srv_notice)
    public SuperRecyclerView srvNotice;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    public NoticeAdapter adapter;
    /**
     * Next page to request. It starts at 1, advances only after a non-empty response, and goes
     * back to 1 when the empty panel is tapped.
     */
    public int page = 1;
    /**
     * Sent as the "limit" parameter on every request.
     */
    public final int pageSize = 5;
    public NoticeListPresenter presenter;

    /**
     * Starts the screen without extras; everything it shows comes from its own requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        StatusBarUtils.setLightStatusBarIcons(this);
        StatusBarUtils.setStatusBarColor2(getActivity(), R.color.white);
        // Binding must come before setupRecyclerView, which uses srvNotice at once.
        ButterKnife.bind(this);

        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops a late response from calling back into views that have been
            // destroyed.
            presenter.detachView();
            presenter = null;
        }
    }

    private void setupRecyclerView() {
        srvNotice.setArrowRoad(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        srvNotice.setLayoutManager(manager);

        // 开启下拉刷新，关闭上拉加载
        srvNotice.setRefreshEnabled(true);
        srvNotice.setLoadMoreEnabled(false);
        srvNotice.setLoadingListener(this);

        srvNotice.setRefreshProgressStyle(28);
        srvNotice.setLoadingMoreProgressStyle(23);

        // The adapter starts without data; responses later prepend items to its noticeList.
        adapter = new NoticeAdapter(this, null);
        srvNotice.setAdapter(adapter);

        // The first load shows the blocking loading dialog, unlike later pull-down refreshes.
        loadNotices(true);
    }

    /**
     * When loading is true a modal dialog is shown, and each response path dismisses it. The
     * presenter is created on first use and reused afterwards, and the page and limit are sent as
     * strings together with the common parameters.
     */
    private void loadNotices(boolean loading) {
        if (loading) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        Map<String, String> params = new HashMap<>();
        // 添加分页参数
        params.put("page", "" + page);
        params.put("limit", pageSize + "");

        if (presenter == null) {
            presenter = new NoticeListPresenter(this);
        }
        presenter.requestNoticeList(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void onRefresh() {
        // The pull-down header already shows progress here, so no dialog is shown; completeRefresh
        // in the result handlers hides that header again.
        loadNotices(false);
    }

    @Override
    public void onLoadMore() {
        // 上拉加载已关闭，无需处理
    }

    /**
     * Both the dialog and the refresh header are cleared first, whatever the response holds. When
     * the data is null, the empty view is not re-evaluated and the count is not reported.
     */
    @Override
    public void getNoticeListResult(ObjModeBean<BaseResultBean<NoticeBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        srvNotice.completeRefresh();

        if (result.getData() != null) {
            try {
                List<NoticeBean> noticeBeans = result.getData().getList();
                // An empty page changes nothing and leaves page where it is, so repeated
                // pull-downs keep asking for the same page.
                if (noticeBeans != null && noticeBeans.size() > 0 && adapter != null && adapter.noticeList != null) {
                    // 倒序后插入到列表顶部
                    Collections.reverse(noticeBeans);

                    // 前插式添加
                    adapter.noticeList.addAll(0, noticeBeans);
                    // 通知顶部插入的条目
                    adapter.notifyItemRangeInserted(0,noticeBeans.size());
                    // 刷新插入区域之后的条目
                    adapter.notifyItemChanged(noticeBeans.size() +1, "refresh");

                    // 首页时滚动到底部
                    if (page == 1) {
                        // Only the first page scrolls. Later pages are inserted above what the
                        // user is reading, so the view is not moved.
                        scrollToBottom();
                    }

                    // 页码自增
                    page++;
                }
                updateEmptyView();
            } catch (Exception e) {
                // Any exception while merging still leaves the list or the empty panel in a state
                // that matches what the adapter holds.
                updateEmptyView();
            }
            // The total count is only reported when the hosting activity is a MyReleaseActivity.
            if (getActivity() instanceof MyReleaseActivity) {
                ((MyReleaseActivity) getActivity()).setCount(0, result.getData().getTotalCount());
            }
        }
    }

    public void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) srvNotice.getLayoutManager();
        // Scrolls to the position at the adapter's count. The posted repeat runs 500 ms later,
        // after the newly inserted rows have been laid out, and scrolls there again.
        layoutManager.scrollToPositionWithOffset(adapter.getCount(), Integer.MIN_VALUE);

        // 确保滚动到底部
        new Handler().postDelayed(() -> {
            layoutManager.scrollToPositionWithOffset(adapter.getCount(), Integer.MIN_VALUE);
        }, 500);
    }

    @Override
    public void requestFailureWithCode(int errorCode, String msg) {
        DialogHelper.getInstance().dismissLoading();
        srvNotice.completeRefresh();
        // A failure keeps any items already shown; the empty panel appears only if the adapter has
        // none.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // A null list is treated like an empty one. The tip text and image are set each time the
        // panel is shown.
        if (adapter.noticeList == null || adapter.noticeList.size() == 0) {
            srvNotice.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvNotice.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_empty:
                // Resetting to 1 makes the retry fetch the first page again, which also scrolls to
                // the bottom when it succeeds.
                page = 1; // 重置页码
                loadNotices(true);
                break;
            default:
                break;
        }
    }
}
