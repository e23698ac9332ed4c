/*
 * Binds review items in a comment fragment's recycler list. Each row shows an avatar, a score as
 * text and as a read-only rating bar, the time, the text, a display name and a grid of thumbnails.
 * Pixel sizes are computed once in the constructor and reused by every bind. Tapping a thumbnail
 * passes the row's image URLs, the tapped index and the bounds of all thumbnails to the hosting
 * detail activity's photo viewer.
 */
package app.merchant.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.CommentBean;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.merchant.fragment.CommentFragment;
import com.valviro.ljh.view.FlowLayout;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentBean> {
    public CommentFragment commentFragment;
    /**
     * Screen width in pixels; thumbnail size is derived from it.
     */
    public int screenWidth = 0;
    /**
     * Used both as each thumbnail's top and right margin and as the corner radius for rounded
     * loading.
     */
    public int imageMargin;
    public int smallGap;
    public int gap45;
    /**
     * Subtracted from the screen width before it is split among four thumbnails.
     */
    public int gap15;
    public int gap43;
    public int gap8;

    public CommentAdapter(CommentFragment commentFragment, List<CommentBean> data) {
        super(commentFragment.getActivity(), data);
        this.commentFragment = commentFragment;
        // Each dp value is converted to pixels once here, using the fragment's activity, so binds
        // reuse the results.
        screenWidth = ScreenUtils.getInstance().getScreenWidth(commentFragment.getActivity());
        imageMargin = ScreenUtils.getInstance().dp2px(commentFragment.getActivity(), 5.0F);
        smallGap = ScreenUtils.getInstance().dp2px(commentFragment.getActivity(), 7.0F);
        gap8 = ScreenUtils.getInstance().dp2px(commentFragment.getActivity(), 8.0F);
        gap15 = ScreenUtils.getInstance().dp2px(commentFragment.getActivity(), 15.0F);
        gap45 = ScreenUtils.getInstance().dp2px(commentFragment.getActivity(), 45.0F);
        gap43 = ScreenUtils.getInstance().dp2px(commentFragment.getActivity(), 43.0F);
    }

    @Override
    public int getItemLayoutId( int viewType, CommentBean commentBean) {
        return R.layout.item_comment;
    }

    @Override
    public void convert(ViewHolder holder, CommentBean commentBean, int realPosition) {
        // The score is stored in tenths: evalScore "45" parses to 45 and is shown as 4.5, both in
        // this text and as 4.5 stars below.
        holder
                .setImageUrl(R.id.sdv_head,ImageUploader.getInstance().getImageUrl(commentBean.getHeadBuy()), R.mipmap.ico_headportrait)
                .setText(R.id.tv_score,commentFragment.getString(R.string.comment_score, AppUtils.formatNumber(AppUtils.parseInt(commentBean.getEvalScore())/10f + "")))
                .setText(R.id.tv_time, AppUtils.nullToEmpty(commentBean.getEvalTime()))
                .setText(R.id.tv_comment_content, AppUtils.nullToEmpty(commentBean.getEval()));
        final RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_score);
        ratingBar.setRating((float) AppUtils.parseInt(commentBean.getEvalScore()) / 10f);
        // Makes the rating bar display-only, so the user cannot change it.
        ratingBar.setIsIndicator(true);
        // Name choice: anonymous label when the flag is "1", else the nickname if it is non-empty,
        // else the masked phone number.
        if (AppUtils.nullToEmpty(commentBean.getAnony()).equals("1")) {
            holder.setText(R.id.tv_name,commentFragment.getString(R.string.anonymous_user));
        } else {
            if (!TextUtils.isEmpty(commentBean.getNicknameBuy())) {
                holder.setText(R.id.tv_name,AppUtils.nullToEmpty(commentBean.getNicknameBuy()));
            } else {
                holder.setText(R.id.tv_name,AppUtils.maskPhoneNumber(commentBean.getMobilenoBuy()));
            }
        }

        bindImages(holder, commentBean, realPosition);
    }

    private void bindImages(ViewHolder holder, CommentBean commentBean, final int position) {
        final FlowLayout imageLayout = (FlowLayout) holder.getView(R.id.fl_img);
        // Rows reuse views, so thumbnails from the previous item must be cleared before new ones
        // are added.
        imageLayout.removeAllViews();
        if (TextUtils.isEmpty(commentBean.getEvalImage()))
            return;
        // "a.jpg,b.jpg" gives two thumbnails; a string of only commas gives zero entries, which
        // the check at the end hides.
        final String[] images = commentBean.getEvalImage().split(",");
        int imageCount = 0;
        imageCount = images.length;
        if (images.length > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            List<View> imageViews = new ArrayList<>();
            List<String> evalImage = new ArrayList<>();
            for (int i = 0; i < images.length; i++) {

                final String eval_image = images[i];
                String imageUrl = ImageUploader.getInstance().getImageUrl(eval_image);

                evalImage.add(imageUrl);
                // four square thumbnails per row
                int width = (screenWidth - gap45) / 4;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                layoutParams.setMargins(0, imageMargin, imageMargin, 0);
                SimpleDraweeView itemImgView = new SimpleDraweeView(commentFragment.getActivity());

                // The tag carries the index so the click handler knows which image was tapped.
                itemImgView.setTag(i);
                // With a 1080 px screen and 45dp = 135 px, width is (1080-135)/4 = 236 and
                // picWidth is 236*3/5 = 141.
                final int picWidth = width * 3 / 5;
                ImageLoader.loadRoundedImage(commentFragment.getActivity(), itemImgView, AppUtils.getThumbnailUrl(imageUrl, picWidth), R.mipmap.ico_default, imageMargin);
                imageViews.add(itemImgView);
                imageLayout.addView(itemImgView, layoutParams);
                // The lists are filled by the whole loop before any tap, so every handler sees all
                // images; the checks skip the viewer when the fragment or activity is gone.
                itemImgView.setOnClickListener(view -> {
                    if(null!=commentFragment){
                        Activity activity = commentFragment.getActivity();
                        if(null!=activity && !activity.isFinishing() && activity instanceof MerchantDetailActivity) {
                            ((MerchantDetailActivity) commentFragment.getActivity()).showPhotoView(evalImage, (int) view.getTag(), AppUtils.getViewBounds(imageViews), 4, picWidth, 1);
                        }
                    }
                });
                // Returning true consumes long presses on thumbnails.
                itemImgView.setOnLongClickListener(view -> true);
            }
        }
        // Hides the grid when splitting left no entries.
        if (imageCount <= 0) {
            imageLayout.setVisibility(View.GONE);
        }
    }
}
