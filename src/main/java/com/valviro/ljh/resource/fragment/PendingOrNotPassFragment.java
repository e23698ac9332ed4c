/*
 * Shows one paged list of the user's release records, either pending or not passed, loaded through
 * MessagePresenter into a SuperRecyclerView. Pull-to-refresh, load-more, a release event and a tap
 * on the empty layout all reset or advance the shared page counter and call loadData. Results come
 * back through getMsgListResult and are merged into the adapter's dataList. Deletes go through a
 * confirm dialog to the presenter and then deleteMsgResult, which removes the row by position.
 * After each outcome, updateEmptyView switches between the list and the empty layout, and the host
 * MyReleaseActivity receives updated counts.
 */
package com.valviro.ljh.resource.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseEvent;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.valviro.ljh.resource.activity.ResubmitCommonReleaseActivity;
import com.valviro.ljh.resource.activity.ResubmitResourceActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.resource.adapter.PendingOrNotPassAdapter;
import comment.presenter.MessagePresenter;
import app.message.view.MessageView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @des 待审核/未通过
 */

public class PendingOrNotPassFragment extends Fragment implements MessageView, SuperRecyclerView.LoadingListener {
    /**
     * Values of the "type" argument: loadData sends btype 2 for TYPE_PENDING and 1 for any other
     * value.
     */
    public static final int TYPE_PENDING = 1;
    public static final int TYPE_NOT_PASS = 2;

    /**
     * Values of the "status" argument: loadData sends status 5 for STATUS_PASSED and 0 for
     * anything else, and the adapter receives it too.
     */
    public static final int STATUS_NOT_PASS = 0;
    public static final int STATUS_PASSED = 1;

    @BindView(R.id.srv_msg)
    public SuperRecyclerView srvMsg;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    /**
     * Next page to request. It starts at 1 and rises only after a reply carries at least one item.
     * Refresh, retry and release events reset it to 1.
     */
    public int page = 1;
    public final int pageSize = 15;
    /**
     * Request code handed to deleteMsg so requestFailureWithCode can tell a failed delete from a
     * failed list load.
     */
    public final int REQUEST_DELETE = 1001;
    public PendingOrNotPassAdapter adapter;
    public MessagePresenter presenter;
    public Unbinder unbinder;
    public int status;
    public int type;

    /**
     * Pauses image loads while the list settles after a fling and resumes them once it is idle or
     * being dragged, so rows that only fly past do not fetch images.
     */
    private void initScrollListener() {
        srvMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.pauseRequests();
                } else {
                    ImageLoader.resumeRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /***
     * 加载数据
     * @param showLoading 是否显示loading
     */
    private void loadData(boolean showLoading) {
        // A late callback may arrive after the fragment is detached, when getActivity would return
        // null.
        if (!isAdded()) {
            // 确认上下文是否存在
            return;
        }
        // When offline, this stops both spinners and shows the network-error state, which appears
        // only if the list is empty. The page counter is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            srvMsg.completeRefresh();
            srvMsg.completeLoadMore();
            updateEmptyView(1);
            return;
        }
        if (presenter == null) {
            presenter = new MessagePresenter(this);
        }
        // Example: with page 2 the request holds limit=15 and page=2, plus btype and status from
        // the fields below. AppUtils.addCommonParams then adds the shared parameters.
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + pageSize);
        map.put("page", "" + page);//分页数从1开始
        if (type == TYPE_PENDING) {
            map.put("btype", "2");
        } else {
            map.put("btype", "1");
        }
        if (status == STATUS_PASSED) {
            map.put("status", "5");
        } else {
            map.put("status", "0");
        }

