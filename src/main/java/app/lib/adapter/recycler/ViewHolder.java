/*
 * Wraps a list item view with a cache of child views looked up by id, plus setters that return
 * this so one convert call can set several fields in a chain. Every setter goes through getView,
 * which finds each child once and reuses it on later binds of the same holder. All image setters
 * lead to setImage, which sets the SimpleDraweeView's placeholder and rounding and then loads the
 * URL through Fresco, resized when a size is given.
 */
package app.lib.adapter.recycler;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 列表项 ViewHolder：缓存子 View，并提供链式的设置方法。图片控件是 Fresco 的 SimpleDraweeView。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled lazily and kept for the holder's lifetime; RecyclerView reuses the holder across
     * positions, so the same child views serve every bind.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public ViewHolder setText(@IdRes int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setText(@IdRes int id, @StringRes int textRes) {
        TextView textView = getView(id);
        textView.setText(textRes);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int id, @ColorRes int colorRes) {
        TextView textView = getView(id);
        // colorRes is a colour resource id, resolved to a colour value through the item view's
        // context.
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    /**
     * 隐藏时为 GONE
     */
    public ViewHolder setVisible(@IdRes int id, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view takes no space; use setVisibility to get
        // INVISIBLE.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setVisibility(@IdRes int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageUrl(@IdRes int id, String url, @DrawableRes int placeholder) {
        // A width and height of 0 means no resizing, and a radius of 0 means no rounding is
        // applied.
        return setImage(id, url, 0, 0, placeholder, 0);
    }

    public ViewHolder setImageUrl(@IdRes int id, String url, @DrawableRes int placeholder, int radius) {
        return setImage(id, url, 0, 0, placeholder, radius);
    }

    public ViewHolder setImageUrlWithRadius(@IdRes int id, String url, @DrawableRes int placeholder, int radius) {
        return setImage(id, url, 0, 0, placeholder, radius);
    }

    /**
     * 加载网络图片：width/height 大于 0 时按该尺寸解码，radius 大于 0 时圆角
     */
    public ViewHolder setImage(@IdRes int id, String url, int width, int height, @DrawableRes int placeholder, int radius) {
        SimpleDraweeView draweeView = getView(id);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // The placeholder also serves as the failure image; 0 leaves both images of the hierarchy
        // as they were.
        if (placeholder != 0) {
            hierarchy.setPlaceholderImage(placeholder);
            hierarchy.setFailureImage(placeholder);
        }
        // Hierarchy settings stay on the reused view, so a radius of 0 leaves in place any
        // rounding set by an earlier bind.
        if (radius > 0) {
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        }
        // A null or empty URL becomes Uri.EMPTY, so Uri.parse never receives null and the view
        // still gets a new source.
        Uri uri = url == null || url.isEmpty() ? Uri.EMPTY : Uri.parse(url);
        // Both values must be positive; ResizeOptions makes Fresco decode the image at about that
        // size instead of full size.
        if (width > 0 && height > 0) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(draweeView.getController())
                    .build());
        } else {
            draweeView.setImageURI(uri);
        }
        return this;
    }
}
