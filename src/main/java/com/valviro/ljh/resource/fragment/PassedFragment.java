/*
 * Shows a page-loaded list of resource posts in a pull-to-refresh SuperRecyclerView and handles
 * delete, refresh, report, contact and download actions on its items. onCreateView binds the
 * views, and onViewCreated registers with EventBus and sets up the list, which starts the first
 * load. onDestroyView detaches the presenter, unbinds the views and unregisters. Requests go
 * through a lazily created MessagePresenter, or a MerchantContactPresenter for contacts. Their
 * results return through the MessageView and ContactView callbacks, which hide the frLoading
 * overlay and edit adapter.items in place. resourceBean and imageIndex drive a one-at-a-time
 * attachment download that ends by copying the post text to the clipboard.
 */
package com.valviro.ljh.resource.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.valviro.ljh.bean.DeleteEvent;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.SetTopEvent;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import app.main.core.merchant.presenter.MerchantContactPresenter;
import comment.presenter.MessagePresenter;
import app.main.core.resource.view.ContactView;
import app.message.view.MessageView;
import app.resource.adapter.ResourceAdapter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PassedFragment extends Fragment implements MessageView, ContactView, SuperRecyclerView.LoadingListener {

    /**
     * List kinds read from the "type" argument; loadMsgList sends btype 2 for TYPE_LIST_ONE and
     * btype 1 for anything else.
     */
    public static final int TYPE_LIST_ONE = 1;
    public static final int TYPE_LIST_TWO = 2;
    /**
     * Next page to request. Refresh and the empty-view tap reset it to 1, and getMsgListResult
     * advances it only when a page brings items.
     */
    public int page = 1;
    /**
     * Sent as "limit" and also used to detect the last page: a reply shorter than this can end
     * load-more.
     */
    public final int pageSize = 15;
    /**
     * These codes go to the presenter, and requestFailureWithCode shows a toast for the first
     * three. reportResource reuses setTopRequestCode. onRequestPermissionsResult matches
     * permissionRequestCode.
     */
    public final int deleteRequestCode = 1001;
    public final int setTopRequestCode = 1002;
    public final int refreshRequestCode = 1003;
    public final int permissionRequestCode = 1004;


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
    public ResourceAdapter adapter;
    /**
     * Created on first use by whichever request method runs first, then detached and nulled in
     * onDestroyView.
     */
    public MessagePresenter requestHelper;
    public Unbinder unbinder;
    public int type = TYPE_LIST_ONE;
    /**
     * Position in resourceBean's attachments of the next image to save; reset to 0 before each
     * download run.
     */
    public int imageIndex = 0;
    /**
     * Post whose attachments are being downloaded, kept so the permission callback can resume the
     * download.
     */
    public ResourceBean resourceBean;

    public PassedFragment() {
    }

    private void addScrollListener() {
        srvMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading resumes while idle or while the finger drags the list, and pauses
                // during a fling, so inertial scrolling does not start image requests.
                switch (newState) {
                    // 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
                    // 由于用户的操作，屏幕产生惯性滑动时为2
                    case 0:
                    case 1:
                        ImageLoader.resume();
                        break;
                    default:
                        ImageLoader.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Saves attachments one at a time: each successful save advances imageIndex and calls this
     * method again, and the chain ends in copyTextAndToast. A failed save stops the chain.
     */
    private void downloadImages() {
        if (resourceBean == null) {
            frLoading.setVisibility(View.GONE);
            return;
        }
        String firstCommonPath = AppUtils.getCameraPath(getActivity());
        // Once the index passes the last attachment, the run is done. For example, with 3
        // attachments, index 3 is greater than 2.
        if (imageIndex > resourceBean.getAttachments().size() - 1) {
            copyTextAndToast();
            return;
        }
        String urlPath = resourceBean.getAttachments().get(imageIndex).getFullFilepath();
        // An attachment with an empty URL is skipped by advancing the index and recursing. If it
        // is the last one, the next call takes the bounds exit above.
        if (!TextUtils.isEmpty(urlPath)) {
            String fileName;
            fileName = UUID.randomUUID().toString() + ".png";
            ImageLoader.saveImage(getActivity(), urlPath, firstCommonPath, fileName, new ImageLoader.SaveImageCallback() {
                @Override
                public void onSuccess() {
                    // The save completes asynchronously; if the fragment has lost its activity or
                    // view by then, the chain stops without touching views.
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    // With 3 attachments, saves at index 0 and 1 move on to the next image; after
                    // index 2 succeeds, 2 < 2 is false, so the text is copied and the run ends.
                    if (imageIndex < resourceBean.getAttachments().size() - 1) {
                        imageIndex = imageIndex + 1;
                        downloadImages();
                    } else {
                        copyTextAndToast();
                    }
                }

                @Override
                public void onFail() {
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    // The toast differs depending on whether the post has attachments. The loading
                    // overlay is hidden because no further save follows.
                    if (resourceBean == null || resourceBean.getAttachments() == null || resourceBean.getAttachments().size() <= 0) {
                        AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_fail);
                    } else {
                        AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_fail);
                    }
                    frLoading.setVisibility(View.GONE);
                }
            });
        } else {
            imageIndex = imageIndex + 1;
            downloadImages();
        }
    }

    /**
     * Ends every download path: it copies the post description, if there is one, as plain text to
     * the clipboard, hides the overlay and shows a success toast. The toast depends on whether the
     * post had attachments.
     */
    private void copyTextAndToast() {
        //复制文案
        if (resourceBean != null && !TextUtils.isEmpty(AppUtils.buildResourceDesc(resourceBean))) {
            // Clipboard errors are printed and ignored, so the overlay is still hidden and the
            // toast still shown.
            try {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(null, AppUtils.buildResourceDesc(resourceBean));
                    clipboard.setPrimaryClip(clip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        frLoading.setVisibility(View.GONE);
        if (resourceBean == null || resourceBean.getAttachments() == null || resourceBean.getAttachments().size() <= 0) {
            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_success);
        } else {
            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_success);
        }
    }


    /**
     * Does nothing once the fragment is detached. The same path serves the first load,
     * pull-to-refresh, load-more and the empty-view retry; page decides which slice is fetched.
     */
    private void loadMsgList(boolean showDialog) {
        if (!isAdded())
            return;
        // When offline, the refresh and load-more indicators are stopped, and the network-error
        // state shows only if the list is empty.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            srvMsg.completeRefresh();
            srvMsg.completeLoadMore();
            updateEmptyState(1);
            return;
        }
        if (requestHelper == null) {
            requestHelper = new MessagePresenter(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("limit", pageSize + "");
        map.put("page", page + "");
        // Every request asks for status 1; only btype changes with the list type.
        map.put("status", "" + 1);
        if (type == TYPE_LIST_ONE) {
            map.put("btype", "" + 2);
        } else {
            map.put("btype", "" + 1);
        }
        // Pull-to-refresh and load-more pass false because the list shows its own progress
        // indicator.
        if (showDialog) {
            frLoading.setVisibility(View.VISIBLE);
        }
        requestHelper.loadMsgList(AppUtils.addCommonParams(getActivity(), map));
    }


    private void initRecyclerView() {
        // Requires fragment arguments, as set by newInstance; a fragment built with the bare
        // constructor has none, and getArguments() returns null here.
        type = getArguments().getInt("type", TYPE_LIST_ONE);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvMsg.setLayoutManager(mLinearLayoutManager);
        srvMsg.setRefreshEnabled(true);
        srvMsg.setLoadMoreEnabled(true);
        srvMsg.setLoadingListener(this);
        srvMsg.setRefreshProgressStyle(28);
        srvMsg.setLoadingMoreProgressStyle(23);
        // The adapter gets null as its list; later code reads and edits adapter.items directly.
        adapter = new ResourceAdapter(this, null);
        srvMsg.setAdapter(adapter);
        addScrollListener();
        // The first page loads with the full-screen overlay shown.
        loadMsgList(true);
    }

    public static PassedFragment newInstance(int type) {
        PassedFragment fragment = new PassedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Acts only when the list is empty: state 1 shows the network-error tip, any other value shows
     * the no-data tip. A non-empty list is always shown instead of the empty view.
     */
    private void updateEmptyState(int state) {
        if (adapter.items == null || adapter.items.size() == 0) {
            srvMsg.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            if (state == 1) {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Without a logged-in user this only opens the login screen. Otherwise deletion waits for the
     * confirm button of a two-button dialog.
     */
    public void deleteResource(ResourceBean bean, int index) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.delete),
                getString(R.string.confirm_delete_tips), getString(R.string.let_me_see), getString(R.string.confirm_delete),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When offline, the confirm tap does nothing, and no message is shown.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("blogseq", bean.getId());
                            if (requestHelper == null) {
                                requestHelper = new MessagePresenter(PassedFragment.this);
                            }
                            // The row index is passed with the request; deleteMsgResult treats its
                            // requestCode argument as that row position.
                            requestHelper.deleteMsg(AppUtils.addCommonParams(getActivity(), map), deleteRequestCode, index);
                            frLoading.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_passed, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching first stops late presenter callbacks from reaching views that the unbind below
        // sets to null.
        if (requestHelper != null) {
            requestHelper.detachView();
            requestHelper = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(PassedFragment.this);
    }

    /**
     * Entry point for downloading a post's images and text. A post without attachments skips
     * straight to copying its text.
     */
    public void downloadAttachments(ResourceBean bean) {
        if (bean == null)
            return;
        // Stored before the permission check so that onRequestPermissionsResult can resume with
        // the same post.
        resourceBean = bean;
        if (bean.getAttachments() == null || bean.getAttachments().size() <= 0) {
            copyTextAndToast();
            return;
        }
        // Both storage permissions must already be granted to start at once; otherwise the user is
        // asked, or only told.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            frLoading.setVisibility(View.VISIBLE);
            imageIndex = 0;
            downloadImages();
        } else {
            // The preference starts as true. Declining the dialog stores false, so later attempts
            // only show the settings toast and never the dialog again.
            boolean noPermissionTip = PreferenceUtils.get(getActivity(), "read_phone" + AppUtils.trimSafe(PassedFragment.class.getSimpleName()), true);
            if (noPermissionTip) {
                // The first listener handles the decline button; the second requests both
                // permissions, and the result arrives in onRequestPermissionsResult with
                // permissionRequestCode.
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "需要您授权存储权限才能下载图文", "不授权", "授权", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击取消
                        PreferenceUtils.put(getActivity(), "read_phone" + AppUtils.trimSafe(PassedFragment.class.getSimpleName()), false);
                        AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常下载图文");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请权限
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                });
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常下载图文");
            }

        }
    }

    /**
     * Login is required; when offline nothing happens. On success, refreshMsgResult moves the row
     * at index to the top.
     */
    public void refreshResource(ResourceBean bean, int index) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> map = new HashMap<>();
            map.put("blogseq", bean.getId());
            if (requestHelper == null) {
                requestHelper = new MessagePresenter(PassedFragment.this);
            }
            requestHelper.refreshMsg(AppUtils.addCommonParams(getActivity(), map), refreshRequestCode, index);
            frLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Login is required. The report text comes from the dialog callback and is sent as "body"
     * together with the post id.
     */
    public void reportResource(ResourceBean bean) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showReportDialog(getActivity(), new DialogHelper.TextCallback() {
            @Override
            public void onResult(String tips) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("blogseq", bean.getId());
                    map.put("body", tips);
                    if (requestHelper == null) {
                        requestHelper = new MessagePresenter(PassedFragment.this);
                    }
                    frLoading.setVisibility(View.VISIBLE);
                    // Sent with setTopRequestCode, so a failed report ends in the toast branch of
                    // requestFailureWithCode.
                    requestHelper.reportMsg(AppUtils.addCommonParams(getActivity(), map), setTopRequestCode);
                }
            }
        });
    }

    /**
     * srvMsg is null after unbind, so the check keeps late callers from failing.
     */
    public void scrollToTop() {
        if (srvMsg != null) {
            srvMsg.scrollToPosition(0);
        }
    }

    /**
     * A new MerchantContactPresenter is made per call. The result opens the merchant detail screen.
     */
    public void contactMerchant(ResourceBean bean) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> map = new HashMap<>();
            // The merchant is identified by the post's userseq value.
            map.put("userId", bean.getUserseq());
            MerchantContactPresenter contactView = new MerchantContactPresenter(this);
            frLoading.setVisibility(View.VISIBLE);
            contactView.requestMerchantContact(AppUtils.addCommonParams(getActivity(), map));
        }
    }

    @Override
    public void deleteMsgResult(ObjModeBean<String> result, int requestCode) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_success);
        // requestCode is used as the row position here, and the size check skips stale positions.
        if (adapter != null && adapter.items != null && adapter.items.size() > requestCode) {
            // The id is read before the row is removed, so the DeleteEvent posted to other
            // subscribers carries the deleted post's id.
            String id = adapter.items.get(requestCode).getId();
            DeleteEvent deleteEvent = new DeleteEvent();
            deleteEvent.setSuccess(true);
            deleteEvent.setId(id);
            EventBus.getDefault().post(deleteEvent);
            adapter.items.remove(requestCode);
            adapter.notifyDataChanged();
            updateEmptyState(2);
            if (getActivity() instanceof MyReleaseActivity) {
                ((MyReleaseActivity) getActivity()).reduceCount(0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and any refusal shows the permission dialog
        // whatever the request code.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //失败
            AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_img_permission));
            return;
        }
        // After a grant, the download restarts from the first attachment of the stored post, or
        // copies only its text if it has none.
        if (requestCode == permissionRequestCode) {
            if (resourceBean == null)
                return;
            if (resourceBean.getAttachments() == null || resourceBean.getAttachments().size() <= 0) {
                copyTextAndToast();
                return;
            }
            frLoading.setVisibility(View.VISIBLE);
            imageIndex = 0;
            downloadImages();
        }
    }

    @Override
    public void getMerchantContactResult(ObjModeBean<MerchantBean> result) {
        frLoading.setVisibility(View.GONE);
        // Nothing opens when the reply carries no merchant; the overlay is hidden either way.
        if (result != null && result.getData() != null) {
            MerchantDetailActivity.start(getActivity(), result.getData());
        }
    }

    @Override
    public void getMsgListResult(ObjModeBean<BaseResultBean<ResourceBean>> result) {
        frLoading.setVisibility(View.GONE);
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        // With no data, only the indicators are stopped, and the list and empty state stay as they
        // were.
        if (result.getData() != null) {
            try {
                List<ResourceBean> msgBeanList = result.getData().getList();
                // The first page replaces the list, which makes refresh and retry start over.
                if (page == 1) {
                    adapter.items.clear();
                }
                if (msgBeanList != null && msgBeanList.size() > 0) {
                    // Later pages add only items not already present, as judged by ResourceBean's
                    // equals, so overlapping pages do not create duplicate rows.
                    if (adapter.items.size() == 0) {
                        adapter.items.addAll(msgBeanList);
                    } else {
                        for (ResourceBean item : msgBeanList) {
                            if (adapter.items != null && !adapter.items.contains(item))
                                adapter.items.add(item);
                        }
                    }
                    // The page advances only when items arrived, so an empty reply makes the next
                    // load-more ask for the same page again.
                    page++;
                }

                // Load-more stops after a short page once the list holds more than 3 items. For
                // example, 15 + 9 = 24 items with a last page of 9 < 15 ends it; a lone page of 2
                // items does not.
                if (adapter.items != null && adapter.items.size() > 3 && (msgBeanList == null || msgBeanList.size() < pageSize)) {
                    srvMsg.setNoMore(true);
                }
                adapter.notifyDataChanged();
                updateEmptyState(2);
            } catch (Exception e) {
                updateEmptyState(2);
            }
            if (getActivity() instanceof MyReleaseActivity) {
                ((MyReleaseActivity) getActivity()).setCount(0, result.getData().getTotalCount());
            }
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before the list is set up means SetTopEvent can reach onSetTop as soon as
        // the adapter exists.
        EventBus.getDefault().register(PassedFragment.this);
        initRecyclerView();
    }

    @OnClick(R.id.rl_empty)
    public void onViewClicked() {
        // Tapping the empty view restarts from the first page with the overlay shown.
        page = 1;
        loadMsgList(true);
    }

    @Override
    public void refreshMsgResult(ObjModeBean<String> result, int requestCode) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.refresh_success);
        // As in deleteMsgResult, requestCode is the row position; that row moves to index 0 and
        // the list scrolls to it.
        if (adapter != null && adapter.items != null && adapter.items.size() > requestCode) {
            ResourceBean bean = adapter.items.get(requestCode);
            adapter.items.remove(requestCode);
            adapter.items.add(0, bean);
            adapter.notifyDataChanged();
            scrollToTop();
        }
    }

    @Override
    public void reportMsgResult(ObjModeBean<String> reportBaseBean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.report_success);
    }

    @Override
    public void requestFailureWithCode(int requestCode, String requestUrl) {
        frLoading.setVisibility(View.GONE);
        // For these codes, the second argument is shown as a toast.
        switch (requestCode) {
            case deleteRequestCode:
            case setTopRequestCode:
            case refreshRequestCode:
                AppUtils.showToast(getActivity(), requestUrl);
                break;
            // Any other code is handled like a list-load failure: indicators stop and the empty
            // state is refreshed.
            default:
                srvMsg.completeLoadMore();
                srvMsg.completeRefresh();
                updateEmptyState(2);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // page stays as it is, so load-more fetches the page that getMsgListResult advanced to.
        loadMsgList(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getMsgListResult clear the list before adding the reply.
        page = 1;
        loadMsgList(false);
    }

    @Subscribe
    public void onSetTop(SetTopEvent setTopEvent) {
        if (adapter != null && setTopEvent != null && !TextUtils.isEmpty(setTopEvent.getId())) {
            String id = setTopEvent.getId();
            for (int i = 0; i < adapter.items.size(); i++) {
                ResourceBean bean = adapter.items.get(i);
                // The trimmed item id must equal the event id exactly. A match moves to the top,
                // and the loop keeps going, because the rows it shifts have already been checked.
                if (AppUtils.trimSafe(bean.getId()).equals(id)) {
                    adapter.items.remove(i);
                    adapter.items.add(0, bean);
                    adapter.notifyDataChanged();
                    scrollToTop();
                }
            }
        }
    }
}
