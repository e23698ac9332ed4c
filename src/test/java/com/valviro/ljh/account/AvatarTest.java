/*
 * Follows an avatar change that starts on the Mine tab. After login, UpdateInfoActivity's bottom
 * sheet offers the album, which starts SelectPhotoActivity; its result starts CropImageActivity,
 * and the cropped file's path comes back to the edit screen. Submitting the form uploads that
 * file, and the test downloads the stored head through ImageUploader's display URL to compare the
 * bytes. Both results are injected with receiveResult, because the picker and the cropper never
 * actually run.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import app.util.AppUtils;
import app.util.ImageUploader;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import com.valviro.ljh.common.activity.CropImageActivity;

/** J06: a new avatar from the album is cropped, uploaded and stored as the user's head. */
public class AvatarTest extends AppTest {

    @Test
    public void croppedHeadIsUploadedAndStored() throws Exception {
        login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        // Waits until the server's user info has reached AppUtils, since the final checks read the
        // head from it.
        waitFor(() -> AppUtils.getGkUserInfo() != null);
        click(main.findViewById(R.id.ll_user_info));
        UpdateInfoActivity edit = next(main, UpdateInfoActivity.class);
        // Storage permissions are granted first, so choosing the album is not held up by a
        // permission request.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        click(edit.findViewById(R.id.ll_head));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's touchable views are scanned for the one showing the open_album string, so
        // the match does not depend on the sheet's view ids.
        for (View item : sheet.getTouchables()) {
            if (item instanceof TextView && edit.getString(R.string.open_album).contentEquals(((TextView) item).getText())) item.performClick();
        }
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File picked = new File(edit.getCacheDir(), "head.jpg");
        Files.write(picked.toPath(), "album photo".getBytes("UTF-8"));
        // The picker answers with the chosen image as a file URI string in the drr extra; the file
        // content itself is arbitrary bytes.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("drr", Uri.fromFile(picked).toString()));

        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        byte[] head = "cropped head bytes".getBytes("UTF-8");
        File cropped = new File(edit.getCacheDir(), "cropped.jpg");
        Files.write(cropped.toPath(), head);
        // The cropper answers with an absolute path in file_path, and these cropped bytes, not the
        // album photo, are what the server must end up holding.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("file_path", cropped.getAbsolutePath()));

        ((EditText) edit.findViewById(R.id.edt_company)).setText("华强北通讯");
        // A company is filled in first because the form refuses a blank one.
        click(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        waitFor(() -> !AppUtils.trimSafe(AppUtils.getGkUserInfo().getHead()).isEmpty());
        // toDisplayUrl turns the stored head value into a fetchable URL, and the download must
        // equal the cropped bytes exactly.
        try (InputStream in = new URL(ImageUploader.getInstance().toDisplayUrl(AppUtils.getGkUserInfo().getHead())).openStream()) {
            assertArrayEquals(head, in.readAllBytes());
        }
    }
}
