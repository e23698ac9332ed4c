/*
 * A dialog built entirely in code: a white rounded panel with a title, a message and two text
 * buttons stacked vertically. It is shown on a transparent window so the rounded corners stay
 * visible. Each button only forwards its tap to the listener set with setDialogListener; the
 * dialog never dismisses itself, so the caller decides when it closes. A tap before a listener is
 * set does nothing.
 */
package shared.core.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 人脸采集超时提示：“重新采集”或“返回”，选择交给 TimeoutDialogListener 处理（关闭由页面决定）。
 */
public class TimeoutDialog extends Dialog {

    public interface TimeoutDialogListener {
        /**
         * 重新采集
         */
        void onRecollect();

        /**
         * 返回
         */
        void onReturn();
    }

    private TimeoutDialogListener dialogListener;

    public TimeoutDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        // The panel draws its own white background; the window background is cleared at the end so
        // only the panel shows.
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText("人脸采集超时");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText("请将脸部置于取景框内，并按提示完成动作");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(Color.parseColor("#888888"));
        messageView.setGravity(Gravity.CENTER);
        // The margins space the message from the title above it and from the buttons below it.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        messageParams.bottomMargin = dp(20);
        root.addView(messageView, messageParams);

        TextView recollectView = createButton(context, "重新采集", Color.parseColor("#3E7BFA"));
        // The listener is read at tap time, so it can be set or replaced after construction.
        recollectView.setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onRecollect();
            }
        });
        root.addView(recollectView);

        TextView returnView = createButton(context, "返回", Color.parseColor("#888888"));
        returnView.setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onReturn();
            }
        });
        root.addView(returnView);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setDialogListener(TimeoutDialogListener listener) {
        this.dialogListener = listener;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = dp(10);
        button.setPadding(padding, padding, padding, padding);
        // Both buttons get the same fixed 240 dp width, so they line up under each other.
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(240), ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Converts dp to pixels with the current density and truncates: 10 dp at density 2.75 is 27.5,
     * which becomes 27 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
