/*
 * Shows goods with status 1 as a paged list with pull-to-refresh, load-more, an empty view, and
 * delete and off-shelf actions. onViewCreated registers with EventBus and builds the list, which
 * starts the first load. Refresh, load-more and empty-view taps all go through loadGoods, and the
 * presenter answers through showGoodsList or requestFailureWithCode. A confirmed delete or
 * off-shelf request posts an event on success, and this fragment's own subscribers remove the
 * matching item from the list. The page counter and adapter.dataList are the state these paths
 * share; page advances only when a response brings items.
 */
package com.valviro.ljh.guaranteetrade.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.DeleteGoodsEvent;
import com.valviro.ljh.bean.EditGoodsEvent;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OffShelfGoodsEvent;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.Nullable;

import app.goods.adapter.OnSaleGoodsAdapter;
import app.presenter.GoodsPresenter;
import app.presenter.OffShelfPresenter;
import app.trade.view.GoodsActionView;
import app.trade.view.OffShelfView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在售商品
 */
public class OnSaleGoodsFragment extends Fragment implements SuperRecyclerView.LoadingListener, GoodsActionView, OffShelfView {


    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    public Unbinder unbinder;
    @BindView(R.id.srv_goods)
    public SuperRecyclerView srvGoods;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    /**
     * Created in initRecyclerView. Its dataList is the one list that every load, delete, off-shelf
     * and empty-state check edits or reads in place.
     */
    public OnSaleGoodsAdapter adapter;

    /**
     * Created lazily by loadGoods or the delete dialog. It is detached and dropped in
     * onDestroyView.
     */
    public GoodsPresenter presenter;

    public OnSaleGoodsFragment() {
        // Required empty public constructor
    }

    /**
     * 商品在售的列表
     * @return A new instance of fragment OnSaleGoodsFragment.
     */
    public static OnSaleGoodsFragment newInstance() {
        return new OnSaleGoodsFragment();
    }

    /**
     * The next page to request, starting at 1. Refresh and empty-view taps reset it to 1, and
     * showGoodsList increases it only when a response contains items.
     */
    public int page = 1;

    /**
     * Sent as the limit parameter. A response shorter than this is treated as the last page.
     */
    public final int pageSize = 10;

    /**
     * Only the dialog's OK button sends the delete request for goodsId. The loading overlay is
     * shown before the request and hidden again in showGoodsActionResult.
     */
    public void showDeleteConfirm(final String goodsId) {
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                getString(R.string.delete_goods_tips),
                getString(R.string.cancel),
                getString(R.string.ok),
                null,
                v -> {
                    // presenter is set to null in onDestroyView, so it is recreated here on demand.
                    if (presenter == null) {
                        presenter = new GoodsPresenter(OnSaleGoodsFragment.this);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("goodsId", goodsId);
                    frLoading.setVisibility(View.VISIBLE);
                    presenter.submitGoodsAction(AppUtils.addCommonParams(getActivity(), params));
                });
    }

