/*
 * Shows the invite screen. On creation it sizes the invite poster to the screen width, asks one
 * shared InvitePresenter for the invite QR code and the referral summary, and fills the counters
 * and a numbered rule list when the summary arrives. The QR result is loaded as a bitmap, given
 * rounded corners and cached in qrBitmap. The share and save buttons use that cache, or, while it
 * is null, record the wanted action in shareTarget and request the code again so the QR callback
 * can run the action once. Sharing snapshots the poster for the share library, and saving shows a
 * QR dialog, checks storage permissions and writes a snapshot on a worker thread.
 */
package com.valviro.ljh.vipright.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendInfoBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.core.content.ContextCompat;

import app.mvp.presenter2.InvitePresenter;
import app.mvp.view.InviteView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.util.UUID;

/**
 * description:邀请好友界面
 * 如果QR请求为空,点击保存和分享的时候重复请求,否则使用原有的
 * shareTarget为1标识为分享 2标识为保存图片到本地
 */
public class RecommendActivity extends BaseActivity implements InviteView {


    @BindView(R.id.iv_qr)
    public ImageView ivQr;
    @BindView(R.id.rl_invite)
    public RelativeLayout rlInvite;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.ll_count)
    public LinearLayout llCount;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.ll_day)
    public LinearLayout llDay;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.ll_amount)
    public LinearLayout llAmount;
    @BindView(R.id.btn_share_img)
    public Button btnShareImg;
    @BindView(R.id.btn_create_img)
    public Button btnCreateImg;
    @BindView(R.id.tv_rule)
    public TextView tvRule;
    @BindView(R.id.ll_rule)
    public LinearLayout llRule;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;



    /**
     * -1 means no pending action. onViewClicked sets it to 1 or 2 while qrBitmap is still null,
     * and getInviteQrResult consumes it after the bitmap arrives.
     */
    public int shareTarget = -1;
    /**
     * Passed to requestPermissions in checkStoragePermission and matched again in
     * onRequestPermissionsResult to resume the save.
     */
    public final int permissionRequestCode = 1001;
    /**
     * Created lazily by whichever request runs first and then shared by both; onDestroy detaches
     * it and sets it back to null.
     */
    public InvitePresenter inviteQrPresenter;
    /**
     * 生成的二维码的图片
     */
    public Bitmap qrBitmap;



    /**
     * 请求邀请QR
     */
    private void requestInviteQr() {
        if (inviteQrPresenter == null) {
            inviteQrPresenter = new InvitePresenter(this);
        }
        // Unlike fetchRecommendInfo, this request shows no loading dialog.
        inviteQrPresenter.fetchInviteQr();
    }

    /**
     * 获取推荐信息
     */
    private void fetchRecommendInfo(){
        // Both getRecommendInfoResult and requestFailureWithCode dismiss this loading dialog.
        DialogHelper.getInstance().showLoading(getActivity());
        if (inviteQrPresenter == null) {
            inviteQrPresenter = new InvitePresenter(this);
        }
        inviteQrPresenter.fetchRecommendInfo();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The mobile line is only filled when a stored user exists; otherwise the layout's own
        // text stays.
        UserInfoBean userInfoBean = AppUtils.findUser();
        if(userInfoBean!=null){
            tvRecommend.setText(getString(R.string.recommend_person,userInfoBean.getMobile()));
        }
        ViewGroup.LayoutParams layoutParams = rlInvite.getLayoutParams();
        layoutParams.width = ScreenUtils.getInstance().getActivityWidth(getActivity());
        // The poster keeps a 1127:2439 width-to-height ratio at full activity width. For a
        // 1080-pixel width, 1080 × 2439 / 1127 gives 2337 after integer division; multiplying
        // before dividing keeps precision that dividing first would lose.
        layoutParams.height = (layoutParams.width * 2439) / 1127;
        rlInvite.setLayoutParams(layoutParams);
        // Both requests start together; only the summary request shows the loading dialog.
        requestInviteQr();
        fetchRecommendInfo();
    }

    /**
     * 保存图片到本地
     */
    private void saveImageToGallery() {
        // The poster is captured here, on the UI thread that called this method, because views are
        // drawn there; only the file write moves to the worker thread.
        Bitmap bigBitmap = ImageSaver.getInstance().captureView(rlInvite);
        String path = AppUtils.getCameraPath(getActivity());
        new Thread(() -> {
            // A random UUID name means repeated saves create new files rather than overwriting an
            // earlier one.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            boolean isSuccess = ImageSaver.getInstance().saveImage(getActivity(), bigBitmap, path, fileName);
            // The outcome toast is posted back to the UI thread because the save runs on the
            // worker thread.
            runOnUiThread(() -> {
                if (isSuccess) {
                    AppUtils.showLongToastRes(getActivity(), R.string.save_success);
                } else {
                    AppUtils.showToastRes(getActivity(), R.string.save_fail);
                }
            });
        }).start();
    }

    /**
     * 检查存储权限
     */
    private void checkStoragePermission() {
        // If either storage permission is missing, both are requested together. The save then
        // continues in onRequestPermissionsResult instead of here.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            saveImageToGallery();
        }
    }

    /**
     * 分享图片
     */
    private void showShareSheet() {
        // One snapshot, taken when the sheet opens, is reused by both items, so the shared image
        // is the poster as it looked at that moment.
        Bitmap bigBitmap = ImageSaver.getInstance().captureView(rlInvite);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
        actionSheetDialog.addItem(getString(R.string.share_to_wechat), () -> {
            actionSheetDialog.dismiss();
            // An exception thrown while starting the share becomes the share_fail toast, the same
            // message shareListener.onError shows.
            try {
                AppUtils.shareBitmap(getActivity(), bigBitmap, SHARE_MEDIA.WEIXIN, shareListener);
            }catch (Exception e){
                AppUtils.showToastRes(getActivity(), R.string.share_fail);
            }
        });
        actionSheetDialog.addItem(getString(R.string.share_to_wechat_circle), () -> {
            actionSheetDialog.dismiss();
            try{
                AppUtils.shareBitmap(getActivity(), bigBitmap, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
            }catch (Exception e){
                AppUtils.showToastRes(getActivity(), R.string.share_fail);
            }
        });

        actionSheetDialog.show();
    }

    /**
     * 展示保存图片的Dialog
     */
    private void showSaveDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_save_img, null);
        RelativeLayout rlQr = view.findViewById(R.id.rl_qr);
        //按3505:4555的宽高比设置大小
        ViewGroup.LayoutParams layoutParams = rlQr.getLayoutParams();
        layoutParams.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 45);
        // For a dialog width of 1000 pixels, the height is 1000 × 4555 / 3505 = 1299 after integer
        // division.
        layoutParams.height = (layoutParams.width * 4555) / 3505;
        rlQr.setLayoutParams(layoutParams);
        ImageView ivQr = view.findViewById(R.id.iv_qr);
        // Both places that open this dialog do so only once qrBitmap is set: onViewClicked's
        // cached branch and the QR callback.
        ivQr.setImageBitmap(qrBitmap);
        // Closes the dialog first; the save then goes through the storage permission check.
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            dialog.dismiss();
            checkStoragePermission();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // setContentView comes after show() because an AlertDialog builds its own layout when
        // first shown, which would replace a view set earlier. The window size is likewise applied
        // after showing.
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParam = dialog.getWindow().getAttributes();
        layoutParam.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 45);
        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParam);
        // Removes the default window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * 启动界面
     */
    public static void start(Context context){
        Intent intent = new Intent(context,RecommendActivity.class);
        AppUtils.startActivitySafely(context,intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        StatusBarUtils.setLightStatusBarIcons(this);
        // The layout must be set before ButterKnife.bind looks up views, and initView uses the
        // bound fields, so these three calls must stay in this order.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Closes any loading dialog still up when the user returns from another app, such as a
        // share target. The share listener closes it in onResult, onError and onCancel.
        DialogHelper.getInstance().dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inviteQrPresenter != null) {
            // Detaches this view from the presenter; setting the field to null lets a later
            // request create a fresh presenter.
            inviteQrPresenter.detachView();
            inviteQrPresenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only for a non-empty result that AppUtils.allZero accepts; PERMISSION_GRANTED
        // is 0. An empty array, as when the request is interrupted, takes the denial branch and
        // shows the settings toast.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                saveImageToGallery();
            }
        } else {
            if (requestCode == permissionRequestCode) {
                AppUtils.showToast(getActivity(), "请在设置中给靓机汇存储的权限");
            }
        }
    }

    /**
     * 获取推荐二维码的结果
     * @param result 数据信息
     */
    @Override
    public void getInviteQrResult(ObjModeBean<String> result) {
        ImageLoader.loadQrCode(getActivity(), result.getData(), new ImageLoader.ShareCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                runOnUiThread(() -> {
                    //二维码做圆角处理
                    qrBitmap = ImageSaver.getInstance().roundCorners(bitmap, ScreenUtils.getInstance().dp2px(getActivity(),5));
                    ivQr.setImageBitmap(qrBitmap);
                    int target = shareTarget;
                    // The pending action is read and cleared before dispatch, so a later QR load
                    // does not repeat it. A value of -1, or any value other than 1 or 2, only
                    // refreshes the image.
                    shareTarget = -1;
                    if (target == 1) {
                        showShareSheet();
                    } else if (target == 2) {
                        showSaveDialog();
                    }
                });
            }

            @Override
            public void onFailure() {
                // On failure qrBitmap stays null, so the next share or save press requests the
                // code again; shareTarget keeps its value until then.
                runOnUiThread(() -> AppUtils.showToast(getActivity(), "操作失败,请重试"));
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.btn_share_img,
            R.id.btn_create_img,R.id.ll_amount,R.id.ll_count,R.id.ll_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_share_img:{
                // Without a cached QR code the action is deferred: shareTarget remembers it, and
                // the QR callback runs it once the bitmap is ready.
                if (qrBitmap == null) {
                    shareTarget = 1;
                    requestInviteQr();
                } else {
                    showShareSheet();
                }
                break;
            }
            case R.id.btn_create_img:{
                if (qrBitmap == null) {
                    shareTarget = 2;
                    requestInviteQr();
                } else {
                    showSaveDialog();
                }
                break;
            }
            // The invite-count and member-day panels both open the same record list.
            case R.id.ll_count:
            case R.id.ll_day:
                RecommendDataActivity.start(getActivity());
                break;
                    case R.id.ll_amount:
                CommissionActivity.start(getActivity());
                break;
        }
    }

    /**
     * 分享的回调
     */
    public UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Opened at share start and closed in onResult, onError or onCancel; onRestart also
            // closes it when the user comes back.
            DialogHelper.getInstance().showLoading(getActivity());
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            DialogHelper.getInstance().dismissLoading();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DialogHelper.getInstance().dismissLoading();
            AppUtils.showToastRes(getActivity(), R.string.share_fail);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DialogHelper.getInstance().dismissLoading();
        }
    };

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
        // Shows the message text passed in with the failure; the code is not used.
        AppUtils.showToast(getActivity(), message);
    }

    /**
     * 获取推荐人信息的结果
     */
    @Override
    public void getRecommendInfoResult(ObjModeBean<RecommendInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // Each value goes through AppUtils.trimSafe before it is formatted into its string
        // resource; result.getData() is used without a null check.
        tvCount.setText(getString(R.string.person_count, AppUtils.trimSafe(result.getData().getInvite_num())));
        tvDay.setText(getString(R.string.day_count, AppUtils.trimSafe(result.getData().getMember_days())));
        tvAmount.setText(getString(R.string.amount_yuan, AppUtils.trimSafe(result.getData().getWallet_total())));
        // The rule panel is made visible only when rules exist; with a null or empty list it keeps
        // the visibility set by the layout.
        if(result.getData().getShare_rule()!=null
                &&result.getData().getShare_rule().size()>0){
            llRule.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            // Numbers the rules from 1 and joins them with newlines, with none after the last. For
            // example, rules A and B give "1、A", a newline, then "2、B".
            for(int i=0;i<result.getData().getShare_rule().size();i++){
                stringBuffer.append(i+1).append("、").append(result.getData().getShare_rule().get(i));
                if(i!=result.getData().getShare_rule().size()-1){
                    stringBuffer.append("\n");
                }
            }
            tvRule.setText(stringBuffer.toString());
        }
    }
}
