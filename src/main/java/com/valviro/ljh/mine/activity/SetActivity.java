/*
 * Settings screen. It shows the title, the cached image size, the app version and an underlined
 * label. Each tap goes through onViewClicked to one action: clearing the cache, opening web pages
 * or other screens, checking for updates, logging out, or deleting the account. Logout removes the
 * push alias, the stored user rows and the in-memory auth data, then announces itself with a
 * LogoutEvent on EventBus. Update checking is a chain: checkUpdate creates an UpdateAgent whose
 * listener calls requestPermission on status 0. requestPermission either starts the update at once
 * or asks for storage permissions and leaves onRequestPermissionsResult to start it.
 */
package com.valviro.ljh.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.check.activity.AboutUsActivity;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.update.UpdateAgent;
import com.umeng.message.PushAgent;

import app.net.HostConfig;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import org.litepal.crud.DataSupport;

public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cache)
    public TextView tvCache;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_no)
    public TextView tvNo;

    //请求权限
    public final int permissionRequestCode = 1001;
    /**
     * Kept across calls so the permission callback can start the download on the same agent that
     * reported status 0. It is null until the first update check.
     */
    public UpdateAgent updateAgent;

    /**
     * The activity needs no extras; AppUtils.startActivitySafely performs the launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        StatusBarUtils.initStatusBar(this);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.set);

        // The cache size is measured on a worker thread and posted back with runOnUiThread,
        // because views may only be touched on the UI thread. For example, a returned "12.5" is
        // shown as 12.5M.
        new Thread(() -> {
            String cache = ImageLoader.getCacheSize(getActivity());
            runOnUiThread(() -> tvCache.setText(cache + "M"));
        }).start();

        tvVersion.setText("V" + AppUtils.getAppVersionName(getActivity()));

        //添加下划线
        tvNo.getPaint().setUnderlineText(true);
    }

    @OnClick({R.id.iv_back, R.id.ll_cache, R.id.ll_protocol, R.id.ll_privacy_policies, R.id.ll_person_info_list, R.id.ll_third_info_list, R.id.ll_about_us, R.id.ll_check_update, R.id.btn_logout, R.id.btn_logoff, R.id.ll_no})
    public void onViewClicked(View view) {
        // The cases match the ids listed in @OnClick; an id outside them falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_cache:
                //清空缓存
                DialogHelper.getInstance().showLoading(getActivity());
                new Thread(() -> {
                    ImageLoader.clearCache();
                    getActivity().runOnUiThread(() -> {
                        DialogHelper.getInstance().dismissLoading();
                        tvCache.setText("0M");
                    });
                }).start();
                break;
            case R.id.ll_protocol:
                //用户协议
                H5Activity.start(getActivity(), getString(R.string.user_protocol), AppUtils.getUserProtocolUrl());
                break;
            case R.id.ll_privacy_policies:
                //隐私政策
                H5Activity.start(getActivity(), getString(R.string.privacy_policies), AppUtils.getPrivacyPolicyUrl());
                break;
            case R.id.ll_person_info_list:
                //个人信息收集清单
                H5Activity.start(getActivity(), getString(R.string.person_info_list), HostConfig.appUrl + "/person_info_list.html");
                break;
            case R.id.ll_third_info_list:
                //第三方信息共享清单
                H5Activity.start(getActivity(), getString(R.string.third_info_list), HostConfig.appUrl + "/third_info_list.html");
                break;
            case R.id.ll_about_us:
                //关于我们
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                AppUtils.startActivitySafely(getActivity(), intent);
                break;
            case R.id.ll_check_update:
                //检查更新
                checkUpdate();
                break;
            case R.id.btn_logout:
                logout();
                break;
            case R.id.btn_logoff:
                //账号注销
                UserInfoBean userInfo = AppUtils.findUser();
                if (userInfo == null) {
                    //未登录
                    AppUtils.showToastRes(getActivity(), R.string.login_first);
                    LoginActivity.start(getActivity());
                    return;
                }
                DialogHelper.getInstance().showCountdownLogoffDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.logoff_tips),
                        getString(R.string.cancel), getString(R.string.logoff), null, view1 -> {
                            // The mobile number is saved under logoff_mobile before logout runs,
                            // because logout deletes the stored user rows.
                            PreferenceUtils.putString(getActivity(), "logoff_mobile", userInfo.getMobile());

                            logout();
                            AppUtils.showLongToastRes(getActivity(), R.string.logoff_success);
                        });
                break;
            case R.id.ll_no:
                // Opens the external page through a view intent, leaving the choice of app to the
                // system.
                AppUtils.startActivitySafely(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
                break;
        }
    }

    //退出登录
    private void logout() {
        // The user is read before the tables are wiped because alias removal needs it. Failures in
        // this block are only printed, so the in-memory auth is still cleared and the event is
        // still posted.
        try {
            //推送解绑
            PushAgent mPushAgent = PushAgent.getInstance(getActivity());
            UserInfoBean userInfo = AppUtils.findUser();
            AppUtils.deleteAlias(mPushAgent, userInfo);

            //清空当前账号信息
            DataSupport.deleteAll(UserInfoBean.class);
            DataSupport.deleteAll(GkUserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the current and the backup auth info are dropped.
        AppUtils.authInfo = null;
        AppUtils.authInfoBackup = null;

        //发出退出登录的事件
        LogoutEvent event = new LogoutEvent();
        event.setLogout(true);
        // Other components learn of the logout only through this event; the activity does not
        // finish itself here.
        EventBus.getDefault().post(event);
    }

    //检查更新
    private void checkUpdate() {
        // Each check creates a fresh agent, which replaces any earlier one.
        updateAgent = new UpdateAgent();
        updateAgent.setUpdateListener(updateStatus -> {
            // Every status dismisses the loading dialog. Values other than 0, 1, 2, 4 and 5 do
            // nothing else.
            DialogHelper.getInstance().dismissLoading();
            switch (updateStatus) {
                case 0:
                    requestPermission();
                    break;
                case 1:
                case 2:
                case 4:
                    //无更新
                    AppUtils.showToastRes(getActivity(), R.string.no_update);
                    break;
                case 5:
                    //downloading
                    AppUtils.showToastRes(getActivity(), R.string.downloading);
                    break;
            }
        });
        updateAgent.update(getActivity());

        // The loading dialog is shown after update is started; the listener above is what
        // dismisses it.
        DialogHelper.getInstance().showLoading(getActivity());
    }

    //请求权限
    private void requestPermission() {
        // Without a connection the method returns silently and shows no message.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        }

        // If either storage permission is missing, both are requested together and the update
        // waits for onRequestPermissionsResult. Otherwise the update starts right away.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            if (updateAgent != null) {
                updateAgent.startUpdate(getActivity());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the platform delivers when the request is interrupted, goes
        // to the else branch and counts as a refusal. PERMISSION_GRANTED is 0 on the platform,
        // which is what the AppUtils.allZero test is applied to.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == this.permissionRequestCode) {
                //已授权
                if (updateAgent != null) {
                    updateAgent.startUpdate(getActivity());
                }
            }
        } else {
            // Results for other request codes are ignored in both branches.
            if (requestCode == permissionRequestCode) {
                AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.update_permission));
            }
        }
    }
}
