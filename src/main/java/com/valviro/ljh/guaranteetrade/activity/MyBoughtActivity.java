/*
 * Shows the user's bought orders as a paged list with pull-to-refresh and load-more, and carries
 * out actions on them: closing a trade, confirming receipt, deleting, paying again, shipping with
 * a required video, and editing return tracking. Each action builds a parameter map, passes it
 * through AppUtils.addCommonParams and hands it to a presenter. The presenter answers through the
 * OrderListView, OrderActionView and CheckPayView callbacks below, which dismiss the loading
 * dialog and usually reload from page 1. Payment runs from the pay-type popup to payAgain, then to
 * a pay task for the chosen channel, and a success result triggers a server-side check. Shipping
 * spans showSendDialog, onActivityResult and the upload listener, which share sendOrderId, postNo,
 * postCompanyId, selectedVideoPath and uploadedVideoUrl.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.AfterSaleEvent;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.DeleteOrderEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.bean.OrderStatusChangeEvent;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.goods.adapter.BoughtGoodsAdapter;
import app.presenter.CheckPayPresenter;
import app.presenter.OrderListPresenter;
import app.presenter.OrderPresenter;
import app.trade.view.CheckPayView;
import app.trade.view.OrderActionView;
import app.trade.view.OrderListView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.ImageUploader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.UriPathResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBoughtActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, OrderListView, OrderActionView, CheckPayView, AlipayPayer.AliPayCallback {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_goods)
    public SuperRecyclerView srvGoods;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    /**
     * Its items list is the single source for both the list rows and the empty-state panel. Code
     * here edits items directly, then calls refreshItems.
     */
    public BoughtGoodsAdapter orderAdapter;
    /**
     * Created lazily by loadOrders. onDestroy detaches it and nulls it.
     */
    public OrderListPresenter orderListPresenter;
    /**
     * Created lazily by whichever action method runs first, and shared by all order actions.
     */
    public OrderPresenter orderActionPresenter;
    public ImageUploader videoUploader;
    /**
     * Next page to request. It is reset to 1 by refresh and advanced only when a response carries
     * at least one order, so an empty page does not move it forward.
     */
    public int page = 1;
    /**
     * Sent as the request limit. A reply shorter than this marks the end of the list.
     */
    public final int pageSize = 10;
    public View payTypeView;
    public RelativeLayout payTypeLayout;//支付方式布局
    public PopupWindow payTypePopup;

    /**
     * Read by payAgain and checkPayResult and sent as "2" for WECHAT and "1" for any other
     * channel. It changes only through the rows in the pay-type popup.
     */
    public PayType payChannel = PayType.WECHAT;
    /**
     * Set from the payAgain response and sent back by checkPayResult.
     */
    public String outTradeNo;
    /**
     * Also set from the payAgain response. While it is empty, checkPayResult sends nothing.
     */
    public String orderId;//订单号
    /**
     * Points at the company view of the currently open send dialog. onActivityResult writes the
     * chosen name into its text and the company id into its tag.
     */
    public TextView postCompanyView;
    /**
     * Request code for choosing a logistics company from the send dialog.
     */
    public final int postCompanyRequest = 1001;
    /**
     * Same role as postCompanyView, but for the update-post dialog.
     */
    public TextView updatePostCompanyView;
    public final int updatePostCompanyRequest = 1002;

    public ImageView videoPreview;
    /**
     * Also used as the permission request code, so onRequestPermissionsResult can resume the video
     * pick.
     */
    public final int pickVideoRequest = 1003;

    /**
     * Stored because the upload finishes asynchronously, and the upload listener needs the order
     * id to send.
     */
    public String sendOrderId;
    public String postNo, postCompanyId;//买家自己填写
    /**
     * A path is required before the send dialog will confirm. It is cleared whenever a new send
     * dialog opens.
     */
    public String selectedVideoPath;
    /**
     * Caches a finished upload, so confirming again after a failed send reuses the URL instead of
     * uploading again. Picking a new video clears it.
     */
    public String uploadedVideoUrl;
    /**
     * onResume reloads the list once 30000 ms have passed since this time.
     */
    public long lastRefreshTime = 0;
    public AlertDialog sendDialog;
    /**
     * Drives the second half of the send flow. On success it stores the URL and sends the
     * shipment. On failure it closes the loading dialog the confirm button opened.
     */
    public ImageUploader.UploadListener videoUploadListener = new ImageUploader.UploadListener() {
        @Override
        public void onUploadSuccess(String url) {
            uploadedVideoUrl = url;
            send(sendOrderId, postNo, postCompanyId, uploadedVideoUrl);
        }

        @Override
        public void onUploadProgress(long uploadedSize, long totalSize) {
            // Multiplying before dividing keeps integer division from truncating to 0. For
            // example, 5,000,000 of 20,000,000 bytes gives 5,000,000 * 100 / 20,000,000 = 25.
            int progress = (int) (uploadedSize * 100 / totalSize);
            DialogHelper.getInstance().setLoadingText("正在上传视频" + progress + "%");
        }

        @Override
        public void onUploadFailed() {
            DialogHelper.getInstance().dismissLoading();
            AppUtils.showToast(getActivity(), "视频上传失败，请重试");
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, MyBoughtActivity.class);
        AppUtils.startActivitySafely(context, starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought);
        StatusBarUtils.setTransparentStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Must come after setContentView so the views exist, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Pauses image loading while the list settles after a fling, and resumes it when the user
     * drags or scrolling stops.
     */
    private void initScrollListener() {
        srvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoader.resumeRequests();
                        break;
                    default:
                        ImageLoader.pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Asks the server to confirm a payment after a pay task reports success. It uses the orderId
     * and outTradeNo saved by payAgainResult and the current payChannel, and creates a new
     * CheckPayPresenter on every call.
     */
    private void checkPayResult() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        CheckPayPresenter checkPayPresenter = new CheckPayPresenter(this);
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        if (payChannel == PayType.WECHAT) {
            param.put("payChannel", "2");
        } else {
            param.put("payChannel", "1");
        }
        param.put("outTradeNo", outTradeNo);
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        checkPayPresenter.checkOrderPay(AppUtils.addCommonParams(getActivity(), param));
    }

    /**
     * Tapping the empty-state panel retries from page 1 and shows the loading dialog, unlike
     * pull-to-refresh.
     */
    @OnClick({R.id.iv_back, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_empty:
                page = 1;
                loadOrders(true);
                break;
        }
    }

    /**
     * Accepts a path only if the file exists and its name ends in exactly ".mp4" or ".MP4". A name
     * ending in ".Mp4" is rejected. Each failure shows its own toast and returns false.
     */
    private boolean checkVideoFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            AppUtils.showToast(this, "视频文件不存在，请重新选择");
            return false;
        }

        boolean isMp4 = filePath.endsWith(".mp4") || filePath.endsWith(".MP4");

        if (!isMp4) {
            AppUtils.showToast(this, "请选择MP4格式的视频文件");
            return false;
        }
        return true;
    }

    /**
     * Below KITKAT the picker uses ACTION_GET_CONTENT. From KITKAT on it uses ACTION_PICK on the
     * external video store.
     */
    private void pickVideo() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pickVideoFromGallery();
        } else {
            pickVideoFromMediaStore();
        }
    }

    /**
     * Resolves the picked Uri to a file path by reading the DATA column of the first row. If the
     * query returns no cursor or throws, the Uri's string form is returned instead, and
     * onActivityResult resolves that further.
     */
    private String getVideoPath(Intent data) {
        Uri uri = data.getData();
        String filePath;
        try {
            String[] proj = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                filePath = uri.toString();
            } else {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            filePath = uri.toString();
        }
        return filePath;
    }

    /**
     * Requests the current page with the page size, both sent as strings. For example, page 3
     * sends "limit"="10" and "page"="3". Only the first load and the empty-panel retry pass true,
     * because refresh and load-more already show their own list indicators.
     */
    private void loadOrders(boolean showLoading) {
        if (orderListPresenter == null) {
            orderListPresenter = new OrderListPresenter(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("limit", pageSize + "");
        param.put("page", page + "");
        if (showLoading) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        orderListPresenter.loadOrderList(AppUtils.addCommonParams(getActivity(), param));
    }

    private void initView() {
        // 先初始化所有视图
        tvTitle.setText(R.string.my_bought);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvGoods.setLayoutManager(linearLayoutManager);
        srvGoods.setRefreshEnabled(true);
        srvGoods.setLoadMoreEnabled(true);
        srvGoods.setLoadingListener(this);
        srvGoods.setRefreshProgressStyle(28); //设置下拉刷新样式
        srvGoods.setLoadingMoreProgressStyle(23);//设置上拉加载样式
        orderAdapter = new BoughtGoodsAdapter(this, null);
        srvGoods.setAdapter(orderAdapter);
        initScrollListener();

        // 初始化视频上传器
        videoUploader = new ImageUploader(getActivity());
        videoUploader.setUploadListener(videoUploadListener);

        // 最后启动数据加载
        loadOrders(true);
        // Starts the 30-second auto-refresh window checked in onResume.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Success moves on to the server-side check, and failure shows a toast. Any other code is
     * ignored.
     */
    private void handlePayResult(PayResultCode payResultCode) {
        if (payResultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            checkPayResult();
        } else if (payResultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }

    /**
     * 无数据或者加载失败，提示页面填充
     *
     * @param netErr 1.网络错误  2.暂无数据
     */
    private void updateEmptyView(int netErr) {
        // The empty panel replaces the list only when the adapter holds no items. Otherwise the
        // list is shown and netErr is not consulted. Every caller in this class passes 2.
        if (orderAdapter.items == null || orderAdapter.items.size() == 0) {
            srvGoods.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            if (netErr == 1) {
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
    public void checkOrderPayFail(String errInfo) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.pay_success);
        onRefresh();
    }

    /**
     * Called when the server confirms the payment. Reloading from page 1 shows the order's new
     * state.
     */
    @Override
    public void checkOrderPayResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.pay_success);
        onRefresh();
    }

    /**
     * 关闭交易
     */
    public void closeTrade(String orderId) {
        // Sends cancelOrder with the order id under "id" only from the confirm button of the
        // two-button dialog. No action is passed for the cancel button.
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.buyer_close_trade_tips), getString(R.string.cancel), getString(R.string.ok),
                null, v -> {
                    if (orderActionPresenter == null) {
                        orderActionPresenter = new OrderPresenter(this);
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("id", orderId);
                    DialogHelper.getInstance().showLoading(getActivity());
                    orderActionPresenter.cancelOrder(AppUtils.addCommonParams(getActivity(), param));
                });
    }

    @Override
    public void closeTradeResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.trade_close_success);
        onRefresh();
    }

    /**
     * 确认收货
     */
    public void confirmReceive(String orderId) {
        // Same confirm-then-request pattern as closeTrade, but calls confirmOrder.
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.buyer_confirm_receive_tips), getString(R.string.cancel), getString(R.string.ok),
                null, v -> {
                    if (orderActionPresenter == null) {
                        orderActionPresenter = new OrderPresenter(this);
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("id", orderId);
                    DialogHelper.getInstance().showLoading(getActivity());
                    orderActionPresenter.confirmOrder(AppUtils.addCommonParams(getActivity(), param));
                });
    }

    @Override
    public void confirmReceiveResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.buyer_confirm_receive_success);
        onRefresh();
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId) {
        // Same confirm-then-request pattern, but calls deleteOrder. The row is removed later by
        // onDeleteOrder rather than by a reload.
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.delete_order), getString(R.string.delete_tips), getString(R.string.cancel), getString(R.string.confirm_delete),
                null, v -> {
                    if (orderActionPresenter == null) {
                        orderActionPresenter = new OrderPresenter(this);
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("id", orderId);
                    DialogHelper.getInstance().showLoading(getActivity());
                    orderActionPresenter.deleteOrder(AppUtils.addCommonParams(getActivity(), param));
                });
    }

    /**
     * Does not reload. It posts a DeleteOrderEvent so that every subscriber, this class's
     * onDeleteOrder included, drops the order locally.
     */
    @Override
    public void deleteOrderResult(ObjModeBean<String> data, String orderId) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.delete_order_success);
        DeleteOrderEvent changeEvent = new DeleteOrderEvent();
        changeEvent.setOrderId(orderId);
        EventBus.getDefault().post(changeEvent);
    }

    /**
     * Stops both list indicators, then merges the page into the adapter. When data.getData() is
     * null, both the list and the empty panel are left unchanged. Any exception while merging
     * falls through to updateEmptyView.
     */
    @Override
    public void getOrderListResult(ObjModeBean<BaseResultBean<OrderBean>> data) {
        DialogHelper.getInstance().dismissLoading();
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        if (data.getData() != null) {
            try {
                List<OrderBean> orderBeans = data.getData().getList();
                if (page == 1) {
                    // Page 1 replaces the list instead of appending, which is how refresh discards
                    // old rows.
                    orderAdapter.items.clear();
                }
                if (orderBeans != null && orderBeans.size() > 0) {
                    if (orderAdapter.items.size() == 0) {
                        orderAdapter.items.addAll(orderBeans);
                    } else {
                        for (OrderBean orderBean : orderBeans) {
                            // Skips orders already listed, using OrderBean's equals, so
                            // overlapping pages do not duplicate rows.
                            if (orderAdapter.items != null && !orderAdapter.items.contains(orderBean)) {
                                orderAdapter.items.add(orderBean);
                            }
                        }
                    }
                    page++;
                }
                // Marks the end of the list when a page is short. For example, page 1 returns 10
                // orders and page 2 returns 4, giving 14 items with 4 < 10. With 3 or fewer items
                // in total, no-more is never set.
                if (orderAdapter.items != null && orderAdapter.items.size() > 3 && (orderBeans == null || orderBeans.size() < pageSize)) {
                    srvGoods.setNoMore(true);
                }
                orderAdapter.refreshItems();
                updateEmptyView(2);
            } catch (Exception e) {
                updateEmptyView(2);
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. The two company requests write into whichever dialog
     * view started them, and the video request validates the file, stores it and shows a preview
     * frame.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case postCompanyRequest:
                    // The company id goes into the view's tag, because the dialogs' confirm
                    // buttons read it back from there.
                    PostCompanyBean postCompanyBean = data.getParcelableExtra("post_company");
                    if (postCompanyBean != null && postCompanyView != null) {
                        postCompanyView.setText(AppUtils.trimSafe(postCompanyBean.getName()));
                        postCompanyView.setTag(postCompanyBean.getCompid());
                    }
                    break;
                case updatePostCompanyRequest:
                    PostCompanyBean updateCompanyBean = data.getParcelableExtra("post_company");
                    if (updateCompanyBean != null && updatePostCompanyView != null) {
                        updatePostCompanyView.setText(AppUtils.trimSafe(updateCompanyBean.getName()));
                        updatePostCompanyView.setTag(updateCompanyBean.getCompid());
                    }
                    break;
                case pickVideoRequest:
                    if (data != null) {
                        String videoPath = getVideoPath(data);
                        File file = new File(videoPath);
                        // getVideoPath may have fallen back to a Uri string that is not a file, so
                        // the Uri is resolved again through UriPathResolver.
                        if (!file.exists()) {
                            videoPath = UriPathResolver.getInstance().resolvePath(getActivity(), Uri.parse(videoPath));
                        }
                        if (!TextUtils.isEmpty(videoPath) && checkVideoFile(videoPath)) {
                            selectedVideoPath = videoPath;
                            // A new video invalidates any earlier upload, so the next confirm
                            // uploads this one.
                            uploadedVideoUrl = null;
                            try {
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(videoPath);
                                Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
                                if (frameAtTime != null) {
                                    // If scaling returns null, the unscaled frame is shown. If
                                    // frame extraction throws, the error is only printed and the
                                    // video stays selected.
                                    Bitmap bitmap = ImageSaver.getInstance().scaleBitmap(frameAtTime, 300);
                                    videoPreview.setImageBitmap(bitmap != null ? bitmap : frameAtTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The adapter check skips refreshing until initView has run.
     */
    @Subscribe
    public void onAfterSale(AfterSaleEvent event) {
        if (orderAdapter != null) {
            onRefresh();
        }
    }

    @Override
    public void onAliPayResult(PayResultCode code) {
        handlePayResult(code);
    }

    /**
     * Removes only the first row whose trimmed id equals the event's order id, then refreshes the
     * adapter and empty state and stops. If no row matches, the list is unchanged.
     */
    @Subscribe
    public void onDeleteOrder(DeleteOrderEvent event) {
        if (orderAdapter != null && orderAdapter.items != null && event != null && !TextUtils.isEmpty(event.getOrderId())) {
            for (int i = 0; i < orderAdapter.items.size(); i++) {
                if (AppUtils.trimSafe(orderAdapter.items.get(i).getId()).equals(event.getOrderId())) {
                    orderAdapter.items.remove(i);
                    orderAdapter.refreshItems();
                    updateEmptyView(2);
                    return;
                }
            }
        }
    }

    /**
     * Only the list presenter is detached here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderListPresenter != null) {
            orderListPresenter.detachView();
            orderListPresenter = null;
        }
    }

    /**
     * Uses the current page, which getOrderListResult already advanced after the previous
     * non-empty reply.
     */
    @Override
    public void onLoadMore() {
        loadOrders(false);
    }

    /**
     * The adapter check skips refreshing until initView has run.
     */
    @Subscribe
    public void onOrderStatusChange(OrderStatusChangeEvent event) {
        if (orderAdapter != null) {
            onRefresh();
        }
    }

    /**
     * Resets to page 1 so getOrderListResult clears the list, and shows no loading dialog.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadOrders(false);
    }

    /**
     * PERMISSION_GRANTED is 0, so an all-zero result means every requested permission was granted,
     * and the video pick resumes. Otherwise the 1003 (pickVideoRequest) case explains why picking
     * cannot continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case pickVideoRequest:
                    pickVideo();
                    break;
            }
        } else {
            switch (requestCode) {
                case 1003:
                    AppUtils.showToastRes(getActivity(), R.string.select_video_permission);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, returning 45 seconds after the last refresh reloads the list and restarts
        // the 30-second window.
        if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= 30000) {
            // 本页面发生刷新需重新记录刷新时间
            lastRefreshTime = System.currentTimeMillis();
            onRefresh();
        }
    }

    /**
     * Pay results reported through an event land in the same handler as onAliPayResult.
     */
    @Subscribe
    public void onWechatPayResult(PayResultEvent payResultEvent) {
        handlePayResult(payResultEvent.getStatus());
    }

    /**
     * 再次调起支付
     */
    public void payAgain(OrderBean orderBean) {
        // Asks the server for fresh payment data for an unpaid order. The request includes the
        // order id, the current channel code and the order's addrno.
        if (orderActionPresenter == null) {
            orderActionPresenter = new OrderPresenter(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderBean.getId());
        if (payChannel == PayType.WECHAT) {
            param.put("payChannel", "2");
        } else {
            param.put("payChannel", "1");
        }
        param.put("addrno", orderBean.getAddrno());
        DialogHelper.getInstance().showLoading(getActivity());
        orderActionPresenter.payAgain(AppUtils.addCommonParams(getActivity(), param));
    }

    /**
     * Saves outTradeNo and orderId for checkPayResult, then starts the pay task for whichever
     * channel is selected now.
     */
    @Override
    public void payAgainResult(ObjModeBean<PayInfoBean> data) {
        DialogHelper.getInstance().dismissLoading();
        PayInfoBean payInfoBean = data.getData();
        outTradeNo = payInfoBean.getOutTradeNo();
        orderId = payInfoBean.getOrderId();
        if (payChannel == PayType.WECHAT) {
            WechatPayTask wxPayTask = new WechatPayTask(this, AppUtils.trimSafe(payInfoBean.getAppid()));
            wxPayTask.pay(payInfoBean);
        } else {
            AlipayPayer alipayPayer = new AlipayPayer(this, this);
            alipayPayer.pay(payInfoBean.getAlipayOrderStr());
        }
    }

    /**
     * Shared failure path for every presenter in this class. It closes the loading dialog, shows
     * the server message, stops both list indicators and updates the empty state.
     */
    @Override
    public void requestFailureWithCode(int errorCode, String message) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), message);
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        updateEmptyView(2);
    }

    /**
     * Opens a chooser for local video content. If no activity can handle it, the exception is
     * caught and a toast is shown.
     */
    public void pickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");  // 只选择视频
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);  // 从本地获取文件
        try {
            startActivityForResult(Intent.createChooser(intent, "选择视频"), pickVideoRequest);
        } catch (Exception e) {
            AppUtils.showToastRes(this, R.string.gallery_invalid);
        }
    }

    /**
     * Same as pickVideoFromGallery, but starts from the external video store.
     */
    public void pickVideoFromMediaStore() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);  // 从本地获取文件
        intent.setType("video/*");  // 只显示视频
        try {
            startActivityForResult(Intent.createChooser(intent, "选择视频"), pickVideoRequest);
        } catch (Exception e) {
            AppUtils.showToastRes(this, R.string.gallery_invalid);
        }
    }

    /**
     * Shows no loading dialog of its own, because the send dialog's confirm button already opened
     * it before uploading or sending.
     */
    public void send(String orderId, String postNo, String postCompanyId, String videoUrl) {
        if (orderActionPresenter == null) {
            orderActionPresenter = new OrderPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("compid", postCompanyId);
        params.put("postorder", postNo);
        params.put("videoUrl", videoUrl);

        orderActionPresenter.sendGoods(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * The dialog may already be gone, so dismissing it is guarded by a catch.
     */
    @Override
    public void sendResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        // 关闭发货对话框
        try {
            if (sendDialog != null) {
                sendDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showToastRes(getActivity(), R.string.input_post_info_success);
        onRefresh();  // 刷新订单列表
    }

    /**
     * Inflates the popup's view and wires the channel rows only once, then reuses them. The amount
     * and pay button are rebound on every call, so the button pays for the order passed most
     * recently. If the popup is already showing, the call is ignored.
     */
    public void showPayTypePop(OrderBean orderBean) {
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }
        if (payTypeView == null) {
            payTypeView = View.inflate(this, R.layout.pop_select_pay_type, null);
            payTypeLayout = payTypeView.findViewById(R.id.rl_type);
            //勾选状态标志位
            ImageView ivWechatSelected = payTypeView.findViewById(R.id.iv_wechat_selected);
            ImageView ivAlipaySelected = payTypeView.findViewById(R.id.iv_alipay_selected);
            //默认选中
            if (payChannel == PayType.ALIPAY) {
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            } else {
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            }

            // Tapping the dimmed area around the panel closes the popup.
            payTypeView.setOnClickListener(v -> {
                payTypePopup.dismiss();
            });
            payTypeView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());
            payTypeView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                payChannel = PayType.WECHAT;
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            });
            payTypeView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
                payChannel = PayType.ALIPAY;
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            });
        }
        TextView tvAmount = payTypeView.findViewById(R.id.tv_amount);
        tvAmount.setText(AppUtils.trimSafe(AppUtils.formatPrice(orderBean.getAmount())));
        // Re-registered on each call so the listener holds this call's orderBean rather than the
        // first one.
        payTypeView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            payTypePopup.dismiss();
            payAgain(orderBean);
        });
        payTypeView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        payTypeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        // Created once, full-screen, with a dimmed background so the pay panel slides up from the
        // bottom.
        if (payTypePopup == null)
        {
            payTypePopup = new PopupWindow(this);
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);    //设置可以触摸弹出框以外的区域
        }
        payTypePopup.setContentView(payTypeView);
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    /**
     * Builds a new send dialog on every call, unless one is already showing. It points
     * postCompanyView and videoPreview at this dialog's views, so results from the company and
     * video pickers land here. Confirming requires a post number, a company and a selected video,
     * checked in that order.
     */
    public void showSendDialog(String orderId) {
        this.sendOrderId = orderId;
        try {
            if (sendDialog != null && sendDialog.isShowing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sendDialog = new AlertDialog.Builder(getActivity()).create();
            // A new dialog starts without a video, so a previous selection or upload is not
            // reused.
            selectedVideoPath = null;
            uploadedVideoUrl = null;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_after_sale_send, null);
            EditText edtPostNo = view.findViewById(R.id.edt_post_no);
            // 选择物流公司
            postCompanyView = view.findViewById(R.id.tv_post_company);
            videoPreview = view.findViewById(R.id.iv_video);

            postCompanyView.setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                SelectPostActivity.start(this, postCompanyRequest);
            });

            videoPreview.setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                // Both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted. Otherwise they
                // are requested under pickVideoRequest, and onRequestPermissionsResult continues
                // the pick.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickVideo();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, pickVideoRequest);
                }
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                sendDialog.dismiss();
            });

            // The trimmed post number and the company id are stored in fields, so the upload
            // listener can send them once the upload ends.
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                postNo = edtPostNo.getText().toString().trim();
                postCompanyId = postCompanyView.getTag().toString();
                if (TextUtils.isEmpty(postNo)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(postCompanyId) || TextUtils.isEmpty(postCompanyView.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                if (TextUtils.isEmpty(selectedVideoPath)) {
                    AppUtils.showToastRes(getActivity(), R.string.select_upload_video);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                DialogHelper.getInstance().showLoading(getActivity());

                // 如果已经上传过视频，直接使用已上传的URL
                if (!TextUtils.isEmpty(uploadedVideoUrl)) {
                    // Without a cached URL, the upload runs first, and videoUploadListener calls
                    // send when it succeeds.
                    send(sendOrderId, postNo, postCompanyId, uploadedVideoUrl);
                } else {
                    videoUploader.upload(selectedVideoPath);
                }
            });

            // The view is set after show() so it replaces the content the dialog installs when
            // first shown.
            sendDialog.show();
            sendDialog.setContentView(view);
            sendDialog.setCanceledOnTouchOutside(false);
            sendDialog.setCancelable(false);
            // Width is the activity width minus 75 dp. For example, if dp2px returns 225 for 75
            // dp, a 1080 px wide activity gets an 855 px dialog.
            WindowManager.LayoutParams params = sendDialog.getWindow().getAttributes();
            params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            sendDialog.getWindow().setAttributes(params);
            sendDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing this flag lets the EditText inside the dialog bring up the soft keyboard.
            sendDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Waits 300 ms so the dialog window is in place before the keyboard opens on the post
            // number field.
            new Handler().postDelayed(() -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, true);
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自己退货，修改物流信息
     */
    public void showUpdatePostDialog(OrderBean order) {
        // Pre-fills the post number and the company name and id from the order's sale fields.
        // Choosing a company reuses onActivityResult through updatePostCompanyView. On confirm, it
        // validates both fields, closes the dialog and calls updatePost.
        try {
            AlertDialog updatePostDialog = new AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_post, null);
            EditText edtPostNo = view.findViewById(R.id.edt_post_no);
            edtPostNo.setText(AppUtils.trimSafe(order.getPostorderSale()));
            // 选择物流公司
            updatePostCompanyView = view.findViewById(R.id.tv_post_company);
            updatePostCompanyView.setText(AppUtils.trimSafe(order.getCompnameSale()));
            // The existing company id is stored as the tag, so confirming without choosing again
            // keeps it.
            updatePostCompanyView.setTag(order.getPostcompidSale());
            updatePostCompanyView.setOnClickListener(v -> {
                SelectPostActivity.start(this, updatePostCompanyRequest);
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                updatePostDialog.dismiss();
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String thePostNo = edtPostNo.getText().toString().trim();
                String thePostCompanyId = updatePostCompanyView.getTag().toString();
                if (TextUtils.isEmpty(thePostNo)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(thePostCompanyId) || TextUtils.isEmpty(updatePostCompanyView.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                updatePostDialog.dismiss();
                updatePost(order.getId(), thePostNo, thePostCompanyId);
            });

            updatePostDialog.show();
            updatePostDialog.setContentView(view);
            updatePostDialog.setCanceledOnTouchOutside(false);
            updatePostDialog.setCancelable(false);
            WindowManager.LayoutParams params = updatePostDialog.getWindow().getAttributes();
            params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            updatePostDialog.getWindow().setAttributes(params);
            updatePostDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            updatePostDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            new Handler().postDelayed(() -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, true);
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike send, this method shows the loading dialog itself, because the update dialog is
     * dismissed before it is called.
     */
    public void updatePost(String orderId, String postNo, String companyId) {
        if (orderActionPresenter == null) {
            orderActionPresenter = new OrderPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("compid", companyId);
        params.put("postorder", postNo);

        DialogHelper.getInstance().showLoading(getActivity());
        orderActionPresenter.updatePost(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * Reloads from page 1 so the edited tracking details appear in the list.
     */
    @Override
    public void updatePostResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.update_post_success);
        onRefresh();
    }

}
