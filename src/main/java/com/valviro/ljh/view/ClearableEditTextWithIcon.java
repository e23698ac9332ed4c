/*
 * An EditText that shows a clear icon at its end while it holds text, and empties itself when a
 * tap is released over that icon. init picks the icon once, sizes it, and installs a TextWatcher
 * that calls updateClearIcon on every change. updateClearIcon rebuilds the compound drawables and
 * keeps the start, top and bottom ones. onTouchEvent hit-tests against the same drawable's bounds.
 */
package com.valviro.ljh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击图标清空内容。
 * 左侧图标（如搜索图标）由布局的drawableLeft/drawableStart给出，保持不变。
 */
public class ClearableEditTextWithIcon extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right-hand drawable from the layout serves as the clear icon; otherwise the
        // platform's clear icon is used.
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Relative drawables are checked first, then the absolute right one, so both drawableEnd
        // and drawableRight work.
        clearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawablesRelative uses a drawable's bounds as they are, so a drawable without
        // bounds would not show. The size is 1.2 times the text size, for example 48 px for 40 px
        // text.
        if (clearDrawable != null && clearDrawable.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Shows or hides the icon for text that was set from the layout before the watcher
        // existed.
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = length() > 0 ? clearDrawable : null;
        // A drawableLeft icon is copied into the start slot, so it is carried over when the
        // relative drawables are set.
        Drawable start = drawables[0] != null ? drawables[0] : getCompoundDrawables()[0];
        setCompoundDrawablesRelative(start, drawables[1], end, drawables[3]);
    }

    /**
     * A tap that ends on the clear icon empties the field.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0 && clearDrawable != null) {
            // The hit area is measured from the right edge, so it covers the icon's width plus the
            // right padding.
            int iconStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= iconStart) {
                // setText fires the watcher, which hides the icon again. Returning true consumes
                // the release, so the normal tap handling does not run.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
