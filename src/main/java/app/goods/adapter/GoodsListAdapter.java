/*
 * Binds GoodsBean records into item_goods rows for either a GoodsListActivity or a
 * GuaranteeFragment host. Whichever of activity or fragment the constructor set decides the
 * context, which buttons show and where clicks go. convert fills the text fields, then bindImages
 * builds the picture grid, and bindActions sets the trade buttons before calling bindDescription
 * for the foldable description. initSizes reads pixel sizes and the current user once at
 * construction, and refreshData re-reads the user. The expandStates map, keyed by goods id, keeps
 * each description's measured and folded state across rebinds of recycled rows.
 */
package app.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.guaranteetrade.activity.GoodsListActivity;
import com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.merchant.fragment.GuaranteeFragment;
import com.valviro.ljh.view.FlowLayout;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商品列表Adapter
 */

@SuppressWarnings("unchecked")
public class GoodsListAdapter extends BaseListAdapter<GoodsBean> {

    /**
     * 5dp in pixels, used as the top and right margin of each grid picture and passed as the last
     * argument to ImageLoader.loadImage.
     */
    public int imageMargin;
    // margin
    public int contentPadding;
    // 标签间隔
    public int tagSpacing;
    // 卡片内边距
    public int cardPadding;
    // 水平边距
    public int horizontalPadding;
    // 头像尺寸
    public int avatarSize;
    // 上下文
    public GoodsListActivity activity;

    /**
     * Set only by the fragment constructor, and the activity constructor leaves it null. Several
     * branches test it to tell the two hosts apart.
     */
    public GuaranteeFragment fragment;
    // 屏幕宽度
    public int screenWidth = 0;
    // 当前登录用户
    public UserInfoBean userInfo;

    /**
     * Values stored per goods id in expandStates: 0 means not yet measured, 1 fits in three lines,
     * 2 is folded to three lines and 3 is fully shown. stateFull has the same value 3 as
     * stateExpanded, so after the toggle click stores stateFull, the next bind lands in the
     * stateExpanded case.
     */
    public final int stateFull = 3;
    // 尚未测量行数
    public final int stateUnknown = 0, stateShort = 1,
    // 折叠
    stateCollapsed = 2,
    // 展开
    stateExpanded = 3;

    // 展开状态映射
    public ConcurrentHashMap<String, Integer> expandStates = new ConcurrentHashMap<>();

    /**
     * With an activity host, clicks on the header, the contact button and the pictures go to this
     * activity. initSizes runs after the field is assigned because getContext reads it.
     */
    public GoodsListAdapter(GoodsListActivity activity, List<GoodsBean> allData) {
        super(activity, allData);
        this.activity = activity;
        initSizes();
    }

    /**
     * With a fragment host, the base list is built with the fragment's current activity. The left
     * block is hidden for other people's goods, and only a MerchantDetailActivity host opens the
     * photo viewer.
     */
    public GoodsListAdapter(GuaranteeFragment fragment, List<GoodsBean> allData) {
        super(fragment.getActivity(), allData);
        this.fragment = fragment;
        initSizes();
    }

    /**
     * Reloads the logged-in user before notifying, so rebound rows compare each item's mobile
     * number against the current user when choosing owner or buyer buttons.
     */
    public void refreshData() {
        userInfo = AppUtils.findUser();
        notifyDataChanged();
    }

    @Override
    public int getItemLayoutId(int i, GoodsBean goodsBean) {
        return R.layout.item_goods;
    }

    /**
     * The avatar URL is resized to avatarSize, the area is joined from the three name fields by
     * joinNonDuplicate, and the view count is forced to an integer. Images, actions and
     * description are bound afterwards in that order.
     */
    @Override
    public void convert(final ViewHolder holder, final GoodsBean bean, final int position) {
        holder.setImageUrl(R.id.sdv_header, AppUtils.buildResizeUrl(bean.getHead(), avatarSize), R.mipmap.ico_headportrait)
                .setText(R.id.tv_price, AppUtils.trimSafe(bean.getAmountStr()))
                .setText(R.id.tv_content, AppUtils.trimSafe(bean.getDes()))
                .setText(R.id.tv_date_time, bean.getLastPublishTag())
                .setText(R.id.tv_area, AppUtils.joinNonDuplicate(bean.getPname(),
                        bean.getCname(),
                        bean.getDname()))
                .setText(R.id.tv_view_count, getContext().getString(R.string.view_count,
                        "" + AppUtils.toInt(bean.getBrowsecount())));
        // A non-empty company wins over the masked mobile number as the display name.
        if (!TextUtils.isEmpty(bean.getCompany())) {
            holder.setText(R.id.tv_name, AppUtils.trimSafe(bean.getCompany()));
        } else {
            holder.setText(R.id.tv_name, AppUtils.maskMobile(bean.getMobileno()));
        }
        bindImages(holder, bean, position);
        bindActions(holder, bean, position);
    }

