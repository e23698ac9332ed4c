/*
 * Shows a paged list of resource posts for the user given by the "id" argument, and handles the
 * actions on each item. initView sets up the list and loads page 1. MessagePresenter then calls
 * back into the MessageView methods, which merge pages into adapter.dataList, move or remove rows
 * and hide the shared frLoading overlay. A download saves a post's attachments one by one, tracked
 * by the resourceBean and position fields, then copies its text to the clipboard; a
 * storage-permission request may come first. EventBus events move rows to the top, and deletions
 * are announced the same way.
 */
package com.valviro.ljh.merchant.fragment;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.DeleteEvent;
import com.valviro.ljh.bean.ImgBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.SetTopEvent;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.annotation.Nullable;

import app.merchant.comment.MerchantResourceAdapter;
import comment.presenter.MessagePresenter;
import app.message.view.MessageView;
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

/**
 * Expects the "id" and "type" arguments set by newInstance, since initView reads getArguments()
 * without a null check.
 */
public class MerchantResourceFragment extends Fragment implements MessageView, SuperRecyclerView.LoadingListener {
    @BindView(R.id.srv_msg)
    public SuperRecyclerView srvMsg;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    public Unbinder unbinder;

    /**
     * Sent as the userseq request parameter; read from the "id" argument.
     */
    public String userSeq;
    /**
     * The empty-state footer now in the adapter, or null; showEmptyView removes it before deciding
     * on a new one, so at most one is shown.
     */
    public View footerView = null;
    /**
     * List type from the arguments; 1 requests btype "2", any other value btype "1"
     */
    public int bType = 1;
    /**
     * Holds dataList, which every result handler edits in place before notifying.
     */
    public MerchantResourceAdapter adapter;

    /**
     * Created lazily by whichever request comes first; detached and cleared in onDestroyView.
     */
    public MessagePresenter presenter;
    /**
     * Next page to request: starts at 1, advances only when a page returns items, and goes back to
     * 1 on refresh.
     */
    public int page = 1;
    public final int pageSize = 10;
    /**
     * Request codes passed to the presenter and matched in requestFailureWithCode, which tells
     * action failures apart from list-load failures; permissionCode tags the storage-permission
     * request.
     */
    public final int deleteCode = 1001;
    public final int editCode = 1002;
    public final int refreshCode = 1003;
    public final int permissionCode = 1004;

    /**
     * States for showEmptyView; any value other than EMPTY_STATE_NETWORK_ERROR gets the no-data
     * look.
     */
    public static final int EMPTY_STATE_NETWORK_ERROR = 1;
    public static final int EMPTY_STATE_NO_DATA = 2;
    /**
     * 资源对象
     */
    public ResourceBean resourceBean;
    /**
     * Index of the attachment being saved in resourceBean; reset to 0 before each download run.
     */
    public int position = 0;

