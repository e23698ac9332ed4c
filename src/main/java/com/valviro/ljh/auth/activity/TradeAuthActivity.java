/*
 * Shows the user's trade-certification state and handles the actions around it: status and score
 * display, CA lookup by id, editing or supplementing the auth data, and calling customer service.
 * On create it binds the views and fires three requests: the user's auth record through
 * AuthPresenter, and two system parameters through SysParamPresenter that are told apart on return
 * by their code. Results arrive through the AuthView and SysParamView callbacks. These store data
 * in the static AppUtils.authInfo, AppUtils.authInfoBackup and AppUtils.defaultPageSize fields,
 * which other screens also read, and then refresh the views. The caDetailMode and waitingContactCs
 * flags carry what a click wanted across to the asynchronous result that completes it.
 */
package com.valviro.ljh.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.AuthSubmitEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.CircleProgressBar;

import app.auth.presenter.AuthPresenter;
import app.auth.view.AuthView;
import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：交易认证
 */
public class TradeAuthActivity extends BaseActivity implements SysParamView, AuthView {

    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.pb_score)
    public CircleProgressBar pbScore;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.rl_score)
    public RelativeLayout rlScore;
    @BindView(R.id.tv_auth_superiority)
    public TextView tvAuthSuperiority;
    @BindView(R.id.tv_my_ca)
    public TextView tvMyCa;
    @BindView(R.id.tv_update_auth_info)
    public TextView tvUpdateAuthInfo;
    @BindView(R.id.tv_supplement_auth_info)
    public TextView tvSupplementAuthInfo;
    @BindView(R.id.edt_no)
    public EditText edtNo;
    @BindView(R.id.btn_create_ca)
    public Button btnCreateCa;

    /**
     * Created lazily on first use and shared by both parameter requests; onDestroy detaches and
     * clears it.
     */
    public SysParamPresenter sysParamPresenter;
    /**
     * Created lazily by whichever of loadAuthInfo or loadCaInfo runs first; detached in onDestroy.
     */
    public AuthPresenter authPresenter;
    /**
     * Set when the contact row is tapped before the phone parameter has loaded, so that the
     * parameter result both dismisses the loading dialog and dials.
     */
    public boolean waitingContactCs = false;
    /**
     * Cached trade_certify_service parameter. Its description fills tvAuthSuperiority and its
     * value is the number dialed.
     */
    public SysParamBean contactParam;
    /**
     * Certificate URL from the last CA lookup of the user's own record; lets the create-CA button
     * open the detail screen without another request.
     */
    public String certUrl;
    /**
     * Set by the click that starts an own-CA lookup: true opens the certificate detail for the
     * result, false opens the CA info screen.
     */
    public boolean caDetailMode = false;
    /**
     * Time in milliseconds of the last auth-record load started by initView or onResume; onResume
     * compares against it.
     */
    public long lastActiveTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, TradeAuthActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Shows a loading dialog that getAuthInfoResult or requestFailureWithCode dismisses. The
     * request carries only the common parameters.
     */
    private void loadAuthInfo() {
        if (NetworkUtils.checkNetwork(this)) {
            DialogHelper.getInstance().showLoading(this);
            if (authPresenter == null) {
                authPresenter = new AuthPresenter(this);
            }
            authPresenter.requestAuthInfo(AppUtils.addCommonParams(this, null));
        }
    }

    /**
     * Runs without a loading dialog; when called from the contact click, that handler has already
     * shown one.
     */
    private void loadCertifyService() {
        if (NetworkUtils.hasNetwork(this)) {
            if (sysParamPresenter == null) {
                sysParamPresenter = new SysParamPresenter(this);
            }
            Map<String, String> param = new HashMap<>();
            param.put("code", "trade_certify_service");
            sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(this, param));
        }
    }

    /**
     * Looks up a CA record by id, either the user's own id or the text typed into edtNo; the
     * result goes to getCaInfoResult.
     */
    private void loadCaInfo(String userId) {
        if (NetworkUtils.checkNetwork(this)) {
            DialogHelper.getInstance().showLoading(this);
            if (authPresenter == null) {
                authPresenter = new AuthPresenter(this);
            }
            Map<String, String> param = new HashMap<>();
            param.put("id", userId);
            authPresenter.requestCaInfo(AppUtils.addCommonParams(this, param));
        }
    }

    /**
     * Fetches the score total stored in AppUtils.defaultPageSize; until it arrives, updateScore
     * divides by 100.
     */
    private void loadIntegralTotal() {
        if (NetworkUtils.hasNetwork(this)) {
            if (sysParamPresenter == null) {
                sysParamPresenter = new SysParamPresenter(this);
            }
            Map<String, String> param = new HashMap<>();
            param.put("code", "integral_total");
            sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(this, param));
        }
    }

    /**
     * Must run after ButterKnife.bind, since it reads rlTitle and edtNo.
     */
    private void initView() {
        lastActiveTime = System.currentTimeMillis();
        int topMargin = AppUtils.getStatusBarHeight(this);
        // Pushes the title bar down by the status bar height; the cast assumes rlTitle sits in a
        // LinearLayout.
        LinearLayout.LayoutParams rlTitleParam = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        rlTitleParam.topMargin = topMargin;
        loadAuthInfo();
        loadCertifyService();
        loadIntegralTotal();
        // The keyboard action searches with the same empty-text check as the search button.
        // Returning true consumes the action whatever its id.
        edtNo.setOnEditorActionListener((v, actionId, event) -> {
            if (edtNo.getText().toString().trim().length() == 0) {
                AppUtils.showToastRes(TradeAuthActivity.this, R.string.hint_auth_search);
            } else {
                loadCaInfo(edtNo.getText().toString().trim());
            }
            return true;
        });
    }

    /**
     * Does nothing until an auth record exists; the score row is made visible only then.
     */
    private void showAuthInfo() {
        if (AppUtils.authInfo != null) {
            rlScore.setVisibility(View.VISIBLE);
            tvName.setText(getString(R.string.auth_name, AppUtils.trimSafe(AppUtils.authInfo.getName())));
            updateScore();
            updateStatusView();
        }
    }

    private void updateStatusView() {
        if (AppUtils.authInfo == null) {
            return;
        }
        // Status 0 shows the auditing state and 2 the not-passed state, both hiding the three
        // extra links. Status 1 shows the certified state with those links. Any other value leaves
        // the previous texts and visibility unchanged.
        int status = AppUtils.toInt(AppUtils.authInfo.getStatus());
        switch (status) {
            case 0:
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.auditing);
                btnCreateCa.setText(R.string.auth_auditing);
                tvMyCa.setVisibility(View.GONE);
                tvUpdateAuthInfo.setVisibility(View.GONE);
                tvSupplementAuthInfo.setVisibility(View.GONE);
                break;
            case 1:
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.auth);
                btnCreateCa.setText(R.string.view_ca);
                tvMyCa.setVisibility(View.VISIBLE);
                tvUpdateAuthInfo.setVisibility(View.VISIBLE);
                tvSupplementAuthInfo.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.not_pass);
                btnCreateCa.setText(R.string.update_auth_info);
                tvMyCa.setVisibility(View.GONE);
                tvUpdateAuthInfo.setVisibility(View.GONE);
                tvSupplementAuthInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateScore() {
        if (AppUtils.authInfo == null) {
            return;
        }
        // The score is the sum of both integral parts, drawn as a share of a 360-degree ring. The
        // total is AppUtils.defaultPageSize, or 100 while that is not positive. Example: integral
        // 40 plus ext 10 gives 50; with a total of 200 the ring gets 360*50/200 = 90, and with no
        // total it gets 180. Integer division truncates, so a score of 1 out of 7 draws 51.
        int score = AppUtils.toInt(AppUtils.authInfo.getIntegral())
                + AppUtils.toInt(AppUtils.authInfo.getIntegralExt());
        if (AppUtils.defaultPageSize > 0) {
            pbScore.update(360 * score / AppUtils.defaultPageSize);
        } else {
            pbScore.update(360 * score / 100);
        }
        // Shows the raw sum, unlike UpdateAuthActivity, which appends a percent sign.
        tvScore.setText(score + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_auth);
        // Binding must follow setContentView so that the required views exist.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Detaches both presenters and drops them; a later load would create new ones.
        super.onDestroy();
        if (authPresenter != null) {
            authPresenter.detachView();
            authPresenter = null;
        }
        if (sysParamPresenter != null) {
            sysParamPresenter.detachView();
            sysParamPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when at least 30 s have passed since the last load, not since the pause.
        // Example: loaded at 0 s, resumed at 45 s reloads and resets the clock; resumed again at
        // 60 s does not reload.
        if (lastActiveTime > 0 && System.currentTimeMillis() - lastActiveTime >= 30 * 1000) {
            lastActiveTime = System.currentTimeMillis();
            loadAuthInfo();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Shared failure path for every request; it dismisses the dialog even when the failing
        // request never showed one.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(this, msg);
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> result, String code) {
        // Both parameter requests land here, so the code string picks the branch; any other code
        // is ignored.
        if (TextUtils.equals(code, "integral_total")) {
            if (result.getData() != null) {
                // Written to a static field so that UpdateAuthActivity's score ring uses the same
                // total.
                AppUtils.defaultPageSize = AppUtils.toInt(result.getData().getVal());
                updateScore();
            }
        } else if (TextUtils.equals(code, "trade_certify_service")) {
            // The loading dialog was shown only for a contact click, so it is dismissed only in
            // that case.
            if (waitingContactCs) {
                DialogHelper.getInstance().dismissLoading();
            }
            if (result.getData() != null) {
                contactParam = result.getData();
                tvAuthSuperiority.setText(AppUtils.trimSafe(contactParam.getDes()));
                // Dials right away when the user has already tapped the contact row.
                if (waitingContactCs) {
                    AppUtils.dial(this, contactParam.getVal());
                }
            }
        }
    }

    @Override
    public void getAuthInfoResult(ObjModeBean<AuthInfoBean> result) {
        // The dialog is dismissed even when the result has no data; the current display is then
        // left as it is.
        DialogHelper.getInstance().dismissLoading();
        if (result.getData() != null) {
            // Stored statically, so other screens and later clicks here read the same record.
            AppUtils.authInfo = result.getData();
            showAuthInfo();
        }
    }

    @Override
    public void getCaInfoResult(ObjModeBean<AuthInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result.getData() != null) {
            AuthInfoBean caInfoBean = result.getData();
            // Every looked-up record, including another user's, is kept in AppUtils.authInfoBackup
            // before a screen is opened.
            AppUtils.authInfoBackup = caInfoBean;
            // The certificate URL is cached only when the record is the user's own, so a search by
            // another id never changes what the create-CA button opens.
            if (AppUtils.authInfo != null
                    && TextUtils.equals(caInfoBean.getUserId(), AppUtils.authInfo.getUserId())) {
                certUrl = caInfoBean.getCertUrl();
            }
            // Searches from edtNo do not set caDetailMode, so a search uses whichever mode the
            // last own-CA click left.
            if (caDetailMode) {
                CaDetailActivity.start(this, caInfoBean.getCertUrl());
            } else {
                CaInfoActivity.start(this);
            }
        }
    }

    @Subscribe
    public void onAuthSubmitEvent(AuthSubmitEvent event) {
        if (event != null && event.getAuthInfo() != null) {
            AppUtils.authInfo = event.getAuthInfo();
            showAuthInfo();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_auth_process, R.id.tv_my_ca, R.id.tv_update_auth_info,
            R.id.tv_supplement_auth_info, R.id.btn_create_ca, R.id.tv_search, R.id.rl_contact_cs})
    public void onViewClicked(View view) {
        // One handler for every bound click; the binder routes each view here.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_auth_process:
                AuthProcessActivity.start(this);
                break;
            case R.id.tv_my_ca:
                // Ignored until the auth record has loaded, since the user id comes from it.
                if (AppUtils.authInfo != null) {
                    caDetailMode = false;
                    loadCaInfo(AppUtils.authInfo.getUserId());
                }
                break;
            case R.id.tv_update_auth_info:
                AuthInfoActivity.start(this);
                break;
            case R.id.tv_supplement_auth_info:
                UpdateAuthActivity.start(this);
                break;
            case R.id.tv_search:
                if (edtNo.getText().toString().trim().length() == 0) {
                    AppUtils.showToastRes(this, R.string.hint_auth_search);
                    return;
                }
                loadCaInfo(edtNo.getText().toString().trim());
                break;
            case R.id.btn_create_ca:
                // Here the status is compared as trimmed text. "1" opens the certificate and "0"
                // only shows a toast. Any other status, or a missing record, opens the auth-info
                // form.
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    // A cached URL skips the network. Otherwise the lookup runs in detail mode,
                    // and getCaInfoResult opens the detail screen.
                    if (!TextUtils.isEmpty(certUrl)) {
                        CaDetailActivity.start(this, certUrl);
                        return;
                    }
                    if (AppUtils.authInfo != null) {
                        caDetailMode = true;
                        loadCaInfo(AppUtils.authInfo.getUserId());
                    }
                    return;
                }
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("0")) {
                    AppUtils.showToastRes(this, R.string.auth_auditing);
                    return;
                }
                AuthInfoActivity.start(this);
                break;
            case R.id.rl_contact_cs:
                // Dials at once when the parameter is already loaded; otherwise it fetches the
                // parameter and lets getSysParamResult dial.
                if (contactParam != null) {
                    AppUtils.dial(this, contactParam.getVal());
                } else if (NetworkUtils.checkNetwork(this)) {
                    waitingContactCs = true;
                    DialogHelper.getInstance().showLoading(this);
                    loadCertifyService();
                }
                break;
            default:
                break;
        }
    }
}
