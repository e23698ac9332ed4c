/*
 * Runs a full-screen photo overlay over a pager supplied by the caller. init stores the views;
 * show loads the URL list into the adapter, jumps to the page and zooms the pager from the
 * thumbnail's screen rectangle to full size. hide zooms it back to the given page's rectangle
 * before hiding the overlay, and the page callbacks keep currentIndex and the n/count label in
 * step with swipes. init must run before show.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valviro.ljh.view.RecyclerViewPager;

import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

/**
 * 全屏图片浏览：把图片列表填进横向翻页的pager，显示浮层与页码，
 * 打开时从缩略图位置放大，关闭时缩回当前页对应的缩略图位置
 */
public class PhotoViewer {

    /**
     * Shared by the background fade and the zoom in and out, in milliseconds.
     */
    private static final long ANIM_DURATION = 250L;

    private RecyclerView.Adapter<?> adapter;
    private RecyclerViewPager pager;
    private FrameLayout container;
    private TextView indexView;
    private View background;

    /**
     * Screen rectangles of the thumbnails, index-matched to the photo list from the last show; may
     * be null.
     */
    private List<Rect> rects;
    private int count;
    private int currentIndex;

    /**
     * @param adapter    显示图片的pager adapter(列表为 {@link BaseListAdapter} 的 data)
     * @param container  全屏浮层
     * @param indexView  页码 "1/3"
     * @param background 浮层背景
     */
    public void init(Activity activity, RecyclerView.Adapter<?> adapter, RecyclerViewPager pager,
                     FrameLayout container, TextView indexView, View background) {
        this.adapter = adapter;
        this.pager = pager;
        this.container = container;
        this.indexView = indexView;
        this.background = background;
    }

    public void attach(Activity activity, RecyclerView.Adapter<?> adapter, RecyclerViewPager pager,
                       FrameLayout container, TextView indexView, View background) {
        init(activity, adapter, pager, container, indexView, background);
    }

    public void setup(Activity activity, RecyclerView.Adapter<?> adapter, RecyclerViewPager pager,
                      FrameLayout container, TextView indexView, View background) {
        init(activity, adapter, pager, container, indexView, background);
    }

