/*
 * Lists goods requested with status "3" in pages of pageSize, with pull-to-refresh, load-more, a
 * retry through the empty panel, and deletion after a confirmation dialog. loadGoods sends limit,
 * page and status through GoodsPresenter. showGoodsList merges each returned page into
 * adapter.dataList and advances page, while requestFailureWithCode only stops the loading
 * indicators. EventBus ties things together: an OffShelfGoodsEvent triggers a refresh, and the
 * DeleteGoodsEvent this fragment posts after a successful delete is received by its own
 * onDeleteGoods, which removes the row. Registration happens in onViewCreated and unregistration
 * in onDestroyView, after which the bound view fields are null.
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
import com.valviro.ljh.bean.DeleteGoodsEvent;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OffShelfGoodsEvent;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.goods.adapter.OffShelfGoodsAdapter;
import app.presenter.GoodsPresenter;
import app.trade.view.GoodsActionView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已下架的商品
 */
public class OffShelfGoodsFragment extends Fragment implements SuperRecyclerView.LoadingListener, GoodsActionView {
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

    public OffShelfGoodsAdapter adapter;
    /**
     * Holds the next page to request. It starts at 1, goes back to 1 on refresh or retry, and
     * advances only when a non-empty page arrives.
     */
    public int page = 1;
    /**
     * Used both as the request limit and to detect a short last page in showGoodsList.
     */
    public final int pageSize;
    public GoodsPresenter presenter;
    public Unbinder unbinder;

    public OffShelfGoodsFragment() {
        pageSize = 10;
    }

