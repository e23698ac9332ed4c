/*
 * Binds each ResourceBean to one card of a recycler list and sends the card's taps to whichever of
 * three hosts built the adapter: a ResourceFragment, a ResourceActivity or a PassedFragment. Each
 * constructor sets just one host field, and every click handler tests the fields in the same order
 * to pick the host method. convert fills the header, name and flags, then calls bindImages for the
 * thumbnail grid and bindActions for the buttons, and bindActions goes on to call bindContent and
 * adjustMargins. The expandStates map is shared across binds and keyed by bean id. It records
 * whether an item's text fits in three lines, is collapsed or is expanded, so the measurement runs
 * once per id and the state survives view recycling.
 */
package app.resource.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;
import com.valviro.ljh.resource.activity.ResubmitCommonReleaseActivity;
import com.valviro.ljh.resource.activity.ResubmitResourceActivity;
import com.valviro.ljh.resource.fragment.PassedFragment;
import com.valviro.ljh.resource.fragment.ResourceFragment;
import com.valviro.ljh.view.FlowLayout;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pixel sizes are computed only in the constructors, from the screen width and fixed dp values, so
 * a later change to them is only picked up by a new adapter.
 */
public class ResourceAdapter extends BaseListAdapter<ResourceBean> {

    /**
     * Pixel sizes filled by initSizes: gap is 5dp, bottomMargin 7dp, topMargin 8dp, sideMargin
     * 15dp, imageGridPadding 45dp and headSize 43dp; screenWidth stays 0 until then.
     */
    public int screenWidth = 0;
    public int gap;
    public int imageGridPadding;
    public int headSize;
    public int bottomMargin;
    public int topMargin;
    public int sideMargin;

    /**
     * Signed-in user, read at construction and again by refreshUser; bindActions compares its
     * mobile with each bean's to decide ownership, and a null value makes every item count as
     * someone else's.
     */
    public UserInfoBean userInfo;

    /**
     * Host that created the adapter; each constructor assigns one of these three, and getContext
     * and the click handlers choose behavior by testing them in this order.
     */
    public ResourceFragment resourceFragment;
    public PassedFragment passedFragment;
    public ResourceActivity activity;

    /**
     * Per-id text layout state, kept across binds so the three-line measurement in bindContent
     * runs only while an id has no entry; ConcurrentHashMap rejects null keys, so beans need a
     * non-null id.
     */
    public ConcurrentHashMap<String, Integer> expandStates = new ConcurrentHashMap<>();

    /**
     * Expanded and hide share the value 3, so an item marked expanded by the show-all toggle is
     * later rebound through the STATE_HIDE branch of bindContent, which shows the full text with
     * the hide label.
     */
    public final int STATE_EXPANDED = 3;
    public final int STATE_UNKNOWN = 0;
    public final int STATE_SHORT = 1;  //小于等于三行
    public final int STATE_COLLAPSED = 2;
    public final int STATE_HIDE = 3;

    /**
     * Passes the fragment's activity to the base adapter; initSizes must run after the host field
     * is set because it resolves its context through getContext.
     */
    public ResourceAdapter(ResourceFragment context, List<ResourceBean> data) {
        super(context.getActivity(), data);
        this.resourceFragment = context;
        initSizes();
    }

    public ResourceAdapter(ResourceActivity context, List<ResourceBean> data) {
        super(context, data);
        this.activity = context;
        initSizes();
    }

    public ResourceAdapter(PassedFragment context, List<ResourceBean> data) {
        super(context.getActivity(), data);
        this.passedFragment = context;
        initSizes();
    }

    /**
     * Returns the activity behind whichever host field is set; a fragment's activity can be null
     * while it is not attached, and null is also returned when no host is set.
     */
    private Context getContext() {
        if (resourceFragment != null) {
            return resourceFragment.getActivity();
        } else if (activity != null) {
            return activity;
        } else if (passedFragment != null) {
            return passedFragment.getActivity();
        } else {
            return null;
        }
    }

    /**
     * Converts fixed dp sizes to pixels once; at 3 pixels per dp, sideMargin becomes 45 and
     * imageGridPadding 135.
     */
    private void initSizes() {
        screenWidth = ScreenUtils.getInstance().getScreenWidthSafe(getContext());
        userInfo = AppUtils.findUser();
        gap = ScreenUtils.getInstance().dp2px(getContext(), 5);
        bottomMargin = ScreenUtils.getInstance().dp2px(getContext(), 7);
        topMargin = ScreenUtils.getInstance().dp2px(getContext(), 8);
        sideMargin = ScreenUtils.getInstance().dp2px(getContext(), 15);
        imageGridPadding = ScreenUtils.getInstance().dp2px(getContext(), 45);
        headSize = ScreenUtils.getInstance().dp2px(getContext(), 43);
    }

