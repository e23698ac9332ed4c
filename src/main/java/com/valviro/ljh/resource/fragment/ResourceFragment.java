/*
 * Shows a paged list of resource posts and lets the user delete, pin, comment on, follow, contact
 * the poster of, or download each post. initView binds views and registers with EventBus; loadData
 * then sets up the list and requests page one through MessagePresenter, whose result callbacks
 * edit adapter.items and hide the frLoading overlay. Follow results are broadcast as FollowEvent
 * and applied by onFollow to every row from that user. Downloads step attachmentIndex through
 * resourceBean's attachments one at a time, then copy the post's description to the clipboard.
 */
package com.valviro.ljh.resource.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.DeleteEvent;
import com.valviro.ljh.bean.FollowEvent;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseEvent;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.SetTopEvent;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.fragment.HomeFragment;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.account.callback.FollowCallback;
import app.account.presenter.FollowPresenter;
import app.resource.adapter.ResourceAdapter;
import app.main.core.merchant.presenter.MerchantContactPresenter;
import comment.presenter.MessagePresenter;
import app.main.core.resource.view.ContactView;
import app.message.view.MessageView;
import app.ui.base.BaseFragment;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ResourceFragment extends BaseFragment implements MessageView, ContactView, SuperRecyclerView.LoadingListener, FollowCallback {
    /**
     * Set by initView and released in onDestroyView.
     */
    public Unbinder unbinder;

    @BindView(R.id.srv_msg)
    public SuperRecyclerView srvMsg;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    public ResourceAdapter adapter;
    /**
     * Next page to request; onRefresh resets it to 1, and only a non-empty result in
     * getMsgListResult advances it.
     */
    public int page = 1;
    /**
     * Also the threshold in getMsgListResult: a page shorter than this can end load-more.
     */
    public final int pageSize = 10;//每页多少条
    public MessagePresenter msgPresenter;
    public FollowPresenter collectPresenter;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * TYPE_ONE requests btype "2" and any other value requests btype "1"; onRelease also compares
     * this against the event type.
     */
    public int type = 1;//当前页面类型
    /**
     * The empty-state footer now attached to the adapter, kept so showEmptyView can remove it
     * before adding another.
     */
    public View footerView = null;
    /**
     * Each request code goes to the presenter along with its call; storagePermissionRequestCode is
     * matched in onRequestPermissionsResult.
     */
    public final int deleteRequestCode = 1001;//删除
    public final int commentRequestCode = 1002;//评论
    public final int setTopRequestCode = 1003;//置顶
    public final int storagePermissionRequestCode = 1004;//获取存储权限确认

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resource;
    }

    /**
     * Static, so every instance shares it and each newInstance call replaces it; the most recently
     * created fragment decides which HomeFragment gets stopRefreshing.
     */
    public static HomeFragment homeFragment;

    /**
     * The type goes into the arguments bundle, and loadData reads it back, falling back to
     * TYPE_ONE.
     */
    public static ResourceFragment newInstance(HomeFragment frag, int type) {
        homeFragment = frag;

        ResourceFragment fragment = new ResourceFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    // tipType 1: no network, otherwise: no data
    private void showEmptyView(int tipType) {
        // Removes any previous footer first so at most one is attached; a new one is inflated only
        // when the adapter exists and holds no items, so calling this after every load hides the
        // tip once rows arrive.
        int image = R.mipmap.ico_no_order_list;
        int text = R.string.common_no_data;

        if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }

        boolean isEmpty = false;
        if (adapter != null) {
            if (adapter.items == null || adapter.items.size() == 0) {
                isEmpty = true;
            }
        }

        if (isEmpty) {
            footerView = View.inflate(getActivity(), R.layout.footer_no_data, null);
            ImageView imageView = (ImageView) footerView.findViewById(R.id.tip_pic);
            TextView textView = (TextView) footerView.findViewById(R.id.tv_tip);
            if (tipType == 1) {
                text = R.string.network_error_down;
                image = R.mipmap.ico_nonetwork;
                textView.setText(text);
                imageView.setImageResource(image);
            } else {
                imageView.setImageResource(image);
                textView.setText(text);
            }

            adapter.addFooterView(footerView);

        }
    }

    @Override
    public void loadData() {
        // Pull-to-refresh is turned off on the list itself, but load-more is on and calls
        // onLoadMore; only this first load shows the loading overlay.
        type = getArguments().getInt("type", TYPE_ONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvMsg.setLayoutManager(linearLayoutManager);
        srvMsg.setRefreshEnabled(false);
        srvMsg.setLoadMoreEnabled(true);
        srvMsg.setLoadingListener(this);
        srvMsg.setRefreshProgressStyle(28);
        srvMsg.setLoadingMoreProgressStyle(23);
        adapter = new ResourceAdapter(this, null);
        srvMsg.setAdapter(adapter);

        loadMsgList(true);

    }

    @Override
    public void initView(View view) {
        // Registration is paired with the unregister in onDestroyView, so each view creation
        // registers once.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    public void confirmDelete(final ResourceBean b, final int position) {
        // Logged-out users go to login instead. The request is sent only after the user confirms
        // and the network is up, and it carries position so deleteMsgResult can remove the same
        // row; offline, the confirm tap does nothing.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                getString(R.string.delete),
                getString(R.string.confirm_delete_tips), getString(R.string.let_me_see),
                getString(R.string.confirm_delete), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            Map<String, String> params = new HashMap<>();
                            params.put("blogseq", b.getId());
                            // Created lazily by every caller because onDestroyView nulls it.
                            if (msgPresenter == null) {
                                msgPresenter = new MessagePresenter(ResourceFragment.this);
                            }
                            frLoading.setVisibility(View.VISIBLE);
                            msgPresenter.deleteMsg(AppUtils.addCommonParams(getActivity(), params), deleteRequestCode, position);
                        }
                    }
                });
    }

    public void toggleCollect(ResourceBean b, int pos) {
        // Picks the call by the post's current isCollect flag: "1" sends a cancel-follow, any
        // other value a follow. The row position travels along to followResult or
        // cancelFollowResult.
        if (b == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", b.getUserseq());

        if (collectPresenter == null)
            collectPresenter = new FollowPresenter(this);
        frLoading.setVisibility(View.VISIBLE);
        if (AppUtils.trimSafe(b.getIsCollect()).equals("1"))
            collectPresenter.requestCancelFollow(AppUtils.addCommonParams(getActivity(), params), pos);
        else
            collectPresenter.requestFollow(AppUtils.addCommonParams(getActivity(), params), pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (msgPresenter != null) {
            msgPresenter.detachView();
            msgPresenter = null;
        }
        if (unbinder != null)
            unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * attachmentIndex and resourceBean hold the progress of one download run; a new
     * downloadResource call replaces resourceBean, and the index is reset to 0 before each run.
     */
    public int attachmentIndex = 0;
    public ResourceBean resourceBean;

    public void downloadResource(ResourceBean b) {
        // With no attachments it goes straight to showDownloadResult, which only copies the
        // description. If either storage permission is missing, the explanation dialog appears
        // until the user declines once. That choice is saved in preferences under a key built from
        // this class's simple name, and after it only a toast is shown. Granting calls
        // requestPermissions, and the run resumes in onRequestPermissionsResult.
        if (b == null) {
            return;
        }
        resourceBean = b;
        if (b.getAttachments() != null && b.getAttachments().size() > 0) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                frLoading.setVisibility(View.VISIBLE);
                attachmentIndex = 0;
                downloadAttachment();
            } else {
                if (PreferenceUtils.getBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(ResourceFragment.class.getSimpleName()), true)) {
                    DialogHelper.getInstance().showConfirmDialog(getActivity(),
                            getString(R.string.warning_tip),
                            "\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650\u624d\u80fd\u4e0b\u8f7d\u56fe\u6587",
                            "\u4e0d\u6388\u6743",
                            "\u6388\u6743",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PreferenceUtils.putBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(ResourceFragment.class.getSimpleName()), false);
                                    AppUtils.showToast(getActivity(), "\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4e0b\u8f7d\u56fe\u6587");
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                                }
                            });
                } else {
                    AppUtils.showToast(getActivity(), "\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4e0b\u8f7d\u56fe\u6587");
                }
            }
        } else {
            showDownloadResult();
        }
    }

    private void downloadAttachment() {
        // Saves attachments one at a time under random UUID png names in the camera path. Each
        // success advances attachmentIndex and recurses, an empty URL is skipped the same way, and
        // an index past the end finishes with showDownloadResult. With three attachments whose
        // second URL is empty, indexes 0 and 2 are saved, and the run ends after index 2 succeeds.
        if (resourceBean == null) { //如果这时候已经为空了
            frLoading.setVisibility(View.GONE);
            return;
        }

        final String dir = AppUtils.getCameraPath(getActivity());
        if (attachmentIndex <= resourceBean.getAttachments().size() - 1) {
            final String url = resourceBean.getAttachments().get(attachmentIndex).getFullFilepath();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.saveImage(getActivity(), url, dir,
                        UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
                            @Override
                            public void onFailure() {

                                // A failure stops the run, so later attachments are not tried; the
                                // attachment-list check picks the image or text failure message.
                                if (resourceBean != null && resourceBean.getAttachments() != null
                                        && resourceBean.getAttachments().size() > 0) {
                                    AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_fail);
                                } else {
                                    AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_fail);
                                }
                                frLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess() {
                                // Compares against the last index instead of recursing, so the
                                // final success goes straight to showDownloadResult.
                                if (attachmentIndex < resourceBean.getAttachments().size() - 1) {
                                    attachmentIndex++;
                                    downloadAttachment();
                                } else {
                                    showDownloadResult();
                                }
                            }
                        });
            } else {
                attachmentIndex++;
                downloadAttachment();
            }
        } else {
            showDownloadResult();
        }
    }

    private void showDownloadResult() {
        // Copies the built description only when it is non-empty; clipboard errors are caught so
        // the overlay is still hidden and a toast still shows. The toast is the image or text
        // success message, depending on whether the post has attachments.
        if (resourceBean != null && !TextUtils.isEmpty(AppUtils.buildResourceDesc(resourceBean))) { //描述非空
            try {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null)
                    cm.setPrimaryClip(ClipData.newPlainText(null, AppUtils.buildResourceDesc(resourceBean)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        frLoading.setVisibility(View.GONE);
        if (resourceBean != null && resourceBean.getAttachments() != null && resourceBean.getAttachments().size() > 0) {
            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_success);
        } else {
            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_success);
        }
    }

    /* 设置置顶 */
    public void setTop(final ResourceBean b, final int position) {
        // Logged-out users go to login. Otherwise, when online, the post id is sent as a refresh
        // request, and refreshMsgResult moves the row at position to the top with the current
        // time.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("blogseq", b.getId());
            if (msgPresenter == null) {
                msgPresenter = new MessagePresenter(this);
            }
            frLoading.setVisibility(View.VISIBLE);
            msgPresenter.refreshMsg(AppUtils.addCommonParams(getActivity(), params), setTopRequestCode, position);
        }
    }

    /* 评论 */
    public void reply(final ResourceBean b) {
        // After the login check, the text submitted in the dialog is sent as body along with the
        // post id; reportMsgResult only hides the overlay and toasts, leaving the list unchanged.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showReportDialog(getActivity(), contents -> {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put("blogseq", b.getId());
                params.put("body", contents);
                if (msgPresenter == null) {
                    msgPresenter = new MessagePresenter(ResourceFragment.this);
                }
                frLoading.setVisibility(View.VISIBLE);
                msgPresenter.reportMsg(AppUtils.addCommonParams(getActivity(), params), commentRequestCode);
            }
        });
    }

    private void loadMsgList(boolean showLoading) {
        // Returns early when the fragment is not added, so a late call does nothing.
        if (!isAdded()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (msgPresenter == null) {
                msgPresenter = new MessagePresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            // page is not changed here; getMsgListResult advances it after a non-empty response.
            params.put("limit", "" + pageSize);
            params.put("page", "" + page);
            if (type == TYPE_ONE) {
                params.put("btype", "2");
            } else {
                params.put("btype", "1");
            }

            if (showLoading)
                frLoading.setVisibility(View.VISIBLE);

            msgPresenter.loadMsgList(AppUtils.addCommonParams(getActivity(), params));
        } else {
            // Offline, it ends the load-more spinner, stops HomeFragment's refresh and shows the
            // no-network footer without sending a request.
            srvMsg.completeLoadMore();
            if (null != homeFragment && null != homeFragment.getActivity()
                    && !homeFragment.getActivity().isFinishing()) {
                homeFragment.stopRefreshing();
            }
            showEmptyView(1);
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Login and logout only refresh the adapter's user state; the list itself is not reloaded.
        if (event != null && event.isLogin()) {
            if (adapter != null) {
                adapter.refreshUser();
            }
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        if (event != null && event.isLogout()) {
            if (adapter != null) {
                adapter.refreshUser();
            }
        }
    }

    @Subscribe
    public void onSetTop(SetTopEvent event) {
        // Marks the post with the matching trimmed id as pinned ("1"), moves it to index 0 and
        // scrolls there.
        if (adapter != null && event != null && !TextUtils.isEmpty(event.getId())) {
            String id = event.getId();
            for (int i = 0; i < adapter.items.size(); i++) {
                ResourceBean b = adapter.items.get(i);
                if (AppUtils.trimSafe(b.getId()).equals(id)) {
                    b.setHasTop("1");
                    adapter.items.remove(i);
                    adapter.items.add(0, b);
                    adapter.notifyDataSetChanged();
                    scrollToTop();
                }
            }
        }
    }

    @Subscribe
    public void onFollow(FollowEvent event) {
        // Applies the follow flag to every post from the same user, not only the tapped one, then
        // redraws once after the loop.
        if (adapter != null && event != null) {

            for (int i = 0; i < adapter.items.size(); i++) {
                ResourceBean b = adapter.items.get(i);
                if (AppUtils.trimSafe(b.getUserseq()).equals(AppUtils.trimSafe(event.getUserId()))) {
                    b.setIsCollect(event.getIsFollow());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onDelete(DeleteEvent event) {
        // Removes the first post whose trimmed id matches and stops there.
        if (adapter != null && event != null && event.isSuccess()) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (AppUtils.trimSafe(adapter.items.get(i).getId()).equals(AppUtils.trimSafe(event.getId()))) {
                    adapter.items.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onRelease(ReleaseEvent event) {
        // Only a successful release of this fragment's type with status "1" is handled. A new post
        // with both mobile number and company is inserted at the top locally; otherwise the whole
        // list reloads from page one through onRefresh.
        if (adapter != null && event != null && event.isSuccess() && type == event.getType()
                && AppUtils.trimSafe(event.getStatus()).equals("1") && event.getResource() != null) {
            if (!TextUtils.isEmpty(event.getResource().getMobileno()) && !TextUtils.isEmpty(event.getResource().getCompany())) {
                adapter.items.add(0, event.getResource());
                adapter.notifyDataSetChanged();
            } else
                onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // With page back at 1, getMsgListResult clears adapter.items before adding the new
        // results.
        page = 1;
        loadMsgList(false);
    }

    @Override
    public void onLoadMore() {
        // Uses the current page, which the last non-empty result already advanced.
        loadMsgList(false);
    }

    @Override
    public void getMsgListResult(ObjModeBean<BaseResultBean<ResourceBean>> result) {
        // Stops the overlay and both spinners first, so a response without data still leaves the
        // UI idle.
        frLoading.setVisibility(View.GONE);
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        if (null != homeFragment && null != homeFragment.getActivity()
                && !homeFragment.getActivity().isFinishing()) {
            homeFragment.stopRefreshing();
        }
        if (result.getData() != null) {
            try {
                List<ResourceBean> list = result.getData().getList();
                // Page 1 clears the old items. Into an empty list the whole page is added;
                // otherwise only posts not already contained (by equals) are appended.
                if (page == 1) {
                    adapter.items.clear();
                }
                if (list != null && list.size() > 0) {
                    if (adapter.items.size() == 0) {
                        adapter.items.addAll(list);
                    } else {
                        for (ResourceBean b : list) {
                            if (adapter.items != null && !adapter.items.contains(b)) {
                                adapter.items.add(b);
                            }
                        }
                    }
                    page++;
                }
                // NoMore is set only when more than 3 items are held and the last page was short
                // or empty. With pageSize 10, a second page of 4 rows after 10 gives 14 items and
                // ends loading, while a lone first page of 2 rows never sets it.
                if (adapter.items != null && adapter.items.size() > 3 && (list == null || list.size() < pageSize)) {
                    srvMsg.setNoMore(true);
                }

                adapter.notifyDataSetChanged();
                showEmptyView(2);
            } catch (Exception e) {
                // Any exception while merging still refreshes the empty-state footer.
                showEmptyView(2);
            }
        }
    }

    @Override
    public void deleteMsgResult(ObjModeBean<String> result, int position) {
        // Removes by the position captured when the delete was requested, skipping removal if the
        // list has shrunk below it, then rechecks the empty state.
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_success);
        if (adapter != null) {
            if (adapter.items != null && adapter.items.size() > position) {
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
                showEmptyView(2);
            }
        }
    }

    @Override
    public void refreshMsgResult(ObjModeBean<String> result, int position) {
        // Stamps the post with the local current time, moves it to the top and scrolls to it; the
        // toast shows even when the position is out of range.
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.refresh_success);
        if (adapter != null) {
            if (adapter.items != null && adapter.items.size() > position) {
                ResourceBean b = adapter.items.get(position);
                b.setUpdatetime(DateUtils.getInstance().getCurrentTime());
                adapter.items.remove(position);
                adapter.items.add(0, b);
                adapter.notifyDataSetChanged();
                scrollToTop();
            }
        }
    }

    @Override
    public void reportMsgResult(ObjModeBean<String> result) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.report_success);

    }

    @Override
    public void requestFailureWithCode(int code, String err) {
        // One failure path for every request made from here, so it resets all loading states and
        // refreshes the empty footer whichever call failed, then shows the error text.
        frLoading.setVisibility(View.GONE);
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        showEmptyView(2);
        AppUtils.showToast(getActivity(), err);
        if (null != homeFragment && null != homeFragment.getActivity()
                && !homeFragment.getActivity().isFinishing()) {
            homeFragment.stopRefreshing();
        }
    }


    public void scrollToTop() {
        if (srvMsg != null) {
            srvMsg.scrollToPosition(0);
        }
    }

    @Override
    public void followResult(ObjModeBean<String> result, int position) {
        // Leaves the row itself alone: it posts a FollowEvent with isFollow "1" for the row's
        // user, and onFollow then updates every matching row.
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.follow_success);
        if (adapter != null) {
            if (adapter.items != null && adapter.items.size() > position) {
                ResourceBean b = adapter.items.get(position);
                FollowEvent event = new FollowEvent();
                event.setUserId(b.getUserseq());
                event.setIsFollow("1");
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void cancelFollowResult(ObjModeBean<String> result, int position) {
        // Same as followResult but posts isFollow "0".
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.cancel_follow_success);
        if (adapter != null) {
            if (adapter.items != null && adapter.items.size() > position) {
                ResourceBean b = adapter.items.get(position);
                FollowEvent event = new FollowEvent();
                event.setUserId(b.getUserseq());
                event.setIsFollow("0");
                EventBus.getDefault().post(event);
            }
        }
    }

    /* 联系商家 */
    public void requestMerchantContact(ResourceBean b) {
        // Logged-out users go to login. Each request makes a new MerchantContactPresenter that is
        // not kept, and the result opens the merchant detail screen only when data is present.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", b.getUserseq());
            MerchantContactPresenter presenter = new MerchantContactPresenter(this);
            frLoading.setVisibility(View.VISIBLE);
            presenter.requestMerchantContact(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    @Override
    public void getMerchantContactResult(ObjModeBean<MerchantBean> result) {
        frLoading.setVisibility(View.GONE);
        if (result != null && result.getData() != null) {
            MerchantDetailActivity.start(getActivity(), result.getData());
        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so the storage request counts as granted when
        // write is granted. Any denial shows the save-image permission dialog, whatever the
        // request code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case storagePermissionRequestCode:
                    // Repeats downloadResource's branch after permission, using the resourceBean
                    // saved before the prompt.
                    if (resourceBean == null)
                        return;

                    if (resourceBean.getAttachments() != null && resourceBean.getAttachments().size() > 0) {
                        frLoading.setVisibility(View.VISIBLE);
                        attachmentIndex = 0;
                        downloadAttachment();
                    } else {
                        showDownloadResult();
                    }
                    break;
            }
        } else {
            AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_img_permission));
        }
    }
}
