/*
 * Pages through a seller's goods in a list with load-more: initView sets up the list and requests
 * page 1 through GoodsListPresenter. Answers arrive in getGoodsListResult or
 * requestFailureWithCode, and page advances only on non-empty results. Goods can also be taken off
 * the shelf: confirmOffShelf asks the user and sends the request through a new OffShelfPresenter,
 * and offShelfGoodsResult then posts an OffShelfGoodsEvent. The fragment is registered with
 * EventBus from onCreateView to onDestroyView, so that event removes the item from its own list
 * and an OrderSuccessEvent reloads from page 1.
 */
package com.valviro.ljh.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OffShelfGoodsEvent;
import com.valviro.ljh.bean.OrderSuccessEvent;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.goods.adapter.GoodsListAdapter;
import app.presenter.GoodsListPresenter;
import app.presenter.OffShelfPresenter;
import app.trade.view.GoodsListView;
import app.trade.view.OffShelfView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuaranteeFragment extends Fragment implements SuperRecyclerView.LoadingListener, GoodsListView, OffShelfView {
    /**
     * Tab index passed to MerchantDetailActivity.setCount along with the total goods count.
     */
    public static final int TAB_GOODS = 3;   //卖家的资源
    @BindView(R.id.srv_msg)
    public SuperRecyclerView srvGoods;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    public Unbinder unbinder;
    public String sellerId;
    public GoodsListAdapter adapter;
    public View footerView = null;
    /**
     * Next page to request; onRefresh resets it to 1, which makes the next result replace the
     * list.
     */
    public int page = 1;
    public final int pageSize = 10;
    public GoodsListPresenter presenter;

    public static GuaranteeFragment newInstance(String sellerUserId) {
        GuaranteeFragment fragment = new GuaranteeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", sellerUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_resource, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView so that each view lifetime holds one
        // registration; EventBus rejects registering the same subscriber twice, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    public void scrollToTop() {
        if (srvGoods != null) {
            srvGoods.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Stops event delivery once the bound views have been nulled by unbind.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void addScrollListener() {
        srvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.resume();
                } else {
                    ImageLoader.pause();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initView() {
        // Seller id comes from the "id" argument set by newInstance.
        sellerId = getArguments().getString("id");
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        srvGoods.setLayoutManager(ll);
        srvGoods.setRefreshEnabled(false);
        srvGoods.setLoadMoreEnabled(true);
        srvGoods.setLoadingListener(this);
        srvGoods.setRefreshProgressStyle(28);
        srvGoods.setLoadingMoreProgressStyle(23);
        adapter = new GoodsListAdapter(this, null);
        srvGoods.setAdapter(adapter);

        addScrollListener();
        loadData(true);
    }

    /**
     * showProgress is true only for the first load; load-more and refresh pass false and leave the
     * overlay hidden.
     */
    private void loadData(boolean showProgress) {
        if (!isAdded()) {
            return;
        }
        if (presenter == null) {
            presenter = new GoodsListPresenter(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + pageSize);
        map.put("page", page + "");
        map.put("sellUserId", sellerId);
        if (showProgress) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.loadGoodsList(AppUtils.addCommonParams(getActivity(), map));
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        frLoading.setVisibility(View.GONE);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        AppUtils.showToast(getActivity(), msg);
        // Uses footer type 2, so a failure on an empty list shows the empty-data tip.
        showEmptyFooter(2);
    }

    // footerType 1 shows the network error tip, anything else the empty-data tip
    private void showEmptyFooter(int footerType) {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
        if (adapter != null && (adapter.data == null || adapter.data.size() == 0)) {
            footerView = View.inflate(getActivity(), R.layout.footer_no_data, null);
            ImageView ivTip = footerView.findViewById(R.id.tip_pic);
            TextView title = footerView.findViewById(R.id.tv_tip);
            if (footerType == 1) {
                title.setText(R.string.network_error_down);
                ivTip.setImageResource(R.mipmap.ico_nonetwork);
            } else {
                ivTip.setImageResource(R.mipmap.ico_no_order_list);
                title.setText(R.string.common_no_data);
            }
            adapter.addFooterView(footerView);
        }
    }

    @Override
    public void offShelfGoodsResult(ObjModeBean<String> result, String goodsId) {
        // Hides the overlay that confirmOffShelf showed. The posted event reaches this fragment's
        // onOffShelfGoods as well as any other registered subscriber, and that handler is what
        // removes the item from this list.
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.off_shelf_success);
        OffShelfGoodsEvent event = new OffShelfGoodsEvent();
        event.setGoodsId(goodsId);
        EventBus.getDefault().post(event);
    }

    @Subscribe
    public void onOffShelfGoods(OffShelfGoodsEvent event) {
        // Ignores the event when there is no adapter or data yet, or when the goods id is empty.
        if (adapter == null || adapter.data == null || event == null || TextUtils.isEmpty(event.getGoodsId())) {
            return;
        }
        for (int i = 0; i < adapter.data.size(); i++) {
            // Compares each item's id, after AppUtils.trimSafe, with the event id as given. Only
            // the first match is removed, and the loop stops there because the removal shifts
            // later indices.
            if (AppUtils.trimSafe(adapter.data.get(i).getId()).equals(event.getGoodsId())) {
                adapter.data.remove(i);
                adapter.notifyDataSetChanged();
                showEmptyFooter(2);
                break;
            }
        }
    }

    @Override
    public void getGoodsListResult(ObjModeBean<BaseResultBean<GoodsBean>> result) {
        frLoading.setVisibility(View.GONE);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        if (result.getData() != null) {
            try {
                List<GoodsBean> list = result.getData().getList();
                // On page 1 the old items are cleared before the new page is merged in.
                if (page == 1) {
                    adapter.data.clear();
                }
                if (list != null && list.size() > 0) {
                    // Into an empty list the page is added as it is; otherwise items already
                    // present by GoodsBean.equals are skipped, so a repeated item in a later page
                    // is not shown twice.
                    if (adapter.data.size() == 0) {
                        adapter.data.addAll(list);
                    } else {
                        for (GoodsBean good : list) {
                            if (adapter.data != null && !adapter.data.contains(good)) {
                                adapter.data.add(good);
                            }
                        }
                    }
                    // page advances whenever the result had items, even if all of them were
                    // duplicates and nothing was added.
                    page++;
                }
                // With pageSize 10, pages of 10 and then 6 give 16 items and set no-more after the
                // second. A single short page of 3 items does not set it, because 3 is not above
                // 3.
                if (adapter.data != null && adapter.data.size() > 3 && (list == null || list.size() < pageSize)) {
                    srvGoods.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                showEmptyFooter(2);
                // Only a MerchantDetailActivity host receives the total count for the goods tab.
                if (getActivity() instanceof MerchantDetailActivity) {
                    ((MerchantDetailActivity) getActivity()).setCount(TAB_GOODS, result.getData().getTotalCount());
                }
            } catch (Exception e) {
                // On any exception the footer is refreshed against whatever items are already in
                // the list.
                showEmptyFooter(2);
            }
        }
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        if (event != null) {
            // Any non-null order event restarts from page 1 without the overlay, so the next
            // result replaces the list.
            onRefresh();
        }
    }

    public void confirmOffShelf(final String goodsId) {
        // The first listener is null and the lambda runs the request: it builds a fresh
        // OffShelfPresenter for each confirmation, shows the overlay and sends goodsId with the
        // common parameters. On success the answer comes back through offShelfGoodsResult, which
        // hides the overlay again.
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                getString(R.string.off_shelf_tips), getString(R.string.cancel), getString(R.string.ok),
                null, view -> {
                    OffShelfPresenter offShelfPresenter = new OffShelfPresenter(this);
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", goodsId);
                    frLoading.setVisibility(View.VISIBLE);
                    offShelfPresenter.submitOffShelf(AppUtils.addCommonParams(getActivity(), map));
                });
    }

}