    /**
     * Re-reads the signed-in user and rebinds every row, so the delete, release-again, report and
     * follow buttons match the new user.
     */
    public void refreshUser() {
        userInfo = AppUtils.findUser();
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType, ResourceBean bean) {
        return R.layout.item_resource;
    }

    /**
     * Binds one row; holders are recycled, so each visibility, text, filter and drawable set here
     * is written in both branches and nothing carries over from the previous bean.
     */
    @Override
    public void convert(ViewHolder holder, ResourceBean bean, int position) {
        // Rows under the PassedFragment host omit the head block.
        if (passedFragment != null) {
            holder.getView(R.id.ll_head).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_head).setVisibility(View.VISIBLE);
        }
        // The avatar is requested at headSize pixels with the default portrait as placeholder, and
        // the view count is formatted before being placed into the string resource.
        holder.setImageUrl(R.id.sdv_image,AppUtils.resizeImageUrl(bean.getHead(),headSize), R.mipmap.ico_headportrait)
                .setText(R.id.tv_content, AppUtils.getResourceContent(bean))
                .setText(R.id.tv_date_time, bean.getLastPublishTag())
                .setText(R.id.tv_area, AppUtils.simplifyRange(bean.getResidence()))
                .setText(R.id.tv_view_count, getContext().getString(R.string.view_count, "" + AppUtils.formatCount(bean.getBrowsecount())));