        // Refresh and load-more pass false because the list widget shows its own spinner.
        // getMsgListResult or requestFailureWithCode hides this overlay again.
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.loadMsgList(AppUtils.addCommonParams(getActivity(), map));
    }

    private void initViews() {
        // These values come from newInstance, and missing keys fall back to not-passed and
        // pending. A fragment created without an arguments bundle would throw here.
        status = getArguments().getInt("status", STATUS_NOT_PASS);
        type = getArguments().getInt("type", TYPE_PENDING);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvMsg.setLayoutManager(linearLayoutManager);
        srvMsg.setRefreshEnabled(true);
        srvMsg.setLoadMoreEnabled(true);
        srvMsg.setLoadingListener(this);
        srvMsg.setRefreshProgressStyle(28);
        srvMsg.setLoadingMoreProgressStyle(23);
        // The adapter starts with no data. List results are later written straight into its
        // dataList.
        adapter = new PendingOrNotPassAdapter(this, null, status);
        srvMsg.setAdapter(adapter);
        initScrollListener();
        // The first load shows the full-screen loading overlay.
        loadData(true);
    }

    /**
     * Stores status and type in the arguments bundle so they survive recreation; initViews reads
     * them back.
     */
    public static PendingOrNotPassFragment newInstance(int status, int type) {
        PendingOrNotPassFragment fragment = new PendingOrNotPassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }


    /***
     * 更新空布局
     * @param status 1 表示网络错误
     */
    private void updateEmptyView(int status) {
        // The parameter shadows the status field: 1 selects the network-error text and picture,
        // and every other value selects the no-data ones. Nothing happens before the adapter
        // exists.
        List<ResourceBean> listData;
        if (adapter == null) {
            return;
        } else {

            listData = adapter.dataList;
        }

        // The empty state is shown only when there are no rows. With rows present, a failure
        // leaves the old list visible.
        if (listData == null || listData.size() == 0) {
            srvMsg.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);

            if (status == 1) {
                tvTip.setText(R.string.network_error);
                tipPic.setImageResource(R.mipmap.ico_nonetwork);
            } else {
                tvTip.setText(R.string.common_no_data);
                tipPic.setImageResource(R.mipmap.ico_no_order_list);
            }
        } else {
            srvMsg.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }


    }

    /**
     * When no user is stored, this opens login instead. Otherwise the dialog's confirm button
     * sends a delete keyed by the record id.
     */
    public void showDeleteDialog(final ResourceBean resourceBean, int position) {
        if (AppUtils.findUser() == null) {
            //登录
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                getString(R.string.delete),
                getString(R.string.confirm_delete_tips),
                getString(R.string.let_me_see),
                getString(R.string.confirm_delete), null, view -> {
                    // Confirming while offline does nothing and shows no message.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("blogseq", resourceBean.getId());
                    if (presenter == null) {
                        presenter = new MessagePresenter(PendingOrNotPassFragment.this);
                    }
                    // The position travels through the request and back to deleteMsgResult, which
                    // uses it to pick the row to remove.
                    presenter.deleteMsg(AppUtils.addCommonParams(getActivity(), map), REQUEST_DELETE, position);
                    frLoading.setVisibility(View.VISIBLE);

                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /***
     * 重新发布
     * @param resourceBean
     */
    public void resubmitRelease(ResourceBean resourceBean) {
        // An ftype of "2" opens the common resubmit screen, and any other value opens the resource
        // one. Both receive this tab's type.
        if (AppUtils.trimSafe(resourceBean.getFtype()).equals("2")) {
            ResubmitCommonReleaseActivity.start(getActivity(), resourceBean, type);
        } else {
            ResubmitResourceActivity.start(getActivity(), resourceBean, type);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passed, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching keeps late callbacks from reaching a destroyed view. The presenter is
        // recreated lazily by loadData or the delete dialog.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the register in onViewCreated, so each view lifetime registers exactly once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteMsgResult(ObjModeBean<String> stringBaseResultBean, int position) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_success);

        // The bounds check covers a list that shrank, for example after a refresh, before the
        // reply came back. The row at that index is removed, and the host's count is reduced with
        // TYPE_PENDING when status is STATUS_NOT_PASS and TYPE_NOT_PASS otherwise.
        if (adapter != null && adapter.dataList != null && adapter.dataList.size() > position) {
            adapter.dataList.remove(position);
            adapter.notifyDataSetChanged();
            updateEmptyView(2);
            // 更新count
            if (getActivity() instanceof MyReleaseActivity) {
                ((MyReleaseActivity) getActivity()).reduceCount(status == STATUS_NOT_PASS ? TYPE_PENDING : TYPE_NOT_PASS);
            }
        }
    }

    @Override
    public void getMsgListResult(ObjModeBean<BaseResultBean<ResourceBean>> data) {
        // Both spinners are stopped on every reply, even one without data.
        frLoading.setVisibility(View.GONE);
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        // A reply without a data object changes neither the list nor the counts. Otherwise, after
        // the list work, the host activity receives the server's total count, keyed the same way
        // as in deleteMsgResult.
        if (data.getData() != null) {

            try {
                List<ResourceBean> listData = data.getData().getList();

                //如果是第一页，将之前的数据清空
                if (page == 1) {
                    adapter.dataList.clear();
                }
                if (listData != null && listData.size() > 0) {
                    // An empty list takes the whole page at once. Otherwise each item is appended
                    // only when contains, which uses ResourceBean equality, finds no match, so
                    // rows repeated across pages appear once.
                    if (adapter.dataList.size() == 0) {
                        adapter.dataList.addAll(listData);
                    } else {
                        for (ResourceBean resourceBean : listData) {
                            if (adapter.dataList != null && !(adapter.dataList.contains(resourceBean))) {
                                adapter.dataList.add(resourceBean);
                            }
                        }
                    }
                    // The page advances only on a non-empty reply, so the next load-more requests
                    // the same page again after an empty one.
                    page++;
                }
                // No-more is set when the reply is short and more than three rows are shown.
                // Example: 15 rows followed by a page of 4 gives 19 rows with 4 < 15, so load-more
                // stops; a first page of only 2 rows leaves it enabled.
                if (adapter.dataList != null && adapter.dataList.size() > 3 && (listData == null || listData.size() < pageSize)) {
                    srvMsg.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView(2);
            } catch (Exception e) {
                // Any error while merging still refreshes the empty state but skips
                // notifyDataSetChanged.
                updateEmptyView(2);
            }
            // 更新count
            if (getActivity() instanceof MyReleaseActivity) {
                ((MyReleaseActivity) getActivity()).setCount(status == STATUS_NOT_PASS ? TYPE_PENDING : TYPE_NOT_PASS, data.getData().getTotalCount());
            }

        }

    }


    @Override
    public void reportMsgResult(ObjModeBean<String> data) {

    }

    @Override
    public void refreshMsgResult(ObjModeBean<String> data, int position) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, so the reply clears the old rows before adding new ones.
        page = 1;
        loadData(false);
    }

    @Override
    public void requestFailureWithCode(int requestCode, String message) {
        frLoading.setVisibility(View.GONE);
        // A failed list load stops the spinners and may show the no-data state. A failed delete
        // only shows the server message, or a generic failure text when that message is empty.
        if (requestCode != REQUEST_DELETE) {
            srvMsg.completeLoadMore();
            srvMsg.completeRefresh();
            updateEmptyView(2);
        } else {
            if (!TextUtils.isEmpty(message)) {
                AppUtils.showToast(getActivity(), message);
            } else {
                AppUtils.showToastRes(getActivity(), R.string.delete_fail);
            }
        }
    }

    @Subscribe
    public void onRelease(ReleaseEvent event) {
        // Only successful release events trigger a reload, which restarts at page 1 with the
        // loading overlay.
        if (adapter != null && event != null && event.isSuccess()) {
            page = 1;
            loadData(true);
        }
    }

    /***
     * 点击重试
     */
    @OnClick({R.id.rl_empty})
    public void onViewClicked() {
        // A tap on the empty layout, wired by the view binder, retries from page 1.
        page = 1;
        loadData(true);
    }
}
