/*
 * Binds the user's resource entries that are waiting for review or were rejected. Each row shows a
 * linkable description, a status or reason line and a grid of attachment thumbnails, and rejected
 * rows also get delete and resubmit buttons that call into the owning fragment. Because row views
 * are reused, each description's fold state is kept in showAllStates by bean id. A row not yet
 * measured is drawn in full, measured in a one-shot pre-draw callback and folded to three lines if
 * it is longer, and the toggle then switches it between folded and expanded. adjustMargins runs
 * later through a posted runnable and picks spacing from that state, whether attachments exist and
 * the SDK level.
 */
package app.resource.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.resource.activity.MyReleaseActivity;
import com.valviro.ljh.resource.fragment.PendingOrNotPassFragment;
import com.valviro.ljh.view.FlowLayout;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.LinkTouchListener;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PendingOrNotPassAdapter extends BaseListAdapter<ResourceBean> {
    
    /**
     * Pixel sizes converted from dp once by loadDimens; they are 0 until the constructor has run
     * it.
     */
    public int marginSmall;
    public int marginMedium;
    public int marginTopSmall;
    public int marginLarge;
    public int imageSizeLarge;
    public int imageSizeXLarge;
    public int imageSizeSmall;
    
    // 待审核
    public final int STATE_PENDING = 0;
    // 审核未通过
    public final int STATE_NOT_PASS = 1;
    /**
     * Any value other than STATE_PENDING takes the rejected path everywhere: a red reason line,
     * and the divider and buttons shown.
     */
    public int type = STATE_PENDING;
    
    public int screenWidth = 0;
    
    // 内容折叠时的最大行数
    public final int MAX_LINES = 3;
    // 全文展开状态：0 未测量，1 无需折叠，2 已折叠，3 已展开
    public final int SHOW_STATE_UNMEASURED = 0;
    public final int SHOW_STATE_NO_FOLD = 1;
    public final int SHOW_STATE_FOLDED = 2;
    public final int SHOW_STATE_EXPANDED = 3;
    
    public PendingOrNotPassFragment fragment;
    
    public PendingOrNotPassAdapter(PendingOrNotPassFragment fragment, List<ResourceBean> datas, int type) {
        // The fragment's activity serves as the base adapter's context, so the fragment is
        // expected to be attached when the adapter is created.
        super(fragment.getActivity(), datas);
        
        this.fragment = fragment;
        
        this.type = type;
        
        // This runs after the fragment field is assigned because getContext reads that field to
        // reach the activity.
        loadDimens();
    }
    
    @Override
    public int getItemLayoutId(int type, ResourceBean item) {
        return R.layout.item_pending_or_not_pass;
    }
    
    @Override
    public void convert(final ViewHolder holder,
                                         final ResourceBean bean,
                                         int pos) {
        holder.setText(R.id.tv_content, AppUtils.buildResourceDesc(bean));
        
        ((TextView)holder.getView(R.id.tv_content)).setMovementMethod(
            LinkMovementMethod.getInstance());
        holder.getView(R.id.tv_content).setOnTouchListener(
            new LinkTouchListener());
        ((TextView)holder.getView(R.id.tv_content)).setHighlightColor(0x00000000);
        
        // Pending rows show fixed tips in green. Rejected rows format the trimmed server reason
        // into the fail_reason string and show it in red.
        if (type == STATE_PENDING) {
            holder.setText(R.id.tv_reason,
                fragment.getString(R.string.pending_tips));
            AppUtils.setTextColorCompat(fragment.getActivity(),
                (TextView) holder.getView(R.id.tv_reason), R.color.color_00b785);
        } else {
            holder.setText(R.id.tv_reason,
                fragment.getString(R.string.fail_reason, AppUtils.trimSafe(bean.getReason())));
            AppUtils.setTextColorCompat(fragment.getActivity(),
                (TextView)holder.getView(R.id.tv_reason), R.color.color_ff0000);
        }
        
        // bindButtons also calls bindContent and adjustMargins, so the fold state and the spacing
        // are handled after the images are placed.
        bindImages(holder, bean, pos);
        bindButtons(holder, bean, pos);
    }
    
    // 展示所有内容的状态
    public ConcurrentHashMap<String, Integer> showAllStates = new ConcurrentHashMap<>();
    
    /**
     * The divider and buttons appear only for rejected rows, but the click listeners are attached
     * on every bind.
     */
    private void bindButtons(final ViewHolder holder, final ResourceBean bean, final int pos) {
        if (type == STATE_PENDING) {
            holder.setVisible(R.id.vw_line, false);
            holder.setVisible(R.id.ll_operate, false);
        } else {
            // 审核未通过
            holder.setVisible(R.id.vw_line, true);
            holder.setVisible(R.id.ll_operate, true);
        }
        
        // Taps are ignored once the fragment or its activity is gone or finishing; the position
        // passed on is the one captured when this row was bound.
        holder.getView(R.id.tv_delete).setOnClickListener(view -> {
            if(fragment==null||fragment.getActivity()==null||fragment.getActivity().isFinishing()){
                return;
            }
            fragment.showDeleteDialog(bean, pos);
        });
        holder.getView(R.id.tv_resubmit).setOnClickListener(
            view -> {
            if(fragment==null||fragment.getActivity()==null||fragment.getActivity().isFinishing()){
                return;
            }
            fragment.resubmitRelease(bean);
        });
        
        bindContent(holder, bean);
        
        adjustMargins(holder, bean);
    }
    
    private void bindContent(final ViewHolder holder, final ResourceBean bean) {
        // The cached state decides whether this row needs measuring (0) or can reuse a known
        // result (1 to 3).
        int state = 0;
        if(showAllStates.get(bean.getId())==null){
            state = 0;
        }else{
            state = showAllStates.get(bean.getId());
        }
        switch (state) {
            // Unmeasured: the full text with no line limit lets the layout report the true line
            // count before the first draw. The listener removes itself so it measures only once,
            // and returning true lets that draw continue. For example, a five-line description is
            // clamped to three lines, shows the show_all label and stores 2; a two-line
            // description hides the toggle and stores 1.
            case 0:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(
                    Integer.MAX_VALUE);
                ((TextView) holder.getView(R.id.tv_content)).setText(
                    AppUtils.buildResourceDesc(bean));
                holder.getView(R.id.tv_content).getViewTreeObserver()
                    .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                holder.getView(R.id.tv_content)
                                    .getViewTreeObserver()
                                    .removeOnPreDrawListener(
                                        this);
                                if (((TextView) holder
                                    .getView(R.id.tv_content)).getLineCount() > 3) {
                                    ((TextView) holder
                                        .getView(R.id.tv_content)).setMaxLines(
                                        3);
                                    holder.getView(R.id.tv_show_all)
                                        .setVisibility(
                                            View.VISIBLE);
                                    ((TextView) holder
                                        .getView(R.id.tv_show_all))
                                        .setText(R.string.show_all);
                                    // 显示省略的状态
                                    showAllStates.put(bean.getId(), 2);
                                } else {
                                    holder.getView(R.id.tv_show_all)
                                        .setVisibility(
                                            View.GONE);
                                    showAllStates.put(bean.getId(), 1);
                                }
                                return true;
                            }
                        });
                break;
            case 1:
                holder.getView(R.id.tv_show_all)
                    .setVisibility(View.GONE);
                break;
            // Folded: three lines with the toggle offering show_all.
            case 2:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(
                    3);
                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                ((TextView) holder
                    .getView(R.id.tv_show_all)).setText(R.string.show_all);
                break;
            // Expanded: no line limit, and the toggle offers hide_some to fold the text again.
            case 3:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(
                    Integer.MAX_VALUE);
                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                ((TextView) holder
                    .getView(R.id.tv_show_all)).setText(R.string.hide_some);// 收起
                break;
        }
        // For known states the text is set after the line limit; state 0 already set it before
        // measuring.
        if (state != 0) {
            ((TextView) holder.getView(R.id.tv_content)).setText(
                AppUtils.buildResourceDesc(bean));
        }
        // The state is read again at tap time rather than taken from binding, because the pre-draw
        // callback may have stored 2 after this listener was attached.
        holder.getView(R.id.tv_show_all).setOnClickListener(
            v -> {
                int showAllState = 0;
                if(showAllStates.get(bean.getId())==null){
                    showAllState = 0;
                }else{
                    showAllState = showAllStates.get(bean.getId());
                }
                // Only 2 and 3 toggle, each flipping to the other along with the line limit and
                // label; any other state leaves the tap without effect.
                switch (showAllState) {
                    case 2:
                        ((TextView) holder
                            .getView(R.id.tv_content))
                            .setMaxLines(
                                Integer.MAX_VALUE);
                        ((TextView) holder
                            .getView(R.id.tv_show_all)).setText(
                            R.string.hide_some);
                        showAllStates.put(bean.getId(), 3);
                        break;
                    case 3:
                        ((TextView) holder
                            .getView(R.id.tv_content))
                            .setMaxLines(3);
                        ((TextView) holder
                            .getView(R.id.tv_show_all)).setText(
                            R.string.show_all);
                        showAllStates.put(bean.getId(), 2);
                        break;
                }
            });
    }
    
    /**
     * Returns null when there is no fragment, and otherwise whatever the fragment's getActivity
     * returns.
     */
    private Context getContext() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return null;
    }
    
    /**
     * Converts the spacing and size values from dp to px once; for example, at density 3, 5dp is
     * about 15 px and 45dp about 135 px.
     */
    private void loadDimens() {
        screenWidth = ScreenUtils.getInstance().getScreenWidthSafe(getContext());
        marginSmall = ScreenUtils.getInstance().dp2px(getContext(), 5f);
        marginMedium = ScreenUtils.getInstance().dp2px(getContext(), 7f);
        marginTopSmall = ScreenUtils.getInstance().dp2px(getContext(), 8f);
        marginLarge = ScreenUtils.getInstance().dp2px(getContext(), 15f);
        imageSizeLarge = ScreenUtils.getInstance().dp2px(getContext(), 35f);
        imageSizeXLarge = ScreenUtils.getInstance().dp2px(getContext(), 45f);
        imageSizeSmall = ScreenUtils.getInstance().dp2px(getContext(), 43f);
    }
    
    /**
     * 装载图片
     */
    private void bindImages(ViewHolder holder, ResourceBean bean, int pos) {
        // Thumbnails from a previously bound resource are removed first, because the grid view is
        // reused.
        FlowLayout flImg = (FlowLayout) holder.getView(R.id.fl_img);
        flImg.removeAllViews();
        // Four square thumbnails fit across the screen minus 45dp; for example, (1080 - 135) / 4 =
        // 236 px each, and the image is requested resized to 236 * 3 / 5 = 141 px.
        int realWidth = screenWidth - imageSizeXLarge;
        int imgWidth = realWidth / 4;
        int count = bean.getAttachments() == null ? 0 : bean.getAttachments().size();
        if (bean.getAttachments() != null) {
            if (bean.getAttachments().size() > 0) {
                flImg.setVisibility(View.VISIBLE);
                final List<View> viewList = new ArrayList<View>();
                final List<String> imgUrls = new ArrayList<String>();

                for (int i = 0; i < bean.getAttachments().size(); i++) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgWidth, imgWidth);
                    lp.setMargins(0, marginSmall, marginSmall, 0);
                    final com.facebook.drawee.view.SimpleDraweeView img = new com.facebook.drawee.view.SimpleDraweeView(getContext());
                    // The tag holds the attachment index, and viewList and imgUrls are filled in
                    // the same order, so the click handler can find the matching URL and
                    // rectangle.
                    img.setTag(i);
                    ImageLoader.loadImage(getContext(), img, AppUtils.buildResizeUrl(
                            bean.getAttachments().get(i).getFullFilepath(),
                            imgWidth * 3 / 5), R.mipmap.loading2, marginSmall);
                    viewList.add(img);
                    imgUrls.add(bean.getAttachments().get(i).getFullFilepath());
                    flImg.addView(img, lp);
                    // Opens the photo viewer in MyReleaseActivity with all URLs, the tapped index
                    // and the on-screen rectangles of every thumbnail; nothing happens if the host
                    // is another activity or is finishing.
                    img.setOnClickListener(
                            v -> {
                                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                    if (fragment.getActivity() instanceof MyReleaseActivity) {
                                        ((MyReleaseActivity) fragment.getActivity()).showPhotoView(
                                                imgUrls, (Integer) v.getTag(), AppUtils
                                                        .getVisibleRects(viewList), 4,
                                                imgWidth * 3 / 5, 1);
                                    }
                                }
                            });
                    // Returning true consumes the long press, so no further long-click handling
                    // runs for thumbnails.
                    img.setOnLongClickListener(
                            new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    return true;
                                }
                            });
                }
            }
        }
        // count treats a null attachment list as empty, so the grid is hidden for both null and
        // empty lists.
        if (count <= 0) {
            flImg.setVisibility(View.GONE);
        }
    }
    
    /**
     * 调整图片和按钮的间距
     */
    private void adjustMargins(final ViewHolder holder, final ResourceBean bean) {
        final View v = holder.getView(R.id.tv_reason);
        // The Handler is created on the binding thread and the work is posted, so the margins are
        // set only after the current bind returns.
        new Handler().post(
            () -> {
                int state = 0;
                if(showAllStates.get(bean.getId())==null){
                    state = 0;
                }else{
                    state = showAllStates.get(bean.getId());
                }
                if (state == 2 || state == 3) {
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder
                        .getView(R.id.tv_show_all)
                        .getLayoutParams();
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        lp2.setMargins(marginLarge, 0, marginLarge, 0);
                    } else {
                        lp2.setMargins(marginLarge, marginTopSmall,
                            marginLarge, 0);
                    }
                    holder.getView(R.id.tv_show_all)
                        .setLayoutParams(lp2);
                    if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
                        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder
                                .getView(R.id.fl_img)
                                .getLayoutParams();
                        lp3.setMargins(marginLarge, marginTopSmall, 0, 0);
                        holder.getView(R.id.fl_img)
                                .setLayoutParams(lp3);
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
                        .getLayoutParams();
                    lp.setMargins(marginLarge, marginSmall,
                        marginSmall, marginMedium);
                    v.setLayoutParams(lp);
                } else {
                    // Rows without a fold toggle: the images get a top margin except on KitKat and
                    // earlier, and the reason line keeps its 5dp top margin.
                    if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder
                                .getView(R.id.fl_img)
                                .getLayoutParams();
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            lp.setMargins(marginLarge, 0, 0, 0);
                        } else {
                            lp.setMargins(marginLarge, marginTopSmall, 0, 0);
                        }
                        holder.getView(R.id.fl_img)
                                .setLayoutParams(lp);
                        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) v
                                .getLayoutParams();
                        lp2.setMargins(marginLarge, marginSmall, marginSmall,
                                marginMedium);
                        v.setLayoutParams(lp2);
                    } else {
                        // With no images the reason line's top margin is dropped on KitKat and
                        // earlier and is 5dp on newer versions.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
                                .getLayoutParams();
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            lp.setMargins(marginLarge, 0, marginSmall,
                                    marginMedium);
                        } else {
                            lp.setMargins(marginLarge, marginSmall, marginSmall,
                                    marginMedium);
                        }
                        v.setLayoutParams(lp);
                    }
                }
            });
    }
}
