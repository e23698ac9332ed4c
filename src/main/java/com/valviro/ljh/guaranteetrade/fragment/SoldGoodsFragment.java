/*
 * Shows a seller's sold orders as a paged list with pull-to-refresh, load-more and an empty state
 * that doubles as a retry button, plus dialogs to close a trade, confirm receipt, delete, ship and
 * edit shipping details. Requests go through two presenters that are created lazily. Their results
 * come back through the OrderPageView and OrderManageView callbacks, which hide the loading
 * overlay and mostly reload page 1. The page field is shared state: refresh and retry reset it,
 * and only a non-empty response advances it. A delete result travels over EventBus to
 * onDeleteOrder, and the logistics-company picker returns through onActivityResult into whichever
 * dialog view is current.
 */
package com.valviro.ljh.guaranteetrade.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.valviro.ljh.bean.AfterSaleEvent;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.DeleteOrderEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.bean.OrderStatusChangeEvent;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.guaranteetrade.activity.SelectPostActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.Nullable;

import app.goods.adapter.SoldOrderAdapter;
import app.trade.view.OrderManageView;
import app.trade.view.OrderPageView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.presenter.OrderListPresenter2;
import app.presenter.OrderManagePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已售
 * fragment_on_sale_goods
 */
public class SoldGoodsFragment extends Fragment implements SuperRecyclerView.LoadingListener,
        OrderPageView, OrderManageView {
    /**
     * Rows requested per page; getOrderListResult also treats a response shorter than this as the
     * last page.
     */
    public final int pageSize = 10;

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
    public Unbinder unbinder;

    /**
     * Next page to request. onRefresh and onViewClicked reset it to 1, getOrderListResult advances
     * it after a non-empty page, and onLoadMore sends whatever value it holds.
     */
    public int page = 1;

    public SoldOrderAdapter adapter;
    public OrderListPresenter2 listPresenter;//列表接口
    public OrderManagePresenter actionPresenter;//交易操作接口


    /**
     * 监听recycleView 滑动状态
     */
    private void initScrollListener() {
        srvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The only other state is settling (a fling), so image loading pauses only while
                // rows fly past and resumes on idle or a finger drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //开启
                    ImageLoader.resume();
                } else {
                    //禁止
                    ImageLoader.pause();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 加载订单列表
     */
    private void loadOrders(boolean showLoading) {
        // Created on first use. onDestroyView detaches it and clears the field, so a recreated view gets a
        // new presenter.
        if (listPresenter == null)
            listPresenter = new OrderListPresenter2(this);

        // Example: with page 3 the request carries limit=10 and page=3, passed through
        // AppUtils.addCommonParams with the activity.
        Map<String, String> params = new HashMap<>();
        params.put("limit", pageSize + "");
        params.put("page", page + "");

        // Refresh and load-more pass false because the list shows its own indicator; the first
        // load and the empty-view retry show the full overlay.
        if (showLoading)
            frLoading.setVisibility(View.VISIBLE);
        listPresenter.loadOrderList(AppUtils.addCommonParams(getActivity(), params));
    }


    /**
     * 初始化订单列表
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//默认是垂直
        srvGoods.setLayoutManager(layoutManager);
        srvGoods.setRefreshEnabled(true);
        srvGoods.setLoadMoreEnabled(true);
        srvGoods.setLoadingListener(this);
        srvGoods.setRefreshProgressStyle(28);
        srvGoods.setLoadingMoreProgressStyle(23);
        // The adapter is set before the first loadOrders, so the result callbacks and
        // updateEmptyState can read adapter.dataList.
        adapter = new SoldOrderAdapter(this, null);
        srvGoods.setAdapter(adapter);

        initScrollListener();
        loadOrders(true);
    }


    public static SoldGoodsFragment newInstance() {
        return new SoldGoodsFragment();
    }


    public SoldGoodsFragment() {
        // Required empty public constructor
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_sale_goods, container, false);
        // The Unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views; the presenters are then detached and dropped, so a
        // recreated view builds fresh ones through the lazy null checks.
        if (unbinder != null)
            unbinder.unbind();
        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
        if (actionPresenter != null) {
            actionPresenter.detachView();
            actionPresenter = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // A failure ends both list indicators so the user can pull again; rows already listed stay
        // visible, and only an empty list switches to the empty view.
        frLoading.setVisibility(View.GONE);
        AppUtils.showToast(getActivity(), msg);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        updateEmptyState(2);
    }


    /**
     * 更新空界面和提示
     *
     * @param errorFlag 为1时显示网络错误提示
     */
    private void updateEmptyState(int errorFlag) {
        // Empty means null or size 0: the list is hidden and rl_empty is shown, and tapping it
        // retries through onViewClicked.
        List<OrderBean> dataList = adapter.dataList;
        if (dataList == null || dataList.size() == 0) {
            srvGoods.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);

            // Any value other than 1 gives the no-data text and picture; every caller in this
            // class passes 2.
            if (errorFlag == 1) {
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


    @Override
    public void onRefresh() {
        // The reset comes before the request, so the response replaces the list instead of
        // appending (page == 1 clears it).
        page = 1;
        loadOrders(false);
    }


    @Override
    public void getOrderListResult(ObjModeBean<BaseResultBean<OrderBean>> objModeBean) {
        // Both list indicators are completed whichever one started this request.
        frLoading.setVisibility(View.GONE);

        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        // A response with null data changes neither the list nor the empty state.
        if (objModeBean.getData() != null) {
            try {
                List<OrderBean> list = objModeBean.getData().getList();
                // page still holds the requested number here, because it is incremented only
                // further down.
                if (page == 1) {
                    adapter.dataList.clear();
                }
                if (list != null && list.size() > 0) {
                    // Rows go into an empty list in bulk. Otherwise each row is appended only if
                    // dataList.contains, which uses OrderBean's equals, finds no equal row, so a
                    // row returned again by a later page is not listed twice.
                    if (adapter.dataList.size() == 0) {
                        adapter.dataList.addAll(list);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            OrderBean firstDo = list.get(i);
                            if (adapter.dataList != null && !adapter.dataList.contains(firstDo)) {
                                adapter.dataList.add(firstDo);
                            }
                        }
                    }
                    // Advances only when rows arrived, so after an empty page the next load-more
                    // asks for the same number again. Example: page 1 returns 10 rows and page
                    // becomes 2.
                    page++;
                }

                //超过3条且本页不满一页时，提示没有更多
                if (adapter.dataList != null && adapter.dataList.size() > 3 && (list == null || list.size() < pageSize)) {
                    srvGoods.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(2);

            } catch (Exception e) {
                // Any exception while merging drops the response but still brings the empty state
                // in line with what is listed.
                updateEmptyState(2);
            }
        }
    }


    @OnClick(R.id.rl_empty)
    public void onViewClicked() {
        // A tap on the empty view retries from page 1 with the full loading overlay.
        page = 1;
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which the last non-empty result has already advanced.
        loadOrders(false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view creation and is matched by EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        // initList uses the views bound in onCreateView and starts the first page load.
        initList();
    }

    @Subscribe
    public void onOrderStatusChange(OrderStatusChangeEvent event) {
        // adapter is null until initList has run; after that, any order status change reloads from
        // page 1.
        if (adapter != null) {
            onRefresh();
        }
    }

    @Subscribe
    public void onAfterSale(AfterSaleEvent event) {
        if (adapter != null) {
            onRefresh();
        }
    }


    @Subscribe
    public void onDeleteOrder(DeleteOrderEvent event) {
        // Ignores events without an order id, or that arrive before the list exists.
        if (adapter == null || adapter.dataList == null || event == null || TextUtils.isEmpty(event.getOrderId())) {
            return;
        }
        for (int i = 0; i < adapter.dataList.size(); i++) {
            // Removes only the first row whose trimmed id equals the event's id, then stops. The
            // event's id is compared without trimming.
            if (AppUtils.trimSafe(adapter.dataList.get(i).getId()).equals(event.getOrderId())) {
                adapter.dataList.remove(i);
                adapter.notifyDataSetChanged();
                updateEmptyState(2);
                return;
            }
        }
    }


    /**
     * 关闭交易
     */
    public void closeTrade(String orderId) {
        // The presenter and the request are created only inside the dialog callback, so dismissing
        // the dialog sends nothing; reason is whatever the dialog passes back.
        DialogHelper.getInstance().showCloseTradeDialog(getActivity(), reason -> {
            if (actionPresenter == null)
                actionPresenter = new OrderManagePresenter(this);

            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("reason", reason);
            frLoading.setVisibility(View.VISIBLE);
            actionPresenter.submitCloseTrade(AppUtils.addCommonParams(getActivity(), params));
        });
    }


    /**
     * 确认收货
     */
    public void confirmReceive(String orderId, String isRace) {
        // isRace only goes to the dialog; the request carries just the order id.
        DialogHelper.getInstance().showConfirmReceiveDialog(getActivity(), isRace, v -> {
            if (actionPresenter == null)
                actionPresenter = new OrderManagePresenter(this);

            Map<String, String> params = new HashMap<>();
            params.put("id", orderId);
            frLoading.setVisibility(View.VISIBLE);
            actionPresenter.submitConfirmReceive(AppUtils.addCommonParams(getActivity(), params));
        });
    }

    /**
     * No row is removed here. deleteOrderResult passes a DeleteOrderEvent carrying the id to
     * EventBus.getDefault().post, and onDeleteOrder removes the row for such an event.
     */
    public void deleteOrder(String orderId) {
        DialogHelper.getInstance()
                .showConfirmDialog(getActivity(), getString(R.string.delete_order),
                        getString(R.string.delete_tips), getString(R.string.cancel),
                        getString(R.string.confirm_delete), null,
                        v -> {
                            if (actionPresenter == null)
                                actionPresenter = new OrderManagePresenter(this);
                            Map<String, String> params = new HashMap<>();
                            params.put("id", orderId);
                            frLoading.setVisibility(View.VISIBLE);
                            actionPresenter.submitDeleteOrder(AppUtils.addCommonParams(getActivity(), params));
                        });
    }


    /**
     * The company TextView of the send dialog opened most recently. onActivityResult writes the
     * picked company into it, so opening another send dialog redirects later picks to the new
     * view.
     */
    public TextView sendCompanyView;
    /**
     * The request codes 1001 and 1002 let onActivityResult tell which dialog opened the company
     * picker.
     */
    public final int selectPostRequest = 1001;//发货选择物流公司


    public void showSendDialog(String orderId) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send, null);
            EditText edtPostNo = (EditText) view.findViewById(R.id.edt_post_no);
            sendCompanyView = (TextView) view.findViewById(R.id.tv_post_company);
            //初始化物流公司
            sendCompanyView.setOnClickListener(v -> SelectPostActivity.start(this, selectPostRequest));

            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                dialog.dismiss();
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String postNo = edtPostNo.getText().toString().trim();
                // The company id is read from the view's tag, which onActivityResult stores next
                // to the displayed name.
                String compId = sendCompanyView.getTag().toString();
                // Each failed check shows a toast and returns, leaving the dialog open for
                // correction.
                if (TextUtils.isEmpty(postNo)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(sendCompanyView.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                dialog.dismiss();
                sendPost(orderId, postNo, compId);//发货接口
            });

            // setContentView follows show. The width set below is the activity width minus 75dp;
            // for example, 1080px at density 3 gives 1080 − 225 = 855px.
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this AlertDialog bring up the
            // soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard opens 300 ms later, once the dialog window is showing.
            new Handler().postDelayed(() -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, true);
            }, 300);
        } catch (Exception e) {
            // A failure while building the dialog is only logged; no request is made.
            e.printStackTrace();
        }
    }

    /**
     * 发货
     */
    private void sendPost(String orderId, String postNo, String compId) {
        if (actionPresenter == null)
            actionPresenter = new OrderManagePresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Same keys as updatePost; only the presenter call differs.
        params.put("compid", compId);
        params.put("postorder", postNo);
        frLoading.setVisibility(View.VISIBLE);
        actionPresenter.submitSendGoods(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void sendResult(ObjModeBean<String> bean) {
        // Each action result hides the overlay, shows its toast and reloads page 1.
        // deleteOrderResult differs: it removes the row through EventBus.
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.send_success);
        onRefresh();
    }


    @Override
    public void closeTradeResult(ObjModeBean<String> bean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.trade_close_success);
        onRefresh();
    }

    @Override
    public void confirmReceiveResult(ObjModeBean<String> bean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.confirm_receive_success);
        onRefresh();
    }

    @Override
    public void deleteOrderResult(ObjModeBean<String> bean, String orderId) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_order_success);
        DeleteOrderEvent event = new DeleteOrderEvent();
        event.setOrderId(orderId);
        // The default bus delivers this to onDeleteOrder here and to any other registered
        // subscriber of DeleteOrderEvent.
        EventBus.getDefault().post(event);
    }

    @Override
    public void updatePostResult(ObjModeBean<String> bean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.update_post_success);
        onRefresh();
    }


    public TextView updateCompanyView;
    public final int updatePostRequest = 1002;//修改物流

    @Override
    public void onActivityResult(int it, int resultCode, Intent data) {
        super.onActivityResult(it, resultCode, data);
        // A cancelled picker is ignored, so the dialog keeps its previous company.
        if (resultCode == Activity.RESULT_OK) {
            switch (it) {
                case selectPostRequest:
                    // The picked company arrives as the post_company parcelable. Its name is shown
                    // and its compid stored as the tag the confirm button reads.
                    PostCompanyBean companyBean = data.getParcelableExtra("post_company");
                    if (companyBean != null && sendCompanyView != null) {
                        sendCompanyView.setText(AppUtils.trimSafe(companyBean.getName()));
                        sendCompanyView.setTag(companyBean.getCompid());
                    }
                    break;
                case updatePostRequest:
                    PostCompanyBean updateCompany = data.getParcelableExtra("post_company");
                    // The null check skips the update when no update dialog has been opened.
                    if (updateCompany != null && updateCompanyView != null) {
                        updateCompanyView.setText(AppUtils.trimSafe(updateCompany.getName()));
                        updateCompanyView.setTag(updateCompany.getCompid());
                    }
                    break;
            }
        }
    }

    /**
     * 修改物流信息
     */
    public void showUpdateDialog(OrderBean bean) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_post, null);
            EditText edtPostNo = (EditText) view.findViewById(R.id.edt_post_no);
            // The dialog is pre-filled from the order, so confirming without edits resubmits the
            // current tracking number and company.
            edtPostNo.setText(AppUtils.trimSafe(bean.getPostorder()));
            updateCompanyView = (TextView) view.findViewById(R.id.tv_post_company);
            updateCompanyView.setText(AppUtils.trimSafe(bean.getCompname()));
            // The order's postcompid seeds the tag, so confirm has an id before any new pick.
            updateCompanyView.setTag(bean.getPostcompid());
            //初始化物流公司
            updateCompanyView.setOnClickListener(v -> SelectPostActivity.start(this, updatePostRequest));

            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                dialog.dismiss();
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String postNo = edtPostNo.getText().toString().trim();
                String compId = updateCompanyView.getTag().toString();
                if (TextUtils.isEmpty(postNo)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(updateCompanyView.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                dialog.dismiss();
                // The order's id is sent as the orderId parameter.
                updatePost(bean.getId(), postNo, compId);//修改物流接口
            });

            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            new Handler().postDelayed(() -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, true);
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePost(String orderId, String postNo, String compId) {
        // Builds the same parameters as sendPost but submits them as an update.
        if (actionPresenter == null)
            actionPresenter = new OrderManagePresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("compid", compId);
        params.put("postorder", postNo);
        frLoading.setVisibility(View.VISIBLE);
        actionPresenter.submitUpdatePost(AppUtils.addCommonParams(getActivity(), params));
    }

}
