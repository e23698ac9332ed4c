/*
 * Shows an application form with name and mobile fields between two banner images, and once both
 * inputs pass its checks it hands them to CYMeetingActivity. onCreate sets the layout and status
 * bar, binds views through ButterKnife, then runs initViews. initViews loads the images, prefills
 * the mobile number from the stored user and wires the keyboard's done action. The done action and
 * a tap on the apply image run the same checks: the name must not be empty and the mobile must
 * have at least 11 characters. The screen finishes when a non-null CYMeetingPaySuccessEvent
 * reaches its @Subscribe method.
 */
package com.valviro.ljh.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.CYMeetingPaySuccessEvent;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.SubsamplingScaleImageView;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

public class ApplyCYMeetingActivity extends BaseActivity {
    /**
     * These fields are public so the binding class can assign and clear them directly.
     */
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;
    @BindView(R.id.sdv_top)
    public SubsamplingScaleImageView sdvTop;
    @BindView(R.id.sdv_bottom)
    public SubsamplingScaleImageView sdvBottom;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Requires ButterKnife.bind to have run, since every view field is used here.
     */
    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);

        // Zoom is off and both banners load at the activity's width, so they act as static
        // full-width images.
        sdvTop.setZoomEnabled(false);
        ImageLoader.loadScaleImage(getActivity(), sdvTop,
                AppUtils.bannerImageUrl, ScreenUtils.getInstance().getActivityWidth(this));
        sdvBottom.setZoomEnabled(false);
        ImageLoader.loadScaleImage(getActivity(), sdvBottom,
                AppUtils.bannerImageUrlAlt, ScreenUtils.getInstance().getActivityWidth(this));
        ImageLoader.loadResImage(sdvApply, R.mipmap.btn_apply_meeting);

        // Prefill happens only when a stored user exists; the cursor then goes to the end of the
        // name field.
        UserInfoBean user = AppUtils.findUser();
        if (null != user) {
            edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
            AppUtils.focusEditTextEnd(edtName);
        }

        // Returning false on a failed check, or on any other action, leaves the event unconsumed.
        // Returning true only after a launch has been scheduled.
        edtMobile.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (edtName.getText().toString().length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    return false;
                }
                // Only length is checked: "1380013800" (10 characters) is rejected and any
                // 11-character text passes, digits or not.
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return false;
                }
                toggleKeyboard(false);
                // The launch runs 200 ms after the keyboard is hidden, and the two texts are read
                // when the delayed task runs, not when it is posted.
                new Handler().postDelayed(() -> CYMeetingActivity.start(getActivity(),
                        edtName.getText().toString(),
                        edtMobile.getText().toString()
                ), 200);
                return true;
            }
            return false;
        });
    }

    /**
     * The activity is launched through AppUtils.startActivitySafely with no extras.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ApplyCYMeetingActivity.class);
        AppUtils.startActivitySafely(mContext, intent);
    }

    @Subscribe
    public void onCYMeetingPaySuccess(CYMeetingPaySuccessEvent event) {
        // Any non-null event finishes the screen, whatever its contents.
        if (null != event) {
            finish();
        }
    }

    /**
     * Reached through the binder's debounced listeners; ids other than back and apply fall through
     * and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.sdv_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.sdv_apply:
                // Repeats the done action's checks and delayed launch exactly, so both entry
                // points behave the same.
                if (edtName.getText().toString().length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    return;
                }
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return;
                }
                toggleKeyboard(false);
                new Handler().postDelayed(() -> CYMeetingActivity.start(getActivity(),
                        edtName.getText().toString(),
                        edtMobile.getText().toString()
                ), 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before binding, and binding must finish before
        // initViews touches the fields.
        setContentView(R.layout.activity_apply_cy_meeting);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initViews();
    }
}
