/*
 * Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalDialog, which no registry serves
 * (FlycoDialog_Lib is not on Maven Central); written from the app's calls in app/util/DialogHelper.
 * A real android Dialog on a white rounded card: a title, the content, and a row of one to three
 * buttons (two unless btnNum says otherwise). The fluent setters give texts, colours and sizes (in
 * sp); style 0 puts the title on the left, style 1 in the middle. setOnBtnClickL gives the buttons'
 * actions left to right (it may come after show()); a button without one closes the dialog.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    private static final int MAX_BUTTONS = 3;

    private int style;
    private int btnNum = 2;
    private String title = "温馨提示";
    private int titleTextColor = Color.parseColor("#333333");
    private float titleTextSize = 18f;
    private String content = "";
    private int contentTextColor = Color.parseColor("#666666");
    private float contentTextSize = 15f;
    private final String[] btnTexts = {"取消", "确定", "继续"};
    private final int[] btnTextColors = {Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333")};
    private final float[] btnTextSizes = {15f, 15f, 15f};
    private final OnBtnClickL[] listeners = new OnBtnClickL[MAX_BUTTONS];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /** How many buttons (1 to 3). */
    public NormalDialog btnNum(int btnNum) {
        // This stub clamps a count out of range (0 gives one button, 5 gives three), while
        // FlycoDialog throws IllegalStateException for a count outside 1 to 3.
        this.btnNum = Math.max(1, Math.min(btnNum, MAX_BUTTONS));
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float sizeSp) {
        titleTextSize = sizeSp;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public NormalDialog contentTextSize(float sizeSp) {
        contentTextSize = sizeSp;
        return this;
    }

    /** Button texts, left to right. */
    public NormalDialog btnText(String... texts) {
        // This stub drops texts past the third and keeps the defaults for any not given, while
        // FlycoDialog throws IllegalStateException when given none or more than three.
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(texts.length, MAX_BUTTONS));
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        System.arraycopy(colors, 0, btnTextColors, 0, Math.min(colors.length, MAX_BUTTONS));
        return this;
    }

    public NormalDialog btnTextSize(float... sizesSp) {
        System.arraycopy(sizesSp, 0, btnTextSizes, 0, Math.min(sizesSp.length, MAX_BUTTONS));
        return this;
    }

    /** The buttons' actions, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        for (int i = 0; i < MAX_BUTTONS; i++) {
            listeners[i] = i < onBtnClickLs.length ? onBtnClickLs[i] : null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp(15);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(5));
        card.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setGravity(style == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.setPadding(padding, padding, padding, 0);
        card.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setGravity(style == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setMinHeight(dp(68));
        card.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(context);
            button.setText(btnTexts[i]);
            button.setTextColor(btnTextColors[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1f));
        }
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
