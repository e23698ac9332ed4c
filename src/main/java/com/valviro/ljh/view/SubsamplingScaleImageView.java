/*
 * Shows an image scaled to the view's content width, takes its height from the image's aspect
 * ratio and, while zoom is enabled, lets two fingers zoom up to four times and one finger pan. One
 * Matrix holds the whole transform. resetMatrix sets the fit-to-width scale whenever the image,
 * the size or the zoom switch changes. The scale listener and the drag step post their changes
 * onto that matrix, and applyMatrix then pulls the image back against the edges before handing it
 * to the ImageView. userScale tracks the zoom on top of the fit scale, so it is 1 after every
 * reset.
 */
package com.valviro.ljh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 长图/大图显示控件（海报、活动图）：图片按控件宽度等比显示，高度随图片比例；
 * 允许缩放时可双指缩放、单指拖动。图片由ImageLoader以setImageBitmap等ImageView方法设置。
 */
public class SubsamplingScaleImageView extends AppCompatImageView {

    /**
     * Upper bound of userScale; the lower bound is 1, so the image is never shown narrower than
     * its fit-to-width size.
     */
    private static final float MAX_SCALE = 4f;

    private boolean zoomEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scale on top of the fit-to-width scale; 1 means not zoomed.
     */
    private float userScale = 1f;
    /**
     * Last pointer position seen, used to turn each move into a drag distance.
     */
    private float lastTouchX;
    private float lastTouchY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ImageView draws with the image matrix only in MATRIX scale type, so this must be set
        // before any matrix is applied.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the combined zoom and applies only the part of the detector's factor that
                // fits: at userScale 3.5 with a factor of 1.5 the new scale is 4, so the matrix is
                // scaled by 4 / 3.5 ≈ 1.14 around the fingers' focus.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, userScale * detector.getScaleFactor()));
                float factor = newScale / userScale;
                userScale = newScale;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 是否允许手势缩放；关闭时恢复为按宽度显示
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (!zoomEnabled) {
            resetMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The measured height depends on the new image's ratio, so a new layout pass is needed.
        requestLayout();
        // The super constructor may set the layout's src before this class's fields exist.
        if (imageMatrix != null) {
            resetMatrix();
        }
    }

    /**
     * The height follows the image's aspect ratio at the measured width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Falls back to the ImageView's own measuring when there is no image size to keep, when no
        // width is given, or when the parent fixes the height.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Scales the content height from the width: a 1080 px wide view with no padding and a 750
        // × 3000 image gets 1080 × 3000 / 750 = 4320 px. The long keeps the product from
        // overflowing int.
        int height = (int) ((long) contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        // Under AT_MOST the height is cut to the limit, while the image stays fitted to the width.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit scale depends on the width, so any size change drops the zoom and starts again
        // from the fitted image.
        resetMatrix();
    }

    /**
     * Fits the image to the width, starting at the top.
     */
    private void resetMatrix() {
        userScale = 1f;
        imageMatrix.reset();
        Drawable drawable = getDrawable();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Without an image size or a laid-out width the matrix stays the identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && contentWidth > 0) {
            float scale = contentWidth / (float) drawable.getIntrinsicWidth();
            imageMatrix.setScale(scale, scale);
        }
        setImageMatrix(imageMatrix);
    }

    private void applyMatrix() {
        // Keeps the zoomed image covering the view: no empty gap at the left or top edge.
        float[] values = new float[9];
        imageMatrix.getValues(values);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
            float imageHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            float tx = values[Matrix.MTRANS_X];
            float ty = values[Matrix.MTRANS_Y];
            // Horizontally the image is pushed back if its left edge moved right of 0 or its right
            // edge moved left of the view's right side; because userScale is at least 1, the
            // zoomed width is never smaller than the view.
            if (tx > 0) dx = -tx;
            else if (tx + imageWidth < viewWidth) dx = viewWidth - (tx + imageWidth);
            // An image no taller than the view is pinned to the top, and a taller one is kept from
            // leaving a gap above or below. For example, in a view 1000 px tall, an image 3200 px
            // tall at ty = -2500 ends at 700, so dy = 300 moves it down.
            if (imageHeight <= viewHeight) dy = -ty;
            else if (ty > 0) dy = -ty;
            else if (ty + imageHeight < viewHeight) dy = viewHeight - (ty + imageHeight);
            imageMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(imageMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zoom off or no image the view acts as a plain ImageView.
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first, so its isInProgress state is current when the
        // move case checks it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking the gesture while the image is zoomed.
                if (userScale > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, no scale gesture under way and a zoomed image. The
                // last position is updated in every case, so a later drag starts without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && userScale > 1f) {
                    imageMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                    applyMatrix();
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue from the finger that stays down, at index 0 once the lifted one is gone.
                lastTouchX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastTouchY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Hands touch interception back to the parent once the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is needed for the view to receive the moves that follow.
        return true;
    }
}
