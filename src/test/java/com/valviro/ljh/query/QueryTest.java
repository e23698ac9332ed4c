package com.valviro.ljh.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.RecordBean;
import com.valviro.ljh.check.activity.AllParamsActivity;
import com.valviro.ljh.check.activity.CheckRecordActivity;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;
import com.valviro.ljh.qrcode.activity.CaptureActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.query.activity.QueryActivity;
import com.valviro.ljh.withdraw.activity.WithdrawActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J13: the query assistant (QueryActivity) from the home screen's 查询 entry: an SN/IMEI typed, scanned
 * (CaptureActivity) or read from a photo (SelectPhotoActivity + the OCR stand-in) is answered in the
 * chat by the server replacement, the server's menus answer, and the chat records are kept.
 */
public class QueryTest extends AppTest {

    /** A valid IMEI (Luhn check digit 4). */
    private static final String IMEI = "490154203237518";

    @Test
    public void typedImeiIsAnsweredInTheChatAndKeptAndSeparatorsAloneAreRefused() {
        QueryActivity query = openQuery(true);
        send(query, IMEI);
        waitForReply(query, "IMEI：" + IMEI);
        assertTrue(chat(query).contains(IMEI));
        assertTrue(chat(query).get(chat(query).size() - 1).contains("校验：通过"));

        // The chat is kept (LitePal RecordBean): a new visit shows it again.
        query.finish();
        QueryActivity again = Robolectric.buildActivity(QueryActivity.class).setup().get();
        awaitRequests();
        assertTrue(chat(again).contains(IMEI));
        assertTrue(chat(again).stream().anyMatch(t -> t.startsWith("IMEI：" + IMEI)));

        // Nothing but separators: the code's own message, and nothing is sent.
        send(again, "：");
        assertEquals(again.getString(R.string.error_imei), last(chat(again)));
    }

    @Test
    public void withoutQueriesLeftTheServersMessageShows() {
        QueryActivity query = startQuery(false);
        send(query, IMEI);
        // The query fails, is retried once through queryOrder, and that failure's message shows.
        waitFor(() -> "查询次数不足，请充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        for (RecordBean record : DataSupport.select("*").find(RecordBean.class)) {
            assertTrue(record.getReContent() == null || !record.getReContent().startsWith("IMEI："));
        }
    }

    @Test
    public void serverMenuAnswersInTheChat() {
        QueryActivity query = openQuery(true);
        assertEquals("国产查询", query.tvQueryDomestic.getText().toString());
        assertEquals("更多", query.tvMore.getText().toString());
        click(query.llQueryApple);
        assertTrue(query.rlOperate.isShown());
        tapMenu(query, "序列号查询");
        waitForReply(query, "请输入序列号");
        assertEquals(View.GONE, query.rlOperate.getVisibility());
    }

    /**
     * Opened by a logged-in user, the assistant asks for the query count (way 7) and answers it; the
     * menu's entries of the other ways open their screens: commission withdrawal (J49), all
     * parameters, my check records, and the consumer hotline's page.
     */
    @Test
    public void queryCountAnswersAndMenuEntriesOpenTheirScreens() {
        QueryActivity query = openQuery(false);
        waitForReply(query, "剩余查询次数：0次");
        assertFalse("菜单不存在".equals(ShadowToast.getTextOfLatestToast()));
        List<Class<? extends Activity>> screens = List.of(WithdrawActivity.class, AllParamsActivity.class, CheckRecordActivity.class, H5Activity.class);
        String[] entries = {"佣金提现", "全部参数", "我的验机记录", "消费者热线"};
        for (int i = 0; i < entries.length; i++) {
            click(query.llMore);
            tapMenu(query, entries[i]);
            Intent started = waitStarted(query, screens.get(i));
            if (i == 3) assertTrue(page(started.getStringExtra("url")).contains("消费者热线：400-000-0001"));
        }
    }

