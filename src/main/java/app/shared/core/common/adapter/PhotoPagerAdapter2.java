/*
 * Page adapter for a full-screen photo viewer: each list item is an image URL shown in a
 * SimpleDraweeView created in code. Taps and long presses go to one PhotoPagerListener, which may
 * be null. A long press asks Fresco's pipeline for the decoded bitmap, copies it on the delivering
 * thread and posts the copy to the main looper, so requestSaveImg always runs on the UI thread.
 */
package app.shared.core.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.List;

import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

/**
 * 全屏图片浏览的翻页 Adapter（配合 RecyclerViewPager）：每页一张网络图片，
 * 点击关闭浏览（hidePhotoView），长按取出该图片交给页面保存（requestSaveImg）。
 */
public class PhotoPagerAdapter2 extends BaseListAdapter<String> {

    public interface PhotoPagerListener {
        /**
         * 关闭图片浏览，position 为当前页
         */
        void hidePhotoView(int position);

        /**
         * 长按图片，请求保存
         */
        void requestSaveImg(Bitmap bitmap);
    }

    /**
     * Bound to the main looper so that results arriving on Fresco's worker threads reach the
     * listener on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read when an event fires rather than when a page is bound, so a listener set or replaced
     * later also serves pages already shown.
     */
    private PhotoPagerListener listener;

    public PhotoPagerAdapter2(Context context, List<String> photos) {
        super(context, photos);
    }

    public void setListener(PhotoPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int position, String item) {
        // 每页只有一种视图，由 onCreateViewHolder 直接创建
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleDraweeView photoView = new SimpleDraweeView(parent.getContext());
        photoView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        return new ViewHolder(photoView);
    }

    @Override
    public void convert(final ViewHolder holder, final String url, final int position) {
        SimpleDraweeView photoView = (SimpleDraweeView) holder.itemView;
        // A null URL is bound as Uri.EMPTY because Uri.parse cannot take null.
        photoView.setImageURI(url == null ? Uri.EMPTY : Uri.parse(url));
        photoView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it stays correct after items shift; a
                // holder that is no longer bound reports RecyclerView.NO_POSITION.
                listener.hidePhotoView(holder.getAdapterPosition());
            }
        });
        photoView.setOnLongClickListener(v -> {
            loadBitmap(url);
            // Returning true consumes the long press, so the click listener does not also close
            // the viewer.
            return true;
        });
    }

    /**
     * 取出图片的位图，回到主线程交给 requestSaveImg
     */
    private void loadBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), null);
        // CallerThreadExecutor adds no thread hop, so the subscriber's callbacks run on whatever
        // thread produced the result; that is why delivery goes through mainHandler.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // 数据源关闭后位图会被回收，先复制一份
                final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                // Only the copy crosses threads, and the listener is read again on the main
                // thread, so a listener cleared in the meantime receives nothing.
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.requestSaveImg(copy);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }
}