    public static OffShelfGoodsFragment newInstance() {
        return new OffShelfGoodsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_on_sale_goods, container, false);
        // The unbinder is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must pair with the unregister in onDestroyView, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvGoods.setLayoutManager(layoutManager);
        srvGoods.setRefreshEnabled(true);
        srvGoods.setLoadMoreEnabled(true);
        srvGoods.setLoadingListener(this);
        srvGoods.setRefreshProgressStyle(28);
        srvGoods.setLoadingMoreProgressStyle(23);
        adapter = new OffShelfGoodsAdapter(this,null);
        srvGoods.setAdapter(adapter);
        initScrollListener();
        // The first load shows the full-screen loading overlay, because the list has nothing to
        // show yet.
        loadGoods(true);
    }

    private void initScrollListener() {
        srvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // image loading is paused only while the list is settling
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.resumeLoading();
                } else {
                    ImageLoader.pauseLoading();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Sends the request for the current page. For example, with page 2 the parameters are
     * limit=10, page=2 and status=3. Only the first load and retries pass showLoading true;
     * refresh and load-more rely on the list's own indicators.
     */
    private void loadGoods(boolean showLoading) {
        if (presenter == null) {
            presenter = new GoodsPresenter(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("limit", pageSize + "");
        map.put("page", page + "");
        map.put("status", "3");
        if (showLoading) frLoading.setVisibility(View.VISIBLE);
        presenter.loadGoodsList(AppUtils.addCommonParams(getActivity(), map));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showGoodsList clear adapter.dataList before adding.
        page = 1;
        loadGoods(false);
    }

    @Override
    public void onLoadMore() {
        loadGoods(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls srvGoods, frLoading and the other view fields, so presenter callbacks
        // that arrive after this point would find them null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showGoodsList(ObjModeBean<BaseResultBean<GoodsBean>> model) {
        // Indicators are stopped before the null check, so a response without data still ends the
        // spinners.
        frLoading.setVisibility(View.GONE);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        // A response without data returns early, leaving the list, the empty view and the count
        // unchanged.
        if (model.getData() == null) {
            return;
        }
        try {
            BaseResultBean<GoodsBean> baseResultBean = model.getData();
            List<GoodsBean> goodsBeans = baseResultBean.getList();
            // Page 1 means a refresh or retry, so the old rows are replaced rather than appended
            // to.
            if (page == 1)
                adapter.dataList.clear();
            if (goodsBeans != null && goodsBeans.size() > 0) {
                if (adapter.dataList.size() == 0) {
                    adapter.dataList.addAll(goodsBeans);
                } else {
                    // contains() skips items already in adapter.dataList, so pages that overlap after
                    // deletions don't add duplicates.
                    for (GoodsBean goodsBean : goodsBeans) {
                        if (adapter.dataList != null && !adapter.dataList.contains(goodsBean)) {
                            adapter.dataList.add(goodsBean);
                        }
                    }
                }
                // page advances only when items arrived, so an empty response makes the next
                // load-more ask for the same page again.
                page++;
            }

            // For example, with a total of 13 items, page 1 returns 10 and page 2 returns 3. The
            // list then holds 13, which is more than 3, and 3 is less than 10, so no more loads
            // are offered. A first page of only 3 items does not set no-more, because the list
            // holds just 3.
            if (adapter.dataList != null && adapter.dataList.size() > 3 && (goodsBeans == null || goodsBeans.size() < pageSize)) {
                srvGoods.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
            // Every call in this class passes 2, so the panel always shows the no-data text and
            // never the network-error branch.
            updateEmptyView(2);
        } catch (Exception e) {
            updateEmptyView(2);
        }
        if (getActivity() instanceof MyReleaseActivity) {
            MyReleaseActivity myReleaseActivity = (MyReleaseActivity) getActivity();
            // getData is non-null here because of the early return above, and slot 0 of the
            // activity's counts receives the total.
            myReleaseActivity.setCount(0, model.getData().getTotalCount());
        }
    }

    /**
     * Runs after a successful delete. The posted event reaches this fragment's own onDeleteGoods,
     * which removes the row locally instead of reloading.
     */
    @Override
    public void showGoodsActionResult(ObjModeBean<String> model, String goodsId) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_success);
        DeleteGoodsEvent deleteGoodsEvent = new DeleteGoodsEvent();
        deleteGoodsEvent.setGoodsId(goodsId);
        EventBus.getDefault().post(deleteGoodsEvent);
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        frLoading.setVisibility(View.GONE);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        updateEmptyView(2);
    }

    private void updateEmptyView(int error) {
        if (adapter.dataList == null
                || adapter.dataList.size() == 0) {
            srvGoods.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            if (error == 1) {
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

    @OnClick(R.id.rl_empty)
    public void onViewClicked() {
        page = 1;
        loadGoods(true);
    }

    /**
     * Nothing is sent until the dialog's listener lambda runs, which then posts the goods id as
     * goodsId with the overlay shown.
     */
    public void confirmDeleteGoods(String id) {
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                getString(R.string.delete_goods_tips), getString(R.string.cancel), getString(R.string.ok), null,
                clickView -> {
                    if (presenter == null) {
                        presenter = new GoodsPresenter(this);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", id);
                    frLoading.setVisibility(View.VISIBLE);
                    presenter.submitGoodsAction(AppUtils.addCommonParams(getActivity(), map));
                });
    }

    @Subscribe
    public void onOffShelfGoods(OffShelfGoodsEvent goodsEvent) {
        // Both checks guard against the view not being set up yet, because a refresh touches
        // srvGoods and adapter.dataList.
        if (adapter != null && srvGoods != null) {
            onRefresh();
        }
    }

    @Subscribe
    public void onDeleteGoods(DeleteGoodsEvent goodsEvent) {
        if (adapter == null || adapter.dataList == null || goodsEvent == null || TextUtils.isEmpty(goodsEvent.getGoodsId())) {
            return;
        }
        for (int i = 0; i < adapter.dataList.size(); i++) {
            GoodsBean goodsBean = adapter.dataList.get(i);
            // The stored id is trimmed but the event's id is not, and only the first matching row
            // is removed before the loop stops.
            if (AppUtils.trimSafe(goodsBean.getId()).equals(goodsEvent.getGoodsId())) {
                adapter.dataList.remove(i);
                adapter.notifyDataSetChanged();
                updateEmptyView(2);
                break;
            }
        }
    }
}