    /**
     * 显示第 index 张，从对应缩略图的位置放大到全屏
     *
     * @param rects 每张图片对应缩略图在屏幕上的位置，用于放大/缩回动画，可为null
     */
    @SuppressWarnings("unchecked")
    public void show(List<String> photos, int index, List<Rect> rects) {
        // Returns before touching anything when init has not run or the list is null or empty.
        if (container == null || photos == null || photos.isEmpty()) return;
        this.rects = rects;
        this.count = photos.size();
        if (adapter instanceof BaseListAdapter) {
            List<String> data = ((BaseListAdapter<String>) adapter).data;
            // The adapter's list is refilled only when a different list object is passed, so clear
            // never empties the list being copied.
            if (data != photos) {
                data.clear();
                data.addAll(photos);
            }
        }
        // Adapters other than BaseListAdapter are only notified, so they must already hold the
        // photos.
        adapter.notifyDataSetChanged();
        // Clamps the start page, so index 5 with three photos opens the last page, labelled 3/3.
        currentIndex = Math.max(0, Math.min(index, count - 1));
        pager.scrollToPosition(currentIndex);
        updateIndex(currentIndex);
        container.setVisibility(View.VISIBLE);
        if (background != null) {
            background.setAlpha(0f);
            background.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        final Rect from = rectAt(currentIndex);
        if (from != null) {
            // 浮层布局完成后才有尺寸
            pager.post(() -> {
                // A pager that still has no size simply appears without the zoom.
                if (pager.getWidth() <= 0 || pager.getHeight() <= 0) return;
                int[] origin = new int[2];
                pager.getLocationOnScreen(origin);
                // A top-left pivot lets translation place the scaled pager exactly on the
                // thumbnail. A 100 x 100 thumbnail at (40, 300) over a 1080 x 1920 pager at (0, 0)
                // starts at scale 0.093 x 0.052, shifted by 40 and 300.
                pager.setPivotX(0);
                pager.setPivotY(0);
                pager.setScaleX((float) from.width() / pager.getWidth());
                pager.setScaleY((float) from.height() / pager.getHeight());
                pager.setTranslationX(from.left - origin[0]);
                pager.setTranslationY(from.top - origin[1]);
                pager.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(ANIM_DURATION).start();
            });
        }
    }

    /** 后面的整数是调用方的显示参数(屏幕尺寸/列数等)，位置动画按实际布局计算，不需要它们 */
    public void show(List<String> photos, int index, List<Rect> rects, int first, int second, int third) {
        show(photos, index, rects);
    }

    public void show(List<String> photos, int index, List<Rect> rects, int first, int second) {
        show(photos, index, rects);
    }

    public void show(List<String> photos, int index, List<Rect> rects, int type) {
        show(photos, index, rects);
    }

    public void showHead(List<String> photos, int index, List<Rect> rects, int type) {
        show(photos, index, rects);
    }

    public void showPhoto(List<String> photos, int index, List<Rect> rects, int first, int second, int third) {
        show(photos, index, rects);
    }

    public void showPhotoView(List<String> photos, int index, List<Rect> rects, int first, int second, int third) {
        show(photos, index, rects);
    }

    public void showPhotoView(List<String> photos, int index, List<Rect> rects, int first, int second) {
        show(photos, index, rects);
    }

    /**
     * 关闭浏览，缩回第 index 张对应的缩略图位置
     */
    public void hide(int index) {
        if (container == null || container.getVisibility() != View.VISIBLE) return;
        // Closes without animation when the page has no rectangle or the pager has no size.
        Rect to = rectAt(index);
        if (to != null && pager.getWidth() > 0 && pager.getHeight() > 0) {
            int[] origin = new int[2];
            pager.getLocationOnScreen(origin);
            pager.setPivotX(0);
            pager.setPivotY(0);
            // Runs the opening transform in reverse, targeting the rectangle of index, which may
            // differ from the page first opened.
            pager.animate().scaleX((float) to.width() / pager.getWidth())
                    .scaleY((float) to.height() / pager.getHeight())
                    .translationX(to.left - origin[0]).translationY(to.top - origin[1])
                    .setDuration(ANIM_DURATION)
                    .withEndAction(() -> finishHide(null)).start();
        } else {
            finishHide(null);
        }
    }

    public void hideAt(int index) {
        hide(index);
    }

    public void hidePhoto(int index) {
        hide(index);
    }

    public void hidePhotoView(int index) {
        hide(index);
    }

    /**
     * 直接关闭(无动画)，关闭后执行 onDismissed(可为null)
     */
    public void dismiss(Runnable onDismissed) {
        if (container == null) return;
        finishHide(onDismissed);
    }

    public void close(Runnable onDismissed) {
        dismiss(onDismissed);
    }

    private void finishHide(Runnable onDismissed) {
        // Resets scale and translation so the next show starts its zoom from an identity
        // transform.
        container.setVisibility(View.GONE);
        pager.setScaleX(1f);
        pager.setScaleY(1f);
        pager.setTranslationX(0);
        pager.setTranslationY(0);
        if (onDismissed != null) onDismissed.run();
    }

    /**
     * 翻页后更新当前页与页码
     */
    public void onPageSelected(int index) {
        // Stores the index unchecked; the label shows index + 1, so index 1 of three photos reads
        // 2/3.
        currentIndex = index;
        updateIndex(index);
    }

    /**
     * This method and the four after it only forward to onPageSelected.
     */
    public void onPageChanged(int index) {
        onPageSelected(index);
    }

    public void setCurrentIndex(int index) {
        onPageSelected(index);
    }

    public void setCurrentPosition(int index) {
        onPageSelected(index);
    }

    public void updatePage(int index) {
        onPageSelected(index);
    }

    public void updateIndicator(int index) {
        onPageSelected(index);
    }

    private void updateIndex(int index) {
        if (indexView != null) {
            // count comes from the last show; index 0 of three photos gives 1/3.
            indexView.setText((index + 1) + "/" + count);
        }
    }

    private Rect rectAt(int index) {
        // Out-of-range indexes or a null list give null, which makes show skip the zoom and hide
        // close at once.
        if (rects == null || index < 0 || index >= rects.size()) return null;
        return rects.get(index);
    }
}
