/*
 * Renders a chat-style record list in which each RecordBean's reType picks a layout and a binding
 * path: "1" and "2" are content bubbles, "3" is an article block, and anything else gets the empty
 * layout with no binding. Text and image bubbles share a long-press menu for copying and sharing.
 * Tapping an image opens the activity's photo viewer over every image URL in the list. Article
 * entries open H5Activity, and the left-side header asks the activity to show the recommend code.
 * Pixel sizes are converted from dp once in the constructor and reused on every bind.
 */
package app.query.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ArticleBean;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.RecordBean;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.query.activity.QueryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.LinkTouchListener;
import app.util.ScreenUtils;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseListAdapter<RecordBean> {

    public QueryActivity activity;
    public LinkTouchListener touchListener;

    /**
     * Pixel sizes converted from dp once in the constructor: 4dp corners, 17dp first-row time
     * padding, a 41dp header and 87x139dp image bubbles.
     */
    public int cornerRadius;
    public int timeTopPadding;
    public int headerSize;
    public int imageWidth;
    public int imageHeight;

    public RecordAdapter(QueryActivity activity, List<RecordBean> mList) {
        super(activity, mList);
        this.activity = activity;
        touchListener = new LinkTouchListener();
        cornerRadius = ScreenUtils.getInstance().dp2px(activity, 4);
        timeTopPadding = ScreenUtils.getInstance().dp2px(activity, 17);
        headerSize = ScreenUtils.getInstance().dp2px(activity, 41);
        imageWidth = ScreenUtils.getInstance().dp2px(activity, 87);
        imageHeight = ScreenUtils.getInstance().dp2px(activity, 139);
    }

    /**
     * A null item, or a reType other than "1", "2" or "3" after AppUtils.trimSafe, falls through
     * to item_empty. convert must stay in step with this choice so that it only looks up views the
     * chosen layout contains.
     */
    @Override
    public int getItemLayoutId(int position, RecordBean item) {
        if (item != null && AppUtils.trimSafe(item.getReType()).equals("1")) {
            return R.layout.item_right;
        }
        if (item != null && AppUtils.trimSafe(item.getReType()).equals("2")) {
            return R.layout.item_left;
        }
        if (item != null && AppUtils.trimSafe(item.getReType()).equals("3")) {
            return R.layout.item_middle;
        }
        return R.layout.item_empty;
    }

    /**
     * Binding mirrors the layout choice: types 1 and 2 get bubble content, type 3 gets articles,
     * and all three get a timestamp. Empty rows are left untouched.
     */
    @Override
    public void convert(ViewHolder holder, RecordBean item, int position) {
        if (item != null && (AppUtils.trimSafe(item.getReType()).equals("1") || AppUtils.trimSafe(item.getReType()).equals("2"))) {
            bindContent(holder, item);
        } else if (item != null && AppUtils.trimSafe(item.getReType()).equals("3")) {
            bindArticles(holder, item);
        }

        if (item != null && (AppUtils.trimSafe(item.getReType()).equals("1") || AppUtils.trimSafe(item.getReType()).equals("2") || AppUtils.trimSafe(item.getReType()).equals("3"))) {

            bindTime(holder, item, position);
        }
    }

    private void bindTime(ViewHolder holder, RecordBean item, int position) {
        holder.setText(R.id.tv_time, DateUtils.getInstance().formatTime(AppUtils.trimSafe(item.getCreateTime())));

        // Padding and visibility are set on both branches because holders are recycled. Without
        // the reset, a reused first-row holder would keep its 17dp top padding elsewhere.
        if (position == 0) {
            holder.getView(R.id.tv_time).setPadding(0, timeTopPadding, 0, 0);
        } else {
            holder.getView(R.id.tv_time).setPadding(0, 0, 0, 0);
        }
        if (position == 0) {
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        } else {
            // A record that follows the previous record by less than 2, as measured by
            // DateUtils.getTimeDiff, hides its time. The previous record is compared whatever its
            // reType, and the first row always shows its time.
            if (DateUtils.getInstance().getTimeDiff(item.getCreateTime(), dataList.get(position - 1).getCreateTime()) < 2) {
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindContent(ViewHolder holder, final RecordBean item) {

        // Type 1 uses the logged-in user's head image when one exists, otherwise the default
        // portrait resource.
        if (AppUtils.trimSafe(item.getReType()).equals("1")) {
            GkUserInfoBean loginSuccessBean = AppUtils.getGkUserInfo();
            if (loginSuccessBean != null && !TextUtils.isEmpty(loginSuccessBean.getHead())) {
                holder.setImage(R.id.sdv_header, AppUtils.trimSafe(loginSuccessBean.getHead()), headerSize, headerSize, R.mipmap.ico_headportrait, cornerRadius);
            } else {
                ((SimpleDraweeView) holder.getView(R.id.sdv_header)).setImageResource(R.mipmap.ico_headportrait);
            }
        } else if (AppUtils.trimSafe(item.getReType()).equals("2")) {
            // Type 2 headers open the recommend code through recommendClickListener.
            holder.getView(R.id.iv_header).setOnClickListener(recommendClickListener);
        }

        // A non-empty image URL takes precedence over text, so a record with both is shown only as
        // an image.
        if (!TextUtils.isEmpty(AppUtils.trimSafe(item.getReImgUrl()))) {
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
            holder.getView(R.id.sdv_img).setVisibility(View.VISIBLE);
            holder.setImage(R.id.sdv_img, AppUtils.trimSafe(item.getReImgUrl()), imageWidth, imageHeight, R.mipmap.loading5, cornerRadius);

            // The record is stored as the view tag so the shared listeners can recover it. They
            // ignore views whose tag is not a RecordBean.
            holder.getView(R.id.sdv_img).setTag(item);
            holder.getView(R.id.sdv_img).setOnClickListener(imageClickListener);
            holder.getView(R.id.sdv_img).setOnLongClickListener(imageLongClickListener);
        } else {
            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            holder.getView(R.id.sdv_img).setVisibility(View.GONE);
            if (AppUtils.trimSafe(item.getReType()).equals("1")) {
                // For type 1, spaces and newlines become &nbsp; before Html.fromHtml, so the typed
                // spacing survives instead of being collapsed. Line breaks are shown as spaces.
                holder.setText(R.id.tv_content, AppUtils.createHighlightSpannable(activity, Html.fromHtml(AppUtils.trimSafe(item.getReContent()).replace(" ", "&nbsp;").replace("\n", "&nbsp;")).toString()));
            } else {
                holder.setText(R.id.tv_content, AppUtils.createHighlightSpannable(activity, Html.fromHtml(AppUtils.trimSafe(item.getReContent())).toString()));
            }
            ((TextView) holder.getView(R.id.tv_content)).setHighlightColor(Color.TRANSPARENT);
            ((TextView) holder.getView(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());

            // The text view reuses the image long-press listener, so text bubbles get the same
            // copy and share menu and need the record in their tag as well.
            holder.getView(R.id.tv_content).setOnTouchListener(touchListener);
            holder.getView(R.id.tv_content).setTag(item);
            holder.getView(R.id.tv_content).setOnLongClickListener(imageLongClickListener);
        }
    }

    /**
     * The first article becomes a 150dp-tall card whose rounded image spans the activity width
     * minus 26dp, and only that image is clickable. Every later article becomes a 75dp row with a
     * 55dp thumbnail, and the whole row is clickable.
     */
    private void bindArticles(ViewHolder holder, final RecordBean item) {
        LinearLayout llArticleItem = (LinearLayout) holder.getView(R.id.ll_article_item);
        // The container is cleared first, otherwise a recycled holder would add this record's
        // articles after those of an earlier record.
        llArticleItem.removeAllViews();

        if (item.getArticles() != null && item.getArticles().size() > 0) {
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(activity, 150));
            View firstView = LayoutInflater.from(activity).inflate(R.layout.item_article_first, null);
            SimpleDraweeView sdvImg = firstView.findViewById(R.id.sdv_img);
            sdvImg.setTag(item.getArticles().get(0));
            TextView tvTitle = firstView.findViewById(R.id.tv_title);
            ImageLoader.loadRoundImage(sdvImg, item.getArticles().get(0).getImgUrl(), ScreenUtils.getInstance().getActivityWidth(activity) - ScreenUtils.getInstance().dp2px(activity, 26), ScreenUtils.getInstance().dp2px(activity, 150), R.mipmap.loading5, ScreenUtils.getInstance().dp2px(activity, 5));
            tvTitle.setText(AppUtils.trimSafe(item.getArticles().get(0).getTitle()));
            sdvImg.setOnClickListener(articleClickListener);

            llArticleItem.addView(firstView, param1);

            if (item.getArticles().size() > 1) {
                for (int i = 1; i < item.getArticles().size(); i++) {
                    String title = AppUtils.trimSafe(item.getArticles().get(i).getTitle());
                    String url = AppUtils.trimSafe(item.getArticles().get(i).getUrl());
                    View articleView = LayoutInflater.from(activity).inflate(R.layout.item_article, null);
                    SimpleDraweeView sdvImg1 = articleView.findViewById(R.id.sdv_img);

                    TextView tvTitle1 = articleView.findViewById(R.id.tv_title);
                    ImageLoader.loadImage(sdvImg1, item.getArticles().get(i).getImgUrl(), ScreenUtils.getInstance().dp2px(activity, 55), ScreenUtils.getInstance().dp2px(activity, 55));
                    tvTitle1.setText(title);

                    articleView.setTag(item.getArticles().get(i));
                    articleView.setOnClickListener(articleClickListener);

                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(activity, 75));
                    llArticleItem.addView(articleView, param2);
                }
            }
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows. "Copy" is offered
     * only when reContent is non-empty, while both share entries are always added and share
     * reImgUrl.
     */
    public View.OnLongClickListener imageLongClickListener = (v) -> {

        RecordBean bean = null;
        if (v.getTag() != null && v.getTag() instanceof RecordBean) {
            bean = (RecordBean) v.getTag();
        }
        if (bean == null) {
            return true;
        }

        final RecordBean finalBean = bean;
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
        if (!TextUtils.isEmpty(bean.getReContent())) {
            actionSheetDialog.addItem(activity.getString(R.string.copy), () -> {
                try {
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (null != cmb) {
                        // The clipboard gets the HTML-rendered text rather than the raw markup.
                        // Any exception shows the copy-failed toast instead of propagating.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, Html.fromHtml(AppUtils.trimSafe(finalBean.getReContent()))));
                        AppUtils.showToastRes(activity, R.string.copy_success);
                    }
                } catch (Exception e) {
                    AppUtils.showToastRes(activity, R.string.copy_fail);
                }
            });
        }
        actionSheetDialog.addItem(activity.getString(R.string.share_to_wechat), () -> {
            try {
                AppUtils.shareUrlImage(activity, finalBean.getReImgUrl(), SHARE_MEDIA.WEIXIN);
            } catch (Exception e) {
                AppUtils.showToastRes(activity, R.string.share_fail);
            }
        });
        actionSheetDialog.addItem(activity.getString(R.string.share_to_wechat_circle), () -> {
            try {
                AppUtils.shareUrlImage(activity, finalBean.getReImgUrl(), SHARE_MEDIA.WEIXIN_CIRCLE);
            } catch (Exception e) {
                AppUtils.showToastRes(activity, R.string.share_fail);
            }
        });

        actionSheetDialog.show();

        return true;
    };

    /**
     * Opens the photo viewer over every non-empty image URL in the whole list, starting at the
     * tapped image. If the tag is not a RecordBean or there are no URLs, nothing happens.
     */
    public View.OnClickListener imageClickListener = (v) -> {
        List<View> views = new ArrayList<>();
        views.add(v);

        RecordBean bean = null;
        if (v.getTag() != null && v.getTag() instanceof RecordBean) {
            bean = (RecordBean) v.getTag();
        }
        if (bean == null) {
            return;
        }

        List<String> urls = getImageUrlList();
        if (urls == null || urls.size() == 0) {
            return;
        }
        // 点击的条目为第几个条目
        int position = indexOf(urls, AppUtils.trimSafe(bean.getReImgUrl()));

        // The tapped view's on-screen rect comes from AppUtils.getVisibleRects over the
        // single-element view list.
        activity.showPhotoView(urls, position, AppUtils.getVisibleRects(views), 4, imageWidth, 0);
    };
    /**
     * Tags are ArticleBean on the first card's image and on each later row, and the tapped
     * article's title and URL are passed to H5Activity.
     */
    public View.OnClickListener articleClickListener = (v) -> {
        ArticleBean bean = null;
        if (v.getTag() != null && v.getTag() instanceof ArticleBean) {
            bean = (ArticleBean) v.getTag();
        }
        if (bean == null) {
            return;
        }
        H5Activity.start(activity, AppUtils.trimSafe(bean.getTitle()), AppUtils.trimSafe(bean.getUrl()));
    };

    public View.OnClickListener recommendClickListener = (v) -> {
        // The activity is skipped when null or finishing, so no dialog is shown on a closing
        // screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showRecommendCode();
    };

    /**
     * Returns the first index whose trimmed URL equals url, and 0 when the list is empty, url is
     * empty or nothing matches. For example, urls [a, b, c] with url "b" gives 1, and with url "d"
     * gives 0. Duplicate URLs always resolve to their first occurrence.
     */
    private int indexOf(List<String> urls, String url) {
        if (urls == null || urls.size() == 0 || TextUtils.isEmpty(url)) {
            return 0;
        }
        for (int i = 0; i < urls.size(); i++) {
            if (AppUtils.trimSafe(urls.get(i)).equals(url)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Collects image URLs in list order and keeps duplicates and the untrimmed values, which is
     * why indexOf trims each entry before comparing. Returns null rather than an empty list when
     * dataList is null or empty.
     */
    private List<String> getImageUrlList() {
        List<String> list = null;
        if (dataList != null && dataList.size() > 0) {
            list = new ArrayList<>();
            for (RecordBean item : dataList) {
                if (!TextUtils.isEmpty(item.getReImgUrl())) {
                    list.add(item.getReImgUrl());
                }
            }
        }
        return list;
    }
}
