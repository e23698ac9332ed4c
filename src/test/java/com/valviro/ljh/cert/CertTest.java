/*
 * Drives the trade certification end to end under Robolectric against the test server inherited
 * from AppTest. Each test logs in and reaches the forms through tradeScreen or identityForm. It
 * feeds the forms QR pictures made by card, passing them through pick (album) or takePhoto
 * (camera). It then checks toasts, view visibility and what the server keeps. The certification
 * record is a process-wide static, so freshProcess clears it and grants camera and storage
 * permissions before every test; no test sees another's draft or record.
 */
package com.valviro.ljh.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.valviro.ljh.auth.activity.AuthInfoActivity;
import com.valviro.ljh.auth.activity.CollectionAuthActivity;
import com.valviro.ljh.auth.activity.FaceLivenessActivity;
import com.valviro.ljh.auth.activity.StoreAuthActivity;
import com.valviro.ljh.auth.activity.TradeAuthActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.wallet.AddressTest;

import app.util.AppUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J39 merchant trade certification: identity (ID card read by OCR), face, store, accounts, and the saved draft. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertTest extends AppTest {

    /**
     * The number written into every generated front-of-card picture; tests compare it with the
     * form's parsed idCardNumber and with the server's stored idno.
     */
    static final String ID_NO = "110101199003071233";

    /**
     * Runs before each test, so every test starts with no certification loaded and with the
     * permissions that the camera and album paths use.
     */
    @Before
    public void freshProcess() {
        // The certification record lives in a static field for the process's life.
        AppUtils.authInfo = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture holding a QR code with text, as a card photographed for the OCR. */
    static File card(String text) throws Exception {
        // Encodes the text as a 300x300 QR matrix with a UTF-8 hint so the Chinese labels, such as
        // 姓名 and 公民身份号码, are encoded intact for the reader that decodes the card.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Copies the matrix pixel by pixel: set modules become black (0) and the rest white
        // (0xffffff), giving a plain RGB image that ImageIO can write as PNG.
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        // A temp file is used because the picture reaches the screen as a file Uri, the form the
        // album answer carries.
        File f = File.createTempFile("card", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** 我的 -> 交易认证: the entry shows only for the users the server white-lists. */
    static TradeAuthActivity tradeScreen(String userId) {
        // The white-listing must come first; without it the 交易认证 row never shows and the waitFor
        // below times out.
        server.setWhite(userId);
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        // The mine tab's rows appear asynchronously, so the row must be visible before it is
        // clicked.
        waitFor(() -> main.findViewById(R.id.ll_auth).isShown());
        click(main.findViewById(R.id.ll_auth));
        return next(main, TradeAuthActivity.class);
    }

    /** The certification screen, started by the host, -> the identity form. */
    static ActivityController<AuthInfoActivity> identityForm() {
        // Builds the certification screen directly instead of navigating from home, so this
        // overload needs no white-listing.
        return identityForm(Robolectric.buildActivity(TradeAuthActivity.class).setup().get());
    }

    /** The certification screen's button, which opens the identity form while no certification is on file. */
    static ActivityController<AuthInfoActivity> identityForm(TradeAuthActivity trade) {
        // The started intent is taken from the shadow rather than run, and the test builds
        // AuthInfoActivity from it itself; the class check fails early if the button opened some
        // other screen.
        click(trade.btnCreateCa);
        Intent intent = shadowOf(trade).getNextStartedActivity();
        assertEquals(AuthInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthInfoActivity.class, intent).setup();
    }

    /**
     * Taps a picture tile, chooses the album and hands back image as the album's choice (the Uri
     * string SelectPhotoActivity answers with). The album leaves no entry among the started screens.
     */
    static void pick(Activity screen, int tile, File image) {
        // The tile opens a choice sheet as a dialog; the album entry is found in it by its text.
        click(screen.findViewById(tile));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(AddressTest.withText(sheet.getWindow().getDecorView(), "从相册选择"));
        // The album is started for a result; taking it from the plain started-activity queue as
        // well keeps later next() and getNextStartedActivity calls from meeting it first.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(album, shadowOf(screen).getNextStartedActivity());
        // receiveResult delivers RESULT_OK to the screen's result handler at once, with the
        // image's file Uri as a string under the drr extra.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", Uri.fromFile(image).toString()));
    }

    @Test
    public void idCardIsReadByOcrMustMatchTheNameAndTheDraftComesBack() throws Exception {
        login(newMobile());
        ActivityController<AuthInfoActivity> controller = identityForm();
        AuthInfoActivity auth = controller.get();
        File front = card("姓名 张三\n性别 男 民族 汉\n公民身份号码 " + ID_NO);

        // The form name differs from the card's, so this first pick must be refused: a toast
        // appears and the front's delete icon stays hidden, meaning no picture was kept.
        auth.edtName.setText("李四");
        pick(auth, R.id.rl_idcard_obverse, front);
        // waitFor is needed because the card is read asynchronously; the toast is the only sign of
        // the refusal.
        waitFor(() -> "身份证姓名不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, auth.ivDeleteObverse.getVisibility());

        // With the matching name the same card is accepted; the delete icon shows and the number
        // is taken from the card text.
        auth.edtName.setText("张三");
        pick(auth, R.id.rl_idcard_obverse, front);
        waitFor(() -> auth.ivDeleteObverse.getVisibility() == View.VISIBLE);
        assertEquals(ID_NO, auth.idCardNumber);
        pick(auth, R.id.rl_idcard_reverse, card("签发机关 北京市公安局\n有效期限 2020.01.01-2040.01.01"));
        waitFor(() -> auth.ivDeleteReverse.getVisibility() == View.VISIBLE);

        // Both card sides are now present, so the first missing item is the WeChat QR picture; its
        // toast shows that the identity checks passed.
        click(auth.btnNext);
        assertEquals("请上传微信二维码", ShadowToast.getTextOfLatestToast());

        // Leaving keeps a draft; the form opened again shows it.
        controller.pause().stop().destroy();
        // A fresh activity built the same way shows the name, the number and both card sides, so
        // the draft keeps the pictures as well as the fields.
        AuthInfoActivity again = identityForm().get();
        assertEquals("张三", again.edtName.getText().toString());
        assertEquals(ID_NO, again.idCardNumber);
        assertEquals(View.VISIBLE, again.ivDeleteObverse.getVisibility());
        assertEquals(View.VISIBLE, again.ivDeleteReverse.getVisibility());
    }

    @Test
    public void identityFaceStoreAndAccountsAreSubmittedAndTheStatusShows() throws Exception {
        String mobile = newMobile();
        // login returns the user id, which tradeScreen white-lists before it navigates from home.
        TradeAuthActivity trade = tradeScreen(login(mobile));
        AuthInfoActivity auth = identityForm(trade).get();
        auth.edtName.setText("张三");
        // The ID card's front is photographed with the camera.
        click(auth.findViewById(R.id.rl_idcard_obverse));
        // This time the camera entry is chosen; takePhoto answers the capture with the given card
        // picture.
        click(AddressTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        takePhoto(auth, card("姓名 张三\n公民身份号码 " + ID_NO));
        waitFor(() -> auth.ivDeleteObverse.getVisibility() == View.VISIBLE);
        pick(auth, R.id.rl_idcard_reverse, card("有效期限 2020.01.01-长期"));
        waitFor(() -> auth.ivDeleteReverse.getVisibility() == View.VISIBLE);
        // One generated picture is reused for every tile that is not an ID side.
        File picture = card("收款码");
        pick(auth, R.id.rl_wechat_qr, picture);
        pick(auth, R.id.rl_wechat_pc, picture);
        pick(auth, R.id.rl_alipay, picture);
        // With both ID sides and the three pictures present, next starts the liveness screen
        // instead of showing a toast; waitStarted returns its intent.
        click(auth.btnNext);
        Intent face = waitStarted(auth, FaceLivenessActivity.class);

        // The camera gives a frame; the server scores it against the ID card (80 or more passes).
        BufferedImage frame = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // A blank 64x64 JPEG is queued in the face SDK as the camera frame, and this has to happen
        // before the liveness screen is set up from the captured intent.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(frame, "jpg", jpeg);
        FaceSDKManager.getInstance().putCameraImage(jpeg.toByteArray());
        FaceLivenessActivity liveness = Robolectric.buildActivity(FaceLivenessActivity.class, face).setup().get();
        // A passing score starts the store form and finishes the liveness screen.
        StoreAuthActivity store = started(liveness, StoreAuthActivity.class);
        assertTrue(liveness.isFinishing());

        // Store: region, address and both photos.
        click(store.btnNext);
        assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
        click(store.tvProvince);
        // The region popup is null until first opened, so the wait covers both its creation and
        // its showing.
        waitFor(() -> store.districtPopup != null && store.districtPopup.isShowing());
        // Province, city and district are chosen in that order from the popup's three lists; the
        // label joins them without spaces, while the server keeps them space-separated, as the
        // final checks show.
        click(AddressTest.withText(store.popupView.findViewById(R.id.rv_province), "广东省"));
        click(AddressTest.withText(store.popupView.findViewById(R.id.rv_city), "深圳市"));
        click(AddressTest.withText(store.popupView.findViewById(R.id.rv_district), "福田区"));
        assertEquals("广东省深圳市福田区", store.tvProvince.getText().toString());
        store.edtAddress.setText("华强北路1号");
        pick(store, R.id.rl_store_door_photo, picture);
        click(store.btnNext);
        assertEquals("请上传店内照片", ShadowToast.getTextOfLatestToast());
        pick(store, R.id.rl_store_inner_photo, picture);
        // The door photo's 删除 takes it away, and with it the word; the form asks for it again.
        click(store.ivDeleteStoreDoorPhoto);
        // Idling the main looper lets the layout pass after the removal run, so the label's height
        // is measured.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup door = (ViewGroup) store.ivDeleteStoreDoorPhoto.getParent();
        // The view right after the delete icon in the same parent is the photo's label; a height
        // of 0 means it collapsed along with the photo.
        assertEquals(0, door.getChildAt(door.indexOfChild(store.ivDeleteStoreDoorPhoto) + 1).getHeight());
        click(store.btnNext);
        assertEquals("请上传门头照片", ShadowToast.getTextOfLatestToast());
        pick(store, R.id.rl_store_door_photo, picture);
        click(store.btnNext);
        CollectionAuthActivity accounts = next(store, CollectionAuthActivity.class);

        // Accounts: bank card, Alipay, both collection codes and the protocol; then every picture
        // is uploaded and the certification sent.
        accounts.edtBankCard.setText("6222020200112233445");
        accounts.edtAlipay.setText(mobile);
        pick(accounts, R.id.rl_wechat_collection, picture);
        pick(accounts, R.id.rl_alipay_collection, picture);
        click(accounts.btnNext);
        assertEquals("请先阅读并同意《用户认证协议》", ShadowToast.getTextOfLatestToast());
        // Tapping the protocol text marks the agreement; the second next then uploads every
        // picture and submits.
        click(accounts.tvProtocol);
        click(accounts.btnNext);
        // The trade screen from the start of the test updates its status once the submission
        // succeeds; both conditions are awaited together.
        waitFor(() -> accounts.isFinishing() && "审核中".equals(trade.tvStatus.getText().toString()));
        assertEquals("认证审核中", trade.btnCreateCa.getText().toString());

        // The server keeps it: opened again, the screen loads it from there.
        AppUtils.authInfo = null;
        // With the static cleared, the new screen has to fetch the record from the server, which
        // fills AppUtils.authInfo again for the checks below.
        TradeAuthActivity again = Robolectric.buildActivity(TradeAuthActivity.class).setup().get();
        waitFor(() -> "审核中".equals(again.tvStatus.getText().toString()));
        assertEquals(ID_NO, AppUtils.authInfo.getIdno());
        assertEquals("广东省 深圳市 福田区", AppUtils.authInfo.getResidence());
        assertTrue(AppUtils.authInfo.getShopInImg().length() > 0);
    }

    // A door photo picked while redoing a refused certification is kept when the store form opens again.
    @Test
    public void doorPhotoPickedForARefusedCertificationIsKeptWhenTheStoreFormOpensAgain() throws Exception {
        // CaTest.certified creates a finished certification and reviewCert refuses it, the state
        // in which the store form is redone.
        String mobile = newMobile();
        String userId = login(mobile);
        CaTest.certified(userId, mobile, "张三");
        server.reviewCert(userId, false, "门头照片不清楚");
        // The 未通过 status shows that the trade screen has loaded the refused record before the
        // store form is built.
        TradeAuthActivity trade = Robolectric.buildActivity(TradeAuthActivity.class).setup().get();
        waitFor(() -> "未通过".equals(trade.tvStatus.getText().toString()));

        ActivityController<StoreAuthActivity> controller = Robolectric.buildActivity(StoreAuthActivity.class).setup();
        // The existing door photo is deleted and a new one picked; the form is then torn down
        // without submitting.
        click(controller.get().ivDeleteStoreDoorPhoto);
        pick(controller.get(), R.id.rl_store_door_photo, card("门头"));
        controller.pause().stop().destroy();
        StoreAuthActivity again = Robolectric.buildActivity(StoreAuthActivity.class).setup().get();
        // Next on the rebuilt form must reach the accounts screen, which the form allows only with
        // a door photo; a lost pick would stop it with 请上传门头照片 instead.
        click(again.btnNext);
        next(again, CollectionAuthActivity.class);
    }
}