    public void showOffShelfConfirm(final String goodsId) {
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                getString(R.string.off_shelf_tips),
                getString(R.string.cancel),
                getString(R.string.ok),
                null,
                v -> {
                    // A new presenter is made for each confirmation and is not stored, so
                    // onDestroyView does not detach it.
                    OffShelfPresenter offShelfPresenter = new OffShelfPresenter(OnSaleGoodsFragment.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("goodsId", goodsId);
                    frLoading.setVisibility(View.VISIBLE);
                    offShelfPresenter.submitOffShelf(AppUtils.addCommonParams(getActivity(), params));
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_sale_goods, container, false);
        // The bound views are valid only between this call and unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
            // Nulling the presenter makes loadGoods and the delete dialog build a new one if the
            // view is created again.
            presenter = null;
        }
        // Paired with EventBus.getDefault().register(this) in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showGoodsList(ObjModeBean<BaseResultBean<GoodsBean>> response) {
        // Both list indicators are stopped first, whichever of refresh or load-more started the
        // request.
        frLoading.setVisibility(View.GONE);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        // A null data body leaves the list, the empty view and the host's count untouched.
        if(response.getData() != null) {
            try {
                List<GoodsBean> beanList = response.getData().getList();
                // On page 1 the old items are dropped, so a refresh replaces the list instead of
                // appending to it.
                if(page == 1) {
                    adapter.dataList.clear();
                }
                if (beanList != null && beanList.size() > 0) {
                    //过滤重复商品
                    if (adapter.dataList.size() == 0) {
                        adapter.dataList.addAll(beanList);
                    } else {
                        // contains uses GoodsBean equality, so items already shown from an earlier
                        // page are skipped. For example, if page 2 returns ten items and one of
                        // them is also on page 1, only nine are added.
                        for (GoodsBean model : beanList) {
                            if (adapter.dataList != null && !adapter.dataList.contains(model)) {
                                adapter.dataList.add(model);
                            }
                        }
                    }
                    // page advances only when items arrived, so an empty page is requested again
                    // on the next load-more.
                    page += 1;
                }
                // With 10 shown and a second page of 4, the list holds 14, which is more than 3,
                // and 4 is less than 10, so load-more is switched off. A list of 3 or fewer items
                // never sets noMore.
                if (adapter.dataList != null &&
                        adapter.dataList.size() > 3 &&
                        (beanList == null || beanList.size() < pageSize)) { //已经没有更多的数据可以加载
                    //数据已经加载完了，需要把更多视图关闭
                    srvGoods.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(2);
            }catch (Exception e) {
                // A failed merge still updates the empty view from whatever adapter.dataList now holds.
                updateEmptyState(2);
            }
            // The server's total count goes to the host only when the host is MyReleaseActivity.
            // This runs even if the merge above threw.
            if(getActivity() instanceof MyReleaseActivity) {
                ((MyReleaseActivity) getActivity()).setCount(0,
                        response.getData().getTotalCount());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before the first load lets delete, off-shelf and edit events reach this
        // fragment for as long as its view exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    @Override
    public void offShelfGoodsResult(ObjModeBean<String> result, String goodsId) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.off_shelf_success);
        OffShelfGoodsEvent event = new OffShelfGoodsEvent();
        event.setGoodsId(goodsId);
        EventBus.getDefault().post(event);
    }

    @Subscribe
    public void onDeleteGoods(DeleteGoodsEvent event) {
        // Ignores events that arrive before the adapter exists or that carry no goods id.
        if(adapter == null || adapter.dataList == null || event == null || TextUtils.isEmpty(event.getGoodsId())) {
            return;
        }
        for(int i = 0; i < adapter.dataList.size(); i++) {
            GoodsBean bean = adapter.dataList.get(i);
            // Only the item's id is passed through trimSafe; the event id is compared as given, so
            // it must already be trimmed to match.
            if(AppUtils.trimSafe(bean.getId()).equals(event.getGoodsId())) {
                adapter.dataList.remove(i);
                adapter.notifyDataSetChanged();
                updateEmptyState(2);
                // The loop stops at the first match, so only one item with that id is removed.
                break;
            }
        }
    }

    @Subscribe
    public void onEditGoods(EditGoodsEvent event) {
        // An edit may change any shown item, so the list is reloaded from page 1 without the
        // overlay.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // No overlay is shown here because the list has its own load-more indicator. page was
        // already advanced by the last response that brought items.
        loadGoods(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadGoods(false);
    }

    @OnClick(R.id.rl_empty)
    public void onViewClicked() {
        // Tapping the empty view restarts at page 1 and shows the full-screen loading overlay.
        page = 1;
        loadGoods(true);
    }

    /**
     * 下架商品的事件
     * @param event
     */
    @Subscribe
    public void onOffShelfGoods(OffShelfGoodsEvent event) {
        // The same removal as in onDeleteGoods, triggered by the event that offShelfGoodsResult
        // posts.
        if(adapter == null || adapter.dataList == null || event == null || TextUtils.isEmpty(event.getGoodsId())) {
            return;
        }
        for(int i = 0; i < adapter.dataList.size(); i++) {
            GoodsBean bean = adapter.dataList.get(i);
            if(AppUtils.trimSafe(bean.getId()).equals(event.getGoodsId())) {
                adapter.dataList.remove(i);
                adapter.notifyDataSetChanged();
                updateEmptyState(2);
                break;
            }
        }
    }

    @Override
    public void showGoodsActionResult(ObjModeBean<String> result, String goodsId) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_success);
        DeleteGoodsEvent event = new DeleteGoodsEvent();
        event.setGoodsId(goodsId);
        EventBus.getDefault().post(event);
    }

    @Override
    public void requestFailureWithCode(int requestCode, String msg) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToast(getActivity(), msg);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        updateEmptyState(2);
    }

    /**
     * State 1 selects the network-error tip and image, and any other value selects the no-data
     * ones. Every call in this file passes 2. The tip appears only when dataList is empty.
     */
    private void updateEmptyState(int state) {
        if(adapter.dataList == null || adapter.dataList.size() == 0) {
            srvGoods.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            if(state == 1) {
                tvTip.setText(R.string.network_error);
                tipPic.setImageResource(R.mipmap.ico_nonetwork);
            } else {
                tvTip.setText(R.string.common_no_data);
                tipPic.setImageResource(R.mipmap.ico_no_order_list);
            }
        } else {
            srvGoods.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 加载数据
     * @param showLoading true 表示显示等待
     */
    private void loadGoods(boolean showLoading) {
        // The presenter is created here on the first load, and again after onDestroyView has
        // cleared it.
        if (presenter == null) {
            presenter = new GoodsPresenter(OnSaleGoodsFragment.this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        params.put("page", page + "");
        // The status filter is fixed at 1 for this list.
        params.put("status", "1");
        if(showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.loadGoodsList(AppUtils.addCommonParams(getActivity(), params));
    }

    private void initRecyclerView() {
        // 设置常见模式布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh and load-more reach onRefresh and onLoadMore through the listener set
        // below.
        srvGoods.setLayoutManager(manager);

        // 设置下拉刷新和加载更多的样式
        srvGoods.setRefreshEnabled(true);
        srvGoods.setLoadMoreEnabled(true);

        // 添加事件监听器
        srvGoods.setLoadingListener(this);

        // 设置刷新和加载更多的进度条样式
        srvGoods.setRefreshProgressStyle(28);
        srvGoods.setLoadingMoreProgressStyle(23);
        // The adapter must exist before loadGoods runs, because every response writes into
        // adapter.dataList.
        adapter = new OnSaleGoodsAdapter(OnSaleGoodsFragment.this, null);
        srvGoods.setAdapter(adapter);
        addScrollListener();
        // The first load requests page 1 with the overlay shown, since the list has no items yet.
        loadGoods(true);
    }

    /**
     * 添加滑动监听器
     */
    private void addScrollListener() {
        srvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses only in a state other than idle or dragging, such as during
                // a fling. It resumes once the list is idle or under the user's finger.
                if(newState != RecyclerView.SCROLL_STATE_IDLE
                        && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.pauseLoading();
                } else {
                    ImageLoader.resumeLoading();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
