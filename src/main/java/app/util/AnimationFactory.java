/*
 * Builds a rotation that pivots on the view's own centre (half its width and height) and, with
 * fill-after, stays at toDegrees when it ends.
 */
package app.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 动画
 */
public class AnimationFactory {

    /**
     * 绕自身中心旋转，结束后停在终点角度
     */
    public static Animation createRotateAnimation(float fromDegrees, float toDegrees, long duration) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
}
