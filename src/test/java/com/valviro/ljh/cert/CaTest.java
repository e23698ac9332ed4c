/*
 * Covers the CA certificate and the look-up of another user's certification on the trade
 * certification screen. certified stands in for the earlier steps: it puts a complete record into
 * AppUtils.authInfo, sends it from the accounts screen, clears the field and has the server pass
 * it. The main test certifies a second user, logs out and certifies the test's own user. It then
 * adds an optional certification that raises the score, and checks the search, "my certificate",
 * the detail screen and saving the picture.
 */
package com.valviro.ljh.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.auth.activity.CaDetailActivity;
import com.valviro.ljh.auth.activity.CaInfoActivity;
import com.valviro.ljh.auth.activity.CollectionAuthActivity;
import com.valviro.ljh.auth.activity.TradeAuthActivity;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.SetActivity;

import app.net.ApiService;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J41 my CA certificate (view, download) and certificate look-up by number on the certification screen. */
public class CaTest extends AppTest {

    /**
     * The user's certification sent from its last step, the accounts screen, with the earlier
     * steps' entries already on the record (CertTest drives those steps); the server passes it.
     */
    static void certified(String userId, String mobile, String name) {
        // This record holds the entries the earlier certification steps would have saved; the
        // accounts screen is built while it is set.
        AuthInfoBean record = new AuthInfoBean();
        record.setName(name);
        record.setIdno(CertTest.ID_NO);
        record.setMobile(mobile);
        record.setAddr("华强北路1号");
        record.setPid("44");
        record.setCid("4403");
        record.setDid("440304");
        // Every picture points to the same file the test server serves.
        String picture = server.url() + "/oss/card.png";
        record.setIdnoFroImg(picture);
        record.setIdnoRevImg(picture);
        record.setWxQrcode(picture);
        record.setWxUserImg(picture);
        record.setAliUserImg(picture);
        record.setShopHeadImg(picture);
        record.setShopInImg(picture);
        record.setWxPayImg(picture);
        record.setAliPayImg(picture);
        AppUtils.authInfo = record;
        CollectionAuthActivity accounts = Robolectric.buildActivity(CollectionAuthActivity.class).setup().get();
        accounts.edtBankCard.setText("6222020200112233445");
        accounts.edtAlipay.setText(mobile);
        click(accounts.tvProtocol);
        click(accounts.btnNext);
        // The accounts screen finishes once the server accepts the submission.
        waitFor(accounts::isFinishing);
        // Clearing the field keeps this hand-built record away from any later screen.
        AppUtils.authInfo = null;
        // The server passes the review with an empty remark.
        server.reviewCert(userId, true, "");
    }

    @Test
    public void myCertificateShowsAndDownloadsAndANumberLooksUpItsCertification() throws Exception {
        String other = newMobile();
        String otherId = login(other);
        // This second user is certified first, so that their number can be found by the search
        // below.
        certified(otherId, other, "李四");
        // Logged out through Settings, the user logs in.
        click(Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.btn_logout));
        waitFor(() -> AppUtils.findUser() == null);
        String mobile = newMobile();
        String userId = login(mobile);
        certified(userId, mobile, "张三");
        // The storage permissions let the certificate picture be saved without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // 我的 shows the passed certification.
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        waitFor(() -> "已认证".equals(((TextView) main.findViewById(R.id.tv_auth)).getText().toString()));
        // An optional certification sent from the app and passed adds to the score.
        Map<String, String> kinsfolk = new HashMap<>();
        kinsfolk.put("type", "1");
        // The optional certification is sent straight through the API; once the server passes it,
        // the score shown below becomes 68.
        ServiceFactory.createAppService(ApiService.class).addUserTradeExtCert(new Request<>(AppUtils.getToken(), kinsfolk)).execute();
        server.reviewOptionalCert(userId, "1", true, "");

        TradeAuthActivity trade = CertTest.tradeScreen(userId);
        waitFor(() -> "已认证".equals(trade.tvStatus.getText().toString()));
        assertEquals("查看证书", trade.btnCreateCa.getText().toString());
        waitFor(() -> "68".equals(trade.tvScore.getText().toString()));

        // Someone else's number shows their certification.
        trade.edtNo.setText(otherId);
        click(trade.findViewById(R.id.tv_search));
        // started returns the activity that the trade screen started.
        CaInfoActivity found = started(trade, CaInfoActivity.class);
        assertEquals(otherId, found.tvCaNo.getText().toString());
        assertEquals("李四", found.tvName.getText().toString());
        // A search does not replace AppUtils.authInfo, which still holds the user's own record.
        assertEquals("张三", AppUtils.authInfo.getName());
        // 查看证书 after the search still opens the user's own certificate.
        click(trade.btnCreateCa);
        assertEquals(server.url() + "/oss/cert/" + userId + ".png", started(trade, CaDetailActivity.class).imageUrl);

        // 我的证书: my own.
        click(trade.tvMyCa);
        CaInfoActivity mine = started(trade, CaInfoActivity.class);
        assertEquals(userId, mine.tvCaNo.getText().toString());
        assertEquals("张三", mine.tvName.getText().toString());
        assertEquals("68", mine.tvScore.getText().toString());
        Calendar validTo = Calendar.getInstance();
        validTo.add(Calendar.YEAR, 1);
        // A certificate issued today is valid until the same day next year, shown as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(validTo.getTime()), mine.tvValidDate.getText().toString());

        // 查看证书 opens the certificate's picture, which downloads into the album.
        click(trade.btnCreateCa);
        CaDetailActivity detail = started(trade, CaDetailActivity.class);
        assertEquals(server.url() + "/oss/cert/" + userId + ".png", detail.imageUrl);
        click(detail.btnDownload);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lookUpRefusesAnEmptyNumberAndOneWithoutCertificate() {
        String uncertified = login(newMobile());
        // Its 我的 entry shows only for users the server white-lists, so the host starts the screen.
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        // The entry stays hidden because this user is not on the server's white list.
        assertFalse(main.findViewById(R.id.ll_auth).isShown());
        TradeAuthActivity trade = Robolectric.buildActivity(TradeAuthActivity.class).setup().get();
        // Activities started while the screen was built are cleared, so the final assertNull sees
        // only what a search starts.
        shadowOf(trade).clearNextStartedActivities();

        click(trade.findViewById(R.id.tv_search));
        // An empty number is refused with a toast before any request is made.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        trade.edtNo.setText(uncertified);
        click(trade.findViewById(R.id.tv_search));
        // A number with no certificate gets the not-generated toast and opens no screen.
        waitFor(() -> "证书未生成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(trade).getNextStartedActivity());
    }
}
