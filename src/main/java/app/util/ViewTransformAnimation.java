/*
 * Keeps one Animation per view and uses its transformation to carry stored rotation, scale,
 * translation and alpha onto the view. getOrCreate hands out that instance from a weak map. Each
 * bounds-changing setter calls updateBounds before writing its field and invalidateBounds after
 * it, so the parent redraws the union of the old and new rectangles. computeBounds and
 * applyTransformation both build their matrix with applyTransformMatrix, so invalidation covers
 * exactly what is drawn.
 */
package app.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An animation that may be applied to a view that can change the view's
 * transformation matrix and alpha. The properties are kept in this object and
 * applied in {@link #applyTransformation(float, Transformation)}; the transform
 * setters invalidate the view's old and new bounds in its parent.
 */
public final class ViewTransformAnimation extends Animation {
    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Weak so the animation does not keep a view alive. Once the view is cleared, getters return 0
     * and setters at most change the stored fields.
     */
    public final WeakReference<View> viewRef;

    public float rotationX;
    public float rotationY;
    public float rotation;
    /**
     * While false, both pivots default to the view's center. Setting either pivot makes both
     * stored values apply, so setting only pivotX on a 100x100 view leaves pivotY at 0 instead of
     * 50.
     */
    public boolean hasPivot;
    public float pivotX;
    public float pivotY;

    public float translationX;
    public float translationY;
    public final Camera camera = new Camera();
    public float scaleX;
    public float scaleY;

    public float alpha = 1f;

    /**
     * Weak keys let cached views be garbage collected.
     */
    public static final WeakHashMap<View, ViewTransformAnimation> animators = new WeakHashMap<View, ViewTransformAnimation>();

    public ViewTransformAnimation(View view) {
        super();
        // Zero duration with fill-after keeps the final transformation applied after the animation
        // ends, so the stored values stay in effect.
        setDuration(0);
        setFillAfter(true);
        scaleX = 1f;
        scaleY = 1f;
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public static ViewTransformAnimation getOrCreate(View view) {
        ViewTransformAnimation viewAnimator = animators.get(view);
        // A new instance is made when none is cached or when the view now carries a different
        // animation, since the cached one would no longer be applied.
        if (viewAnimator == null || viewAnimator != view.getAnimation()) {
            viewAnimator = new ViewTransformAnimation(view);
            animators.put(view, viewAnimator);
        }
        return viewAnimator;
    }

    /**
     * tempRect holds the bounds from before a change until invalidateBounds unions them. matrix is
     * scratch space for computeBounds and is reset on each use.
     */
    public final RectF tempRect = new RectF();
    public final RectF invalidateRect = new RectF();
    public final Matrix matrix = new Matrix();

    private void computeBounds(RectF out, View view) {
        out.set(0, 0, view.getWidth(), view.getHeight());
        Matrix m = matrix;
        m.reset();
        applyTransformMatrix(m, view);
        matrix.mapRect(out);
        out.offset(view.getLeft(), view.getTop());

        // Ensures left <= right and top <= bottom before the rectangle is unioned and rounded.
        if (out.right < out.left) {
            final float f = out.right;
            out.right = out.left;
            out.left = f;
        }
        if (out.bottom < out.top) {
            final float f = out.top;
            out.top = out.bottom;
            out.bottom = f;
        }
    }

    private void invalidateBounds() {
        View view = viewRef.get();
        if (view == null)
            return;
        if (view.getParent() == null)
            return;

        final RectF invalidate = invalidateRect;
        computeBounds(invalidate, view);
        // Relies on updateBounds having filled tempRect before the field changed. floor and ceil
        // widen the rectangle to whole pixels.
        invalidate.union(tempRect);

        ((View) view.getParent()).invalidate(
                (int) Math.floor(invalidate.left),
                (int) Math.floor(invalidate.top),
                (int) Math.ceil(invalidate.right),
                (int) Math.ceil(invalidate.bottom));
    }

    private void updateBounds() {
        View view = viewRef.get();
        if (view == null)
            return;
        computeBounds(tempRect, view);
    }

    /**
     * Scroll values go straight to the view and are not part of the transformation.
     */
    public int getScrollX() {
        View view = viewRef.get();
        if (view == null)
            return 0;
        return view.getScrollX();
    }

    public void setScrollX(int value) {
        View view = viewRef.get();
        if (view == null)
            return;
        view.scrollTo(value, view.getScrollY());
    }

    public int getScrollY() {
        View view = viewRef.get();
        if (view == null)
            return 0;
        return view.getScrollY();
    }

    public void setScrollY(int value) {
        View view = viewRef.get();
        if (view == null)
            return;
        view.scrollTo(view.getScrollX(), value);
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float value) {
        if (translationX == value)
            return;
        updateBounds();
        translationX = value;
        invalidateBounds();
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float value) {
        if (translationY == value)
            return;
        updateBounds();
        translationY = value;
        invalidateBounds();
    }

    public float getX() {
        View view = viewRef.get();
        if (view == null)
            return 0;
        return view.getLeft() + getTranslationX();
    }

    public void setX(float value) {
        View view = viewRef.get();
        if (view == null)
            return;
        // Converts an absolute position to a translation: with left 40, setX(100) sets
        // translationX to 60.
        setTranslationX(value - view.getLeft());
    }

    public float getY() {
        View view = viewRef.get();
        if (view == null)
            return 0;
        return view.getTop() + getTranslationY();
    }

    public void setY(float value) {
        View view = viewRef.get();
        if (view == null)
            return;
        setTranslationY(value - view.getTop());
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        View view = viewRef.get();
        if (view == null)
            return;
        // Writes into the Transformation passed in, so the view draws with the current values.
        t.setAlpha(alpha);
        applyTransformMatrix(t.getMatrix(), view);
    }

    private void applyTransformMatrix(Matrix m, View view) {
        final int width = view.getWidth();
        final int height = view.getHeight();
        final float pivotX = hasPivot ? this.pivotX : width / 2f;
        final float pivotY = hasPivot ? this.pivotY : height / 2f;

        float rotationX = getRotationX();
        float rotationY = getRotationY();
        float rotation = getRotation();
        if (rotationX != 0 || rotationY != 0 || rotation != 0) {
            // Pre-honeycomb Animations
            // Rotate, then translate

            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            // this is the pre honeycomb rotation:
            // we need to flip the y direction for this to be consistent
            camera.rotateZ(-rotation);
            // getMatrix overwrites m, so rotation comes first; the pre and post translations move
            // the rotation origin to the pivot.
            camera.getMatrix(m);
            camera.restore();

            m.preTranslate(-pivotX, -pivotY);
            m.postTranslate(pivotX, pivotY);
        }

        float scaleX = getScaleX();
        float scaleY = getScaleY();
        if (scaleX != 1.0f || scaleY != 1.0f) {
            // Pre-Honeycomb Animations
            // Scale around the specified pivot point
            m.postScale(scaleX, scaleY);
            // postScale scales around the origin, and this translation moves it back to the pivot.
            // With width 100, default pivot 50 and scaleX 2, 0..100 maps to 0..200, then shifts by
            // -0.5 * 100 = -50, giving -50..150 centered on 50.
            float scalePivotX = pivotX / width;
            float scalePivotY = pivotY / height;
            m.postTranslate(-scalePivotX * (scaleX * width - width), -scalePivotY * (scaleY * height - height));
        }

        // Translation is added last, after rotation and scale.
        m.postTranslate(translationX, translationY);
    }

    public float getAlpha() {
        return alpha;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Alpha does not move the bounds, so only the view itself is invalidated.
     */
    public void setAlpha(float alpha) {
        if (this.alpha == alpha)
            return;
        this.alpha = alpha;
        View view = viewRef.get();
        if (view == null)
            return;
        view.invalidate();
    }

    public void setPivotX(float pivotX) {
        if (hasPivot && this.pivotX == pivotX)
            return;
        updateBounds();
        hasPivot = true;
        this.pivotX = pivotX;
        invalidateBounds();
    }

    public void setPivotY(float pivotY) {
        if (hasPivot && this.pivotY == pivotY)
            return;
        updateBounds();
        hasPivot = true;
        this.pivotY = pivotY;
        invalidateBounds();
    }

    public void setRotation(float rotation) {
        if (this.rotation == rotation)
            return;
        updateBounds();
        this.rotation = rotation;
        invalidateBounds();
    }

    public void setRotationX(float rotationX) {
        if (this.rotationX == rotationX)
            return;
        updateBounds();
        this.rotationX = rotationX;
        invalidateBounds();
    }

    public void setRotationY(float rotationY) {
        if (this.rotationY == rotationY)
            return;
        updateBounds();
        this.rotationY = rotationY;
        invalidateBounds();
    }

    public void setScaleX(float scaleX) {
        if (this.scaleX == scaleX)
            return;
        updateBounds();
        this.scaleX = scaleX;
        invalidateBounds();
    }

    public void setScaleY(float scaleY) {
        if (this.scaleY == scaleY)
            return;
        updateBounds();
        this.scaleY = scaleY;
        invalidateBounds();
    }
}