        // A pinned item shows its flag and caps the name at 10 characters, otherwise 20; the
        // filter is set before the name text further down, so TextView applies it when that text
        // is set.
        if (AppUtils.trimSafe(bean.getHasTop()).equals("1")) {//置顶
            holder.setVisible(R.id.iv_set_top_flag, true);
            ((TextView) holder.getView(R.id.tv_name)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            holder.setVisible(R.id.iv_set_top_flag, false);
            ((TextView) holder.getView(R.id.tv_name)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // The flag icon shows when either the agent marker or the secured marker equals "1" after
        // trimming.
        if (AppUtils.trimSafe(bean.getIsAgent()).equals("1") || AppUtils.trimSafe(bean.getIsSecured()).equals("1")) {
            holder.setVisible(R.id.iv_flag, true);//代办
        } else {
            holder.setVisible(R.id.iv_flag, false);
        }
        // Only the ResourceFragment host hides the date when an update time is present; the other
        // hosts always show it.
        if (resourceFragment != null && !TextUtils.isEmpty(bean.getUpdatetime())) {
            holder.setVisible(R.id.tv_date_time, false);
        } else {
            holder.setVisible(R.id.tv_date_time, true);
        }

        // Falls back to the formatted mobile number when no company name is given.
        if (!TextUtils.isEmpty(bean.getCompany())) {
            holder.setText(R.id.tv_name, AppUtils.trimSafe(bean.getCompany()));
        } else {
            holder.setText(R.id.tv_name, AppUtils.formatMobile(bean.getMobileno()));
        }

        ((TextView) holder.getView(R.id.tv_area)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_real_name, 0, 0, 0);

        // A collect marker of "1" chooses the followed label and the highlighted icon placed above
        // the text.
        if (AppUtils.trimSafe(bean.getIsCollect()).equals("1")) {
            holder.setText(R.id.tv_follow, R.string.followed);
            ((TextView) holder.getView(R.id.tv_follow)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow_hl, 0, 0);
        } else {
            holder.setText(R.id.tv_follow, R.string.follow);
            ((TextView) holder.getView(R.id.tv_follow)).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow, 0, 0);
        }
        // Images are bound before actions, and bindActions then sets the content text and margins.
        bindImages(holder, bean, position);
        bindActions(holder, bean, position);
    }

    /**
     * Rebuilds the thumbnail grid on every bind. Four thumbnails fit per row at width (screenWidth
     * - imageGridPadding) / 4, e.g. (1080 - 135) / 4 = 236 pixels.
     */
    private void bindImages(ViewHolder holder, final ResourceBean bean, int position) {
        FlowLayout flowImages = (FlowLayout) holder.getView(R.id.fl_img);
        // Clears the thumbnails left in this recycled holder by the previous bean.
        flowImages.removeAllViews();
        int imageSize = (screenWidth - imageGridPadding) / 4;
        int count = bean.getAttachments() == null ? 0 : bean.getAttachments().size();
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            flowImages.setVisibility(View.VISIBLE);
            final List<View> sdvList = new ArrayList<>();
            final List<String> imgs = new ArrayList<>();
            // imgs collects every attachment URL, so the photo viewer can page through all of them
            // even when only four thumbnails are drawn.
            for (int i = 0; i < bean.getAttachments().size(); i++) {
                //全部添加
                imgs.add(bean.getAttachments().get(i).getFullFilepath());
                // Indexes 0 to 3 give four thumbnails for the other hosts; the PassedFragment host
                // draws one per attachment.
                if(passedFragment != null || i<=3){//已通过里全部添加，其它的只添加前四个
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize, imageSize);
                    params.setMargins(0, gap, gap, 0);
                    SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                    // The tag holds the attachment index, so a tap opens the viewer at that image.
                    imageView.setTag(i);
                    // Requests a smaller copy at three fifths of the cell size, e.g. 236 * 3 / 5 =
                    // 141 pixels, and passes gap to the loader.
                    ImageLoader.loadImage(getContext(), imageView, AppUtils.resizeImageUrl(bean.getAttachments().get(i).getFullFilepath(), imageSize * 3 / 5), R.mipmap.ico_default,gap);
                    sdvList.add(imageView);
                    flowImages.addView(imageView, params);
                    // Opens the host's photo viewer with all URLs, the tapped index and the screen
                    // positions of the drawn thumbnails; each branch first checks that its
                    // activity is still running, and the fragment branches check the activity type
                    // before casting.
                    imageView.setOnClickListener(v -> {
                        if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing() && resourceFragment.getActivity() instanceof MainActivity) {
                            ((MainActivity) resourceFragment.getActivity()).showPhotoView(imgs, (Integer) v.getTag(), AppUtils.getViewLocations(sdvList), 4, 1);
                        } else if (activity != null && !activity.isFinishing()) {
                            activity.showPhotoView(imgs, (Integer) v.getTag(), AppUtils.getViewLocations(sdvList), 4, imageSize * 3 / 5, 1);
                        } else if (passedFragment != null && passedFragment.getActivity() != null && !passedFragment.getActivity().isFinishing() && passedFragment.getActivity() instanceof MyReleaseActivity) {
                            ((MyReleaseActivity) passedFragment.getActivity()).showPhotoView(imgs, (Integer) v.getTag(), AppUtils.getViewLocations(sdvList), 4, imageSize * 3 / 5, 1);
                        }
                    });
                    // Consumes long presses on thumbnails so they trigger nothing further.
                    imageView.setOnLongClickListener(v -> {
                        return true;
                    });
                }
            }
        }

        // Hides the grid when there are no attachments; the visible case is set inside the loop
        // branch.
        if (count <= 0) {
            flowImages.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the owner or visitor buttons, wires each button to the matching host method, then
     * binds content and margins; every handler captures the bean and position of this bind.
     */
    private void bindActions(ViewHolder holder, final ResourceBean bean, final int position) {
        // Ownership means the trimmed user mobile equals the bean's mobile as given; the owner
        // gets delete and release again, everyone else gets report and follow.
        if (userInfo != null && AppUtils.trimSafe(userInfo.getMobile()).equals(bean.getMobileno())) {//是我的资源
            holder.setVisible(R.id.tv_delete, true);
            holder.setVisible(R.id.tv_release_again, true);
            holder.setVisible(R.id.tv_report, false);
            holder.setVisible(R.id.tv_follow, false);
        } else {
            holder.setVisible(R.id.tv_delete, false);
            holder.setVisible(R.id.tv_release_again, false);
            holder.setVisible(R.id.tv_report, true);
            holder.setVisible(R.id.tv_follow, true);
        }
        // The download label names images when attachments exist and text otherwise.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            holder.setText(R.id.tv_one_key_download, R.string.one_key_download_img);
        } else {
            holder.setText(R.id.tv_one_key_download, R.string.one_key_download_txt);
        }

        // A tap on the head and the view-contact button run the same contact action for each host.
        holder.getView(R.id.ll_head).setOnClickListener(v -> {
            if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing()) {
                resourceFragment.requestMerchantContact(bean);
            } else if (activity != null && !activity.isFinishing()) {
                activity.viewContact(bean);
            } else if (passedFragment != null && passedFragment.getActivity() != null && !passedFragment.getActivity().isFinishing() && passedFragment.getActivity() instanceof MyReleaseActivity) {
                passedFragment.contactMerchant(bean);
            }
        });
        // Delete passes the position so the host can remove that row.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> {
            if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing()) {
                resourceFragment.confirmDelete(bean, position);
            } else if (activity != null && !activity.isFinishing()) {
                activity.deleteMsg(bean, position);
            } else if (passedFragment != null && passedFragment.getActivity() != null && !passedFragment.getActivity().isFinishing() && passedFragment.getActivity() instanceof MyReleaseActivity) {
                passedFragment.deleteResource(bean, position);
            }
        });

        // Reopens the item for editing: categoryId is 2 when btype is "1", else 1; ftype "2" picks
        // the common release screen and any other value the resource screen. The last argument is
        // false here.
        holder.getView(R.id.tv_release_again).setOnClickListener(v -> {
            int categoryId = 1;
            if (AppUtils.trimSafe(bean.getBtype()).equals("1")) {
                categoryId = 2;
            }
            if (AppUtils.trimSafe(bean.getFtype()).equals("2")) {
                ResubmitCommonReleaseActivity.start(getContext(), bean, categoryId, false);
            } else {
                ResubmitResourceActivity.start(getContext(), bean, categoryId, false);
            }
        });
        holder.getView(R.id.tv_report).setOnClickListener(v -> {
            if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing()) {
                resourceFragment.reply(bean);
            } else if (activity != null && !activity.isFinishing()) {
                activity.reportMsg(bean);
            } else if (passedFragment != null && passedFragment.getActivity() != null && !passedFragment.getActivity().isFinishing() && passedFragment.getActivity() instanceof MyReleaseActivity) {
                passedFragment.reportResource(bean);
            }
        });
        holder.getView(R.id.tv_view_contact).setOnClickListener(v -> {
            if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing()) {
                resourceFragment.requestMerchantContact(bean);
            } else if (activity != null && !activity.isFinishing()) {
                activity.viewContact(bean);
            } else if (passedFragment != null && passedFragment.getActivity() != null && !passedFragment.getActivity().isFinishing() && passedFragment.getActivity() instanceof MyReleaseActivity) {
                passedFragment.contactMerchant(bean);
            }
        });
        holder.getView(R.id.tv_one_key_download).setOnClickListener(v -> {
            if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing()) {
                resourceFragment.downloadResource(bean);
            } else if (activity != null && !activity.isFinishing()) {
                activity.oneKeyDownload(bean);
            } else if (passedFragment != null && passedFragment.getActivity() != null && !passedFragment.getActivity().isFinishing() && passedFragment.getActivity() instanceof MyReleaseActivity) {
                passedFragment.downloadAttachments(bean);
            }
        });
        // Follow is handled only for the ResourceFragment and ResourceActivity hosts; under
        // PassedFragment a tap does nothing.
        holder.getView(R.id.tv_follow).setOnClickListener(v -> {
            if (resourceFragment != null && resourceFragment.getActivity() != null && !resourceFragment.getActivity().isFinishing()) {
                resourceFragment.toggleCollect(bean, position);
            } else if (activity != null && !activity.isFinishing()) {
                activity.follow(bean, position);
            }
        });

        // A long press on the content offers a copy action that puts the full resource text on the
        // clipboard; a missing clipboard service or any exception shows the failure toast instead.
        holder.getView(R.id.tv_content).setOnLongClickListener(v -> {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext());
            actionSheetDialog.addItem(getContext().getString(R.string.copy), () -> {
                actionSheetDialog.dismiss();
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, AppUtils.getResourceContent(bean)));
                        AppUtils.showToast(getContext(), R.string.copy_success);
                    } else {
                        AppUtils.showToast(getContext(), R.string.copy_fail);
                    }
                } catch (Exception e) {
                    AppUtils.showToast(getContext(), R.string.copy_fail);
                }
            });
            actionSheetDialog.show();
            return true;
        });
        bindContent(holder, bean);
        adjustMargins(holder, bean);
    }

    /**
     * Applies the cached text state to the content and show-all views, then wires the toggle.
     */
    private void bindContent(final ViewHolder holder, final ResourceBean bean) {
        // Ids without an entry are treated as unknown and get measured.
        int state = expandStates.get(bean.getId()) == null ? STATE_UNKNOWN : expandStates.get(bean.getId());
        switch (state) {
            // Unknown: lays out the full text with no line limit, then waits for the pre-draw pass
            // so getLineCount reflects the real width.
            case STATE_UNKNOWN:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.getResourceContent(bean));
                holder.getView(R.id.tv_content).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself first, so the measurement and the state write happen only
                        // once for this listener.
                        holder.getView(R.id.tv_content).getViewTreeObserver().removeOnPreDrawListener(this);
                        // More than three lines, e.g. five, is clamped to three, shows the
                        // show-all label and records collapsed; three or fewer records short.
                        if (((TextView) holder.getView(R.id.tv_content)).getLineCount() > 3) {
                            ((TextView) holder.getView(R.id.tv_content)).setMaxLines(3);
                            holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                            expandStates.put(bean.getId(), STATE_COLLAPSED);
                        } else {
                            holder.getView(R.id.tv_show_all).setVisibility(View.GONE);
                            expandStates.put(bean.getId(), STATE_SHORT);
                        }
                        // Returning true lets this frame draw with the limits just set.
                        return true;
                    }
                });
                break;
            // Collapsed: three-line limit with the show-all label.
            case STATE_COLLAPSED:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(3);
                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.getResourceContent(bean));
                break;
            // Short text fits in three lines, so only the toggle is hidden and no line limit is
            // set.
            case STATE_SHORT:
                holder.getView(R.id.tv_show_all).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.getResourceContent(bean));
                break;
            // Reached for the value 3, which expanded also uses: full text with the hide label.
            case STATE_HIDE:
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.getResourceContent(bean));
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.hide_some);
                break;
            default:
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.getResourceContent(bean));
                break;
        }

        // The toggle reads the state at tap time and flips only between collapsed and expanded;
        // short or unknown items ignore the tap.
        holder.getView(R.id.tv_show_all).setOnClickListener(v -> {
            int expandState = expandStates.get(bean.getId()) == null ? STATE_UNKNOWN : expandStates.get(bean.getId());
            if (expandState == STATE_COLLAPSED) {
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.hide_some);
                expandStates.put(bean.getId(), STATE_EXPANDED);
            } else if (expandState == STATE_EXPANDED) {
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(3);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                expandStates.put(bean.getId(), STATE_COLLAPSED);
            }
        });
    }

    /**
     * Sets margins for the show-all label, image grid and operation bar from the item's state and
     * whether it has images. The work is posted to a Handler on the current thread's looper, so it
     * runs after this bind returns and reads the state map then. If no state has been written yet,
     * the branch for a hidden show-all label is taken.
     */
    private void adjustMargins(final ViewHolder holder, final ResourceBean bean) {
        //处理边距
        new Handler().post(() -> {
            int expandState = expandStates.get(bean.getId()) == null ? STATE_UNKNOWN : expandStates.get(bean.getId());
            // Collapsed or expanded means the show-all label is visible.
            if (expandState == STATE_COLLAPSED || expandState == STATE_EXPANDED) {//显示阅读全文
                LinearLayout.LayoutParams params;
                params = (LinearLayout.LayoutParams) holder.getView(R.id.tv_show_all).getLayoutParams();
                // On KitKat and below the label gets no top margin; newer versions get topMargin.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    params.setMargins(sideMargin, 0, sideMargin, 0);
                } else {
                    params.setMargins(sideMargin, topMargin, sideMargin, 0);
                }
                holder.getView(R.id.tv_show_all).setLayoutParams(params);

                // With images, the grid gets topMargin on every version in this branch.
                if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {//有图
                    params = (LinearLayout.LayoutParams) holder.getView(R.id.fl_img).getLayoutParams();
                    params.setMargins(sideMargin, topMargin, 0, 0);
                    holder.getView(R.id.fl_img).setLayoutParams(params);
                }
                params = (LinearLayout.LayoutParams) holder.getView(R.id.ll_operate).getLayoutParams();
                params.setMargins(sideMargin, gap, gap, bottomMargin);
                holder.getView(R.id.ll_operate).setLayoutParams(params);
            } else {//没有显示阅读全文
                // No label but images: the grid takes the top spacing, which is dropped on KitKat
                // and below.
                if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {//有图
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.fl_img).getLayoutParams();
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        params.setMargins(sideMargin, 0, 0, 0);
                    } else {
                        params.setMargins(sideMargin, topMargin, 0, 0);
                    }
                    holder.getView(R.id.fl_img).setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) holder.getView(R.id.ll_operate).getLayoutParams();
                    params.setMargins(sideMargin, gap, gap, bottomMargin);
                    holder.getView(R.id.ll_operate).setLayoutParams(params);
                } else {
                    // Neither label nor images: the operation bar's top margin is gap, or 0 on
                    // KitKat and below.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.ll_operate).getLayoutParams();
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        params.setMargins(sideMargin, 0, gap, bottomMargin);
                    } else {
                        params.setMargins(sideMargin, gap, gap, bottomMargin);
                    }
                    holder.getView(R.id.ll_operate).setLayoutParams(params);
                }
            }
        });
    }
}
