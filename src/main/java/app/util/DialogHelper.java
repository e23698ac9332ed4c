/*
 * Builds and shows the app's modal dialogs: tips, confirmations, text-input prompts, a report
 * form, a month picker, an image popup and a loading spinner. Most methods inflate a layout into
 * an AlertDialog, wire its buttons to dismiss first and then call the caller's listener with a
 * null View, and then resize the window to the screen width less a margin. The tip dialogs and
 * showDoubleActionDialog use the library NormalDialog instead, styled from the public static
 * fields. A single shared instance from getInstance holds the current loading dialog and its text
 * view. createLoadingDialog fills those, showLoading variants store the dialog, and dismissLoading
 * clears it.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.DialogCancelEvent;
import com.valviro.ljh.view.WheelView;

import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    /**
     * The public static style values are read each time a NormalDialog-based dialog is built, so
     * changing one affects every such dialog created afterwards, but none already on screen.
     */
    public static int primaryTextColor = Color.parseColor("#333333");

    public static int secondaryTextColor = Color.parseColor("#666666");

    public static int contentTextColor = Color.parseColor("#333333");

    public static int confirmButtonColor = Color.parseColor("#0168b7");

    /**
     * The two tip dialogs pass this as the title text size, not as a button size.
     */
    public static int buttonTextSize = 17;

    public static int contentTextSize = 14;

    /**
     * Text size of the single button in the two tip dialogs.
     */
    public static int confirmTextSize = 15;

    /**
     * dangerColor through cornerRadius are read only by showDoubleActionDialog; there cornerRadius
     * is passed as the text size of both buttons.
     */
    public static int dangerColor = Color.parseColor("#ff5339");

    public static int titleTextColor = Color.parseColor("#333333");

    public static int hintTextColor = Color.parseColor("#999999");

    public static int accentColor = Color.parseColor("#ff5339");

    public static int titleTextSize = 20;

    public static int bodyTextSize = 14;

    public static int cornerRadius = 17;

    /**
     * Shared instance, created lazily by getInstance; loadingDialog and loadingText live on it, so
     * the loading methods work against one dialog app-wide.
     */
    public static DialogHelper instance = null;

    /**
     * Returns the same object on every call after the first, creating it only when the field is
     * still null.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Reassigned by every createLoadingDialog call, so it always points at the text view of the
     * most recently created loading dialog.
     */
    public TextView loadingText;
    /**
     * Set by showLoading and showLoadingNotCancelable and reset to null by dismissLoading; it
     * holds only the latest dialog, so dismissLoading acts on that one.
     */
    public Dialog loadingDialog;

    /**
     * Does nothing until createLoadingDialog has run at least once; after that it updates the
     * newest loading dialog's text even if that dialog is no longer shown.
     */
    public void setLoadingText(String loading) {
        if (loadingText != null) {
            loadingText.setText(loading);
        }
    }

    /**
     * One-button NormalDialog that the user can still cancel with back or an outside touch;
     * cancelling that way skips confirmListener, which runs only from the button.
     */
    public void showTipDialog(Context context, String title, String content, String confirmText, final View.OnClickListener confirmListener) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.btnNum(1);
        dialog.style(1).titleTextColor(primaryTextColor)
                .titleTextSize(buttonTextSize)
                .contentTextColor(secondaryTextColor)
                .contentTextSize(contentTextSize)
                .title(title)
                .content(content)
                .btnTextColor(confirmButtonColor)
                .btnTextSize(confirmTextSize)
                .btnText(confirmText)
                .show();

        // The click callback is attached after show(), which works because it only fires on a
        // later tap; the dialog is dismissed before the listener so the listener may open another
        // dialog, and the listener receives null rather than a View.
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
        });
    }

    /**
     * Same as showTipDialog, but cancelable and outside-touch cancel are both turned off, so the
     * only way out is the button and confirmListener always runs when it is closed.
     */
    public void showNonCancelableTipDialog(Context context, String title, String content, String confirmText, final View.OnClickListener confirmListener) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnNum(1);
        dialog.style(1).titleTextColor(primaryTextColor)
                .titleTextSize(buttonTextSize)
                .contentTextColor(secondaryTextColor)
                .contentTextSize(contentTextSize)
                .title(title)
                .content(content)
                .btnTextColor(confirmButtonColor)
                .btnTextSize(confirmTextSize)
                .btnText(confirmText)
                .show();

        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
        });
    }

    /**
     * Receives the text a dialog produced: the close reason, the report description, or the
     * "year-month" pick.
     */
    public interface TextCallback {
        void onResult(String content);
    }

    /**
     * Prompts for a close reason; the dialog can't be cancelled, so it ends only through the
     * cancel button, which returns nothing, or a confirm with non-blank text, which passes the
     * trimmed text to callback.
     */
    public void showCloseTradeDialog(final Context context, final TextCallback callback) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_close_trade, null);
            final EditText edtReason = (EditText) view.findViewById(R.id.edt_reason);
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(context, edtReason, false);
                dialog.dismiss();
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                // Trimming first means input of only spaces counts as empty and keeps the dialog
                // open with a toast.
                String reason = edtReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    AppUtils.showToastRes(context, R.string.hint_close_reason);
                    return;
                }
                // The keyboard is hidden before dismiss, while the EditText is still attached to a
                // window.
                AppUtils.toggleKeyboard(context, edtReason, false);
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(reason);
                }
            });
            // show() runs before setContentView so the inflated view replaces the layout
            // AlertDialog installs when first shown, and getWindow attributes set below apply to
            // the live window.
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Width is the screen width less dp2px(context, 75); for example, if
            // getScreenWidthSafe gives 1080 and dp2px gives 225, the dialog is 855 pixels wide,
            // while height wraps the content.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            // The transparent window background lets the layout's own background shape show
            // without the default dialog frame behind it.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // allow the soft keyboard to show for the input field
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard is opened 300 ms later so the EditText is laid out in the shown window
            // first; new Handler() binds to the calling thread's Looper, so this method must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(context, edtReason, true), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the amount as given after trimSafe; the dialog stays cancelable, and only the confirm
     * button calls confirmListener.
     */
    public void showConfirmReceiveDialog(final Context context, String receiveAmount, final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_receive, null);
            TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            tvAmount.setText(AppUtils.trimSafe(receiveAmount));

            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            dialog.show();
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new loading dialog on every call and replaces loadingDialog with it; the user can
     * cancel it with back, which posts the cancel event set up in createLoadingDialog.
     */
    public void showLoading(Context context) {
        try {
            loadingDialog = getInstance().createLoadingDialog(context);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a tappable image popup; a null context or an empty URL returns at once with nothing
     * shown, and a tap on the image dismisses it.
     */
    public void showGuaranteeDialog(final Context context, String imgUrl) {
        if (context != null && !TextUtils.isEmpty(imgUrl)) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_guarantee_trade, null);
            SimpleDraweeView sdvImg = (SimpleDraweeView) view.findViewById(R.id.sdv_img);
            // Target image width is the screen width less dp2px(context, 45), narrower than the
            // screen because the window itself is set to full width below.
            int w = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 45);
            ImageLoader.loadImageInto(sdvImg, imgUrl, w, dialog);
            sdvImg.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Two-button dialog whose confirm button stays locked and shows a seconds countdown for ten
     * seconds before it can be pressed; cancel works at once.
     */
    public void showCountdownLogoffDialog(final Context context, String title, String content,
                                          String cancelText, String confirmText,
                                          final View.OnClickListener cancelListener,
                                          final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(title));
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimSafe(content));
            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimSafe(cancelText));
            final TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            // confirm stays disabled until the 10 second countdown ends
            btnConfirm.setEnabled(false);
            // Runs for 10000 ms with ticks every 1000 ms; the timer is started immediately, before
            // the dialog is shown.
            final CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so a tick with 6500 ms left shows 6;
                    // the number is passed as a string to the format resource.
                    btnConfirm.setText(context.getString(R.string.logoff_second, "" + millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // When the time is up the confirm text switches to a fixed string resource,
                    // replacing confirmText, and the button is enabled.
                    btnConfirm.setText(R.string.confirm_logoff);
                    btnConfirm.setEnabled(true);
                }
            }.start();
            // Stops the timer when the dialog is cancelled by back or an outside touch so onTick
            // stops writing to the button; button clicks call dismiss, which does not invoke this
            // listener.
            dialog.setOnCancelListener(dialog1 -> countDownTimer.cancel());
            dialog.show();
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancelable two-button dialog: either button dismisses and then calls its own listener, and
     * cancelling with back or an outside touch calls neither.
     */
    public void showTwoButtonDialog(final Context context, String title, String content,
                                    String cancelText, String confirmText,
                                    final View.OnClickListener cancelListener,
                                    final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(title));
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimSafe(content));
            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimSafe(cancelText));
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            dialog.show();
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showConfirmDialog, but the confirm text colour comes from confirmTextColorRes, a colour
     * resource id handed to setTextColorCompat, not a raw colour value.
     */
    public void showTwoButtonColoredDialog(final Context context, String title, String content,
                                           String cancelText, String confirmText,
                                           int confirmTextColorRes,
                                           final View.OnClickListener cancelListener,
                                           final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(title));
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimSafe(content));
            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimSafe(cancelText));
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            AppUtils.setTextColorCompat(context, btnConfirm, confirmTextColorRes);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            dialog.show();
            dialog.setContentView(view);
            // Outside touch and back are both disabled, so the dialog closes only through one of
            // its two buttons and exactly one listener runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout and wiring as showTwoButtonDialog, but not cancelable, so one of the two
     * listeners always runs when it closes.
     */
    public void showConfirmDialog(final Context context, String title, String content,
                                  String cancelText, String confirmText,
                                  final View.OnClickListener cancelListener,
                                  final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(title));
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimSafe(content));
            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimSafe(cancelText));
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button dialog that stays cancelable; back or an outside touch fires cancelListener, and
     * the button fires confirmListener, so at most one of them runs.
     */
    public void showSingleButtonDialog(final Context context, String title, String content,
                                       String confirmText,
                                       final View.OnClickListener confirmListener,
                                       final DialogInterface.OnCancelListener cancelListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_single, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(title));
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimSafe(content));
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            // The cancel listener is attached only when given; dismiss() from the button doesn't
            // trigger it.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            dialog.show();
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later, or null with nothing shown when
     * context is null or content is empty; title and content are set as given, without trimming.
     */
    public AlertDialog showPermissionsDialog(Context context, String title, final String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_permissions, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        dialog.show();
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is pinned to the top of the screen at full width instead of centred like the
        // other dialogs.
        lp.gravity = Gravity.TOP;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Content is taken as a CharSequence and set untrimmed, so any spans in it reach the TextView
     * intact.
     */
    public void showProtocolDialog(final Context context, CharSequence content,
                                   String cancelText, String confirmText,
                                   final View.OnClickListener cancelListener,
                                   final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(content);
            // LinkTouchListener handles touches on the content text, and the transparent highlight
            // colour keeps a tapped span from showing a coloured selection background.
            tvContent.setOnTouchListener(new LinkTouchListener());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimSafe(cancelText));
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            dialog.show();
            dialog.setContentView(view);
            // Not cancelable: the user must pick one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button NormalDialog styled entirely from dangerColor through cornerRadius; title colour
     * is dangerColor, and the button colours are hintTextColor for cancel and accentColor for
     * confirm.
     */
    public void showDoubleActionDialog(Context context, String title, String content, String cancelText, String confirmText, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.style(1).titleTextColor(dangerColor)
                .titleTextSize(titleTextSize)
                .contentTextColor(titleTextColor)
                .contentTextSize(bodyTextSize)
                .title(title).content(content)
                .btnTextColor(hintTextColor, accentColor)
                .btnTextSize(cornerRadius, cornerRadius)
                .btnText(cancelText, confirmText)
                .show();

        // The first callback belongs to the cancel text and the second to the confirm text, in the
        // same order as btnText's arguments.
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(null);
            }
        }, () -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
        });
    }

    /**
     * Report form: the user picks one of five reason tags and may add a description; the dialog is
     * not cancelable and ends through cancel, which returns nothing, or confirm.
     */
    public void showReportDialog(final Context context, final TextCallback callback) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // A one-element array serves as a mutable holder that both the tag click lambda and
            // the confirm lambda can write and read.
            final String[] reason = new String[1];
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
            TextView tv_fake_info = (TextView) view.findViewById(R.id.tv_fake_info);
            // The first tag starts selected and its trimmed text is the default reason, so confirm
            // without a tap reports that reason.
            tv_fake_info.setSelected(true);
            reason[0] = tv_fake_info.getText().toString().trim();
            TextView tv_have_contact = (TextView) view.findViewById(R.id.tv_have_contact);
            TextView tv_e_cig = (TextView) view.findViewById(R.id.tv_e_cig);
            TextView tv_erotic_violence = (TextView) view.findViewById(R.id.tv_erotic_violence);
            TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
            // One shared listener for all five tags; selectReasonTag works out which one was
            // tapped from the View it receives.
            View.OnClickListener reasonClickListener = v -> selectReasonTag(tv_fake_info, tv_have_contact, tv_e_cig, tv_erotic_violence, tv_other, reason, v);
            tv_fake_info.setOnClickListener(reasonClickListener);
            tv_have_contact.setOnClickListener(reasonClickListener);
            tv_e_cig.setOnClickListener(reasonClickListener);
            tv_erotic_violence.setOnClickListener(reasonClickListener);
            tv_other.setOnClickListener(reasonClickListener);
            final EditText edtContent = (EditText) view.findViewById(R.id.edt_content);
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(context, edtContent, false);
                dialog.dismiss();
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String content = edtContent.getText().toString().trim();
                // Only when the chosen tag's text equals the "other" string resource is a
                // description required; an empty one then shows a toast and keeps the dialog open.
                if (AppUtils.trimSafe(reason[0]).equals(context.getString(R.string.other)) && TextUtils.isEmpty(content)) {
                    AppUtils.showToastRes(context, R.string.hint_report_des);
                    return;
                }
                AppUtils.toggleKeyboard(context, edtContent, false);
                dialog.dismiss();
                if (callback != null) {
                    // The result is the reason, plus "-" and the description when one was typed:
                    // reason "X" with text "abc" gives "X-abc", and with no text just "X".
                    StringBuffer des = new StringBuffer();
                    des.append(reason[0]);
                    if(content.length()>0){
                        des.append("-") ;
                        des.append(content);
                    }
                    callback.onResult(des.toString());
                }
            });
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // allow the soft keyboard to show for the input field
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(context, edtContent, true), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps exactly one tag selected: it clears all five, then marks v and stores its trimmed text
     * in reason[0].
     */
    public static void selectReasonTag(TextView tv_fake_info,
                                       TextView tv_have_contact,
                                       TextView tv_e_cig,
                                       TextView tv_erotic_violence,
                                       TextView tv_other,
                                       String[] reason, View v) {
        tv_fake_info.setSelected(false);
        tv_have_contact.setSelected(false);
        tv_e_cig.setSelected(false);
        tv_erotic_violence.setSelected(false);
        tv_other.setSelected(false);

        // If v is not a TextView all tags end up cleared and reason[0] keeps its previous value.
        if (v instanceof TextView) {
            ((TextView) v).setSelected(true);
            reason[0] = ((TextView) v).getText().toString().trim();
        }
    }

    /**
     * Year and month wheel picker, preselected from monthStr in the form "year-month"; on confirm
     * callback receives the two selected labels joined by "-".
     */
    public void showMonthPicker(final Context context, String monthStr, final TextCallback callback) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_month, null);
            final WheelView wvYear = (WheelView) view.findViewById(R.id.wv_year);
            final WheelView wvMonth = (WheelView) view.findViewById(R.id.wv_month);
            // Zero means "no valid input"; they stay 0 unless monthStr is non-empty and splits on
            // "-" into exactly two parts.
            int year = 0;
            int month = 0;
            if (!TextUtils.isEmpty(monthStr) && monthStr.contains("-") && monthStr.split("-").length == 2) {
                String[] monthArr = monthStr.split("-");
                year = AppUtils.toInt(monthArr[0]);
                month = AppUtils.toInt(monthArr[1]);
            }
            // The current time is formatted and must split into exactly two parts on "-", the same
            // shape as monthStr; otherwise this block is skipped and the wheels get no items.
            String dateStr = DateUtils.getInstance().formatTimestamp(System.currentTimeMillis());
            if (!TextUtils.isEmpty(dateStr) && dateStr.contains("-") && dateStr.split("-").length == 2) {
                String[] monthArr = dateStr.split("-");
                int currYear = AppUtils.toInt(monthArr[0]);
                int currMonth = AppUtils.toInt(monthArr[1]);
                // With no usable monthStr, the current year and month become the preselection.
                if (year == 0) {
                    year = currYear;
                    month = currMonth;
                }
                List<String> yearData = new ArrayList<>();
                List<String> monthData = new ArrayList<>();
                int yearIndex = 0;
                int monthIndex = 0;
                // the last five years and the twelve months
                for (int i = 0; i < 12; i++) {
                    if (i < 5) {
                        yearData.add("" + (currYear - i));
                        // If the wanted year is not among the five listed, yearIndex stays 0 and
                        // the newest year is preselected.
                        if ((currYear - i) == year) {
                            yearIndex = i;
                        }
                    }
                    // Months below 10 get a leading zero, so the labels run "01" to "09" and then
                    // "10" to "12".
                    if (i < 9) {
                        monthData.add("0" + (i + 1));
                    } else {
                        monthData.add("" + (i + 1));
                    }
                    // Month 10 gives index 9; a month outside 1 to 12 leaves index 0, which is
                    // "01".
                    if (i + 1 == month) {
                        monthIndex = i;
                    }
                }
                // Offset is set before setItems and setSeletion, the order the picker is
                // configured in here for both wheels.
                wvYear.setOffset(2);
                wvYear.setItems(yearData);
                wvYear.setSeletion(yearIndex);
                wvMonth.setOffset(2);
                wvMonth.setItems(monthData);
                wvMonth.setSeletion(monthIndex);
            }
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) {
                    // The output uses the same "year-month" shape the method parses, such as
                    // "Y-03", so it can be passed back in as monthStr.
                    callback.onResult(wvYear.getSeletedItem() + "-" + wvMonth.getSeletedItem());
                }
            });
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as showSingleButtonDialog, but not cancelable and with no cancel listener, so
     * confirmListener always runs when it closes.
     */
    public void showSingleNoticeDialog(final Context context, String title, String content, String confirmText,
                                       final View.OnClickListener confirmListener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_single, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(title));
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimSafe(content));
            TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimSafe(confirmText));
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getScreenWidthSafe(context) -
                    ScreenUtils.getInstance().dp2px(context, 75);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showLoading, but back doesn't close the dialog, so the user can't trigger the cancel
     * event; only dismissLoading closes it.
     */
    public void showLoadingNotCancelable(Context context) {
        try {
            loadingDialog = getInstance().createLoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the spinner dialog without showing it; as a side effect it points loadingText at this
     * dialog's text view, so setLoadingText reaches the newest dialog.
     */
    public Dialog createLoadingDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog_md, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ProgressBar pBar = (ProgressBar) v.findViewById(R.id.loading_bar);
        loadingText = (TextView) v.findViewById(R.id.tv_load_info);
        // R.style.loading_dialog sets the dialog theme, and the inner RelativeLayout fills the
        // whole window.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // Outside touches never close the spinner; only back, when cancelable, or dismissLoading
        // does.
        loadingDialog.setCanceledOnTouchOutside(false);
        // posts a cancel event when the user cancels the loading dialog
        loadingDialog.setOnCancelListener(dialogInterface -> {
            // Cancelling the spinner posts a DialogCancelEvent with cancel set to true on the
            // default EventBus, so a subscriber can stop whatever work the spinner was covering.
            DialogCancelEvent event = new DialogCancelEvent();
            event.setCancel(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        });
        return loadingDialog;
    }

    /**
     * Dismisses the stored loading dialog if there is one; an exception from dismiss, for example
     * when its window is already gone, is printed and ignored.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is cleared even when dismiss threw, so a later call does nothing and the next
        // show builds a fresh dialog.
        loadingDialog = null;
    }

}
