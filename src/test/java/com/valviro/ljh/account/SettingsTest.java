/*
 * Drives the settings screen under Robolectric against the test server. The settings helper walks
 * from the home screen's Mine tab to the settings activity. One test covers the policy pages, the
 * version labels, clearing the cache, the update check with a download completed through the
 * shadow DownloadManager, and logout. The other covers deregistering the account. State is shared
 * across tests through the server and the user stored by AppUtils, so the update check puts the
 * server's released version back in a finally block.
 */
package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.AboutUsActivity;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.SetActivity;
import com.valviro.ljh.update.UpdateAgent;

import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J07: the settings screen, from the Mine tab. */
public class SettingsTest extends AppTest {

    /**
     * The settings entry sits on the Mine tab, so that tab is tapped first; next then returns the
     * activity the main screen started.
     */
    private static SetActivity settings(MainActivity main) {
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_set));
        return next(main, SetActivity.class);
    }

    /**
     * Policies, about, version, cache size and clearing, update check (the server's version as this
     * one; then a newer one downloaded and handed to the installer), then logout wipes the user and
     * unbinds push.
     */
    @Test
    public void policiesUpdateCacheThenLogout() {
        String userId = login(newMobile());
        MainActivity main = home();
        PushAgent push = PushAgent.getInstance(main);
        // Binding the push alias finishes asynchronously. Waiting for it here means the check
        // after logout sees the alias removed, rather than one that was never bound.
        waitFor(() -> push.getAliases("android").contains(userId));
        SetActivity set = settings(main);

        click(set.findViewById(R.id.ll_privacy_policies));
        H5Activity policy = next(set, H5Activity.class);
        assertEquals(AppUtils.getPrivacyPolicyUrl(), policy.getIntent().getStringExtra("url"));
        // Each policy row opens a page the server serves, under the row's own title.
        for (int row : new int[]{R.id.ll_protocol, R.id.ll_privacy_policies, R.id.ll_person_info_list, R.id.ll_third_info_list}) {
            click(set.findViewById(row));
            // The H5 screen's intent carries both the url and the title; the page fetched from
            // that url must have an HTML title equal to the row's title.
            Intent web = next(set, H5Activity.class).getIntent();
            assertTrue(page(web.getStringExtra("url")).contains("<title>" + web.getStringExtra("title") + "</title>"));
        }
        click(set.findViewById(R.id.ll_about_us));
        assertEquals("V1.0.0", ((TextView) next(set, AboutUsActivity.class).findViewById(R.id.tv_version)).getText().toString());
        assertEquals("V1.0.0", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());
        TextView cache = set.findViewById(R.id.tv_cache);
        // The cache size is computed asynchronously and shown as digits with up to two decimals
        // and a trailing M, for example "1.25M".
        waitFor(() -> cache.getText().toString().matches("\\d+(\\.\\d{1,2})?M"));
        click(set.findViewById(R.id.ll_cache));
        waitFor(() -> "0M".equals(cache.getText().toString()));

        click(set.findViewById(R.id.ll_check_update));
        // The server still releases version 1, the same as the app's V1.0.0, so the check ends
        // with the no-update toast.
        waitFor(() -> set.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));
        // From here the server offers version 2; the finally block restores version 1 so later
        // tests again find no update.
        server.releaseVersion(2);
        try {
            // With the storage permissions already granted, the update goes straight to the
            // download instead of stopping at a permission request.
            shadowOf(set.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            click(set.findViewById(R.id.ll_check_update));
            waitFor(() -> set.getString(R.string.downloading).equals(ShadowToast.getTextOfLatestToast()));
            ShadowDownloadManager downloads = shadowOf((DownloadManager) set.getSystemService(Context.DOWNLOAD_SERVICE));
            // The agent's downloadId identifies the request it enqueued, and is also used below as
            // the completed download's id.
            DownloadManager.Request apk = downloads.getRequest(set.updateAgent.downloadId);
            // Version 2 is fetched from the server's /oss/apk path as ljh-2.apk.
            assertEquals(server.url() + "/oss/apk/ljh-2.apk", shadowOf(apk).getUri().toString());
            // The system reports the download done: the package goes to the installer.
            shadowOf(apk).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            set.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, set.updateAgent.downloadId));
            // Idling the main looper runs the download-complete receiver before the started
            // activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent install = shadowOf(set.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(UpdateAgent.APK_MIME_TYPE, install.getType());
        } finally {
            server.releaseVersion(1);
        }

        click(set.findViewById(R.id.btn_logout));
        // Logout unbinds the alias asynchronously, then clears the stored user and starts the
        // login screen from the main screen.
        waitFor(() -> !push.getAliases("android").contains(userId));
        assertNull(AppUtils.findUser());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(texts(main).contains(main.getString(R.string.login_first)));
    }

    /** Deregistering needs a login; once confirmed after the countdown, that number is refused at login. */
    @Test
    public void deregisterRefusesTheNumberAfterwards() {
        // No login has happened yet, so this settings screen belongs to a guest.
        SetActivity guest = settings(home());
        click(guest.findViewById(R.id.btn_logoff));
        assertEquals(guest.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        login(mobile);
        SetActivity set = settings(home());
        click(set.findViewById(R.id.btn_logoff));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button starts disabled, and advancing the main looper by ten seconds lets
        // the countdown enable it.
        assertTrue(!confirm.findViewById(R.id.btn_confirm).isEnabled());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(confirm.findViewById(R.id.btn_confirm));
        assertNull(AppUtils.findUser());
        assertEquals(set.getString(R.string.logoff_success), ShadowToast.getTextOfLatestToast());

        // A fresh login screen asks for an auth code for the deregistered number, and the server's
        // refusal comes back as the toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(mobile);
        click(login.findViewById(R.id.tv_get_auth_code));
        assertEquals("该账户已注销", ShadowToast.getTextOfLatestToast());
    }
}