    /**
     * Saves attachments one at a time by recursing on position. A success, or an attachment with
     * an empty full path, advances position and calls this again; passing the last index hands
     * over to copyContentAndNotify. With three attachments, indexes 0, 1 and 2 are saved in turn,
     * and the success at 2 ends the run; a failure stops the chain and hides the overlay.
     */
    private void downloadAttachments() {
        if (resourceBean == null) {
            frLoading.setVisibility(View.GONE);
            return;
        }
        final Context context = getActivity();
        final String path = AppUtils.getCameraPath(context);
        // Reached when the last attachment had an empty path: position has moved past the end, so
        // only the text copy and the notice remain.
        if (position > resourceBean.getAttachments().size() - 1) {
            copyContentAndNotify();
            return;
        }
        final ImgBean imgBean = resourceBean.getAttachments()
                .get(position);
        final String fullPath = imgBean.getFullFilepath();
        // An attachment without a full path starts no save and is skipped.
        if (!TextUtils.isEmpty(fullPath)) {
           // Each image gets a random UUID file name under the camera path, so no two saves share
           // a name.
           ImageLoader.saveImage(context, fullPath, path, UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
                @Override
                public void onFailure() {
                    // The callback can arrive after the views are unbound (frLoading null) or
                    // after the fragment has detached; then nothing is shown.
                    if (frLoading == null || getActivity() == null) {
                        return;
                    }
                    if (resourceBean == null || resourceBean.getAttachments() == null || resourceBean.getAttachments().size() <= 0) {
                        AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_fail);
                    } else {
                        AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_fail);
                    }
                    frLoading.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    if (frLoading == null || getActivity() == null) {
                        return;
                    }
                    // Advances only while another attachment remains; after the last one the run
                    // ends with the clipboard copy.
                    if (position < resourceBean.getAttachments().size() - 1) {
                        position++;
                        downloadAttachments();
                    } else {
                        copyContentAndNotify();
                    }
                }
            });
        } else {
            position++;
            downloadAttachments();
        }
    }

    /**
     * Ends a download run. It puts the text built by AppUtils.buildResourceDesc on the clipboard
     * when that text is non-empty, hides the overlay, and picks the text or image success toast by
     * whether the post has attachments. A clipboard error is only logged, so the success toast
     * still shows.
     */
    private void copyContentAndNotify() {
        if (resourceBean != null && !TextUtils.isEmpty(AppUtils.buildResourceDesc(resourceBean))) {
            try {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, AppUtils.buildResourceDesc(resourceBean)));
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
     * Pauses ImageLoader requests only while the list settles after a fling, and resumes them when
     * it is idle or dragged by touch.
     */
    private void addScrollListener() {
        srvMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoader.resumeRequests();
                } else {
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
     * Requests the page held in page, with pageSize items; the reply comes back through
     * getMsgListResult or requestFailureWithCode. Does nothing when the fragment is not added.
     * With no network, it ends any pending refresh or load-more and shows the network empty state
     * instead.
     */
    private void loadMsgList(boolean showLoading) {
        if (!isAdded()) {
            return;
        }
        if (NetworkUtils.isConnected(getActivity())) {
            if (presenter == null) {
                presenter = new MessagePresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("userseq", userSeq);
            params.put("limit", String.valueOf(pageSize));
            params.put("page", String.valueOf(page));
            if (bType == 1) {
                params.put("btype", "2");
            } else {
                params.put("btype", "1");
            }
            if (showLoading) {
                frLoading.setVisibility(View.VISIBLE);
            }
            presenter.loadMsgList(AppUtils.addCommonParams(getActivity(), params));
        } else {
            srvMsg.completeRefresh();
            srvMsg.completeLoadMore();
            showEmptyView(EMPTY_STATE_NETWORK_ERROR);
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has bound the views. Pull-to-refresh is off, so
     * rows arrive only from this first load and from load-more.
     */
    private void initView() {
        userSeq = getArguments().
                getString("id");
        bType = getArguments().
                getInt("type", 1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvMsg.setLayoutManager(layoutManager);
        srvMsg.setRefreshEnabled(false);
        srvMsg.setLoadMoreEnabled(true);
        srvMsg.setLoadingListener(this);
        srvMsg.setRefreshProgressStyle(28);
        srvMsg.setLoadingMoreProgressStyle(23);
        adapter = new MerchantResourceAdapter(this,null);
        srvMsg.setAdapter(adapter);
        addScrollListener();
        loadMsgList(true);
    }

    public MerchantResourceFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the user id and list type as arguments, so they survive fragment re-creation and
     * initView can read them back.
     */
    public static MerchantResourceFragment newInstance(String userSeq, int bType) {
        MerchantResourceFragment fragment = new MerchantResourceFragment();
        Bundle args = new Bundle();
        args.putString("id", userSeq);
        args.putInt("type", bType);
        fragment.setArguments(args);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_resource, container, false);
        // Fills srvMsg and frLoading before onViewCreated runs initView.
        unbinder = ButterKnife.bind(this, view);
        // Registered per view and paired with the unregister in onDestroyView, so SetTopEvent
        // arrives only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Detaches the presenter and drops it, so late results reach no view and the next request
     * builds a new one. Unbinding nulls the bound views, which the save callbacks check.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry point for an item's download action. It stores the post and copies only its text when
     * it has no attachments. Otherwise both storage permissions must be granted before saving
     * starts; a grant from the request made here leads to onRequestPermissionsResult, which starts
     * the same run.
     */
    public void downloadResource(ResourceBean resourceBean) {
        if (resourceBean == null) {
            return;
        }
        this.resourceBean = resourceBean;
        if (resourceBean.getAttachments() == null || resourceBean.getAttachments().size() <= 0) {
            //只下载文字
            copyContentAndNotify();
            return;
        }
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getActivity()
                , Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The flag key is "read_phone" plus this class name and defaults to true, so the
            // explanation dialog keeps showing until its decline button clears the flag; after
            // that only a toast appears.
            if (PreferenceUtils.getBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(MerchantResourceFragment.class.getSimpleName()), true)) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                        "需要您授权存储权限才能下载图文"
                        , "不授权", "授权", v -> {
                            PreferenceUtils.putBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(MerchantResourceFragment.class.getSimpleName()), false);
                            AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常下载图文");
                        },
                        v -> requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常下载图文");
            }
        } else {
            // The overlay stays up until copyContentAndNotify or a save failure hides it.
            frLoading.setVisibility(View.VISIBLE);
            position = 0;
            downloadAttachments();
        }
    }


    /**
     * Sends users who are not logged in to LoginActivity. Otherwise the dialog's confirm button
     * sends the delete with this list position, which deleteMsgResult uses to drop the row.
     * Offline, confirming does nothing.
     */
    public void confirmDelete(ResourceBean resourceBean, int position) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.delete),
                getString(R.string.confirm_delete_tips), getString(R.string.let_me_see)
                , getString(R.string.confirm_delete), null, v -> {
                    if (NetworkUtils.isConnected(getActivity())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("blogseq", resourceBean.getId());
                        if (presenter == null) {
                            presenter = new MessagePresenter(this);
                        }
                        presenter.deleteMsg(AppUtils.addCommonParams(getActivity(), params), deleteCode, position);
                        frLoading.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Has the same login and network checks as delete but sends at once, with no dialog; on
     * success refreshMsgResult moves the row at position to the top.
     */
    public void refreshMsg(ResourceBean resourceBean, int position) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        if (NetworkUtils.isConnected(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("blogseq", resourceBean.getId());
            if (presenter == null) {
                presenter = new MessagePresenter(this);
            }
            presenter.refreshMsg(AppUtils.addCommonParams(getActivity(), params), refreshCode, position);
            frLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the login check, opens a dialog whose text is sent as body with the post id under
     * editCode; a success only shows a toast in reportMsgResult.
     */
    public void editMsg(ResourceBean resourceBean) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showReportDialog(getActivity(), bodyContent -> {
                    if (NetworkUtils.isConnected(getActivity())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("blogseq", resourceBean.getId());
                        params.put("body", bodyContent);
                        if (presenter == null) {
                            presenter = new MessagePresenter(this);
                        }
                        frLoading.setVisibility(View.VISIBLE);
                        presenter.reportMsg(AppUtils.addCommonParams(getActivity(), params), editCode);
                    }
                }
        );
    }

    /**
     * srvMsg is null once the views are unbound.
     */
    public void scrollToTop() {
        if (srvMsg != null) {
            srvMsg.scrollToPosition(0);
        }
    }


    /**
     * Removes any existing footer, then adds a new one only when the adapter exists and dataList
     * is null or empty; with rows present, no footer remains. This lets callers invoke it after
     * every list change.
     */
    private void showEmptyView(int state) {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
        if (adapter == null || (adapter.dataList != null && adapter.dataList.size() > 0)) {
            return;
        }
        footerView = View.inflate(getActivity(), R.layout.footer_no_data, null);
        ImageView ivEmpty = footerView.findViewById(R.id.tip_pic);
        TextView tvEmptyTxt = footerView.findViewById(R.id.tv_tip);
        switch (state) {
            case EMPTY_STATE_NETWORK_ERROR:
                tvEmptyTxt.setText(R.string.network_error_down);
                ivEmpty.setImageResource(R.mipmap.ico_nonetwork);
                break;
            default:
                ivEmpty.setImageResource(R.mipmap.ico_no_order_list);
                tvEmptyTxt.setText(R.string.common_no_data);
                break;
        }
        adapter.addFooterView(footerView);
    }
    /**
     * Moves the row whose id, passed through AppUtils.trimSafe, equals the event id to the front,
     * then scrolls there; for id "7" in [3, 7, 9] the list becomes [7, 3, 9].
     */
    @Subscribe
    public void onSetTop(SetTopEvent setTopEvent) {
        if (adapter == null) {
            return;
        }
        if (setTopEvent == null) {
            return;
        }
        if (TextUtils.isEmpty(setTopEvent.getId())) {
            return;
        }

        String id = setTopEvent.getId();

        for (int i = 0; i < adapter.dataList.size(); i++) {
            ResourceBean bean = adapter.dataList.get(i);
            if (AppUtils.trimSafe(bean.getId()).equals(id)) {
                adapter.dataList.remove(i);
                adapter.dataList.add(0,bean);
                adapter.notifyDataSetChanged();
                scrollToTop();
            }
        }

    }

    /**
     * position comes from the request; the size check skips the move when the list is no longer
     * that long.
     */
    @Override
    public void refreshMsgResult(ObjModeBean<String> result, int position) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.refresh_success);
        if (adapter != null && adapter.dataList != null && adapter.dataList.size() > position) {
            ResourceBean resourceBean = adapter.dataList.get(position);
            adapter.dataList.remove(position);
            adapter.dataList.add(0, resourceBean);
            adapter.notifyDataSetChanged();
            scrollToTop();
        }
    }

    /**
     * Posts a DeleteEvent carrying the removed id for other subscribers, removes the row, and
     * shows the empty footer if the list is now empty. On a MerchantDetailActivity host it also
     * lowers the count for this bType.
     */
    @Override
    public void deleteMsgResult(ObjModeBean<String> result, int position) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.delete_success);
        if (adapter != null && adapter.dataList != null && adapter.dataList.size() > position) {
            // The id is read before remove(position), because the remove shifts the next row into
            // that slot.
            String id = adapter.dataList.get(position).getId();
            DeleteEvent deleteEvent = new DeleteEvent();
            deleteEvent.setSuccess(true);
            deleteEvent.setId(id);
            EventBus.getDefault().post(deleteEvent);
            adapter.dataList.remove(position);
            adapter.notifyDataSetChanged();
            showEmptyView(EMPTY_STATE_NO_DATA);
            if (getActivity() instanceof MerchantDetailActivity) {
                ((MerchantDetailActivity) getActivity()).reduceCount(bType);
            }
        }
    }

    @Override
    public void reportMsgResult(ObjModeBean<String> result) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToastRes(getActivity(), R.string.report_success);
    }

    /**
     * Page 1 replaces the list; later pages append only items not already contained (by equals),
     * and then page advances. Load-more is closed once there are more than 3 rows and the page
     * held fewer than pageSize; for example, 14 rows after a second page of 4. The host's count
     * for bType is set from totalCount even if merging threw.
     */
    @Override
    public void getMsgListResult(ObjModeBean<BaseResultBean<ResourceBean>> result) {
        frLoading.setVisibility(View.GONE);
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        if (result.getData() != null) {
            try {
                List<ResourceBean> msgBeans = result.getData().getList();
                if (page == 1) {
                    adapter.dataList.clear();
                }
                if (msgBeans != null && msgBeans.size() > 0) {
                    // An empty list takes the whole page at once; otherwise each item is checked
                    // so rows already shown are not added twice.
                    if (adapter.dataList.size() == 0) {
                        adapter.dataList.addAll(msgBeans);
                    } else {
                        for (ResourceBean b : msgBeans) {
                            if (adapter.dataList != null && !adapter.dataList.contains(b)) {
                                adapter.dataList.add(b);
                            }
                        }
                    }
                    page += 1;
                }
                if (adapter.dataList != null && adapter.dataList.size() > 3 && (msgBeans == null || msgBeans.size() < pageSize)) {
                    srvMsg.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                showEmptyView(EMPTY_STATE_NO_DATA);
            } catch (Exception e) {
                showEmptyView(EMPTY_STATE_NO_DATA);
            }
            if (getActivity() instanceof MerchantDetailActivity) {
                ((MerchantDetailActivity) getActivity()).setCount(bType, result.getData().getTotalCount());
            }
        }
    }

    /**
     * Delete, edit and refresh failures only show the message. Any other code is treated as a
     * list-load failure, which ends the pending refresh and load-more and shows the no-data footer
     * if the list is empty.
     */
    @Override
    public void requestFailureWithCode(int requestCode, String falseMsg) {
        frLoading.setVisibility(View.GONE);
        switch (requestCode) {
            case deleteCode:
            case editCode:
            case refreshCode:
                AppUtils.showToast(getActivity(), falseMsg);
                break;
            default:
                srvMsg.completeLoadMore();
                srvMsg.completeRefresh();
                showEmptyView(EMPTY_STATE_NO_DATA);
        }

    }


    /**
     * A denial is judged from grantResults[0], which is WRITE_EXTERNAL_STORAGE in the request made
     * here. A grant for permissionCode repeats downloadResource's text-only or save branch with
     * the stored resourceBean.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
           AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_img_permission));
        } else {
            if (requestCode == permissionCode) {
                if (resourceBean == null) {
                    return;
                }
                if (resourceBean.getAttachments() == null || resourceBean.getAttachments().size() <= 0) {
                    //只下载文字
                  copyContentAndNotify();
                } else {
                    frLoading.setVisibility(View.VISIBLE);
                    position = 0;
                   downloadAttachments();
                }
            }
        }
    }


    /**
     * The views are bound by now, so initView can configure srvMsg and start the first load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView();
    }

    /**
     * Requests the current page value, which getMsgListResult already moved past the last filled
     * page.
     */
    @Override
    public void onLoadMore() {
        loadMsgList(false);
    }

    /**
     * Resetting page to 1 makes getMsgListResult clear the list before adding the reply.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadMsgList(false);
    }
}
