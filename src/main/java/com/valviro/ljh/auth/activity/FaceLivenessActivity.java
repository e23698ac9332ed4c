/*
 * Extends the face platform's liveness-detection screen so that, after a successful check, it
 * picks one captured face image and sends it with the user's name and ID number for face
 * certification. On completion, chooseFaceImage ranks the capture maps by the number in each key's
 * third underscore-separated part and stores the top image's Base64 in faceImageBase64.
 * submitFaceCertify then posts it through FaceCertifyPresenter, which answers through
 * faceCertifyResult or requestFailureWithCode. A detection timeout instead shows a modal
 * TimeoutDialog and pauses the base activity, and the dialog's retry and return callbacks resume
 * or finish it. Identity comes from AppUtils.authInfo when set, otherwise from the first stored
 * AuthInfoHistoryBean row, and a passing score saves the image back to that same source.
 */
package com.valviro.ljh.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.AuthInfoHistoryBean;
import com.valviro.ljh.bean.FaceAuthBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.auth.presenter.FaceCertifyPresenter;
import app.auth.view.FaceCertifyView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.NetworkUtils;
import shared.core.app.widget.TimeoutDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class FaceLivenessActivity extends com.baidu.idl.face.platform.ui.FaceLivenessActivity implements TimeoutDialog.TimeoutDialogListener, FaceCertifyView {

    /**
     * Set by chooseFaceImage, sent by submitFaceCertify, and saved as face data once the score
     * passes.
     */
    public String faceImageBase64;
    /**
     * Kept so onRecollect and onReturn can dismiss the dialog that showTimeoutDialog created.
     */
    public TimeoutDialog timeoutDialog;
    /**
     * Created only on the first submission, and detached and cleared in onDestroy.
     */
    public FaceCertifyPresenter faceCertifyPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if no submission was ever made.
        if (faceCertifyPresenter != null) {
            faceCertifyPresenter.detachView();
            faceCertifyPresenter = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> currentMap,
                                     HashMap<String, ImageInfo> imageMap, int completeCode) {
        // The base handling runs first, and the OK case also needs the base-class flag
        // mIsCompletion to be set before an image is chosen.
        super.onLivenessCompletion(status, message, currentMap, imageMap, completeCode);
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            chooseFaceImage(currentMap, imageMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // mViewBg is a base-class view; it is made visible for the timeout dialog and hidden
            // again in onRecollect.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showTimeoutDialog();
        }
    }

    // 选图，人脸识别
    private void chooseFaceImage(HashMap<String, ImageInfo> currentMap,
                                 HashMap<String, ImageInfo> imageMap) {
        // 按键名第三段数值降序排列，取第一张
        if (imageMap != null && imageMap.size() > 0) {
            // Keys must have at least three underscore-separated parts, and the third must parse
            // as a float, or the sort throws. The comparator puts the larger value first: for keys
            // "a_b_0.80" and "a_b_0.95", the 0.95 entry lands at index 0.
            List<Map.Entry<String, ImageInfo>> list_sec =
                    new ArrayList<Map.Entry<String, ImageInfo>>(imageMap.entrySet());
            Collections.sort(list_sec, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    Float num1 = Float.valueOf(o1.getKey().split("_")[2]);
                    Float num2 = Float.valueOf(o2.getKey().split("_")[2]);
                    return num2.compareTo(num1);
                }
            });
            faceImageBase64 = list_sec.get(0).getValue().getBase64();
        }

        // 仍未取到时，从 currentMap 中选取，按 secType 取原图或 Sec 图
        if (TextUtils.isEmpty(faceImageBase64) && currentMap != null && currentMap.size() > 0) {
            // Used only when imageMap gave no image, with the same descending order on the key's
            // third part.
            List<Map.Entry<String, ImageInfo>> list =
                    new ArrayList<Map.Entry<String, ImageInfo>>(currentMap.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    Float num1 = Float.valueOf(o1.getKey().split("_")[2]);
                    Float num2 = Float.valueOf(o2.getKey().split("_")[2]);
                    return num2.compareTo(num1);
                }
            });

            // secType 0 takes the plain Base64 image, and any other value takes the Sec variant.
            if (mFaceConfig.getSecType() == 0) {
                faceImageBase64 = list.get(0).getValue().getBase64();
            } else {
                faceImageBase64 = list.get(0).getValue().getSecBase64();
            }
        }

        // With no image, the user sees a toast, no request is sent, and the liveness screen stays
        // open.
        if (!TextUtils.isEmpty(faceImageBase64)) {
            submitFaceCertify();
        } else {
            AppUtils.showToast(this, "人脸识别失败，请重试");
        }
    }

    @Override
    public void onRecollect() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            // Resets the base flag that showTimeoutDialog set to true.
            mHasShownTimeoutDialog = false;
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        // Calls onResume directly to pair with the direct onPause call in showTimeoutDialog.
        onResume();
    }

    @Override
    public void onReturn() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            mHasShownTimeoutDialog = false;
        }
        finish();
    }

    private void showTimeoutDialog() {
        // A new dialog is built for each timeout. Because it cannot be cancelled by touch or back,
        // the user must choose retry (onRecollect) or return (onReturn).
        timeoutDialog = new TimeoutDialog(this);
        timeoutDialog.setDialogListener(this);
        timeoutDialog.setCanceledOnTouchOutside(false);
        timeoutDialog.setCancelable(false);
        timeoutDialog.show();
        mHasShownTimeoutDialog = true;
        // Invokes the lifecycle method directly to pause the base activity while the dialog is up;
        // onRecollect undoes this with onResume.
        onPause();
    }

    /**
     * 提交人脸认证数据
     */
    private void submitFaceCertify() {
        // Without a network the method returns silently: no toast and no loading dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        Map<String, String> postMap = new HashMap<>();
        postMap.put("image", faceImageBase64);
        if (AppUtils.authInfo != null) {
            postMap.put("name", AppUtils.authInfo.getName());
            postMap.put("idno", AppUtils.authInfo.getIdno());
        } else {
            AuthInfoHistoryBean historyBean = null;
            // A lookup exception is only logged and treated like a missing row, and a missing row
            // means no request is sent.
            try {
                historyBean = DataSupport.findFirst(AuthInfoHistoryBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (historyBean == null) {
                return;
            }

            postMap.put("name", historyBean.getName());
            postMap.put("idno", historyBean.getIdCardNumber());
        }
        if (faceCertifyPresenter == null) {
            faceCertifyPresenter = new FaceCertifyPresenter(this);
        }
        // The loading dialog is shown before the request, and both result callbacks dismiss it.
        DialogHelper.getInstance().showLoading(this);
        // The map passes through AppUtils.addCommonParams before it goes to the presenter.
        faceCertifyPresenter.requestFaceCertify(AppUtils.addCommonParams(this, postMap));
    }

    @Override
    public void faceCertifyResult(ObjModeBean<FaceAuthBean> response) {
        DialogHelper.getInstance().dismissLoading();
        if (response != null && response.getData() != null) {
            FaceAuthBean authBean = response.getData();
            // A pass needs result data whose score, converted by AppUtils.toInt, is at least 80.
            // For example, a score converting to 85 proceeds, while 79 shows face_auth_fail and
            // leaves the user on this screen.
            if (authBean != null && authBean.getResult() != null && AppUtils.toInt(authBean.getResult().getScore()) >= 80) {
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setFaceData(faceImageBase64);
                } else {
                    try {
                        // A failure to load or save the history row is only logged, and navigation
                        // still continues.
                        AuthInfoHistoryBean authInfoHistoryBean = DataSupport.findFirst(AuthInfoHistoryBean.class);
                        authInfoHistoryBean.setFaceData(faceImageBase64);
                        authInfoHistoryBean.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // On success the next auth screen opens and this one finishes.
                StoreAuthActivity.start(this);
                finish();
            } else {
                AppUtils.showToastRes(this, R.string.face_auth_fail);
            }
        } else {
            AppUtils.showToastRes(this, R.string.face_auth_fail);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String errMsg) {
        // Dismisses the loading dialog and shows the server's message, and the user stays on this
        // screen.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(this, errMsg);
    }

    /**
     * Starts the screen with no extras, through AppUtils.startActivitySafely.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FaceLivenessActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

}
