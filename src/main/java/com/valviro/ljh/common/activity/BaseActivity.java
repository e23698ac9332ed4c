/*
 * Base screen that registers itself with the default EventBus in onCreate and unregisters in
 * onDestroy. It registers only when its class chain declares a public, non-static @Subscribe
 * method. hasSubscriberMethods finds such a method by walking from the runtime class up to, but
 * not including, BaseActivity, so a subscriber declared in any intermediate subclass counts.
 * toggleKeyboard hands AppUtils the focused view, or the window's decor view when nothing has
 * focus.
 */
package com.valviro.ljh.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.util.AppUtils;

/**
 * 所有页面的基类：页面含有 @Subscribe 方法时，创建时注册到 EventBus，销毁时注销。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus 对没有 @Subscribe 方法的类注册会抛异常，先检查
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check lets screens that were never registered, because they have no
        // subscriber, skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 打开或收起软键盘（作用于当前获得焦点的控件）
     */
    public void toggleKeyboard(boolean show) {
        View focus = getCurrentFocus();
        if (focus == null) {
            // peekDecorView returns null before the decor exists, and that null is passed on to
            // AppUtils as is.
            focus = getWindow().peekDecorView();
        }
        AppUtils.toggleKeyboard(this, focus, show);
    }

    private boolean hasSubscriberMethods() {
        Class<?> clazz = getClass();
        // The walk stops at BaseActivity, so its own methods are never inspected. The null check
        // ends the walk if BaseActivity is somehow never reached.
        while (clazz != null && clazz != BaseActivity.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                // EventBus 只认 public、非 static 的 @Subscribe 方法
                if (method.isAnnotationPresent(Subscribe.class)
                        && Modifier.isPublic(method.getModifiers())
                        && !Modifier.isStatic(method.getModifiers())) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
