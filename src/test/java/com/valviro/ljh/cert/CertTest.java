package com.valviro.ljh.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.valviro.ljh.auth.activity.AuthInfoActivity;
import com.valviro.ljh.auth.activity.FaceLivenessActivity;
import com.valviro.ljh.auth.activity.StoreAuthActivity;
import com.valviro.ljh.auth.activity.TradeAuthActivity;
import com.valviro.ljh.wallet.AddressTest;

import app.util.AppUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39 merchant trade certification: the identity step (ID card read by OCR) and its saved draft. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertTest extends AppTest {

    static final String ID_NO = "110101199003071233";

    @Before
    public void freshProcess() {
        // The certification record lives in a static field for the process's life.
        AppUtils.authInfo = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture holding a QR code with text, as a card photographed for the OCR. */
    static File card(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File f = File.createTempFile("card", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /**
     * The certification screen (its 我的 entry shows only for the server's white-listed users, so the
     * host starts it) -> its button, which opens the identity form while no certification is on file.
     */
    static ActivityController<AuthInfoActivity> identityForm() {
        TradeAuthActivity trade = Robolectric.buildActivity(TradeAuthActivity.class).setup().get();
        click(trade.btnCreateCa);
        Intent intent = shadowOf(trade).getNextStartedActivity();
        assertEquals(AuthInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthInfoActivity.class, intent).setup();
    }

    /** Taps a picture tile, chooses the album and hands back image as the album's choice. */
    static void pick(Activity screen, int tile, File image) {
        click(screen.findViewById(tile));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(AddressTest.withText(sheet.getWindow().getDecorView(), "从相册选择"));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", image.getPath()));
    }

    @Test
    public void idCardIsReadByOcrMustMatchTheNameAndTheDraftComesBack() throws Exception {
        login(newMobile());
        ActivityController<AuthInfoActivity> controller = identityForm();
        AuthInfoActivity auth = controller.get();
        File front = card("姓名 张三\n性别 男 民族 汉\n公民身份号码 " + ID_NO);

        auth.edtName.setText("李四");
        pick(auth, R.id.rl_idcard_obverse, front);
        waitFor(() -> "身份证姓名不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, auth.ivDeleteObverse.getVisibility());

        auth.edtName.setText("张三");
        pick(auth, R.id.rl_idcard_obverse, front);
        waitFor(() -> auth.ivDeleteObverse.getVisibility() == View.VISIBLE);
        assertEquals(ID_NO, auth.idCardNumber);
        pick(auth, R.id.rl_idcard_reverse, card("签发机关 北京市公安局\n有效期限 2020.01.01-2040.01.01"));
        waitFor(() -> auth.ivDeleteReverse.getVisibility() == View.VISIBLE);

        click(auth.btnNext);
        assertEquals("请上传微信二维码", ShadowToast.getTextOfLatestToast());

        // Leaving keeps a draft; the form opened again shows it.
        controller.pause().stop().destroy();
        AuthInfoActivity again = identityForm().get();
        assertEquals("张三", again.edtName.getText().toString());
        assertEquals(ID_NO, again.idCardNumber);
        assertEquals(View.VISIBLE, again.ivDeleteObverse.getVisibility());
        assertEquals(View.VISIBLE, again.ivDeleteReverse.getVisibility());
    }

    @Test
    public void checkedIdentityAndAFaceScoreOfEightyLeadToTheStoreStep() throws Exception {
        login(newMobile());
        AuthInfoActivity auth = identityForm().get();
        auth.edtName.setText("张三");
        pick(auth, R.id.rl_idcard_obverse, card("姓名 张三\n公民身份号码 " + ID_NO));
        waitFor(() -> auth.ivDeleteObverse.getVisibility() == View.VISIBLE);
        pick(auth, R.id.rl_idcard_reverse, card("有效期限 2020.01.01-长期"));
        waitFor(() -> auth.ivDeleteReverse.getVisibility() == View.VISIBLE);
        File picture = card("收款码");
        pick(auth, R.id.rl_wechat_qr, picture);
        pick(auth, R.id.rl_wechat_pc, picture);
        pick(auth, R.id.rl_alipay, picture);
        click(auth.btnNext);
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent face = shadowOf(auth).getNextStartedActivity();
        assertEquals(FaceLivenessActivity.class.getName(), face.getComponent().getClassName());

        // The camera gives a frame; the server scores it against the ID card.
        BufferedImage frame = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(frame, "jpg", jpeg);
        FaceSDKManager.getInstance().putCameraImage(jpeg.toByteArray());
        FaceLivenessActivity liveness = Robolectric.buildActivity(FaceLivenessActivity.class, face).setup().get();
        waitFor(() -> shadowOf(liveness).peekNextStartedActivity() != null);
        assertEquals(StoreAuthActivity.class.getName(), shadowOf(liveness).getNextStartedActivity().getComponent().getClassName());
        assertTrue(liveness.isFinishing());
    }
}
