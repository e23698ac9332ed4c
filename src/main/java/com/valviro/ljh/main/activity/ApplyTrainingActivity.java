/*
 * Collects a name and a mobile number on a screen with two banner images and an apply button, then
 * opens CYMeetingActivity with both values. The same checks run whether the user taps the apply
 * image or presses Done on the mobile field. The name must be non-empty and the mobile at least 11
 * characters; otherwise a toast appears and nothing starts. A CYMeetingPaySuccessEvent closes this
 * screen.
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

public class ApplyTrainingActivity extends BaseActivity{
    
    @BindView(R.id.edt_name)
    public EditText edtName;

    @BindView(R.id.edt_mobile)
    public EditText edtMobile;

    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.sdv_top)
    public SubsamplingScaleImageView sdvTop;

    @BindView(R.id.sdv_bottom)
    public SubsamplingScaleImageView sdvBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_training);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Binding must come after setContentView and before setupViews, because setupViews
        // dereferences the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        tvTitle.setText(R.string.apply_agent_title);
        sdvTop.setZoomEnabled(false);
        // Both banners load at the activity width with zoom turned off.
        ImageLoader.loadBannerImage(getActivity(), sdvTop, AppUtils.splashImageUrl, ScreenUtils.getInstance().getActivityWidth(this));
        sdvBottom.setZoomEnabled(false);
        ImageLoader.loadBannerImage(getActivity(), sdvBottom, AppUtils.splashImageUrlAlt, ScreenUtils.getInstance().getActivityWidth(this));
        ImageLoader.loadResourceImage(sdvApply, R.mipmap.btn_apply_meeting);
        UserInfoBean user = AppUtils.findUser();
        // With no stored user the mobile field stays empty. Otherwise it is prefilled and the
        // cursor moves to the end of the name field.
        if (user != null) {
            edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
            AppUtils.focusEditTextEnd(edtName);
        }
        // A failed check returns false, so the Done action is not consumed. True is returned only
        // once the next screen has been scheduled.
        edtMobile.setOnEditorActionListener((v, actionId, event) -> {
            boolean processed = false;
            if (actionId == EditorInfo.IME_ACTION_DONE){
                if (edtName.getText().toString().length() == 0){
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    return false;
                }
                // Only the length is checked: "1380013" has 7 characters and is rejected, while
                // any text of 11 or more characters passes whether or not it is digits.
                if (edtMobile.getText().toString().length() < 11){
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return false;
                }
                toggleKeyboard(false);
                // The keyboard hide is requested first, and the next screen opens 200 ms later.
                // Both texts are read again when the Runnable runs.
                new Handler().postDelayed(() -> CYMeetingActivity.start(getActivity(),edtName.getText().toString(), edtMobile.getText().toString()), 200);
                processed = true;
            }
            return processed;
        });
    }

    @OnClick({R.id.ll_back, R.id.sdv_apply})
    public void onClick(View v) {
        // The binder routes clicks from both ll_back and sdv_apply here.
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.sdv_apply:
                // These are the same checks as in the Done handler; a failure breaks out before
                // anything is scheduled.
                if (edtName.getText().toString().length() == 0){
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    break;
                }
                if (edtMobile.getText().toString().length() < 11){
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    break;
                }
                toggleKeyboard(false);
                new Handler().postDelayed(() -> CYMeetingActivity.start(getActivity(),edtName.getText().toString(),edtMobile.getText().toString()), 200);
                break;
        }
    }

    /**
     * Opens this screen without extras; the mobile number comes from the stored user instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyTrainingActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Subscribe
    public void onCYMeetingPaySuccess(CYMeetingPaySuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
