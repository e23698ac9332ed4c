/*
 * Each instance owns one WeChat SDK client, built either for payment or for authorization. The
 * payment constructor takes the appid from the order and leaves type at 0; the authorization
 * constructor uses APP_ID and a TYPE_ constant. pay turns the server's payment fields into a
 * PayReq, and start sends an auth request whose state tells login from bind.
 */
package app.shared.core.pay.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.PayInfoBean;

import app.util.AppUtils;

/**
 * 通过微信开放 SDK 发起微信支付（pay）或微信授权登录/绑定（start）。
 * 结果由微信回到 WXPayEntryActivity（支付，发 PayResultEvent）或 WXEntryActivity（授权，发 WxLoginEvent）。
 */
public class WechatPayTask {

    /**
     * 本应用在微信开放平台的 AppID（给定的源码里没有它的值）
     */
    public static final String APP_ID = "";

    /**
     * 微信登录
     */
    public static final int TYPE_LOGIN = 1;
    /**
     * 绑定微信（提现）
     */
    public static final int TYPE_BIND = 2;

    private final Activity activity;
    private final String appId;
    private final int type;
    private final IWXAPI api;

    /**
     * 支付：appId 取下单结果里的 appid
     */
    public WechatPayTask(Activity activity, String appId) {
        this(activity, appId, 0);
    }

    /**
     * 授权：type 为 TYPE_LOGIN 或 TYPE_BIND
     */
    public WechatPayTask(Activity activity, int type) {
        this(activity, APP_ID, type);
    }

    private WechatPayTask(Activity activity, String appId, int type) {
        this.activity = activity;
        this.appId = appId;
        this.type = type;
        // The IWXAPI is created for the same appId that is later registered and copied into
        // requests, so all three always agree.
        this.api = WXAPIFactory.createWXAPI(activity, appId);
    }

    /**
     * 调起微信支付
     */
    public void pay(PayInfoBean payInfo) {
        // Without WeChat nothing is sent and only a toast is shown, so no payment result will
        // follow.
        if (!api.isWXAppInstalled()) {
            AppUtils.showToastRes(activity, R.string.uninstall_wechat);
            return;
        }
        // registerApp runs before every send, so a request is never sent for an appId that this
        // client has not registered.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = AppUtils.trimSafe(payInfo.getPartnerid());
        req.prepayId = AppUtils.trimSafe(payInfo.getPrepayid());
        req.packageValue = AppUtils.trimSafe(payInfo.getPackageValue());
        req.nonceStr = AppUtils.trimSafe(payInfo.getNoncestr());
        req.timeStamp = AppUtils.trimSafe(payInfo.getTimestamp());
        req.sign = AppUtils.trimSafe(payInfo.getSign());
        api.sendReq(req);
    }

    /**
     * 请求微信授权（登录或绑定），授权码由 WXEntryActivity 收到
     */
    public void start() {
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Only TYPE_BIND sends "bind"; TYPE_LOGIN, the payment default 0 and any other value all
        // send "login".
        req.state = type == TYPE_BIND ? "bind" : "login";
        api.sendReq(req);
    }
}
