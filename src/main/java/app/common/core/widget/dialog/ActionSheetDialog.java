/*
 * Builds a menu anchored to the bottom of the screen entirely in code. A vertical root holds a
 * title that starts hidden, a container of tappable rows separated by 1px dividers, and a separate
 * cancel row. addItem returns the dialog so calls can be chained, and each row dismisses the
 * dialog before running its action. The two listener interfaces extend Runnable with a default run
 * method, so either one can be passed straight to addItem as its action.
 */
package app.common.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * 底部弹出的操作菜单：可选标题、若干选项和“取消”。点击选项先关闭菜单，再执行该选项的动作。
 */
public class ActionSheetDialog extends Dialog {

    /**
     * 选项点击回调（onClick）
     */
    public interface OnSheetItemClickListener extends Runnable {
        void onClick();

        @Override
        default void run() {
            onClick();
        }
    }

    /**
     * 选项点击回调（onSetting）
     */
    public interface SettingListener extends Runnable {
        void onSetting();

        @Override
        default void run() {
            onSetting();
        }
    }

    private final LinearLayout itemContainer;
    private final TextView titleView;

    public ActionSheetDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        // The title starts empty and GONE; it becomes visible only when setTitle receives
        // non-empty text.
        titleView = createText(context, "", 14, Color.parseColor("#888888"));
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemContainer);

        TextView cancelView = createText(context, "取消", 16, Color.parseColor("#333333"));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(context, 8);
        // The cancel row only dismisses the dialog and runs no action.
        cancelView.setOnClickListener(v -> dismiss());
        root.addView(cancelView, cancelParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the views'
            // own colours show; BOTTOM gravity and MATCH_PARENT width stretch the sheet across the
            // bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Tapping outside the sheet dismisses it, just like the cancel row.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty text hides the title, so clearing the title also removes its padding from
        // the layout.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        setTitle(getContext().getString(titleRes));
    }

    public ActionSheetDialog addItem(String text, final Runnable action) {
        TextView itemView = createText(getContext(), text, 16, Color.parseColor("#333333"));
        // The sheet is dismissed before the action runs; with a null action, the row only closes
        // the menu.
        itemView.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        // Dividers go only between rows. For three items, the container holds item, divider, item,
        // divider, item, which is five children; the count includes dividers, but it is 0 only
        // before the first item.
        if (itemContainer.getChildCount() > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            itemContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        itemContainer.addView(itemView);
        return this;
    }

    /**
     * The resource is resolved through the dialog's context and then handled like a plain string.
     */
    public ActionSheetDialog addItem(@StringRes int textRes, Runnable action) {
        return addItem(getContext().getString(textRes), action);
    }

    /**
     * Every row is white with centred text and 14dp padding; the #F2F2F2 root shows only in the
     * 8dp gap above cancel.
     */
    private static TextView createText(Context context, CharSequence text, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The size is in sp, so it scales with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels using the display density and truncates the result; at density
        // 3.0, 14dp gives 42px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
