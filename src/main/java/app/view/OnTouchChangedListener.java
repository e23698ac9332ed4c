/*
 * Callback that receives the view whose touch state changed.
 */
package app.view;

import android.view.View;

/**
 * 触摸检测状态变化监听（触摸屏检测）：view为状态发生变化的控件
 */
public interface OnTouchChangedListener {
    void onTouchChanged(View view);
}
