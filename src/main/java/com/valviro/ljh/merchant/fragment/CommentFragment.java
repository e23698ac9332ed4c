/*
 * Pages through a seller's comments in a list with load-more, taking the seller id from the "id"
 * argument. onViewCreated runs initView, which sets up the list and adapter and requests the first
 * page with the loading overlay shown. loadData creates the CommentPresenter on first use and
 * sends limit, page and sellUserId through it. The presenter answers through showComments or
 * requestFailureWithCode; both hide the overlay, end the list's loading states and refresh the
 * empty-data footer. The shared page counter advances only when a page brings items, and resetting
 * it to 1 makes the next result replace the list.
 */
package com.valviro.ljh.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.valviro.ljh.bean.CommentBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.merchant.comment.CommentAdapter;
import comment.presenter.CommentPresenter;
import comment.view.CommentView;
import app.util.AppUtils;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends Fragment implements SuperRecyclerView.LoadingListener, CommentView {
    /**
     * Tab index passed to MerchantDetailActivity.setCount along with the total comment count.
     */
    public static final int TAB_COMMENT = 4;   //卖家详情的评论页面
    @BindView(R.id.srv_msg)
    public SuperRecyclerView srvComment;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    public Unbinder unbinder;
    public String sellerId;
    public CommentAdapter adapter;
    public View footerView = null;
    /**
     * Next page to request, starting at 1; showComments clears the list when a result arrives
     * while this is 1.
     */
    public int page = 1;
    /**
     * Sent as limit; a returned page shorter than this counts as the last one.
     */
    public final int pageSize = 10;
    public CommentPresenter presenter;

    /**
     * The seller user id is put in the arguments bundle under "id", which initView reads back.
     */
    public static CommentFragment newInstance(String sellerUserId) {
        CommentFragment fragment = new CommentFragment();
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
        return view;
    }

    public void scrollToTop() {
        if (srvComment != null) {
            srvComment.scrollToPosition(0);
        }
    }

    /**
     * Unbinding nulls the bound views; the presenter is detached and dropped so that a later
     * loadData builds a new one.
     */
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
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Resumes image loading while the list is dragged or idle and pauses it in the remaining
     * state, settling after a fling, so image loads wait until a fling ends.
     */
    private void addScrollListener() {
        srvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
        // Needs the arguments bundle set by newInstance.
        sellerId = getArguments().getString("id");
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        srvComment.setLayoutManager(ll);
        srvComment.setRefreshEnabled(false);
        srvComment.setLoadMoreEnabled(true);
        srvComment.setLoadingListener(this);
        srvComment.setRefreshProgressStyle(28);
        srvComment.setLoadingMoreProgressStyle(23);
        adapter = new CommentAdapter(this, null);
        srvComment.setAdapter(adapter);

        addScrollListener();
        loadData(true);
    }

    /**
     * showProgress only controls the full-screen overlay; it is true for the first load and false
     * for load-more and refresh.
     */
    private void loadData(boolean showProgress) {
        // Returns without a request when the fragment is not attached, because getActivity is then
        // null and addCommonParams would receive it.
        if (!isAdded()) {
            return;
        }
        if (presenter == null) {
            presenter = new CommentPresenter(this);
        }
        // For example the first call sends limit=10, page=1 and the seller id, and AppUtils adds
        // its common parameters on top.
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + pageSize);
        map.put("page", page + "");
        map.put("sellUserId", sellerId);
        if (showProgress) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.requestComments(AppUtils.addCommonParams(getActivity(), map));
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    /**
     * Resets to the first page so the next showComments clears the old items before adding new
     * ones.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        frLoading.setVisibility(View.GONE);
        srvComment.completeLoadMore();
        srvComment.completeRefresh();
        AppUtils.showToast(getActivity(), msg);
        // Passes type 2, so if the list is still empty the footer shows the empty-data tip rather
        // than the network tip.
        showEmptyFooter(2);
    }

    // footerType 1 shows the network error tip, anything else the empty-data tip
    private void showEmptyFooter(int footerType) {
        // Any earlier footer is removed first, so at most one tip footer is attached at a time.
        if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
        // The tip is added only when the adapter holds no items; with items, this method only
        // removes the old footer.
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
    public void showComments(ObjModeBean<BaseResultBean<CommentBean>> result) {
        frLoading.setVisibility(View.GONE);
        srvComment.completeLoadMore();
        srvComment.completeRefresh();
        // A null data payload leaves the items and page unchanged; only the loading states above
        // are cleared.
        if (result.getData() != null) {
            try {
                List<CommentBean> list = result.getData().getList();
                if (page == 1) {
                    adapter.data.clear();
                }
                // An empty or null list does not advance page, so the next load-more asks for the
                // same page again.
                if (list != null && list.size() > 0) {
                    adapter.data.addAll(list);
                    page++;
                }
                // No-more is set only when more than three items are shown and the last page was
                // short. With pageSize 10, a first page of 10 moves page to 2 and keeps load-more
                // on; a second page of 4 makes 14 items and sets no-more. A first page of only 2
                // items does not set it, because 2 is not above 3.
                if (adapter.data != null && adapter.data.size() > 3 && (list == null || list.size() < pageSize)) {
                    srvComment.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                // Runs after the data change so that the empty tip matches the updated list.
                showEmptyFooter(2);
                // The server's total count reaches the comment tab only when the host is
                // MerchantDetailActivity.
                if (getActivity() instanceof MerchantDetailActivity) {
                    ((MerchantDetailActivity) getActivity()).setCount(TAB_COMMENT, result.getData().getTotalCount());
                }
            } catch (Exception e) {
                // An exception while applying the result still refreshes the footer, keeping
                // whatever items were already added.
                showEmptyFooter(2);
            }
        }
    }
}
