/*
 * Edits the profile through UpdateInfoActivity, which is reached from the Mine tab after login.
 * The first test shows that a blank company is refused on the screen. A valid company and WeChat
 * name are then saved on the server, the editor closes, and the company appears on the Mine tab.
 * The second test adds a shop photo from the camera, which is uploaded on submit and fetched back
 * through ImageUploader's display URL.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;

import app.util.AppUtils;
import app.util.ImageUploader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J06: edit my profile from the Mine tab. */
public class ProfileTest extends AppTest {

    /** An empty company is refused; a new one is stored by the server and shown as the Mine tab's name. */
    @Test
    public void companyIsStoredAndShownOnMineTab() {
        login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        waitFor(() -> AppUtils.getGkUserInfo() != null);
        click(main.findViewById(R.id.ll_user_info));
        UpdateInfoActivity edit = next(main, UpdateInfoActivity.class);

        ((EditText) edit.findViewById(R.id.edt_company)).setText("  ");
        click(edit.findViewById(R.id.btn_submit));
        assertEquals(edit.getString(R.string.hint_company), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.edt_company)).setText("华强北通讯");
        ((EditText) edit.findViewById(R.id.edt_wechat)).setText("lee_wx");
        click(edit.findViewById(R.id.btn_submit));
        // Success finishes the editor and toasts update_success; the main screen, still open
        // behind it, must then show the new company.
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(main).contains("华强北通讯"));
        assertEquals("lee_wx", AppUtils.getGkUserInfo().getWeixinNickname());
    }

    /** A shop photo taken with the camera is uploaded to storage and saved with the profile. */
    @Test
    public void shopPhotoIsUploadedAndStored() throws Exception {
        login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        waitFor(() -> AppUtils.getGkUserInfo() != null);
        click(main.findViewById(R.id.ll_user_info));
        UpdateInfoActivity edit = next(main, UpdateInfoActivity.class);
        // Camera permission is granted first so the camera entry is not held up by a permission
        // request.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        click(edit.findViewById(R.id.iv_add));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View item : sheet.getTouchables()) {
            // The camera entry is found by its text rather than by a view id.
            if (item instanceof TextView && edit.getString(R.string.camera).contentEquals(((TextView) item).getText())) item.performClick();
        }
        byte[] photo = "shop photo bytes".getBytes("UTF-8");
        File file = new File(edit.getCacheDir(), "shop.jpg");
        Files.write(file.toPath(), photo);
        // The photo file is written before takePhoto, so the bytes checked at the end are known.
        takePhoto(edit, file);

        ((EditText) edit.findViewById(R.id.edt_company)).setText("华强北通讯");
        click(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        waitFor(() -> !AppUtils.trimSafe(AppUtils.getGkUserInfo().getBusinessphoto()).isEmpty());
        String stored = AppUtils.getGkUserInfo().getBusinessphoto();
        // The stored businessphoto value goes through toDisplayUrl to get a fetchable URL, and the
        // download must equal the written photo bytes.
        try (InputStream in = new URL(ImageUploader.getInstance().toDisplayUrl(stored)).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
