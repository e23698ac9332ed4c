/*
 * Builds and shows a custom AlertDialog in one call. The layout is inflated and the title, content
 * and button texts and colours are applied. The cancel button and divider are hidden unless type
 * is 1, and each button dismisses the dialog before calling its listener with it. createDialog
 * forwards to create unchanged, and applyColor turns hex strings without a leading # into text
 * colours.
 */
package app.check.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valviro.ljh.R;

/**
 * 检测页的提示弹窗（如权限被拒后引导去设置）：标题、内容、取消和确定两个按钮
 */
public class DialogFactory {

    /**
     * 按钮点击回调，参数为弹窗本身（回调前弹窗已关闭）
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * 创建并显示弹窗
     *
     * @param type         "1"：取消和确定两个按钮；其他：只有确定按钮
     * @param activity     所在页面
     * @param contentView  自定义内容，为null时显示content文字
     * @param titleColor   标题颜色（如"333333"，空串为默认）
     * @param contentColor 内容颜色（空串为默认）
     * @param title        标题
     * @param content      内容
     * @param cancelText   取消按钮文字
     * @param confirmText  确定按钮文字
     * @param cancelColor  取消按钮颜色（空串为默认）
     * @param confirmColor 确定按钮颜色（如"0168b7"，空串为默认）
     * @param onCancel     点击取消
     * @param onConfirm    点击确定
     * @return 已显示的弹窗
     */
    public static Dialog create(String type, Activity activity, View contentView,
                                String titleColor, String contentColor,
                                String title, String content,
                                String cancelText, String confirmText,
                                String cancelColor, String confirmColor,
                                OnDialogClickListener onCancel, OnDialogClickListener onConfirm) {
        // Inflated without a parent, since the AlertDialog supplies the window through setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_check_factory, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();

        TextView tvTitle = view.findViewById(R.id.tv_factory_title);
        TextView tvContent = view.findViewById(R.id.tv_factory_content);
        TextView tvCancel = view.findViewById(R.id.tv_factory_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_factory_confirm);

        tvTitle.setText(title);
        // An empty or null title hides the title row instead of leaving a blank gap.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        applyColor(tvTitle, titleColor);
        if (contentView != null) {
            FrameLayout container = view.findViewById(R.id.fl_factory_content);
            // The container's current children are cleared before contentView is added. content
            // and contentColor are then not applied.
            container.removeAllViews();
            container.addView(contentView);
        } else {
            tvContent.setText(content);
            applyColor(tvContent, contentColor);
        }

        tvCancel.setText(cancelText);
        applyColor(tvCancel, cancelColor);
        tvConfirm.setText(confirmText);
        applyColor(tvConfirm, confirmColor);
        // Putting the literal first means a null type gives the single-button form.
        if (!"1".equals(type)) {
            tvCancel.setVisibility(View.GONE);
            view.findViewById(R.id.view_factory_divider).setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(v -> {
            // Dismissing first means the listener gets a dialog that is already closed and can
            // open another without overlap. With a null listener the click only closes the dialog.
            dialog.dismiss();
            if (onCancel != null) {
                onCancel.onClick(dialog);
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.onClick(dialog);
            }
        });
        // The dialog is shown here, so callers receive it already on screen and need not show it
        // again.
        dialog.show();
        return dialog;
    }

    /**
     * 创建并显示弹窗（同create）
     */
    public static Dialog createDialog(String type, Activity activity, View contentView,
                                      String titleColor, String contentColor,
                                      String title, String content,
                                      String cancelText, String confirmText,
                                      String cancelColor, String confirmColor,
                                      OnDialogClickListener onCancel, OnDialogClickListener onConfirm) {
        return create(type, activity, contentView, titleColor, contentColor, title, content,
                cancelText, confirmText, cancelColor, confirmColor, onCancel, onConfirm);
    }

    /**
     * Colours come as hex without '#', e.g. "0168b7"; an empty or unreadable value keeps the
     * layout's colour.
     */
    private static void applyColor(TextView textView, String hex) {
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        try {
            // A missing # is added, e.g. 0168b7 becomes #0168b7. parseColor rejects malformed text
            // with IllegalArgumentException, which is caught so the layout's colour stays.
            textView.setTextColor(Color.parseColor(hex.startsWith("#") ? hex : "#" + hex));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