    /**
     * 绑定图片
     */
    private void bindImages(ViewHolder holder, GoodsBean goodsBean, int position) {
        // Rows are recycled, so pictures from a previous binding are removed before this item's
        // are added.
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_img);
        flowLayout.removeAllViews();
        // Four pictures fit across the screen minus the horizontal padding. For example, a 1080 px
        // width and 135 px padding give (1080 - 135) / 4 = 236 px squares, and each image is
        // requested resized to 236 * 3 / 5 = 141 px.
        int imgWidth = (screenWidth - horizontalPadding) / 4;
        // 图片总数
        int totalCount = goodsBean.getAttachments() == null ? 0 :
                goodsBean.getAttachments().size();

        if (goodsBean.getAttachments() != null && goodsBean.getAttachments().size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            final List views = new ArrayList<>();
            final List<String> paths = new ArrayList<>();
            // Every attachment path goes into paths so the viewer can page through all of them.
            // With an activity host, views are created only for indices 0 to 3; with a fragment
            // host, every attachment gets a view.
            for (int i = 0; i < goodsBean.getAttachments().size(); i++) {
                paths.add(goodsBean.getAttachments().get(i).getFullFilepath());
                // 商品列表界面最多显示4张图片
                if (fragment == null) {
                    if (i > 3) {
                        continue;
                    }
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        imgWidth, imgWidth);
                params.setMargins(0, imageMargin, imageMargin, 0);
                SimpleDraweeView sdv = new SimpleDraweeView(getContext());
                // The tag holds the attachment index, which is also the index into paths, so a
                // click opens the viewer at that picture.
                sdv.setTag(i);
                ImageLoader.loadImage(getContext(),
                        sdv,
                        AppUtils.buildResizeUrl(goodsBean.getAttachments().get(i).getFullFilepath(),
                                imgWidth * 3 / 5), R.mipmap.ico_default, imageMargin);
                views.add(sdv);
                flowLayout.addView(sdv, params);

                // Opens the viewer with all paths, the tapped index and the screen rectangles of
                // the created views. Under a fragment, it opens only when the fragment's activity
                // is a running MerchantDetailActivity.
                sdv.setOnClickListener(view -> {
                    if (activity != null && !activity.isFinishing()) {
                        activity.showPhotoView(paths,
                                (Integer) view.getTag(),
                                AppUtils.getVisibleRects(views),
                                4,
                                imgWidth * 3 / 5,
                                1);
                    }
                    if (fragment != null) {
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                            if (fragment.getActivity() instanceof MerchantDetailActivity) {
                                ((MerchantDetailActivity) fragment.getActivity()).showPhotoView(paths,
                                        (Integer) view.getTag(),
                                        AppUtils.getVisibleRects(views),
                                        4,
                                        imgWidth * 3 / 5,
                                        1);
                            }
                        }
                    }
                });
                // Returning true consumes long presses on the pictures so they trigger nothing
                // further.
                sdv.setOnLongClickListener(v -> true);
            }
        }
        // Together with the VISIBLE set above, each bind sets the grid's visibility one way or the
        // other, so a recycled row does not keep an old grid.
        if (totalCount <= 0) {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定按钮
     */
    private void bindActions(final ViewHolder holder, final GoodsBean goodsBean, int position) {
        // Own goods are found by matching the logged-in user's trimmed mobile number against the
        // item's. With no user loaded, every item is treated as someone else's.
        if (userInfo != null && AppUtils.trimSafe(userInfo.getMobile()).equals(goodsBean.getMobileno())) {
            // 自己的商品隐藏交易按钮
            holder.setVisible(R.id.tv_view_contact, false);
            holder.setVisible(R.id.tv_order, false);
            holder.setVisible(R.id.tv_sold_off_shelf, true);
            holder.setVisible(R.id.tv_reedit, true);
        } else {
            if (fragment != null) {
                // 担保交易界面隐藏
                holder.setVisible(R.id.ll_left, false);
            } else {
                holder.setVisible(R.id.ll_left, true);
            }
            holder.setVisible(R.id.tv_view_contact, true);
            holder.setVisible(R.id.tv_order, true);
            holder.setVisible(R.id.tv_sold_off_shelf, false);
            holder.setVisible(R.id.tv_reedit, false);
        }
        // 查看联系方式
        holder.getView(R.id.ll_head).setOnClickListener(view -> {
            // Viewing contact works only under the activity host; under a fragment, the header and
            // the contact button do nothing.
            if (activity != null && !activity.isFinishing()) {
                activity.viewContact(goodsBean);
            }
        });
        holder.getView(R.id.tv_view_contact).setOnClickListener(view -> {
            if (activity != null && !activity.isFinishing()) {
                activity.viewContact(goodsBean);
            }
        });
        // 预订
        holder.getView(R.id.tv_order).setOnClickListener(view -> OrderConfirmActivity.start(getContext(), goodsBean));
        // 下架
        holder.getView(R.id.tv_sold_off_shelf).setOnClickListener(view -> {
            // Taking goods off shelf goes to the activity when it is alive; otherwise the fragment
            // is asked to confirm, if its activity is still running.
            if (activity != null && !activity.isFinishing()) {
                activity.offShelfGoods(goodsBean.getId());
            } else if (fragment != null) {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.confirmOffShelf(goodsBean.getId());
                }
            }
        });
        // 重新编辑
        holder.getView(R.id.tv_reedit).setOnClickListener(view -> ReleaseGoodsActivity.start(getContext(), goodsBean, 1));

        // Runs last, so the description's line limit and toggle are applied after convert has set
        // the text.
        bindDescription(holder, goodsBean);
    }

    /**
     * 绑定描述
     */
    private void bindDescription(final ViewHolder holder, final GoodsBean goodsBean) {
        // A missing entry reads as 0 (stateUnknown), so an item's first bind measures its text.
        // ConcurrentHashMap rejects null keys, so goods ids must be non-null here and in the puts
        // below.
        int expandState = expandStates.get(goodsBean.getId()) == null ? 0 : expandStates.get(goodsBean.getId());
        switch (expandState) {
            // 尚未测量行数
            case stateUnknown:
                // 测试完整内容
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.trimSafe(goodsBean.getDes()));
                // The line count is known only after layout, so the check is deferred to just
                // before the next draw, with the text first shown at full length.
                holder.getView(R.id.tv_content).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so the measurement runs once per bind
                        // rather than on every frame.
                        holder.getView(R.id.tv_content).getViewTreeObserver().removeOnPreDrawListener(this);
                        // 当前行数
                        if (((TextView) holder.getView(R.id.tv_content)).getLineCount() > 3) {
                            // 文本超过3行
                            ((TextView) holder.getView(R.id.tv_content)).setMaxLines(3);
                            // For example, a five-line description is cut to three lines, the
                            // toggle shows show_all, and the item is stored as stateCollapsed so
                            // later binds skip measuring.
                            holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                            expandStates.put(goodsBean.getId(),
                                    stateCollapsed);
                        } else {
                            // 文本不超过3行
                            holder.getView(R.id.tv_show_all).setVisibility(View.GONE);
                            expandStates.put(goodsBean.getId(),
                                    stateShort);
                        }
                        // Returning true lets the pending draw proceed with the new line limit.
                        return true;
                    }
                });
                break;
            case stateShort:
                holder.getView(R.id.tv_show_all).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.trimSafe(goodsBean.getDes()));
                break;
            case stateCollapsed:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(3);
                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.trimSafe(goodsBean.getDes()));
                break;
            case stateExpanded:
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
                holder.getView(R.id.tv_show_all).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.hide_some);
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.trimSafe(goodsBean.getDes()));
                break;
            // Any other stored value only sets the text and leaves the line limit and toggle as
            // they were.
            default:
                ((TextView) holder.getView(R.id.tv_content)).setText(AppUtils.trimSafe(goodsBean.getDes()));
                break;
        }
        // 点击查看全部
        holder.getView(R.id.tv_show_all).setOnClickListener(view -> {
            // The state is read from the map at click time rather than captured at bind time, so
            // repeated taps alternate between collapsed and full. A tap in any other state does
            // nothing.
            int currentState = expandStates.get(goodsBean.getId()) == null ?
                    0 : expandStates.get(goodsBean.getId());
            if (currentState == stateCollapsed) {
                // 展开
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.hide_some);
                expandStates.put(goodsBean.getId(), stateFull);
            } else if (currentState == stateFull) {
                // 折叠
                ((TextView) holder.getView(R.id.tv_content)).setMaxLines(3);
                ((TextView) holder.getView(R.id.tv_show_all)).setText(R.string.show_all);
                expandStates.put(goodsBean.getId(), stateCollapsed);
            }
        });
    }

    /**
     * 获取上下文
     */
    private Context getContext() {
        // The fragment's activity is preferred when a fragment is set; Fragment.getActivity
        // returns null while the fragment is detached.
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    /**
     * 初始化数据
     */
    private void initSizes() {
        // Needs the host field already set, since every conversion goes through getContext. The
        // screen width and dp sizes are computed once here and reused for all rows.
        userInfo = AppUtils.findUser();
        screenWidth = ScreenUtils.getInstance().getScreenWidthSafe(getContext());
        imageMargin = ScreenUtils.getInstance().dp2px(getContext(), 5.0F);
        contentPadding = ScreenUtils.getInstance().dp2px(getContext(), 7.0F);
        tagSpacing = ScreenUtils.getInstance().dp2px(getContext(), 8.0F);
        cardPadding = ScreenUtils.getInstance().dp2px(getContext(), 15.0F);
        horizontalPadding = ScreenUtils.getInstance().dp2px(getContext(), 45.0F);
        avatarSize = ScreenUtils.getInstance().dp2px(getContext(), 43.0F);
    }

}