    @Test
    public void scannedCodeIsQueried() throws Exception {
        QueryActivity query = openQuery(true);
        shadowOf(query.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(query.llQueryDomestic);
        tapMenu(query, "扫码查询");

        Intent scan = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        android.hardware.Camera.Size size = capture.camera.getParameters().getPreviewSize();
        shadowOf(capture.camera).invokePreviewCallback(nv21(qr(IMEI, Math.min(size.width, size.height)), size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(query).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        waitForReply(query, "IMEI：" + IMEI);
        assertTrue(chat(query).contains(IMEI));
    }

    @Test
    public void photoIsReadAndItsCodeQueried() throws Exception {
        QueryActivity query = openQuery(true);
        shadowOf(query.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(query.ivKey);
        click(query.btnAdd);
        tapText(ShadowDialog.getLatestDialog(), query.getString(R.string.open_album));

        Intent album = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, album).setup().get();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = png(qr("IMEI: " + IMEI, 300));
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo).toString(), shadowOf(select).getResultIntent().getStringExtra("drr"));
        shadowOf(query).receiveResult(album, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        waitForReply(query, "IMEI：" + IMEI);
        assertTrue(chat(query).contains(query.getString(R.string.scaning_qr)));

        // A photo taken with the camera is read the same way.
        shadowOf(query.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(query.btnAdd);
        tapText(ShadowDialog.getLatestDialog(), query.getString(R.string.camera));
        takePhoto(query, png(qr("IMEI: 352099001761481", 300)));
        waitForReply(query, "IMEI：352099001761481");
    }

    @Test
    public void photoWithoutCodeSaysNothingWasRead() throws Exception {
        QueryActivity query = startQuery(true);
        shadowOf(query.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(query.ivKey);
        click(query.btnAdd);
        tapText(ShadowDialog.getLatestDialog(), query.getString(R.string.open_album));
        Intent album = shadowOf(query).getNextStartedActivityForResult().intent;
        File blank = png(new BitMatrix(200, 200));
        shadowOf(query).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", Uri.fromFile(blank).toString()));
        waitForReply(query, query.getString(R.string.scan_no_content));
    }

    // ---------- helpers ----------

    /** Waits until a chat bubble starts with the text; on a timeout, tells what the chat shows. */
    private static void waitForReply(QueryActivity query, String start) {
        try {
            waitFor(() -> chat(query).stream().anyMatch(t -> t.startsWith(start)));
        } catch (AssertionError e) {
            throw new AssertionError("no bubble " + start + " in " + chat(query));
        }
    }

    /** For the error paths: a new user logged in, the screen started by the host, menus shown. */
    private QueryActivity startQuery(boolean vip) {
        String userId = login(newMobile());
        if (vip) server.setVip(userId, 1);
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        waitFor(() -> query.llQuery.isShown() && query.menuList.size() == 3);
        return query;
    }

    /** Logs a new user in, opens 查询 on the home screen and waits for the server's menus. */
    private QueryActivity openQuery(boolean vip) {
        String userId = login(newMobile());
        if (vip) server.setVip(userId, 1);
        MainActivity main = home();
        HomeFragment homeFragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
        }
        assertNotNull(homeFragment);
        click(homeFragment.getView().findViewById(R.id.tv_query));
        QueryActivity query = next(main, QueryActivity.class);
        waitFor(() -> query.llQuery.isShown() && query.menuList.size() == 3);
        awaitRequests();
        return query;
    }

    /** Types into the chat field (the keyboard key brings it back) and taps 发送. */
    private void send(QueryActivity query, String text) {
        if (!query.edtContent.isShown()) click(query.ivKey);
        query.edtContent.setText(text);
        click(query.btnSend);
    }

    private void tapMenu(QueryActivity query, String name) {
        layout(query);
        tapText(query.srvItem, name);
    }

    private static void tapText(Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
    }

    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the screen draw a frame, so lists show their items. */
    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The chat's bubbles (tv_content), oldest first, as the user sees them scrolling down the list.
     * (The list is scrolled here: the app's scrollToBottom aims one past the last item, which only
     * the real SuperRecyclerView's refresh header makes the last row.)
     */
    private static List<String> chat(QueryActivity query) {
        List<String> out = new ArrayList<>();
        for (int position = 0; position < query.recordAdapter.getItemCount(); position++) {
            query.srvRecord.scrollToPosition(position);
            layout(query);
            RecyclerView.ViewHolder holder = query.srvRecord.findViewHolderForAdapterPosition(position);
            TextView content = holder == null ? null : holder.itemView.findViewById(R.id.tv_content);
            if (content != null && content.isShown()) out.add(content.getText().toString().trim());
        }
        return out;
    }

    private static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** A camera preview frame (NV21) with the code in the middle of its luminance plane. */
    private static byte[] nv21(BitMatrix code, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        for (int i = width * height; i < frame.length; i++) frame[i] = (byte) 128;
        return frame;
    }

    /** A photo file showing the code. */
    private static File png(BitMatrix code) throws Exception {
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
