/*
 * Checks the optional certifications reached from UpdateAuthActivity: the kinsfolk form with its
 * field check and its review, and four single-photo forms driven from one table. Each test logs in
 * and sets AppUtils.authInfo to an empty AuthInfoBean as the loaded certification the supplement
 * screen expects. It then builds that screen directly and follows its rows into the forms. After a
 * form submits and finishes, the status row on the still-open supplement screen is checked. A
 * newly built supplement screen must then show the same state loaded from the server.
 */
package com.valviro.ljh.cert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.auth.activity.BusinessLicenseAuthActivity;
import com.valviro.ljh.auth.activity.DeedAuthActivity;
import com.valviro.ljh.auth.activity.DriverLicenseAuthActivity;
import com.valviro.ljh.auth.activity.KinsfolkAuthActivity;
import com.valviro.ljh.auth.activity.UpdateAuthActivity;
import com.valviro.ljh.auth.activity.VehicleLicenseAuthActivity;
import com.valviro.ljh.bean.AuthInfoBean;

import app.util.AppUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J40 optional certifications sent from the supplement screen, stored and reviewed. */
public class OptionalCertTest extends AppTest {

    @Test
    public void kinsfolkCertificationIsStoredAndItsReviewShows() {
        String userId = login(newMobile());
        // TradeAuthActivity opens the supplement screen once the user's certification has loaded.
        AppUtils.authInfo = new AuthInfoBean();
        UpdateAuthActivity update = Robolectric.buildActivity(UpdateAuthActivity.class).setup().get();
        // The rows appear only after the screen has loaded, so the test waits for the row before
        // clicking it.
        waitFor(() -> update.findViewById(R.id.ll_kinsfolk_auth) != null);
        click(update.findViewById(R.id.ll_kinsfolk_auth));
        // The form's intent is taken from the shadow and checked, and the form is built from it so
        // it gets whatever extras the row sent.
        Intent intent = shadowOf(update).getNextStartedActivity();
        assertEquals(KinsfolkAuthActivity.class.getName(), intent.getComponent().getClassName());
        KinsfolkAuthActivity form = Robolectric.buildActivity(KinsfolkAuthActivity.class, intent).setup().get();

        form.edtNameOne.setText("张三");
        // A seven-digit phone for the first relative is refused with its own toast, even though
        // the relation and second relative are still empty.
        form.edtTelOne.setText("1380000");
        click(form.btnSubmit);
        assertEquals("请输入亲属一的手机号", ShadowToast.getTextOfLatestToast());

        form.edtTelOne.setText("13800000001");
        form.edtRelationOne.setText("父亲");
        form.edtNameTwo.setText("李四");
        form.edtTelTwo.setText("13800000002");
        form.edtRelationTwo.setText("母亲");
        click(form.btnSubmit);
        // Submitting finishes the form, and the supplement screen, still alive, updates its
        // kinsfolk row.
        waitFor(form::isFinishing);
        TextView status = update.findViewById(R.id.tv_kinsfolk_status);
        assertEquals("审核中", status.getText().toString());
        // A row under review answers a tap with a toast.
        click(update.findViewById(R.id.ll_kinsfolk_auth));
        assertEquals("认证审核中", ShadowToast.getTextOfLatestToast());

        // Rejected on the server: opened again, the form shows the reason and keeps the entries.
        server.reviewOptionalCert(userId, "1", false, "电话无法接通");
        UpdateAuthActivity again = Robolectric.buildActivity(UpdateAuthActivity.class).setup().get();
        // The one-element array lets the lambda keep the view it looked up; the row may not exist
        // until loading ends, hence the null check.
        TextView[] row = new TextView[1];
        waitFor(() -> (row[0] = again.findViewById(R.id.tv_kinsfolk_status)) != null && "未通过".equals(row[0].getText().toString()));
        click(again.findViewById(R.id.ll_kinsfolk_auth));
        // The refused row opens the form again, showing the reason and the entries as submitted,
        // such as the second relative's phone.
        KinsfolkAuthActivity rejected = Robolectric.buildActivity(KinsfolkAuthActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, rejected.tvReason.getVisibility());
        assertEquals("13800000002", rejected.edtTelTwo.getText().toString());
    }

    @Test
    public void deedAndLicencesAreEachSentFromTheirOwnScreenAndStored() throws Exception {
        login(newMobile());
        // This class has no @Before, so the test grants the camera and storage permissions that
        // the photo tiles use itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUtils.authInfo = new AuthInfoBean();
        UpdateAuthActivity update = Robolectric.buildActivity(UpdateAuthActivity.class).setup().get();
        waitFor(() -> update.findViewById(R.id.ll_deed_auth) != null);
        // One generated picture serves all four forms.
        File photo = CertTest.card("证照");
        // row, screen, its message without a photo, its photo tile, the row's status
        Object[][] kinds = {
                {R.id.ll_deed_auth, DeedAuthActivity.class, "请上传房产证照片", R.id.rl_deed, R.id.tv_deed_status},
                {R.id.ll_driver_license, DriverLicenseAuthActivity.class, "请上传驾驶证照片", R.id.rl_driver_license, R.id.tv_driver_license_status},
                {R.id.ll_vehicle_license, VehicleLicenseAuthActivity.class, "请上传行驶证照片", R.id.rl_vehicle_license, R.id.tv_vehicle_license_status},
                {R.id.ll_business_license, BusinessLicenseAuthActivity.class, "请上传营业执照", R.id.rl_business_license, R.id.tv_business_license_status}};
        // Each pass opens a form from its row and submits once without a photo to get that form's
        // toast. It then picks the photo and submits again, and the row on the still-open
        // supplement screen must read 审核中.
        for (Object[] kind : kinds) {
            click(update.findViewById((Integer) kind[0]));
            // The table holds Object values, so the class needs an unchecked cast before it can be
            // passed to next().
            @SuppressWarnings("unchecked")
            Activity form = next(update, (Class<? extends Activity>) kind[1]);
            click(form.findViewById(R.id.btn_submit));
            assertEquals(kind[2], ShadowToast.getTextOfLatestToast());
            CertTest.pick(form, (Integer) kind[3], photo);
            click(form.findViewById(R.id.btn_submit));
            waitFor(form::isFinishing);
            assertEquals("审核中", ((TextView) update.findViewById((Integer) kind[4])).getText().toString());
        }

        // Opened again, each row shows its certification as the server keeps it.
        UpdateAuthActivity again = Robolectric.buildActivity(UpdateAuthActivity.class).setup().get();
        // Every row of the table must exist, be visible and read 審核中 on the reloaded screen; any
        // missing view or other text keeps waitFor polling.
        waitFor(() -> {
            for (Object[] kind : kinds) {
                TextView status = again.findViewById((Integer) kind[4]);
                if (status == null || status.getVisibility() != View.VISIBLE || !"审核中".equals(status.getText().toString())) return false;
            }
            return true;
        });
    }
}
